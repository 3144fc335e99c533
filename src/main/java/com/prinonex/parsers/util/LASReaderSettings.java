/*
 * Keeps one shared, lazily created list of double values that mark null readings. Callers read it
 * through a read-only view. addNullValue appends a value only if no equal value is already
 * present. update replaces the whole list with the contents of a Vector of Doubles.
 */
package com.prinonex.parsers.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

public class LASReaderSettings {

    private static LASReaderSettings singleton = null;
    private List nullParameterList;
    private static final Logger LOG = Logger.getLogger(LASReaderSettings.class.getName());

    private LASReaderSettings() {
        nullParameterList = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LASReaderSettings getInstance() {
        if (singleton == null) {
            singleton = new LASReaderSettings();
        }
        return singleton;
    }

    public List getNullParameterList() {
        // This is a read-only view, so later calls to addNullValue or update show through it.
        return Collections.unmodifiableList(nullParameterList);
    }

    public void addNullValue(double nullVal) {
        int size = nullParameterList.size();
        Double d;
        boolean hasNullValue = false;
        for (int i = 0; i < size; i++) {
            d = ((Double) nullParameterList.get(i));
            // Uses exact primitive comparison, so 0.0 and -0.0 count as the same value.
            if (d.doubleValue() == nullVal) {
                hasNullValue = true;
                break;
            }
        }
        if (hasNullValue == false) {
            nullParameterList.add(new Double(nullVal));
        }
    }

    public void update(Vector data) {
        Double element;
        nullParameterList.clear();
        for (int i = 0; i < data.size(); i++) {
            // Every element must be a Double, or the cast throws after the list has already been
            // cleared.
            element = ((Double) data.get(i));
            nullParameterList.add(element);
        }

    }
}
