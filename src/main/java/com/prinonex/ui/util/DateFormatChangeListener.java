package com.prinonex.ui.util;

import java.awt.event.ActionListener;

/**
 * Listener interface for Date format changed.
 */
public interface DateFormatChangeListener extends ActionListener {    
}
