/*
 * Keeps display settings: unit categories, a parameter table with value ranges and default units,
 * a unit system choice, and tubing and perforation drawing colors. The category list comes either
 * straight from UOMRegistry or from a properties file, whose entries saveDisplayUnitCategories
 * writes and initDisplayUnitCategories2 parses. The unit lookups read whichever list was loaded
 * last. The category list and the parameter table are built lazily on first read, while the
 * DisplayUnitSettings object is created in the constructor.
 */
package com.prinonex.dataorg;

import com.prinonex.unitsystem.DisplayUnitSettings;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;
import com.prinonex.unitsystem.UnitCategory;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

public class DisplayPreferences {
  public static final int SI_SYSTEM = 0;
  public static final int ENGLISH_SYSTEM = 1;
  public static final String RAW = "Raw";
  public static final String PROCESSED = "Processed";

  /**
   * Row indices into both uom and parameterList, so each parameter's UOM and ParameterDimension
   * sit at the same position.
   */
  private final int DEPTH_ROW = 0;
  private final int TEMP_ROW = 1;
  private final int PRESSURE_ROW = 2;
  private final int TEMP_GRADIENT_ROW = 3;
  private final int FLOW_RATE_ROW = 4;
  private final int DENSITY_ROW=5;
  private final int TIME_ROW=6;
  /** DisplayPreferences constructor. */
  public DisplayPreferences() {
    initDisplayUnitSettings();
  }
  
  /**
   * Replaces the category list with the registry's list; props is not read here, and the lazy
   * getters pass null.
   */
  public void initDisplayUnitCategories(Properties props) {
    displayUnitCategories = UOMRegistry.getUnitCategories();
  }

  /**
   * Returns the other flag of the registry category whose key and category name both equal the
   * given ones (case-sensitive); with no match the result is false.
   */
  private boolean _getOtherStatus(String categoryName, String key) {
	  List<UnitCategory> unitCategories = UOMRegistry.getUnitCategories();
	  boolean isOtherStatus = false;
	  for (UnitCategory unitCategory : unitCategories) {
  		if (unitCategory.getKey().equals(key) && unitCategory.getCategoryName().equals(categoryName)) {
  			isOtherStatus = unitCategory.isOther();
  			break;
  		}
	  }
	  return isOtherStatus;
  }
  
  /**
   * With null props this behaves like initDisplayUnitCategories; otherwise it rebuilds the list
   * with one category per key, in ascending key order. Each value needs at least four
   * comma-separated fields, or strs[3] throws ArrayIndexOutOfBoundsException. Fields are not
   * trimmed and are passed in the order saveDisplayUnitCategories writes them, so the value
   * "Measured Depth,ft,length,true" under key depth gives name Measured Depth, unit ft, class
   * length, applicable.
   */
  public void initDisplayUnitCategories2(Properties props) {
    if (props == null) {
      displayUnitCategories = UOMRegistry.getUnitCategories();
    } else {
      displayUnitCategories = new ArrayList<UnitCategory>();
      List keyList = Collections.list(props.keys());
      Collections.sort(keyList);
	  
      for (int i = 0; i < keyList.size(); i++) {
        String key = (String)keyList.get(i);
        String value = props.getProperty(key);
        if (value != null) {
          String[] strs = value.split(",");
          // Any fourth field other than true, in any letter case, makes the category not
          // applicable.
          boolean applicable = strs[3].equalsIgnoreCase("true");
          UnitCategory category = new UnitCategory(key, strs[0], strs[1], strs[2], applicable);
          // The other flag is not stored in the file, so it is copied from the matching registry
          // category.
          category.setOther(_getOtherStatus(strs[0], key));    
          displayUnitCategories.add(category);
        }
      }
    }
  }

  /**
   * Returns the comma-split value of the first key equal to currentKey ignoring case, or null when
   * no key matches or its value is null.
   */
  private String[] _getMatchingValues(Properties props, List keyList,
                                      String currentKey) {
    String[] strs = null;
    for (int i = 0; i < keyList.size(); i++) {
      String key = (String)keyList.get(i);
      if (key.equalsIgnoreCase(currentKey)) {
        String value = props.getProperty(key);
        if (value != null) {
          strs = value.split(",");
          break;
        }
      }
    }
    return strs;

  }

  /**
   * Loads the registry list on the first call; later calls return that same list object, so edits
   * a caller makes to it change this instance's categories.
   */
  public List<UnitCategory> getDisplayUnitCategories() {
	  if(displayUnitCategories==null){
		  initDisplayUnitCategories(null);
	  }
    return displayUnitCategories;
  }

