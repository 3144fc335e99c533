/*
 * Holds a file's name, location, extension and integer type exactly as passed to the constructor,
 * and exposes them through getters without checking or changing them.
 */
package com.prinonex.parsers;

import java.util.logging.Logger;

public class FileDescription
{
    private String _name;
    private String _extension;
    private String _location;
    /**
     * The meaning of this int code is set by whoever creates the description.
     */
    private int _fileType;
    private long filesize;

    public FileDescription(String name, String location, String extension, int type)
    {
        _name = name;
        _location = location;
        _extension = extension;
        _fileType = type;
    }

    public String getName()
    {
        return _name;
    }

    public String getLocation()
    {
        return _location;
    }

    public String getExtension()
    {
        return _extension;
    }

    public int getType()
    {
        return _fileType;
    }

    private static final Logger LOG = Logger.getLogger(FileDescription.class.getName());
}
