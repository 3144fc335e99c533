/*
 * Pairs two float arrays of equal length as X and Y columns and records which column is the index
 * column. A length mismatch is rejected in the constructor, and the per-index getters return NaN
 * instead of throwing for indices past the end.
 */
package com.prinonex.data;

import com.prinonex.errorhandling.DataDimensionException;

import java.util.logging.Logger;

public class XYData implements StorableData{
    private float[] xData;
    private float[] yData;
    private int index_column;


    /**
     * The arrays are kept by reference, not copied, and the index column defaults to Y. A null
     * array fails with NullPointerException when its length is read.
     */
    public XYData(float[] x, float[] y) throws DataDimensionException{
        index_column = DataDimensionParameters.INDEX_COLUMN_Y;
        if(x.length == y.length){
            this.xData = x;
            this.yData = y;
        }
        else{
            throw (new DataDimensionException());
        }

    }

    /**
     * The requested index column is accepted only when it is at most INDEX_COLUMN_Y (1). For
     * example, 0 selects X, while 5 is ignored and leaves the Y default.
     */
    public XYData(float[] x, float[] y, int indexColumn) throws DataDimensionException{
        index_column = DataDimensionParameters.INDEX_COLUMN_Y;
        if(x.length == y.length){
            this.xData = x;
            this.yData = y;
        }
        else{
            throw (new DataDimensionException());
        }
        if(indexColumn <= DataDimensionParameters.INDEX_COLUMN_Y)
            index_column  = indexColumn;
    }

    public float[] getX() {
        return xData;
    }

    public float[] getY() {
        return yData;
    }

    /**
     * Index 3 on a three-element array gives NaN instead of throwing, so callers must test the
     * result with Float.isNaN.
     */
    public float getY(int index) {
        if(index < yData.length){
            return yData[index];
        }
        else{
            return Float.NaN;
        }
    }

    public float getX(int index) {
        if(index < xData.length){
            return xData[index];
        }
        else{
            return Float.NaN;
        }
    }
    
    private static final Logger LOG = Logger.getLogger(XYData.class.getName());

}
