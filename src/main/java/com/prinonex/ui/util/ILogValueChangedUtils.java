/*
 * Contract for keeping LogValueChangedListener instances and sending each fired event to them.
 */
package com.prinonex.ui.util;

public interface ILogValueChangedUtils {
    void addListener(LogValueChangedListener listener);

    void removeListener(LogValueChangedListener listener);

    void clearListeners();

    void fireEvent(LogValueChangedEvent event);
}
