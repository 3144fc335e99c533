package com.prinonex.ui.icons;

/**
 * Anchor of the program's icon resources: its class loader resolves icon paths.
 */
public class PrinonexIconLoader {
}