  /**
   * Writes one property per category as "name,unit,class,true", the format
   * initDisplayUnitCategories2 reads back. Every entry is written as applicable. The list is
   * built first if it was never built. A file that cannot be written throws RuntimeException.
   */
  public void saveDisplayUnitCategories(File propertiesFile) {
    Properties displayProperties = new Properties();
    BufferedOutputStream bo = null;
    try {
      int count = getDisplayUnitCategories().size();
      for (int i = 0; i < count; i++) {
        UnitCategory uc = displayUnitCategories.get(i);
        String key = uc.getKey();
        String valstr =
          uc.getCategoryName() + "," + uc.getUnitString() + "," +
		  uc.getUnitClass() + "," + "true";
        
        displayProperties.put(key, valstr);
      }

     
      bo = new BufferedOutputStream(new FileOutputStream(propertiesFile));
      // A failure while opening or writing reaches the caller as an unchecked exception.
      displayProperties.store(bo, "Display Units Settings");

    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      // A failure while flushing or closing is discarded, so it neither replaces an exception from
      // the try block nor reaches the caller.
      try {
        if (bo != null) {
          bo.flush();
          bo.close();
        }
      } catch (IOException e) {
      }
    }
  }

  /**
   * Fills uom and parameterList row by row. The adds must stay in ascending row order, because
   * ArrayList.add(index, e) throws IndexOutOfBoundsException when index exceeds the current size.
   * An exception ends the build with only the rows added before it, and because parameterList is
   * already non-null by then, init is not run again.
   */
  private void init() {
    try {
      uom = new UOM[7];
      parameterList = new ArrayList<ParameterDimension>(uom.length);
      //Depth
      uom[DEPTH_ROW] = UOMRegistry.createUOM("length");
      ParameterDimension pd = new ParameterDimension("length","Depth",
                                                     uom[DEPTH_ROW].getUnitOptions(),
                                                     0, 10000, "ft");
      parameterList.add(DEPTH_ROW, pd);
      //Temperature
      uom[TEMP_ROW] = UOMRegistry.createUOM("temperature");
      pd = new ParameterDimension("temperature","Temperature",
                                  uom[TEMP_ROW].getUnitOptions(), 0, 600,
                                  "degF");
      parameterList.add(TEMP_ROW, pd);

      //Pressure
      uom[PRESSURE_ROW] = UOMRegistry.createUOM("pressure");
      pd = new ParameterDimension("pressure","Pressure",
                                  uom[PRESSURE_ROW].getUnitOptions(), 0, 10000,
                                  "psia");
      parameterList.add(PRESSURE_ROW, pd);

      //Temperature Gradient
      uom[TEMP_GRADIENT_ROW] =
          UOMRegistry.createUOM("temperature_gradient");
      pd = new ParameterDimension("temperature_gradient","Temperature Gradient",
                                  uom[TEMP_GRADIENT_ROW].getUnitOptions(), 0, 1,
                                  "degF/ft");
      parameterList.add(TEMP_GRADIENT_ROW, pd);
      //Flow Rate      
      uom[FLOW_RATE_ROW] = UOMRegistry.createUOM("flowrate");
      // Flow rate is the one row whose default unit comes from the registry, as its first unit
      // option.
      ArrayList<String> options = uom[FLOW_RATE_ROW].getUnitOptions();
      pd = new ParameterDimension("flowrate","Flow Rate",
                                  uom[FLOW_RATE_ROW].getUnitOptions(), 0, 200,
                                  options.get(0));
      parameterList.add(FLOW_RATE_ROW, pd);
      //Density
      uom[DENSITY_ROW] = UOMRegistry.createUOM("density");
      // Density also sets the UOM's current unit to g/cm3, matching the row's default; the other
      // UOMs keep whatever unit createUOM gives them.
      uom[DENSITY_ROW].setCurrentUnitSymbol("g/cm3");
      pd = new ParameterDimension("density","Density",
                                  uom[DENSITY_ROW].getUnitOptions(), 0.0, 3.0,
                                  "g/cm3");
      parameterList.add(DENSITY_ROW, pd);

    } catch (Exception e) {
    }
   
  }

  /**
   * Run from the constructor, so getUnitSettings returns this object until setUnitSettings
   * replaces it.
   */
  void initDisplayUnitSettings() {
    displayUnitSettings = new DisplayUnitSettings();
    displayUnitSettings.initialize(null);
  }

