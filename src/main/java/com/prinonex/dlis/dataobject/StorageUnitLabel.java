/*
 * Tree node holding the five storage unit label values as strings. Each starts empty and is
 * changed only through its setter; printAllValues writes them to standard output under fixed
 * captions, and toString gives a constant label for display in a tree.
 */
package com.prinonex.dlis.dataobject;

import javax.swing.tree.DefaultMutableTreeNode;

//Class to represent Storage Unit Label
public class StorageUnitLabel extends DefaultMutableTreeNode{ 
    /**
     * Empty defaults mean printAllValues prints a blank value, not "null", for any field whose
     * setter was never called.
     */
    private String storageUnitSequenceNumber="";
    private String dlisRevision="";
    private String storageUnitStructure="";
    private String maxRecordLength="";
    private String storageSetIdentifier="";

    //Get/Set methods
    
    public String getStorageUnitSequenceNumber() {
        return storageUnitSequenceNumber;
    }

    public void setStorageUnitSequenceNumber(String storageUnitSequenceNumber) {
        this.storageUnitSequenceNumber = storageUnitSequenceNumber;
    }

    public String getDlisRevision() {
        return dlisRevision;
    }

    public void setDlisRevision(String dlisRevision) {
        this.dlisRevision = dlisRevision;
    }

    public String getStorageUnitStructure() {
        return storageUnitStructure;
    }

    public void setStorageUnitStructure(String storageUnitStructure) {
        this.storageUnitStructure = storageUnitStructure;
    }

    public String getMaxRecordLength() {
        return maxRecordLength;
    }

    public void setMaxRecordLength(String maxRecordLength) {
        this.maxRecordLength = maxRecordLength;
    }

    public String getStorageSetIdentifier() {
        return storageSetIdentifier;
    }

    public void setStorageSetIdentifier(String storageSetIdentifier) {
        this.storageSetIdentifier = storageSetIdentifier;
    }
    
    /**
     * Prints a three-line banner, then one captioned line per field in declaration order.
     */
    public void printAllValues()
    {
        System.out.println("**************************");
        System.out.println("*** Storage Unit Label ***");
        System.out.println("**************************");
        System.out.println("Storage Unit Sequence Number: "+storageUnitSequenceNumber);
        // The revision value is printed under the caption "DLIS Version".
        System.out.println("DLIS Version:                 "+dlisRevision);
        System.out.println("Storage Unit Structure:       "+storageUnitStructure);
        System.out.println("Maximum Record Length:        "+maxRecordLength);
        System.out.println("Storage Set Identifier:       "+storageSetIdentifier);
    }
    
    @Override
    public String toString()
    {   
        // Constant text, so every label node shows the same name whatever its field values.
        return "Storage Unit Label";
    }
}
