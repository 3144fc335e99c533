/*
 * Keeps an ordered listener list and calls each entry, in registration order, whenever fireEvent
 * gets an event. getInstance shares one instance, but the public constructor allows separate
 * instances, each with its own list.
 */
package com.prinonex.ui.util;

import java.util.ArrayList;
import java.util.List;

public class LogValueChangedUtils implements ILogValueChangedUtils {
    List<LogValueChangedListener> listeners = new ArrayList();

    public LogValueChangedUtils() {
    }

    /**
     * Loaded only on the first getInstance call, so the JVM creates INSTANCE lazily and once.
     */
    private static class UtilsHolder {

        private static final LogValueChangedUtils INSTANCE = new LogValueChangedUtils();
    }

    public static LogValueChangedUtils getInstance() {
        return UtilsHolder.INSTANCE;
    }

    public void addListener(LogValueChangedListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LogValueChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void fireEvent(LogValueChangedEvent event) {
        for (LogValueChangedListener listener : listeners) {
            if (listener != null) {
                listener.valueChanged(event);
            }
        }
    }
}
