/*
 * Holds one well's descriptive attributes and manages its cache folder tree under
 * user.home/dts/<projectName>/<name>. A well is usually built with a name, and then
 * updateCacheDirectories or initCache2 is called. Those calls fill the path fields that the
 * getters and the two clear methods read, so the clear methods need one of them to run first.
 * getDatumShift turns the datum code, airgap and tfZero into a vertical offset. The @XmlType
 * annotation marks the class for JAXB mapping.
 */
package com.prinonex.dataorg;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlType;

import org.apache.commons.io.FileUtils;

@XmlType
public class Well_Information {
	/**
	 * These absolute paths stay null until updateCacheDirectories or initCache2 assigns them. A
	 * path can also stay at its earlier value when the mkdirs call that should create it fails.
	 */
	private String raw_cachedir;
	private String raw_timecachedir;
	private String raw_depthcachedir;
	private String processed_time_cache_dir;
	private String processed_depth_cache_dir;
	private String simulated_time_cache_dir;
	private String simulated_depth_cache_dir;
	private String resourcesdir;
	private String projectName;
	
	private String _renderCacheDirectory;

	private String _xCoordinate;
	private String _yCoordinate;
	
	private String _producerType;	

	public String getProducerType() {
		return _producerType;
	}

	public void setProducerType(String _producerType) {
		this._producerType = _producerType;
	}

	/**
	 * name must be set before any cache method runs, because it becomes the well folder's name.
	 */
	public Well_Information(String name, String id)
	{
		this.name = name;
		this.id = id;
	}
	
	/**
	 * Expects the well folder at user.home/dts/<projectName>/<name>. If that folder exists, this
	 * sets the raw paths without creating them, and creates the processed and simulated time/depth
	 * folders as needed. If it is missing, initCache2 creates it with its raw, processed,
	 * resources and render-cache folders and sets their paths.
	 */
	public void updateCacheDirectories(String projectName)
	{
		this.projectName = projectName;
		String userhome = System.getProperty("user.home");
		File dtsDir = new File(userhome, "dts");
		File projectDir = new File(dtsDir, projectName);
		File welldir = new File(projectDir, this.name);
		// In this branch the raw paths are recorded whether or not raw/time and raw/depth exist.
		// resourcesdir and _renderCacheDirectory are not assigned here, so they keep whatever
		// values they had before.
		if(welldir.exists())
		{
			File rawDir = new File(welldir, "raw");
			raw_cachedir = rawDir.getAbsolutePath();
			File processedDir = new File(welldir, "processed");
			File tdir = new File(rawDir, "time");
			File depthdir = new File(rawDir, "depth");
			raw_timecachedir = tdir.getAbsolutePath();
			raw_depthcachedir = depthdir.getAbsolutePath();
			if(processedDir.exists())
			{
				File processedTimeDir = new File(processedDir, "time");
				if(!processedTimeDir.exists())
					processedTimeDir.mkdirs();
				processed_time_cache_dir = processedTimeDir.getAbsolutePath();
				
				File processedDepthDir = new File(processedDir, "depth");
				if(!processedDepthDir.exists())
					processedDepthDir.mkdirs();
				processed_depth_cache_dir = processedDepthDir.getAbsolutePath();
			}
			else
			{
				processedDir.mkdirs();
				File processedTimeDir = new File(processedDir, "time");
				processedTimeDir.mkdirs();
				
				processed_time_cache_dir = processedTimeDir.getAbsolutePath();
				
				File processedDepthDir = new File(processedDir, "depth");
				processedDepthDir.mkdirs();
				
				processed_depth_cache_dir = processedDepthDir.getAbsolutePath();
			}
			
			File simulatedDir = new File(welldir, "simulated");
			if(simulatedDir.exists())
			{
				File simulatedTimeDir = new File(simulatedDir, "time");
				if(!simulatedTimeDir.exists())
					simulatedTimeDir.mkdirs();
				simulated_time_cache_dir = simulatedTimeDir.getAbsolutePath();
				
				File simulatedDepthDir = new File(simulatedDir, "depth");
				if(!simulatedDepthDir.exists())
					simulatedDepthDir.mkdirs();
				simulated_depth_cache_dir = simulatedDepthDir.getAbsolutePath();
			}
			else
			{
				simulatedDir.mkdirs();
				File simulatedTimeDir = new File(simulatedDir, "time");
				simulatedTimeDir.mkdirs();
				
				simulated_time_cache_dir = simulatedTimeDir.getAbsolutePath();
				
				File simulatedDepthDir = new File(simulatedDir, "depth");
				simulatedDepthDir.mkdirs();
				
				simulated_depth_cache_dir = simulatedDepthDir.getAbsolutePath();
			}
		}
		else
		{			
			// Builds this well's folders; the rest of the dts tree is left alone.
			initCache2(projectName);
		}
	}
	