  public int getCurrentUnitSystem() {
    return currentUnitSystem;
  }

  public void setCurrentUnitSystem(int currentUnitSystem) {
    this.currentUnitSystem = currentUnitSystem;
  }

  /**
   * Builds the table on the first call and returns a read-only view; the rows themselves can still
   * be changed through their own setters.
   */
  public List<ParameterDimension> getParameterList() {
    if (parameterList == null) init();
    return Collections.unmodifiableList(parameterList);
  }

  public void setDatum(int datum) {
    this.datum = datum;
  }


  /**
   * Zero counts as unset and becomes opaque black, whose RGB value is nonzero, so the field keeps
   * it after that. A stored 0 (fully transparent black) therefore reads back as opaque black.
   */
  public int getTubingColorRGB() {
    if(tubingColor==0){
      tubingColor=Color.black.getRGB();
    }
    return tubingColor;
  }

  public void setTubingColorRGB(int tubingColorRGB) {
    this.tubingColor = tubingColorRGB;
  }

  public int getTubingStrokeIndex() {
    return tubingStroke;
  }

  public void setTubingStrokeIndex(int tubingStrokeIndex) {
    this.tubingStroke = tubingStrokeIndex;
  }

  public int getPerforationsColorRGB() {
    return perfColor;
  }

  public void setPerforationsColorRGB(int perforationsColorRGB) {
    this.perfColor = perforationsColorRGB;
  }

  public DisplayUnitSettings getUnitSettings() {
    return displayUnitSettings;
  }

  public void setUnitSettings(DisplayUnitSettings unitSettings) {
    this.displayUnitSettings = unitSettings;
  }

  /**
   * Falls back to m when no category is named Measured Depth, compared ignoring case.
   */
  public String getMeasuredDepthUnit() {
    String symbol = "m";
    UnitCategory uc = getMatchingUnitCategory("Measured Depth");

    if (uc != null) {
      symbol = uc.getUnitString();
    }

    return symbol;
  }

  /**
   * The same lookup for the Pressure category, with psi as the fallback.
   */
  public String getPwfUnit() {
    String symbol = "psi";
    UnitCategory uc = getMatchingUnitCategory("Pressure");

    if (uc != null) {
      symbol = uc.getUnitString();
    }

    return symbol;
  }

  /**
   * Takes any category name, but the fallback is m whatever the category.
   */
  public String getProjectUnitString(String unitCategoryName) {
    String symbol = "m";
    UnitCategory uc = getMatchingUnitCategory(unitCategoryName);

    if (uc != null) {
      symbol = uc.getUnitString();
    }

    return symbol;
  }

  /**
   * Loads the list from the registry if needed, then returns the first category whose name matches
   * ignoring case, or null.
   */
  private UnitCategory getMatchingUnitCategory(String categoryName) {
    UnitCategory uc = null;
	if(displayUnitCategories==null){
		initDisplayUnitCategories(null);
	}
    for (int i = 0; i < displayUnitCategories.size(); i++) {
      UnitCategory uc1 = displayUnitCategories.get(i);

      if (uc1.getCategoryName().equalsIgnoreCase(categoryName)) {
        uc = uc1;
        break;
      }
    }

    return uc;
  }

  /**
   * Unlike getMatchingUnitCategory, this never loads the list, so before any load it returns null
   * even for a name the registry has.
   */
  public UnitCategory getUnitCategoryByName(String categoryName) {
      UnitCategory matchUc = null;
      if(displayUnitCategories == null) {
          return null;
      }
      int size = displayUnitCategories.size();        
      for(int i = 0; i <size; i++) {
        UnitCategory uc = displayUnitCategories.get(i);
        if (uc.getCategoryName().equalsIgnoreCase(categoryName)) {
          matchUc = uc;
          break;
        }
      }
     return matchUc;
  }
  
  private int datum = 0;
  /**
   * Defaults to ENGLISH_SYSTEM; the setter stores any int without checking it against the two
   * constants.
   */
  private int currentUnitSystem = ENGLISH_SYSTEM;
  /**
   * Left at 0 so getTubingColorRGB can substitute black.
   */
  private int tubingColor;
  private int perfColor = Color.blue.getRGB();
  private int tubingStroke = 0;
  private UOM[] uom;
  private List<ParameterDimension> parameterList;

  private List<UnitCategory> displayUnitCategories;

  private DisplayUnitSettings displayUnitSettings;
  private static final Logger LOG = Logger.getLogger(DisplayPreferences.class.getName());
} // DisplayPreferences
