/*
 * Caches images by resource path in one shared instance. The first getImage for a path loads it
 * through Utilities.loadImage and stores it; later calls return the stored image, and clear
 * empties the table so paths load again. A path that fails to load is retried on every call.
 */
package com.prinonex.ui.util;

import java.awt.Image;
import java.util.Hashtable;

import org.openide.util.Utilities;

/**
 *
 * This class has singleton implementation.  
 */
public class Prinonex_Image_Registry {

    private static Prinonex_Image_Registry _singleton;
    /**
     * Keys are paths exactly as passed; a null path makes containsKey throw NullPointerException.
     */
    private Hashtable<String, Image> _imageRegistryTable = new Hashtable<String, Image>();

    private Prinonex_Image_Registry() {

    }

    public static Prinonex_Image_Registry getInstance() {
        if (_singleton == null) {
            _singleton = new Prinonex_Image_Registry();
        }
        return _singleton;
    }

    public void clear() {
        _imageRegistryTable.clear();
    }

    public Image getImage(String imagePath) {
        Image image = null;
        // Hashtable rejects null values, so a failed load that returns null is not stored.
        if (!_imageRegistryTable.containsKey(imagePath)) {
            image = Utilities.loadImage(imagePath);
            if (image != null) {
                _imageRegistryTable.put(imagePath, image);
            }
        } else {
            image = _imageRegistryTable.get(imagePath);
        }

        return image;
    }
}
