/*
 * Holds one CHANNEL object's attribute values and writes them as that object's part of a CHANNEL
 * set. Values arrive either through setAttribute, keyed by the same labels
 * ChannelSet._writeTemplate writes, or through the plain setters. ChannelSet.writeChannelSet
 * writes its template first, then calls writeValues once for each channel in its list. writeValues
 * emits the object name, then one entry per template attribute, in template order.
 */
package com.prinonex.dlis.dataobject;

import com.prinonex.dlis.io.DLIS_RepCode_IO;

import java.io.RandomAccessFile;

public class Channel {

	private String idcode;
	private String axis;
	private String name;
	private String properties;
	private String repCode;
	private String units;
	private String dimension;
	private String element_limit;
	private String source;
	
	private int sourceIndex;
	
	/**
	 * Attribute order here must match the template in ChannelSet._writeTemplate; a missing or
	 * reordered attribute shifts every later value. A failed write, such as a null long name or
	 * units, is passed on to the caller.
	 */
	public void writeValues(RandomAccessFile inout) {
		try {
			System.out.println("Writing channel " + idcode);
			int bits = Integer.parseInt("01110000", 2); // object
			inout.write((byte)bits);
			DLIS_RepCode_IO.writeOBNAME(inout, 0, 0, idcode);
			
			bits = Integer.parseInt("00100000", 2); // axis-count=0
			inout.write((byte)bits);
			
			// Dimension is written as a single value from the dimension field (1 when unset);
			// element-limit from element_limit, or from the dimension where that is unset.
			bits = Integer.parseInt("00101001", 2); // dimension
			inout.write((byte)bits);
			DLIS_RepCode_IO.writeUVARI(inout, 1);
			// A dimension that is not a whole number makes parseInt throw. The catch below wraps
			// it in a RuntimeException, and the bytes already written for this channel stay in the
			// file.
			DLIS_RepCode_IO.writeUVARI(inout, dimension == null ? 1 : Integer.parseInt(dimension));
			
			bits = Integer.parseInt("00101001", 2); // element-limit
			inout.write((byte)bits);
			DLIS_RepCode_IO.writeUVARI(inout, 1);
			String limit = element_limit != null ? element_limit : dimension;
			DLIS_RepCode_IO.writeUVARI(inout, limit == null ? 1 : Integer.parseInt(limit));
			
			bits = Integer.parseInt("00101001", 2); // long-name
			inout.write((byte)bits);
			DLIS_RepCode_IO.writeUVARI(inout, 1);
			DLIS_RepCode_IO.writeASCII(inout, name);
			
			// With no properties, an attribute with count 0 takes the value's place, so the later
			// attributes stay aligned with the template.
			if (properties != null) { // properties
				bits = Integer.parseInt("00101001", 2); 
				inout.write((byte)bits);
				DLIS_RepCode_IO.writeUVARI(inout, 1);
				DLIS_RepCode_IO.writeIDENT(inout, properties);
			} else {
				bits = Integer.parseInt("00100000", 2); // properties-count
				inout.write((byte)bits);
			}
			
			
			bits = Integer.parseInt("00101001", 2); // repCode
			inout.write((byte)bits);
			DLIS_RepCode_IO.writeUVARI(inout, 1);
			// Writes code 2, which DlisRepCodes.codeToLabel names FSINGL, the form DataSet uses
			// for every sample.
			DLIS_RepCode_IO.writeUSHORT(inout, 2);
			
			// Source, like axis, goes out with count 0, so the source field itself is never
			// written here.
			bits = Integer.parseInt("00100000", 2); // source count 0
			inout.write((byte)bits);
			
			bits = Integer.parseInt("00101001", 2); // units
			inout.write((byte)bits);
			DLIS_RepCode_IO.writeUVARI(inout, 1);
			DLIS_RepCode_IO.writeIDENT(inout, units);
			
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Labels are matched exactly and case-sensitively against the names the template uses; any
	 * other label is ignored. Each value must be a String or null, or the cast throws
	 * ClassCastException; a null label throws NullPointerException.
	 */
	public void setAttribute(String attr, Object val) {
		if (attr.equals("AXIS")) {
			axis = (String)val;
		} else if (attr.equals("DIMENSION")) {
			dimension = (String)val;
		} else if (attr.equals("ELEMENT-LIMIT")) {
			element_limit = (String)val;
		} else if (attr.equals("LONG-NAME")) {
			name = (String)val;
		} else if (attr.equals("PROPERTIES")) {
			properties = (String)val;
		} else if (attr.equals("REPRESENTATION-CODE")) {
			repCode = (String)val;
		} else if (attr.equals("SOURCE")) {
			source = (String)val;
		} else if (attr.equals("UNITS")) {
			units = (String)val;
		}
	}
	
	public String getIdcode() {
		return idcode;
	}
	public void setIdcode(String idcode) {
		// Keeps only the text after the last '&', so "A&B&DEPTH" becomes "DEPTH". With no '&',
		// lastIndexOf gives -1 and substring(0) keeps the whole string; a null argument throws.
		int index = idcode.lastIndexOf("&");
		this.idcode = idcode.substring(index+1);
	}
	public String getAxis() {
		return axis;
	}
	public void setAxis(String axis) {
		this.axis = axis;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProperties() {
		return properties;
	}
	public void setProperties(String properties) {
		this.properties = properties;
	}
	public String getRepCode() {
		return repCode;
	}
	public void setRepCode(String repCode) {
		this.repCode = repCode;
	}
	public String getUnits() {
		return units;
	}
	public void setUnits(String units) {
		this.units = units;
	}
	public String getDimension() {
		return dimension;
	}
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	public String getElement_limit() {
		return element_limit;
	}
	public void setElement_limit(String element_limit) {
		this.element_limit = element_limit;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}

	public int getSourceIndex() {
		return sourceIndex;
	}

	public void setSourceIndex(int sourceIndex) {
		this.sourceIndex = sourceIndex;
	}
	
	

}
