package com.prinonex.interfaces;

/**
 * Any component implementing this interface has its paint count tracked.
 */
public interface PaintCountableInterface {
	
	/**
	 * The paint count is held by the implementation and can be reset through setPaintCount.
	 */
	public int getPaintCount();
	
	public void setPaintCount(int paintCount);

	public String getComponentType();
}
