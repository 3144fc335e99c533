/*
 * Callback that LogValueChangedUtils.fireEvent calls once for each registered non-null listener.
 */
package com.prinonex.ui.util;

import java.util.EventListener;

public interface LogValueChangedListener extends EventListener {
    public void valueChanged(LogValueChangedEvent evt);
}
