/*
 * AWT Event with the source as target, the log ID as arg and id 0.
 */
package com.prinonex.ui.util;

import java.awt.Event;

public class LogValueChangedEvent extends Event {
    public LogValueChangedEvent(Object object, String logID) {
        super(object, 0, logID);
    }
}
