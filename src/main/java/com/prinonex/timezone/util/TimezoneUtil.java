package com.prinonex.timezone.util;

import java.util.Enumeration;
import java.util.ResourceBundle;

public class TimezoneUtil {

    /**
     * Both bundles load when the class is initialized. If either is missing, the class fails to
     * load.
     */
    private static ResourceBundle bundle =ResourceBundle.getBundle("com/prinonex/timezone/resources/TimeZoneWithCountry");
    private static ResourceBundle timezonebundle =ResourceBundle.getBundle("com/prinonex/timezone/resources/TimeZoneAbreviations");
    
    
    /**
     * Return Enumeration<String> of all the countries keys
     */
    public static Enumeration<String> _getCountries() {
        return bundle.getKeys();

    }

    /**
     * Return the names of the TimeZones for the given country
     * @param countryName took the name of the country
     * @return String[] of the time zones for the given country
     */
    public static String[] _getValuesForCountry(String countryName) {
            // Throws MissingResourceException for an unknown country. A value of "A;B" gives two
            // zones.
            return bundle.getString(countryName).split(";");
    }
    
    /**
     * Return ToolTip for the given TimeZone
     */
    public static String _getToolTipForTime(String time){
        String toolTip = time;
        // Only single-word text is looked up, so "A B" comes back unchanged. A missing key also
        // returns the input, so a non-null input never gives null.
        if(time.trim().split(" ").length ==1){
            try{
                toolTip = timezonebundle.getString(time.trim());
            }catch (Exception e) {
                System.out.println("not found key "+time);
            }
        }
        return toolTip;
    }
}
