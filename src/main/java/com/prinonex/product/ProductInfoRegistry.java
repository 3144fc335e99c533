/*
 * Keeps the running product's name, ID and version in one lazily created instance reached through
 * getInstance. init fills the name and version from the NetBeans startup bundle, and the ID
 * changes only through its setter. isCurrentProduct lets callers test the loaded name against the
 * PRODUCT_ constants.
 */
package com.prinonex.product;

import org.openide.util.NbBundle;

/**
 * This class holds information about the currently loaded NetBeans product
 */
public class ProductInfoRegistry {

    private static ProductInfoRegistry singletone;
    public static final String PRODUCT_IPERF = "iPerf";
    public static final String PRODUCT_GEOSMART = "GEOSmart";
    public static final String PRODUCT_GEO3D = "GEO3D";
    public static final String PRODUCT_PETRAVIEW = "PetraView";
    public static final String PRODUCT_XGLASS = "GEOGlass";
    public static final String PRODUCT_PB_WORKBENCH = "Petrabytes_Workbench";

    /**
     * These stay empty until init or a setter runs, so before then isCurrentProduct matches none
     * of the product constants.
     */
    private String currentProductName = "";
    private String currentProductID = "";
    private String currentProductVersion = "";

    private ProductInfoRegistry() {
    }

    /**
     * getInstance does not call this, so callers must call it to load the values; both lookups
     * read keys from the same startup bundle.
     */
    public void init() {
        currentProductName = NbBundle.getBundle("org.netbeans.core.startup.Bundle").getString("productName");
        currentProductVersion = NbBundle.getBundle("org.netbeans.core.startup.Bundle").getString("currentVersion");
    }

    public static ProductInfoRegistry getInstance() {
        if (singletone == null) {
            singletone = new ProductInfoRegistry();
        }
        return singletone;
    }

    public String getCurrentProductName() {
        return currentProductName;
    }

    public void setCurrentProductName(String currentProductName) {
        this.currentProductName = currentProductName;
    }

    public String getCurrentProductID() {
        return currentProductID;
    }

    public void setCurrentProductID(String currentProductID) {
        this.currentProductID = currentProductID;
    }

    public String getCurrentProductVersion() {
        return currentProductVersion;
    }

    public void setCurrentProductVersion(String currentProductVersion) {
        this.currentProductVersion = currentProductVersion;
    }

    public boolean isCurrentProduct(String productName) {
        // The comparison ignores case, so "geosmart" matches PRODUCT_GEOSMART; a null argument
        // gives false.
        return currentProductName.equalsIgnoreCase(productName);
    }

}
