package com.prinonex.dlis.dataobject;

/**
 * One attribute of a set's template: its label and its representation code.
 */
public class TemplateComponent {

	private String label;
	/**
	 * The representation code as given; any int is accepted.
	 */
	private int dataType;

	public TemplateComponent(String label, int dataType) {
		this.label = label;
		this.dataType = dataType;
	}

	public String getLabel() {
		return label;
	}

	public int getDataType() {
		return dataType;
	}
}