    public String getxCoordinate()
	{
		return _xCoordinate;
	}

	public void setxCoordinate(String xCoordinate)
	{
		_xCoordinate = xCoordinate;
	}

	public String getyCoordinate()
	{
		return _yCoordinate;
	}

	public void setyCoordinate(String yCoordinate)
	{
		_yCoordinate = yCoordinate;
	}

	/**
	 * Deletes the entire user.home/dts tree, which covers every project and every well, not only
	 * this one. A failed delete is only printed to standard output, and none of the path fields
	 * change.
	 */
	public void initCache(String projectName)
	{
		//Clear the entire cache here.
		String userhome = System.getProperty("user.home");
		File dtsDir = new File(userhome, "dts");
		if(dtsDir.exists())
		{
			try
			{
				FileUtils.forceDelete(dtsDir);
			}
			catch(Exception e)
			{
				System.out.println("Could not force delete " + dtsDir.getAbsolutePath());
			}
		}
	}
	
	/**
	 * First deletes this well's existing folder, so all files cached in it are lost. It then
	 * recreates raw/time, raw/depth, processed/time, processed/depth, resources and rendercache.
	 * mkdirs also creates any missing parents up to user.home/dts. The simulated paths are not
	 * assigned here.
	 */
	public void initCache2(String projectName)
	{
		this.projectName = projectName;
		String userhome = System.getProperty("user.home");
		File dtsDir = new File(userhome, "dts");
		
		File projectDir = new File(dtsDir, projectName);
		File welldir = new File(projectDir, this.name);
		if(welldir.exists())
		{
			if(welldir.exists())
			{
				try
				{
					FileUtils.forceDelete(welldir);
				}
				catch(Exception e)
				{
				}
			}
		}
		
		File rawDir = new File(welldir, "raw");
		raw_cachedir = rawDir.getAbsolutePath();
		File processedDir = new File(welldir, "processed");
		File tdir = new File(rawDir, "time");
		
		// After the delete above, this check is normally false. Raw, resources and render-cache
		// paths are set only if the folder exists or mkdirs succeeds. Processed paths are assigned
		// whether or not creation worked.
		if(tdir.exists())
			raw_timecachedir = tdir.getAbsolutePath();
		else
		{
			boolean success = tdir.mkdirs();
			if(success)
				raw_timecachedir = tdir.getAbsolutePath();
		}
		
		tdir = new File(processedDir, "time");
		if(!tdir.exists())
			tdir.mkdirs();
		processed_time_cache_dir = tdir.getAbsolutePath();
		
		File depthdir = new File(rawDir, "depth");
		
		if(depthdir.exists())
			raw_depthcachedir = depthdir.getAbsolutePath();
		else
		{
			boolean success = depthdir.mkdirs();
			if(success)
				raw_depthcachedir = depthdir.getAbsolutePath();
		}
		
		depthdir = new File(processedDir, "depth");
		if(!depthdir.exists())
			depthdir.mkdirs();
		
		processed_depth_cache_dir= depthdir.getAbsolutePath();
		
		File resourceDir = new File(welldir, "resources");
		if(resourceDir.exists())
			resourcesdir = resourceDir.getAbsolutePath();
		else
		{
			boolean success = resourceDir.mkdirs();
			if(success)
				resourcesdir = resourceDir.getAbsolutePath();				
		}
		
		File renderCacheDir = new File(welldir, "rendercache");
		if(renderCacheDir.exists())
			_renderCacheDirectory = renderCacheDir.getAbsolutePath();
		else
		{
			boolean success = renderCacheDir.mkdirs();
			if(success)
				_renderCacheDirectory = renderCacheDir.getAbsolutePath();
		}		
	}
	
	public String getRawCachedir()	{
		return raw_cachedir;
	}

	public String getRawDepthcachedir()
	{
		return raw_depthcachedir;
	}

	public String getRawTimecachedir()
	{
		return raw_timecachedir;
	}

	public String getProcessedTimeCacheDir()
	{
		return processed_time_cache_dir;
	}

	public String getProcessedDepthCacheDir()
	{
		return processed_depth_cache_dir;
	}
		
	public String getResourcedir()
	{
		return resourcesdir;
	}

	public String getRenderCacheDirectory()
	{
		return _renderCacheDirectory;
	}

