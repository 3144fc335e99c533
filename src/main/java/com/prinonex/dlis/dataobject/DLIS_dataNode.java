/*
 * A Swing tree node that records a byte offset and a descriptor text; the tree shows the
 * descriptor as the node's label through toString.
 */
package com.prinonex.dlis.dataobject;

import javax.swing.tree.DefaultMutableTreeNode;

public class DLIS_dataNode extends DefaultMutableTreeNode {

	long startByte;
	String descriptor;
	
	public DLIS_dataNode() {
		super();
	}
	
	public DLIS_dataNode(long startByte, String descriptor) {
		this.startByte = startByte;
		this.descriptor = descriptor;
	}

	/**
	 * @return the startByte
	 */
	public long getStartByte() {
		return startByte;
	}

	/**
	 * @param startByte the startByte to set
	 */
	public void setStartByte(long startByte) {
		this.startByte = startByte;
	}

	/**
	 * @return the descriptor
	 */
	public String getDescriptor() {
		return descriptor;
	}

	/**
	 * @param descriptor the descriptor to set
	 */
	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}
	
	/**
	 * Compares by descriptor alone. This overload runs only when the argument's static type is
	 * DLIS_dataNode, and a null descriptor on this node throws.
	 */
	public boolean equals(DLIS_dataNode node) {
		if (descriptor.equals(node.getDescriptor())) {
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		return descriptor;
	}
}
