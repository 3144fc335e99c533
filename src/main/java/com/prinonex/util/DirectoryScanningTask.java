package com.prinonex.util;

import java.io.File;
import java.util.logging.Logger;

/**
 * This task counts the files in a Directory and its Subdirectories.
 * 
 */
public class DirectoryScanningTask extends GenericTimeConsumingTask {

    public File dirFile;
    private int filecount = 0;

    /**
     * Custom Constructor method. File object of Directory path is passed.
     *  
     * @param f Directory to Scan
     */
    public DirectoryScanningTask(File f) {
        this.dirFile = f;
    }

    /**
     * Scans the directory in the background.
     * 
     * @return the number of files found
     * @throws Exception
     */
    @Override
    protected Object doInBackground() throws Exception {
        scan();
        return filecount;

    }

    @Override
    public String getMessage() {
        return "Scanning Directories Please Wait ...";
    }

    public int getFileCount() {
        return filecount;
    }

    /**
     * scan is only called from inside this class, by doInBackground.
     */
    private void scan() {
        readDirectory(dirFile);
        // Progress is set to 100 only after the whole tree is walked; no partial progress is
        // reported.
        setProgress(100);
    }

    // recursively counts all files below the given directory
    private void readDirectory(File dirpathFileObj) {
        // list() returns null for a non-directory or an unreadable one, and names.length then
        // throws NullPointerException.
        String[] names = dirpathFileObj.list();
        for (int i = 0; i < names.length; i++) {
            File f = new File(dirpathFileObj.getAbsolutePath(), names[i]);
            if (f.isFile()) {
                // The count is never reset, so scanning twice with the same task adds to the
                // earlier total.
                filecount++;
            } else {
                readDirectory(f);
            }

        }
    }
    private static final Logger LOG = Logger.getLogger(
            DirectoryScanningTask.class.getName());

}