	/**
	 * New wells default to WellAttributes.OFFSHORE until setLocation changes it.
	 */
	private String location = WellAttributes.OFFSHORE;
	private int datum = 0; // MSL = 0, BHF = 1, BRT = 2, Kelly Bushing = 3
		private String name;
	private String id;
	private String field;
	private String company;
	private String county;
	private String state;
	private String country;
	private double airgap;
	private double tfZero;
	private double msl_gl;
	private double totaldepth;
	/**
	 * Defaults to 1030 unless setWaterDensityKGPM3 overrides it.
	 */
	private double _waterDensityKGPM3 = 1030;
	
	public Date getDateAttr()
	{
		return dateAttr;
	}

	public void setDateAttr(Date val)
	{
		this.dateAttr = val;
	}

	private Date dateAttr;

	public String getId()
	{
		return this.id;
	}

	public void setId(String val)
	{
		this.id = val;
	}

	public String getLocation()
	{
		return this.location;
	}

	public void setLocation(String val)
	{
		this.location = val;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String val)
	{
		this.name = val;
	}
	
	public double getWaterDensityKGPM3()
	{
		return _waterDensityKGPM3;
	}

	public void setWaterDensityKGPM3(double waterDensityKGPM3)
	{
		_waterDensityKGPM3 = waterDensityKGPM3;
	}

	public Well_Information()
	{		
	}

	public String getField()
	{	
		return field;
	}

	public void setField(String field)
	{
		this.field = field;
	}

	public double getAirgap()
	{
		return airgap;
	}

	public void setAirgap(double airgap)
	{
		this.airgap = airgap;
	}

	public String getCompany()
	{
		return company;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getCounty()
	{
		return county;
	}

	public void setCounty(String county)
	{
		this.county = county;
	}

	public double getMsl_gl()
	{
		return msl_gl;
	}

	public void setMsl_gl(double msl_gl)
	{
		this.msl_gl = msl_gl;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public double getTfZero()
	{
		return tfZero;
	}

	public void setTfZero(double tfZero)
	{
		this.tfZero = tfZero;
	}

	public double getTotalDepth()
	{
		return totaldepth;
	}

	public void setTotalDepth(double totaldepth)
	{
		this.totaldepth = totaldepth;
	}
	
	public int getDatum()
	{
		return datum;
	}

	public void setDatum(int datum)
	{
		this.datum = datum;
	}	
	
	/**
	 * Datum 0 gives 0, datums 1 and 2 give airgap, and datum 3 gives airgap plus tfZero. Any other
	 * code falls to default and returns 0. Example: datum 3 with airgap 25.0 and tfZero 5.5
	 * returns 30.5.
	 */
	public double getDatumShift()
	{
		double shift = 0.0;
		
		switch(datum)
		{
			case 0:
				shift = 0.0;
				break;
			case 1:
			case 2:
				shift = airgap;
				break;
			case 3:
				shift = airgap + tfZero;
				break;
			default:
				break;
		}

		return shift;
	}
	
	/**
	 * Recursively deletes every file under raw/time and raw/depth but keeps the folders; a null
	 * extension list with recursive true matches all files. Failures of individual delete calls
	 * are ignored. The result reflects only the last existing folder, and it is false if neither
	 * folder exists. Raw paths must already be set, since new File(null) throws
	 * NullPointerException.
	 */
	public boolean clearCacheFilesOnly()
	{
		boolean success = false;
		File[] cachedir = new File[2];
		
		cachedir[0] = new File(this.getRawTimecachedir());
		cachedir[1] = new File(this.getRawDepthcachedir());
		
		for(int i = 0; i < cachedir.length; i++)
		{
			if(cachedir[i].exists())
			{
				try
				{
					Collection fileCollection = FileUtils.listFiles(cachedir[i], null, true);
					File[] files = new File[fileCollection.size()];
					fileCollection.toArray(files);
					for(int k = 0; k < files.length; k++)
					{
						files[k].delete();
					}
					success = true;
				}
				catch(Exception e)
				{
					success = false;
				}
			}
		}
		return success;
	}

	
	/**
	 * Uses the same return rule as clearCacheFilesOnly, but removes the raw time and depth folders
	 * themselves. updateCacheDirectories does not recreate them, while initCache2 does.
	 */
	public boolean clearCacheDirectory()
	{
		boolean success = false;
		File[] cachedir = new File[2];
		
		cachedir[0] = new File(this.getRawTimecachedir());
		cachedir[1] = new File(this.getRawDepthcachedir());
		
		for(int i = 0; i < cachedir.length; i++)
		{
			if(cachedir[i].exists())
			{
				try
				{
					FileUtils.forceDelete(cachedir[i]);
					success = true;
				}
				catch(Exception e)
				{
					success = false;
				}
			}
		}
		return success;
	}
	private final static Logger LOG = Logger.getLogger(Well_Information.class.getName());
}
