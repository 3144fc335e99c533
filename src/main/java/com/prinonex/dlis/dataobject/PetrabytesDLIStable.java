/*
 * Pairs channel headers with a column-first table of float values and turns two columns into a
 * JFreeChart XYSeries. The outer table index picks a column, each cell is a list whose first float
 * is used, and getUnits reads the header at the same index.
 */
package com.prinonex.dlis.dataobject;

import java.util.ArrayList;

import org.jfree.data.xy.XYSeries;

public class PetrabytesDLIStable 
{
    ArrayList<Channel> colHeaders;
    ArrayList<ArrayList<ArrayList<Float>>> dataTable;

    public PetrabytesDLIStable()
    {
    }
    
    public PetrabytesDLIStable(ArrayList<Channel> colHeaders,ArrayList<ArrayList<ArrayList<Float>>> dataTable)
    {
        this.colHeaders=colHeaders;
        this.dataTable=dataTable;
    }   
    
    public XYSeries getXYSeries(int xIndex,int yIndex)
    {
        System.out.println("x "+xIndex);
        System.out.println("y "+yIndex);
        System.out.println("table size:  "+dataTable.size());
        ArrayList<ArrayList<Float>> xVals=dataTable.get(xIndex);
        ArrayList<ArrayList<Float>> yVals=dataTable.get(yIndex);
        // The first x value is the series key and autoSort false keeps row order; x [[1.0],[2.0]]
        // with y [[5.0],[6.0]] gives (1,5) then (2,6), keyed 1.0.
        XYSeries series = new XYSeries(xVals.get(0).get(0),false);
        if ((xVals!=null) &&
            (yVals!=null))
        {
            // Row count comes from the x column, so the y column needs at least as many rows.
            for (int i=0;i<xVals.size();i++)
            {
                series.add(xVals.get(i).get(0),yVals.get(i).get(0) );
            }
        }
        return series;
    }
    
    public String getUnits(int index)
    {
        return colHeaders.get(index).getUnits();
        
    }
    
    public ArrayList<Channel> getColHeaders() {
        return colHeaders;
    }

    public void setColHeaders(ArrayList<Channel> colHeaders) {
        this.colHeaders = colHeaders;
    }

    public ArrayList<ArrayList<ArrayList<Float>>> getDataTable() {
        return dataTable;
    }

    public void setDataTable(ArrayList<ArrayList<ArrayList<Float>>> dataTable) {
        this.dataTable = dataTable;
    }
    
}
