/*
 * Keeps a process-wide list of null markers, stored as comma-separated text under the "nullvalues"
 * key of a properties file, and tests numbers against that list. getInstance loads the file once,
 * on first use; later calls only replace the stored wellbore ID. setProperty rewrites that key on
 * disk and swaps the in-memory properties. Every lookup re-splits the current property, so changes
 * show on the next call.
 */
package com.prinonex.data.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class ImportProcessNullHandler {
    
    private static ImportProcessNullHandler _singleton = null;
    
    /**
     * Static, and shared by every caller of getInstance.
     */
    private static Properties nullValueProperties;
    private static ArrayList<String> nullValues;
    private String wellboreID;
    
    private ImportProcessNullHandler() {
        // Prevent from instantiate
    }
    
    public static ImportProcessNullHandler getInstance(String wellboreID) {
        if (_singleton == null) {
            _singleton = new ImportProcessNullHandler();
            
            nullValueProperties = new Properties();
            _initNullValues();
        }
        // The single instance holds one wellbore ID, so each call overwrites the ID given by the
        // previous caller.
        _singleton.wellboreID = wellboreID;
        return _singleton;
    }
    
    /**
     * Rebuilds nullValues from the property on each call; for example, "-999, -999.25" gives the
     * entries "-999" and " -999.25", with the space kept. If the key is missing, the previous list
     * is returned, which is null before any successful load.
     */
    private static ArrayList<String> _getNullValues() {
        if (nullValueProperties != null) {
            String property = nullValueProperties.getProperty("nullvalues");
            if (property != null) {
                String[] split = property.split(",");
                nullValues = new ArrayList<String>();
                for (int i = 0; i < split.length; i++) {
                    nullValues.add(split[i]);
                }
            }
        }
        return nullValues;
    }
    
    public ArrayList<String> getNullValues() {
        return _getNullValues();
    }
    
    private static void _initNullValues() {
        InputStream input = null;
        
        try {
            // A relative path, resolved against the working directory; if the file is missing, the
            // properties stay empty and the list stays null.
            input = new FileInputStream("resources/nullvalues.properties");
            
            // load a properties file
            nullValueProperties.load(input);
            
        } catch (IOException ex) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        
        _getNullValues();
    }
    
    public boolean isNullValue(double value) {
        // Compared as floats, so a value read from a file as a float matches too; entries that are
        // not numbers are skipped.
        ArrayList<String> list = _getNullValues();
        for (int i = 0; list != null && i < list.size(); i++) {
            try {
                if ((float) Double.parseDouble(list.get(i).trim()) == (float) value) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }
    
    public void setProperty(String value) {
        String key = "nullvalues";
        _setProperty(key, value);
    }
    
    /**
     * Keys other than this one are kept. The in-memory properties are replaced before store runs,
     * so a failed write, for example when the resources directory does not exist, still changes
     * what this process sees; all such errors are dropped.
     */
    private void _setProperty(String key, String value) {
        File userdir = new File(System.getProperty("user.dir"));
        File file = new File(userdir, "resources/nullvalues.properties");
        try {
            if(file.exists()){
                Properties defaultProps = new Properties();
                FileInputStream in = new FileInputStream(file);
                defaultProps.load(in);
                defaultProps.setProperty(key, value);
                nullValueProperties = defaultProps;
                in.close();
                defaultProps.store(new FileOutputStream(file), "Null Value List");
            }else{
                Properties props = new Properties();
                props.setProperty(key, value);
                nullValueProperties = props;
                props.store(new FileOutputStream(file),"Null Value List");
            }
        } catch (Exception e) {
        }
    }
}
