/*
 * Gathers what is known about one well: its information record, path, formations, tubulars,
 * perforations, layers, fluid systems, data range settings and a cache of chart series. The
 * no-argument constructor creates every list, the settings and the cache, so the add and remove
 * methods work right after construction. Setters replace those objects by reference, and getters
 * hand out the live lists, so a caller editing a returned list edits the well itself. Fields
 * marked XmlAttribute or XmlElement are mapped explicitly for JAXB binding.
 */
package com.prinonex.dataorg;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import javolution.util.FastTable;

import org.jfree.data.xy.XYSeries;

public class Well
{
	@XmlAttribute
	private boolean isActive = false;

	@XmlElement
	private Well_Information well_info;

	@XmlElement
	private WellPath wellpath;

	@XmlElement
	private List<WellFormation> formations;

	private List<Tubular> tubulars;

	private List<Perforation> perforations;

	@XmlElement
	private DataRangeSettings datarangeSettings;

	/**
	 * Series are kept by insertion position and read back by that index through
	 * getSeriesFromCache.
	 */
	private FastTable<XYSeries> xySeriesCache;

	@XmlElement
	private List<Layer> layers;

	@XmlElement
	private List<FluidSystem> fluidSystems;

	/**
	 * Holds Long.MIN_VALUE until setInternalWellID is called.
	 */
	@XmlAttribute
	private long intrlWellID = Long.MIN_VALUE;

	public Well()
	{
		// Creates the lists, settings and series cache; the named constructor calls this one too.
		tubulars = new ArrayList<Tubular>();
		formations = new ArrayList<WellFormation>();
		perforations = new ArrayList<Perforation>();
		datarangeSettings = new DataRangeSettings();

		xySeriesCache = new FastTable<XYSeries>();
		layers = new ArrayList<Layer>();
		fluidSystems = new ArrayList<FluidSystem>();
	}

	/**
	 * Creates the lists, settings and cache as the no-arg constructor does, then sets the well
	 * information. projectName is not stored.
	 */
	public Well(String name, String id, String projectName)
	{
		this();
		this.well_info = new Well_Information(name, id);
	}

	private void initCacheDir()
	{

	}

	public Well_Information getWell_Info()
	{
		return this.well_info;
	}

	public void setWell_info(Well_Information info)
	{
		this.well_info = info;
	}

	public boolean isIsActiveWell()
	{
		return this.isActive;
	}

	public void setIsActiveWell(boolean active)
	{
		this.isActive = active;
	}

	public WellPath getWellPath()
	{
		return this.wellpath;
	}

	public void setWellPath(WellPath wellPath)
	{
		this.wellpath = wellPath;
	}

	public List<WellFormation> getWellFormations()
	{
		return this.formations;
	}

	/**
	 * Replaces the list object by reference; later reads see the caller's list, not a copy.
	 */
	public void setWellFormations(List<WellFormation> wellFormations)
	{
		this.formations = wellFormations;
	}

	public List<Tubular> getTubularList()
	{
		return this.tubulars;
	}

	public void setTubularList(List<Tubular> tublist)
	{
		this.tubulars = tublist;
	}

	public List<Perforation> getPerforationList()
	{
		return this.perforations;
	}

	public void addPerforation(Perforation p)
	{
		perforations.add(p);
	}

	/**
	 * Removes the first element equal to p by equals, and does nothing if there is none;
	 * removeFluidSystem works the same way.
	 */
	public void removePerforation(Perforation p)
	{
		perforations.remove(p);
	}

	/**
	 * After this call, addPerforation and removePerforation act on the new list, and they throw
	 * NullPointerException if null was passed here.
	 */
	public void setPerforationList(List<Perforation> perflist)
	{
		this.perforations = perflist;
	}

	public DataRangeSettings getDataRangeSettings()
	{
		return this.datarangeSettings;
	}

	public void setDataRangeSettings(DataRangeSettings datarangeSettings)
	{
		this.datarangeSettings = datarangeSettings;
	}

	/**
	 * Each cached series is emptied before the table is cleared, so a chart or other holder still
	 * referencing one of those series sees it empty too; null entries are skipped.
	 */
	public void clearXYSeriesCache()
	{
		for (int t = 0; t < xySeriesCache.size(); t++)
		{
			XYSeries series = xySeriesCache.get(t);
			if (series != null)
			{
				series.clear();
			}
		}
		xySeriesCache.clear();
		// System.gc only requests a collection, and the JVM may ignore it.
		System.gc();
	}

	/**
	 * Returns null for any index at or past the end instead of throwing; a negative index passes
	 * this check and goes straight to FastTable.get.
	 */
	public XYSeries getSeriesFromCache(int n)
	{
		if (n < xySeriesCache.size())
		{
			return xySeriesCache.get(n);
		}
		else
		{
			return null;
		}
	}

	public void addXYSeriesToCache(XYSeries series)
	{
		xySeriesCache.add(series);
	}

	public void addLayer(Layer lay)
	{
		layers.add(lay);
	}

	/**
	 * Indices at or past the end are ignored silently; a negative index passes the check and
	 * reaches layers.remove, which for the ArrayList created in the constructor throws
	 * IndexOutOfBoundsException.
	 */
	public void removeLayer(int indx)
	{
		if (indx < layers.size())
		{
			layers.remove(indx);
		}
	}

	public void removeLayers()
	{
		layers.clear();
	}

	public List<Layer> getLayerList()
	{
		return layers;
	}

	public List<FluidSystem> getFluidSystems()
	{
		return fluidSystems;
	}

	public void addFluidSystem(FluidSystem fsystem)
	{
		fluidSystems.add(fsystem);
	}

	public void removeFluidSystem(FluidSystem fsystem)
	{
		fluidSystems.remove(fsystem);
	}

	public void clearFluidSystems()
	{
		fluidSystems.clear();
	}

	public long getInternalWellID()
	{
		return intrlWellID;
	}

	public void setInternalWellID(long intrlWellID)
	{
		this.intrlWellID = intrlWellID;
	}

	private static final Logger LOG = Logger.getLogger(Well.class.getName());

}
