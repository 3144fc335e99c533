/*
 * Static helpers that read and write HDF5 files through the HDF object library. The data lives in
 * a three-dimensional float dataset shaped points x 2 x traces, next to a one-dimensional string
 * dataset that holds one ID per trace column. Most methods resolve the HDF5 format, open the file
 * by path, find objects by full path with findObject (or the keyword "root"), do their work and,
 * on most paths, close the file before returning. A file is built by createHDFfile,
 * addFloatDataset and addStringDataset, then filled by the append methods, which grow both
 * datasets together and widen the X_axis_range and Y_axis_range attributes. Readers find a trace
 * by searching the IDs and reading the matching column, and splitDataset rewrites a large file as
 * fixed-width pages.
 */
package galrelor;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import javolution.util.FastTable;

import ncsa.hdf.hdf5lib.HDF5Constants;
import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.h5.H5Datatype;
import ncsa.hdf.object.h5.H5File;
import ncsa.hdf.object.h5.H5Group;
import ncsa.hdf.object.h5.H5ScalarDS;

/**
 * Holds no instance state. The only shared state is the two static datatypes, which every dataset
 * and attribute created here reuses.
 */
public class PrinonexHDF_FileIO
{

    /**
     * NATIVE leaves width, byte order and sign to the library defaults for a float type.
     */
    static Datatype dtypeFloat = new H5Datatype(Datatype.CLASS_FLOAT, Datatype.NATIVE,
            Datatype.NATIVE, Datatype.NATIVE);

    /**
     * A fixed-width string type of 30 characters. It is shared by addStringDataset and by the ID
     * datasets of splitDataset; string attributes size their own type instead.
     */
    static Datatype dtypeString = new H5Datatype(Datatype.CLASS_STRING, 30, Datatype.NATIVE,
            Datatype.NATIVE);

    /**
     * Creates an empty HDF5 file at the given path. With overwrite false, an existing file is left
     * untouched and the user gets a dialog. With true, as splitDataset passes, no existence check
     * is made. The new file is closed at once, so every later method reopens it by path.
     */
    public static void createHDFfile(File hdFile, boolean overwrite)
    {
        if (!overwrite && hdFile.exists())
        {
            JOptionPane
                    .showMessageDialog(null, "File name already exists.");
            return;
        }

        // The HDF5 implementation is looked up from the library on each call. A null result means
        // it is not available, and the method gives up after printing a message.
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        /* Get the FileFormat implementation */

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }

        try
        {
            // Create new file using the file format implementation.
            H5File hdf5File = (H5File) fileFormat.createFile(hdFile
                    .getAbsolutePath(), FileFormat.CREATE);

            // Closing the file object and then the format releases both handles. Nothing else is
            // written, so the file holds only the root group that HDF5 always creates.
            hdf5File.close();

            fileFormat.close();

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Attaches a one-dimensional float attribute named title, with datAtt.length elements, to the
     * existing dataset at datasetPath. The append methods read X_axis_range and Y_axis_range back
     * as float arrays and index [0] and [1]. Those two attributes therefore have to be written
     * here as float arrays of length 2, holding {min, max}.
     */
    public static void addAttributeFloat(File hdFile, String datasetPath,
                                         String title, float[] datAtt)
    {
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        /* Get the FileFormat implementation */

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }

        try
        {
            /*
             * Open the file and retrieve the file structure.
             */
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            // Open the file and retrieve the root group
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            // The root group is the user object of the tree's root node. findObject searches only
            // below it, so datasetPath must be a full path such as /XY_DS.
            Group rootGr = (Group) rootNode.getUserObject();

            // Find the dataset
            H5ScalarDS dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    rootGr, datasetPath);

            if (dataTable == null)
            {
                System.err
                        .println("Unable to find dataset for attribute add.");
                return;
            }

            // init() prepares the dataset's datatype and selection before metadata is written. If
            // the object at the path is a group, the cast above throws, and the catch below prints
            // the trace.
            dataTable.init();
            long[] dimRange = new long[1];
            dimRange[0] = datAtt.length;

            // The attribute's single dimension follows the array length; for example, {min, max}
            // gives a length of 2.
            Attribute attr = new Attribute(title, dtypeFloat, dimRange, datAtt);
            // writeMetadata stores the attribute through the handle that was opened in WRITE mode.
            dataTable.writeMetadata(attr);

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }
    }

    /**
     * Works like addAttributeFloat but for strings. One fixed-width string type is sized so that
     * every entry in datAtt fits.
     */
    public static void addAttributeString(File hdFile, String datasetPath,
                                          String title, String[] datAtt)
    {
        // Example: {"ab", "hello"} gives longest 5 and a type width of 10. An empty array gives
        // width 5 and an attribute of length 0.
        int longest = 0;

        for (int k = 0; k < datAtt.length; k++)
        {
            int size = datAtt[k].length();
            if (size > longest)
            {
                longest = size;
            }
        }
        Datatype attString = new H5Datatype(Datatype.CLASS_STRING, longest + 5,
                Datatype.NATIVE, Datatype.NATIVE);

        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        /* Get the FileFormat implementation */

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }

        try
        {
            /*
             * Open the file and retrieve the file structure.
             */
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            // Open the file and retrieve the root group
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group rootGr = (Group) rootNode.getUserObject();

            // Find the dataset
            H5ScalarDS dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    rootGr, datasetPath);

            if (dataTable == null)
            {
                System.err.println("Unable to find dataset for attribute add. "
                        + datasetPath);
                return;
            }

            dataTable.init();
            long[] dimRange = new long[1];
            dimRange[0] = datAtt.length;

            Attribute attr = new Attribute(title, attString, dimRange, datAtt);
            dataTable.writeMetadata(attr);

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }
    }

    /**
     * Returns the value of the first attribute named attrName on the dataset at the full path
     * datasetPath. The caller casts the result to the array type it was written with. The result
     * is null when the format, file, dataset or attribute is missing, or when an exception is
     * thrown.
     */
    public static Object getAttribute(File hdFile, String datasetPath,
                                      String attrName)
    {
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        // Get the FileFormat implementation

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }

        try
        {
            // Open the file and retrieve the file structure.
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            // Open the file and retrieve the root group
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return null;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group rootGr = (Group) rootNode.getUserObject();

            // Find the dataset
            H5ScalarDS dataTable = (H5ScalarDS) findObject(rootGr, datasetPath);
            if (dataTable == null)
            {
                System.err
                        .println("Unable to find dataset for attribute search.");
                hdf5File.close();
                fileFormat.close();
                return null;
            }

            dataTable.init();
            // getMetadata lists the attributes of the dataset. The loop returns on the first name
            // match, so a duplicate name later in the list is never seen.
            List attrListTD = dataTable.getMetadata();

            for (int i = 0; i < attrListTD.size(); i++)
            {
                Attribute attr = (Attribute) attrListTD.get(i);

                if (attr.getName().equals(attrName))
                {
                    // The value is already loaded, so the file is closed before it is returned.
                    hdf5File.close();
                    fileFormat.close();
                    return attr.getValue();
                }

            }
            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }

        System.err.println("Unable to find attribute " + attrName);
        return null;
    }

    /**
     * Creates a group named groupName under the root, or under the group at the full path
     * groupObject. The file is closed before the return. splitDataset ignores the returned group
     * and fetches each group it adds by path from its own open handle.
     */
    public static Group addGroup(String hdfFilePath, String groupName,
                                 String groupObject)
    {
        File hdFile = new File(hdfFilePath);

        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        /* Get the FileFormat implementation */

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }

        try
        {
            // Open the file and retrieve the file structure.
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            // Open the file and retrieve the root group
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return null;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();

            Group newGroup = null;
            // The literal "root" selects the root group. A path such as "/" would go through
            // findObject, which compares only members below the root and never returns the root
            // itself.
            if (groupObject.equals("root"))
            {
                newGroup = hdf5File.createGroup(groupName, root);
            } else
            {
                Group group = (Group) findObject(root, groupObject);
                if (group != null)
                {
                    newGroup = hdf5File.createGroup(groupName, group);
                }
            }
            // close file resource
            hdf5File.close();
            fileFormat.close();
            // The new group, or null when the parent group was not found.
            return newGroup;
        } catch (Exception ex)
        {
            // Every exception from the open, the lookup or createGroup ends here and is reported
            // with this fixed message instead of a stack trace; the method then returns null.
            System.err
                    .println("Either new group already exists or the group name being added to does not exist.");
        }

        return null;
    }

    /**
     * Creates an empty float dataset named tableName in the root (groupObject "root") or in the
     * group at the full path groupObject. It is shaped points x 2 x traces and starts at 1 x 2 x
     * 1. The first and last axes are unlimited, so the append methods can extend them, while the
     * middle axis stays at two rows.
     */
    public static void addFloatDataset(String hdfFilePath, String tableName,
                                       String groupObject)
    {
        File hdFile = new File(hdfFilePath);
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }
        try
        {
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return;
            }

            long[] dimRange = new long[1];
            dimRange[0] = 2;
            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();

            Group group = null;
            if (groupObject.equals("root"))
            {
                group = root;
            } else
            {
                group = (Group) findObject(root, groupObject);
            }

            if (group == null)
            {
                System.err.println("Unable to find group!");
                hdf5File.close();
                fileFormat.close();
                return;
            }

            long[] dimsData =
                    {
                            1, 2, 1};
            long[] maxdimsData =
                    {
                            HDF5Constants.H5S_UNLIMITED, 2, HDF5Constants.H5S_UNLIMITED};
            // HDF5 needs chunked storage for axes with unlimited size. Each chunk covers 1000
            // points, both rows and 100 traces.
            int chunkSize = 1000;
            long[] chunksData =
                    {
                            chunkSize, 2, 100};
            // Level 0 stores the floats uncompressed, while the ID dataset below uses level 9.
            int gzip = 0;
            int[][][] data = null;

            hdf5File.createScalarDS(tableName,
                    group, dtypeFloat, dimsData, maxdimsData, chunksData, gzip,
                    data);

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates the one-dimensional ID dataset that pairs with the float dataset. It holds one
     * 30-character string at first, can grow without limit, and uses chunks of 1000 and gzip level
     * 9. The append methods treat an empty first element as an unused placeholder and overwrite it
     * instead of growing the dataset.
     */
    public static void addStringDataset(String hdfFilePath, String tableName,
                                        String groupObject)
    {
        File hdFile = new File(hdfFilePath);
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }
        try
        {
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();

            Group group = null;
            if (groupObject.equals("root"))
            {
                group = root;
            } else
            {
                group = (Group) findObject(root, groupObject);
            }

            if (group == null)
            {
                System.err.println("Unable to find group!");
                hdf5File.close();
                fileFormat.close();
                return;
            }

            long[] dimsData =
                    {
                            1};
            long[] maxdimsData =
                    {
                            HDF5Constants.H5S_UNLIMITED};
            int chunkSize = 1000;
            long[] chunksData =
                    {
                            chunkSize};
            // Highest gzip level; it applies only to this string dataset.
            int gzip = 9;
            String[] data = null;

            hdf5File.createScalarDS(tableName, group, dtypeString, dimsData,
                    maxdimsData, chunksData, gzip, data);

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the object at path srcObj, a group or a dataset, to a new member named destName
     * directly under the root of the same file.
     */
    public static void copyGroup(String hdfFilePath, String srcObj,
                                 String destName)
    {
        File hdFile = new File(hdfFilePath);
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
        }
        try
        {
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
            }

            hdf5File.open();

            // get() resolves an object by path in the open file. srcObj can therefore be nested at
            // any depth, unlike with the member search of findObject.
            Group root = (Group) hdf5File.get("/");
            HObject object = hdf5File.get(srcObj);

            System.out.println("Copying node " + srcObj + " to " + destName);

            root.open();
            object.open();
            // Both the source object and the root group are opened just before, so that the copy
            // can read one and write into the other.
            hdf5File.copy(object, root, destName);

            hdf5File.close();
            fileFormat.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the dataset found at the full path tablePath. When nothing matches, the method
     * prints a message and the file is not closed through this branch.
     */
    public static void removeDataset(String hdfFilePath, String tablePath)
    {
        File hdFile = new File(hdfFilePath);
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
        }
        try
        {
            // Open
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
            }
            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            H5Group rootGr = (H5Group) rootNode.getUserObject();

            // Find the dataset
            H5ScalarDS dataTable = (H5ScalarDS) findObject(rootGr, tablePath);
            if (dataTable != null)
            {
                hdf5File.delete(dataTable);
                hdf5File.close();

                // close file resource
                hdf5File.close();
                fileFormat.close();
            } else
            {
                System.err.println("Unable to find dataset to remove.");
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies /XY_DS and /XY_ID of the source file into a new file, cut along the trace axis into
     * pages of pageSize columns. Data pages are named XY_DS_0, XY_DS_1 and so on, and ID pages
     * XY_ID_0, XY_ID_1 and so on. Both are filed in root groups that change after every 1000
     * pages. The new file also gets an empty root XY_DS that carries the source attributes, and a
     * root XY_ID of size 1.
     */
    public static void splitDataset(String srcPath, String destPath,
                                    String tablePath, int numTimeStamps)
    {
        int pageSize;
        // numTimeStamps of 0 or less falls back to pages of 100 columns.
        if (numTimeStamps <= 0)
        {
            pageSize = 100;
        } else
        {
            pageSize = numTimeStamps;
        }
        // Passing true replaces any file already at destPath without asking.
        PrinonexHDF_FileIO.createHDFfile(new File(destPath), true);

        File shdFile = new File(srcPath);
        File dhdFile = new File(destPath);

        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        /* Get the FileFormat implementation */
        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }

        try
        {
            /* Open source file */
            H5File shdf5File = (H5File) fileFormat.open(shdFile
                    .getAbsolutePath(), FileFormat.WRITE);

            /* Open destination file */
            H5File dhdf5File = (H5File) fileFormat.open(dhdFile
                    .getAbsolutePath(), FileFormat.WRITE);

            /* check if both files opened properly */
            if (dhdf5File == null || shdf5File == null)
            {
                System.err.println("Failed to open file: " + shdFile);
                return;
            }

            shdf5File.open();
            dhdf5File.open();

            Group destGroup = (Group) dhdf5File.get("/");

            // getDataset opens the source again through its own read-only handle and does not
            // close it. That lets data stay readable, through read() and getMetadata, for the rest
            // of this method.
            H5ScalarDS data = PrinonexHDF_FileIO
                    .getDataset(srcPath, "/XY_DS");
            // dims is the full source extent: dims[0] sets the height of every page and dims[2]
            // sets the number of columns to page through.
            List meta = data.getMetadata();
            long[] dims = data.getDims();

            long[] dimsData =
                    {
                            1, 2, 1};
            long[] maxdimsData =
                    {
                            HDF5Constants.H5S_UNLIMITED, 2, HDF5Constants.H5S_UNLIMITED};
            int gzip = 0;
            float[][] nodata = null;

            // This root XY_DS receives no values; it only carries the attributes copied from the
            // source in the next loop.
            Dataset origData = dhdf5File.createScalarDS(
                    "XY_DS", destGroup, dtypeFloat, dimsData,
                    maxdimsData, null, gzip, nodata);

            for (int i = 0; i < meta.size(); i++)
            {
                origData.writeMetadata(meta.get(i));
            }

            // Pages keep the full height dims[0] and both rows; only the third axis is cut.
            // Example: dims {500, 2, 250} with pageSize 100 give a buffer of 500 x 2 x 100.
            long[] pageDims =
                    {
                            dims[0], 2, pageSize};
            long[] chunks =
                    {
                            dims[0], 2, pageSize};
            long[] maxPageDims =
                    {
                            HDF5Constants.H5S_UNLIMITED, 2, HDF5Constants.H5S_UNLIMITED};
            float[][][] pageData = new float[(int) pageDims[0]][(int) pageDims[1]][(int) pageDims[2]];

            // These are the dataset's own selection arrays, not copies. Writing into them sets the
            // window that the next data.read() fetches.
            long[] srcStart = data.getStartDims();
            long[] srcLength = data.getSelectedDims();

            srcLength[0] = pageDims[0];
            srcLength[1] = pageDims[1];
            srcLength[2] = pageDims[2];

            srcStart[0] = 0;
            srcStart[1] = 0;
            srcStart[2] = 0;

            int count;

            float[] temp;
            int pageCount = 0;
            // The first pages go into group /0, which addGroup creates by opening destPath
            // separately. The dataset is then looked up here by path.
            String grpName = "/" + pageCount;
            PrinonexHDF_FileIO.addGroup(destPath, grpName, "root");
            destGroup = (Group) dhdf5File.get(grpName);

            // Page starts run 0, pageSize, 2*pageSize and so on while start < dims[2]. For example, 250
            // columns with pageSize 100 give starts 0, 100 and 200, the last page 50 columns wide.
            for (int i = 0; i < dims[2]; i += pageSize)
            {
                System.out.println(i);
                if (dims[2] - i < pageSize)
                {
                    // The last, shorter page: window and buffer shrink to the columns left.
                    pageDims[2] = chunks[2] = srcLength[2] = dims[2] - i;
                    pageData = new float[(int) pageDims[0]][2][(int) pageDims[2]];
                }
                // Moving the live start array slides the same dims[0] x 2 x pageSize window along the
                // third axis for each read().
                srcStart[2] = i;
                temp = (float[]) data.read();
                count = 0;
                // read() returns the window flattened in row-major order, so element [q][r][s] of
                // a page W columns wide sits at q*2*W + r*W + s. count walks the buffer in that
                // same order.
                for (int q = 0; q < pageDims[0]; q++)
                {
                    for (int r = 0; r < pageDims[1]; r++)
                    {
                        for (int s = 0; s < pageDims[2]; s++)
                        {
                            pageData[q][r][s] = temp[count];
                            count++;
                        }
                    }
                }

                // Each page becomes its own dataset, with its size and chunks equal to the page.
                // The number in its name keeps counting across groups and does not restart.
                dhdf5File.createScalarDS("XY_DS_" + pageCount,
                        destGroup, dtypeFloat, pageDims, maxPageDims, chunks,
                        gzip, pageData);
                pageCount++;

                if (pageCount % 1000 == 0)
                {
                    // For example, if pageSize is 100 and the 1000th page starts at column 99900, the
                    // next group is "/99901".
                    grpName = "/" + (i + 1);
                    PrinonexHDF_FileIO.addGroup(destPath, grpName, "root");

                    destGroup = (Group) dhdf5File.get(grpName);
                    System.out.println("Switching to " + grpName);
                }
            }

            // A second getDataset call opens the source once more to reach the IDs.
            H5ScalarDS ids = PrinonexHDF_FileIO.getDataset(srcPath,
                    "/XY_ID");
            // init() loads the dataset's selection before the selection arrays below are taken and
            // changed.
            ids.init();
            long[] idDims = ids.getDims();
            long[] pageIDDims =
                    {
                            1
                    };

            long[] maxPageIDDims =
                    {
                            HDF5Constants.H5S_UNLIMITED
                    };

            // These are live selection arrays, as for the data: the size and start set through
            // them drive each ids.read().
            long[] idSelected = ids.getSelectedDims();
            long[] idStart = ids.getStartDims();

            int compLevel = 0;
            // Each ids.read() returns pageSize strings starting at idStart[0].
            idSelected[0] = pageSize;
            idStart[0] = 0;

            String[] idDat = null;

            destGroup = (Group) dhdf5File.get("/");
            // A root XY_ID of one element with no data, placed beside the root XY_DS.
            dhdf5File.createScalarDS("XY_ID", destGroup, dtypeString,
                    pageIDDims, maxPageIDDims, null, compLevel, idDat);
            // The root-level XY_ID was created with size 1. From here each ID page holds pageSize
            // strings.
            pageIDDims[0] = pageSize;
            pageCount = 0;
            grpName = "/" + pageCount;
            // The ID pages start again in /0, the first group made in the data pass, so ID page n
            // is stored in the same group as data page n.
            destGroup = (Group) dhdf5File.get(grpName);

            // Uses the same stepping as the data pages, the last page with the IDs left.
            for (int i = 0; i < idDims[0]; i += pageSize)
            {
                idStart[0] = i;
                if (idDims[0] - i < pageSize)
                {
                    // Example: 250 IDs with pageSize 100 read 100, 100 and then 50 strings.
                    // Shrinking both arrays makes the read and the new dataset match.
                    idSelected[0] = pageIDDims[0] = idDims[0] - i;
                }
                idDat = (String[]) ids.read();
                dhdf5File.createScalarDS("XY_ID_" + pageCount, destGroup,
                        dtypeString, pageIDDims, maxPageIDDims, null,
                        compLevel, idDat);
                pageCount++;
                if (pageCount % 1000 == 0)
                {
                    // The ID pages switch to the group that the data pass created at the same
                    // page; it is looked up, not created, here.
                    grpName = "/" + (i + 1);
                    destGroup = (Group) dhdf5File.get(grpName);
                    System.out.println("Switching to " + grpName);
                }
            }
            shdf5File.close();
            dhdf5File.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Printed after an exception as well, because the catch does not return.
        System.err.println("Completed dividing the datasets.");

    }

    /**
     * Opens the file read-only and returns the scalar dataset at the full path tablePath, or null.
     * The file is not closed, so the returned dataset can still be read, as splitDataset does.
     * Each call opens a new handle.
     */
    public static H5ScalarDS getDataset(String hdfFilePath, String tablePath)
    {
        File hdFile = new File(hdfFilePath);
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }

        try
        {
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.READ);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return null;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group rootGr = (Group) rootNode.getUserObject();

            H5ScalarDS ds = (H5ScalarDS) findObject(rootGr, tablePath);

            if (ds == null)
            {
                System.err.println("Unable to retrieve dataset " + tablePath);
            }
            return ds;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like getDataset but returns the group at the full path groupPath, after printing the
     * absolute file path. The file is also left open here.
     */
    public static H5Group getGroup(String hdfFilePath, String groupPath)
    {
        File hdFile = new File(hdfFilePath);
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }

        try
        {
            System.out.println(hdFile.getAbsolutePath());
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.READ);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return null;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group rootGr = (Group) rootNode.getUserObject();

            H5Group gp = (H5Group) findObject(rootGr, groupPath);

            if (gp == null)
            {
                System.err.println("Unable to retrieve group: " + groupPath);
            }
            return gp;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up id in the ID dataset, then reads the trace column with the same index from the data
     * dataset. The result is shaped points x 2 x 1. It is null when either dataset or the ID is
     * missing.
     */
    public static float[][][] getDataUsingID(String hdfFilePath,
                                             String dataTableName, String idTableName, String id)
    {
        File hdFile = new File(hdfFilePath);
        float[][][] trace = null;
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return trace;
        }

        try
        {
            /*
             * Open the file and retrieve the file structure.
             */
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.READ);

            // Open the file and retrieve the root group
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return trace;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group rootGr = (Group) rootNode.getUserObject();

            // Find the ID dataset
            H5ScalarDS idTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    rootGr, idTableName);

            if (idTable == null)
            {
                System.err.println("Unable to retrieve ID dataset");
                return null;
            }

            idTable.init();

            // After init(), read() returns every ID. The search is linear and keeps the first
            // match; setting i to the length ends the loop.
            String[] ids = (String[]) idTable.read();
            int index = -1;

            for (int i = 0; i < ids.length; i++)
            {
                if (ids[i].equals(id))
                {
                    index = i;
                    i = ids.length;
                }
            }
            if (index == -1)
            {
                System.err.println("Unable to find identifier in the dataset.");
                return null;
            }

            H5ScalarDS dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    rootGr, dataTableName);

            if (dataTable == null)
            {
                System.err.println("Unable to retrieve data dataset");
                return null;
            }
            dataTable.init();
            // Narrowing the third axis to one column at the ID's index selects every point of that
            // trace, a block of dims[0] x 2 x 1.
            long[] selectedTD = dataTable.getSelectedDims();

            selectedTD[2] = 1;

            long[] startTD = dataTable.getStartDims();

            startTD[0] = 0;
            startTD[1] = 0;
            startTD[2] = index;

            // The flat buffer holds pairs: for point q, preDat[2q] is row 0 and preDat[2q+1] is
            // row 1. Example: 3 points give 6 values and a result of 3 x 2 x 1.
            float[] preDat = (float[]) dataTable.read();

            trace = new float[preDat.length / 2][2][1];

            for (int i = 0; i < preDat.length; i += 2)
            {
                int level = i / 2;
                trace[level][0][0] = preDat[i];
                trace[level][1][0] = preDat[i + 1];
            }

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        return trace;
    }

    /**
     * Works like getDataUsingID but reads size consecutive trace columns, starting at the one
     * whose ID matches, and returns points x rows x size. The ID table name comes before the data
     * table name here, the reverse order of getDataUsingID.
     */
    public static float[][][] getDataChunkUsingID(String hdfFilePath,
                                                  String idTableName, String datTableName, String id, int size)
    {
        File hdFile = new File(hdfFilePath);
        float[][][] trace = null;

        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        // Get the FileFormat implementation

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return trace;
        }

        try
        {
            // Open the file and retrieve the file structure
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.READ);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return trace;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group rootGr = (Group) rootNode.getUserObject();

            // Find the ID dataset
            H5ScalarDS idTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    rootGr, idTableName);

            if (idTable == null)
            {
                System.err.println("Unable to retrieve ID dataset");
                return null;
            }

            idTable.init();

            String[] ids = (String[]) idTable.read();
            int index = -1;

            for (int i = 0; i < ids.length; i++)
            {
                if (ids[i].equals(id))
                {
                    index = i;
                    break;
                }
            }
            if (index == -1)
            {
                System.err
                        .println("Not able to find identifier in the dataset.");
                return null;
            }

            H5ScalarDS dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    rootGr, datTableName);

            if (dataTable == null)
            {
                System.err.println("Unable to retrieve data dataset");
                return null;
            }
            dataTable.init();
            long[] selectedTD = dataTable.getSelectedDims();
            selectedTD[2] = size;
            long[] startTD = dataTable.getStartDims();
            startTD[0] = 0;
            startTD[1] = 0;
            startTD[2] = index;

            float[] preDat = (float[]) dataTable.read();

            // The result shape is taken from the selection that was just set. Element [i][j][k]
            // comes from position i*ySize*zSize + j*zSize + k. With ySize 2 and zSize 3, [1][1][2]
            // is read from 6 + 3 + 2 = 11.
            int xSize = (int) selectedTD[0];
            int ySize = (int) selectedTD[1];
            int zSize = (int) selectedTD[2];
            trace = new float[xSize][ySize][zSize];

            for (int i = 0; i < xSize; i++)
            {
                for (int j = 0; j < ySize; j++)
                {
                    for (int k = 0; k < zSize; k++)
                    {
                        trace[i][j][k] = preDat[i * ySize * zSize + j * zSize
                                + k];
                    }
                }
            }

            // close file resource
            hdf5File.close();
            fileFormat.close();
            return trace;
        } catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        return trace;
    }

    /**
     * Returns the short names of the direct members (getName, not full paths) of the root ("root")
     * or of the group at groupNamePath. Datasets and groups are listed alike, in member-list
     * order.
     */
    public static String[] getDatasetNames(String hdfFilePath,
                                           String groupNamePath)
    {
        File hdFile = new File(hdfFilePath);
        String[] names = null;
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        // Get the FileFormat implementation

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }

        try
        {
            // Open the file and retrieve the file structure.
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.READ);

            // Open the file and retrieve the root group
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return null;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();
            List<HObject> list = null;

            Group group = null;
            if (groupNamePath.equals("root"))
            {
                group = root;
            } else
            {
                group = (Group) PrinonexHDF_FileIO.findObject(root, groupNamePath);
            }
            if (group == null)
            {
                System.err.println("Unable to find group: " + groupNamePath);
                return null;
            }

            // getMemberList holds direct members only, so objects inside subgroups are not named.
            list = group.getMemberList();
            names = new String[list.size()];

            for (int j = 0; j < list.size(); j++)
            {
                names[j] = list.get(j).getName();
            }

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return names;
    }

    /**
     * Reads the whole ID dataset at the full path idTableName as strings. The result is null when
     * the dataset is missing or the read throws.
     */
    public static String[] getIDs(String hdfFilePath, String idTableName)
    {
        String[] uids = null;
        File hdFile = new File(hdfFilePath);
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        // Get the FileFormat implementation

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }

        try
        {
            // Open the file and retrieve the file structure.
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.READ);

            // Open the file and retrieve the root group
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return null;
            }

            hdf5File.open();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();

            H5ScalarDS idTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(root,
                    idTableName);

            // The file is closed only on the success branch; the else branch returns without
            // closing it.
            if (idTable != null)
            {
                idTable.init();
                uids = (String[]) idTable.read();

                hdf5File.close();
                fileFormat.close();
                return uids;
            } else
            {
                System.err.println("Unable to find ID table.");
                return null;
            }

        } catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        return uids;
    }

    /**
     * Depth-first search below gr for the member whose full path equals name. Groups wait on a
     * stack, and every member of a group is compared before any of its subgroups is opened. gr
     * itself is never compared, so it cannot be returned. No match gives null.
     */
    public static HObject findObject(Group gr, String name)
    {
        Group g = gr;
        FastTable<Group> groupList = new FastTable<Group>();

        groupList.add(g);

        HObject obj = null;

        // removeLast takes the most recently pushed group, so the last subgroup found is searched
        // first.
        while ((groupList.size() > 0))
        {
            g = groupList.removeLast();

            List<HObject> members = g.getMemberList();

            int n = g.getMemberList().size();

            for (int i = 0; i < n; i++)
            {
                obj = members.get(i);
                // The comparison is on full names such as /0/XY_DS_5, so a short name like XY_DS_5
                // never matches.
                if (obj.getFullName().equals(name))
                {
                    return obj;
                }

                // A matching group was already returned above; only non-matching groups are pushed
                // to be searched later.
                if (obj instanceof Group)
                {
                    groupList.add((Group) obj);
                }
            }
        }
        return null;
    }

    /**
     * Reads one trace by ID like getDataUsingID, but picks the datasets by position in the root,
     * without looking at their names. The result is shaped 2 x points: row 0 holds the values and
     * row 1 the depths.
     */
    public static float[][] getDataForIDLarge(String hdfFilePath, String id)
    {
        System.out.println("Looking for " + id);

        File hdFile = new File(hdfFilePath);
        float[][] trace = null;
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        // Get the FileFormat implementation

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return trace;
        }

        try
        {
            // Open the file and retrieve the file structure.
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.READ);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return trace;
            }

            hdf5File.open();

            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();

            // The root's second member is taken as the ID table; the data table is taken from
            // position 0 below.
            H5ScalarDS idTable = (H5ScalarDS) root.getMemberList().get(1);
            idTable.init();
            long[] startID = idTable.getStartDims();

            startID[0] = 0;

            String[] ids = (String[]) idTable.read();
            int index = -1;

            for (int i = 0; i < ids.length; i++)
            {
                if (ids[i].equals(id))
                {
                    System.out.println("Found " + id + " at index " + i);
                    index = i;
                    i = ids.length;
                }
            }
            if (index == -1)
            {
                System.err.println("Unable to find identifier in the dataset.");
                hdf5File.close();
                fileFormat.close();
                return trace;
            }

            // The root's first member is taken as the data table, read with the same one-column
            // selection as getDataUsingID.
            H5ScalarDS dataTable = (H5ScalarDS) root.getMemberList().get(0);
            dataTable.init();
            long[] selectedTD = dataTable.getSelectedDims();

            selectedTD[2] = 1;

            long[] startTD = dataTable.getStartDims();

            startTD[0] = 0;
            startTD[1] = 0;
            startTD[2] = index;

            float[] preDat = (float[]) dataTable.read();

            // One depth level per value/depth pair.
            trace = new float[2][preDat.length / 2];

            for (int i = 0; i < preDat.length; i += 2)
            {
                int level = i / 2;
                trace[0][level] = preDat[i];
                trace[1][level] = preDat[i + 1];
            }

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        return trace;
    }

    /**
     * Appends ids.length traces at once: data is points x 2 x ids.length, and column k belongs to
     * ids[k]. Both datasets grow along their trace axis, the block and the IDs are written into
     * the new tail, and the range attributes on /XY_DS are widened to cover the new values.
     */
    public static void appendBulkFloatData(String hdfFilePath, String datTableName,
                                           String idTableName, String[] ids, float[][][] data)
    {
        File hdFile = new File(hdfFilePath);
        // The ranges start at the opposite extremes, so the first value seen sets both min and
        // max. -Float.MAX_VALUE is the lowest float, whereas Float.MIN_VALUE is the smallest
        // positive one.
        float minDepth = Float.MAX_VALUE;
        float maxDepth = -Float.MAX_VALUE;
        float minDat = Float.MAX_VALUE;
        float maxDat = -Float.MAX_VALUE;
        int numTraces = ids.length;
        int numPoints = data.length;

        // Row 0 of each point feeds minDat and maxDat; row 1 feeds minDepth and maxDepth.
        for (int i = 0; i < numTraces; i++)
        {
            for (int j = 0; j < numPoints; j++)
            {
                if (data[j][0][i] < minDat)
                {
                    minDat = data[j][0][i];
                }
                if (data[j][0][i] > maxDat)
                {
                    maxDat = data[j][0][i];
                }
                if (data[j][1][i] < minDepth)
                {
                    minDepth = data[j][1][i];
                }
                if (data[j][1][i] > maxDepth)
                {
                    maxDepth = data[j][1][i];
                }
            }
        }


        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }

        try
        {
            // Open the file and retrieve the file structure.
            H5File hdf5File = (H5File) fileFormat
                    .open(hdFile.getAbsolutePath(), FileFormat.WRITE);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return;
            }

            hdf5File.open();

            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();

            H5ScalarDS dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    root, datTableName);

            if (dataTable == null)
            {
                System.err.println("Data table was not found!");
                hdf5File.close();
                fileFormat.close();
                return;
            }

            H5ScalarDS timesTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    root, idTableName);

            if (timesTable == null)
            {
                System.err.println("ID table was not found!");
                hdf5File.close();
                fileFormat.close();
                return;
            }

            dataTable.init();
            timesTable.init();

            // These sizes are read before extending. currentDatDims[2] is the trace count and
            // currentTimeDims[0] the ID count.
            long[] currentDatDims = dataTable.getDims();
            long[] currentTimeDims = timesTable.getDims();

            long[] newDatDims = new long[3];
            long[] newTimeDims = new long[1];

            // An ID table whose first ID is empty is the initial placeholder and is overwritten
            // from column 0. One in use is grown by ids.length.
            timesTable.getSelectedDims()[0] = 1;
            String[] check = (String[]) timesTable.read();
            if (!check[0].equals(""))
            {
                // Example: 40 stored traces and 10 new ids give 50 traces and 50 IDs. Axis 0 is
                // set to data.length, the point count of the incoming block.
                newDatDims[0] = data.length;
                newDatDims[1] = 2;
                newDatDims[2] = currentDatDims[2] + ids.length;
                newTimeDims[0] = currentTimeDims[0] + ids.length;
            } else
            {
                newDatDims[0] = data.length;
                newDatDims[1] = 2;
                newDatDims[2] = ids.length;
                newTimeDims[0] = ids.length;
            }

            // Both datasets are extended before writing, because the target columns lie beyond the
            // old extent.
            dataTable.extend(newDatDims);
            timesTable.extend(newTimeDims);

            // The selection arrays are fetched after extend and set to cover the whole incoming
            // block.
            long[] selectedData = dataTable.getSelectedDims();
            long[] startData = dataTable.getStartDims();
            long[] selectedTimes = timesTable.getSelectedDims();
            long[] startTimes = timesTable.getStartDims();

            selectedData[0] = data.length;
            selectedData[1] = 2;
            selectedData[2] = ids.length;
            startData[0] = 0;
            startData[1] = 0;
            // The write fills the last ids.length columns of the new extent: right after the old
            // last column, or from column 0 in the placeholder case.
            startData[2] = newDatDims[2] - ids.length;

            selectedTimes[0] = ids.length;
            // The IDs land at the same indices as their columns, so ID k stays aligned with trace
            // k when both tables had equal lengths.
            startTimes[0] = newTimeDims[0] - ids.length;

            dataTable.write(data);
            timesTable.write(ids);

            // The ranges are read from /XY_DS by this fixed path, whatever datTableName was
            // passed.
            dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(root,
                    "/XY_DS");
            if (dataTable == null)
            {
                System.err.println("Data table was not found!");
                hdf5File.close();
                fileFormat.close();
                return;
            }

            Attribute dattr = null;
            Attribute tattr = null;

            // Y_axis_range receives the row-0 range (minDat, maxDat) and X_axis_range the row-1
            // range (minDepth, maxDepth). Each is a float array {min, max}.
            List attrListTD = dataTable.getMetadata();
            for (int i = 0; i < attrListTD.size(); i++)
            {
                Attribute attr = (Attribute) attrListTD.get(i);
                if (attr.getName().equals("Y_axis_range"))
                {
                    tattr = attr;
                }
            }
            for (int i = 0; i < attrListTD.size(); i++)
            {
                Attribute attr = (Attribute) attrListTD.get(i);
                if (attr.getName().equals("X_axis_range"))
                {
                    dattr = attr;
                }
            }

            float[] depthrangeVals = (float[]) dattr.getValue();
            float[] datRangeVals = (float[]) tattr.getValue();

            // Bounds only widen and never shrink. Example: stored {0, 10} and new values from -2
            // to 8 become {-2, 10}.
            if (minDat < datRangeVals[0])
            {
                datRangeVals[0] = minDat;
            }
            if (maxDat > datRangeVals[1])
            {
                datRangeVals[1] = maxDat;
            }
            if (minDepth < depthrangeVals[0])
            {
                System.out.println(minDepth);
                depthrangeVals[0] = minDepth;
            }
            if (maxDepth > depthrangeVals[1])
            {
                depthrangeVals[1] = maxDepth;
            }

            // setValue replaces the in-memory value, and writeMetadata then stores each array back
            // in the file.
            dattr.setValue(depthrangeVals);
            tattr.setValue(datRangeVals);

            dataTable.writeMetadata(dattr);
            dataTable.writeMetadata(tattr);

            // close file resource
            hdf5File.close();
            fileFormat.close();
        } catch (Exception e)
        {
            // The first ID of the batch is printed to show which input failed.
            System.out.println("Problem file: " + ids[0]);
            e.printStackTrace();
        }
    }

    /**
     * Appends one trace: data[i] and yData[i] become rows 0 and 1 of point i in a new data column,
     * and id is stored at the same index of the ID dataset. Returns the ID count after the append.
     * Returns -1 when either array is null, the format, file or datasets are missing, or an
     * exception occurs.
     */
    public static long appendFloatData(String hdfFilePath, String datTableName,
                                       String idTableName, String id, float[] data, float[] yData)
    {
        if ((data != null) && (yData != null))
        {
            File hdFile = new File(hdfFilePath);

            float minDepth = Float.MAX_VALUE;
            float maxDepth = -Float.MAX_VALUE;
            float minDat = Float.MAX_VALUE;
            float maxDat = -Float.MAX_VALUE;
            long numTraces = -1;

            // The trace is repacked as points x 2 x 1 to match a selection one column wide.
            float[][][] datPoints = new float[data.length][2][1];
            String[] times = new String[1];
            times[0] = id;

            for (int i = 0; i < data.length; i++)
            {
                datPoints[i][0][0] = data[i];
                datPoints[i][1][0] = yData[i];
                if (data[i] < minDat)
                {
                    minDat = data[i];
                }
                if (data[i] > maxDat)
                {
                    maxDat = data[i];
                }
                if (yData[i] < minDepth)
                {
                    minDepth = yData[i];
                }
                if (yData[i] > maxDepth)
                {
                    maxDepth = yData[i];
                }
            }

            FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

            if (fileFormat == null)
            {
                System.err.println("Cannot find HDF5 FileFormat.");
                return -1;
            }

            try
            {
                // Open the file and retrieve the file structure.
                H5File hdf5File = (H5File) fileFormat.open(hdFile
                        .getAbsolutePath(), FileFormat.WRITE);

                if (hdf5File == null)
                {
                    System.err.println("Failed to open file: " + hdFile);
                    return -1;
                }

                hdf5File.open();

                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                        .getRootNode();
                Group root = (Group) rootNode.getUserObject();

                H5ScalarDS dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                        root, datTableName);
                H5ScalarDS timesTable = (H5ScalarDS) PrinonexHDF_FileIO
                        .findObject(root, idTableName);

                if (dataTable == null || timesTable == null)
                {
                    System.err.println("Unable to find datasets....");
                    return -1;
                }

                dataTable.init();
                timesTable.init();

                long[] currentDatDims = dataTable.getDims();
                long[] currentTimeDims = timesTable.getDims();

                // Fall back to the first two root members when the ID table is not one-dimensional
                if (currentTimeDims.length != 1)
                {

                    // By position, member 0 is taken as the data and member 1 as the IDs, as in
                    // getDataForIDLarge.
                    timesTable = (H5ScalarDS) root.getMemberList().get(1);
                    dataTable = (H5ScalarDS) root.getMemberList().get(0);

                    dataTable.init();
                    timesTable.init();

                    currentDatDims = dataTable.getDims();
                    currentTimeDims = timesTable.getDims();
                }

                long[] newDatDims = new long[3];
                long[] newTimeDims = new long[1];

                long[] selectedData = dataTable.getSelectedDims();
                long[] startData = dataTable.getStartDims();
                long[] selectedTimes = timesTable.getSelectedDims();
                long[] startTimes = timesTable.getStartDims();

                // One element from index 0 is selected, so read() returns just the first ID, which
                // is enough for the placeholder test.
                selectedTimes[0] = 1;
                startTimes[0] = 0;

                String[] check = (String[]) timesTable.read();

                // Example: 5 stored IDs give 6 traces and 6 IDs. When the first ID is empty, the
                // sizes stay as they are, so a fresh table of 1 x 2 x 1 gets its first trace in
                // column 0, over the placeholder.
                if (!check[0].equals(""))
                {
                    newDatDims[0] = data.length;
                    newDatDims[1] = 2;
                    newDatDims[2] = currentDatDims[2] + 1;
                    newTimeDims[0] = currentTimeDims[0] + 1;
                } else
                {
                    newDatDims[0] = data.length;
                    newDatDims[1] = 2;
                    newDatDims[2] = currentDatDims[2];
                    newTimeDims[0] = currentTimeDims[0];
                }

                // extend also sets axis 0 to data.length, the point count of this trace.
                dataTable.extend(newDatDims);
                timesTable.extend(newTimeDims);

                selectedData[0] = data.length;
                selectedData[1] = 2;
                selectedData[2] = 1;
                startData[0] = 0;
                startData[1] = 0;
                // The new column is the last one of the new extent: the slot right after the last
                // trace, or column 0 when the empty placeholder is reused.
                startData[2] = newDatDims[2] - 1;

                selectedTimes[0] = times.length;
                // The new ID goes at the same index as the data column.
                startTimes[0] = newTimeDims[0] - 1;

                dataTable.write(datPoints);
                timesTable.write(times);

                List attrList = dataTable.getMetadata();

                // The ranges are updated only when the data dataset has attributes; the count is
                // returned either way.
                if (attrList.size() > 0)
                {
                    Attribute dattr = null;
                    Attribute tattr = null;

                    List attrListTD = dataTable.getMetadata();
                    for (int i = 0; i < attrListTD.size(); i++)
                    {
                        Attribute attr = (Attribute) attrListTD.get(i);
                        if (attr.getName().equals("Y_axis_range"))
                        {
                            tattr = attr;
                        }
                    }
                    for (int i = 0; i < attrListTD.size(); i++)
                    {
                        Attribute attr = (Attribute) attrListTD.get(i);
                        if (attr.getName().equals("X_axis_range"))
                        {
                            dattr = attr;
                        }
                    }

                    float[] depthrangeVals = (float[]) dattr.getValue();
                    float[] datRangeVals = (float[]) tattr.getValue();

                    if (minDat < datRangeVals[0])
                    {
                        datRangeVals[0] = minDat;
                    }
                    if (maxDat > datRangeVals[1])
                    {
                        datRangeVals[1] = maxDat;
                    }
                    if (minDepth < depthrangeVals[0])
                    {
                        depthrangeVals[0] = minDepth;
                    }
                    if (maxDepth > depthrangeVals[1])
                    {
                        depthrangeVals[1] = maxDepth;
                    }

                    dattr.setValue(depthrangeVals);
                    tattr.setValue(datRangeVals);

                    dataTable.writeMetadata(dattr);
                    dataTable.writeMetadata(tattr);
                } else
                {
                    System.err
                            .println("Did not find attribute list so cannot update ranges.");
                }

                // The result is the ID count after appending.
                numTraces = newTimeDims[0];

                // close file resource
                hdf5File.close();
                fileFormat.close();

            } catch (Exception e)
            {
                System.out.println("Problem file: " + times[0]);
                e.printStackTrace();
            }
            // On an exception -1 is returned.
            return numTraces;
        } else
        {
            System.err.println("No data to append in append float data!!");
            return -1;
        }
    }

    /**
     * The same single-trace append as the array version, taking the trace already shaped points x
     * 2 x 1. Unlike that version, it returns nothing and always updates the range attributes.
     */
    public static void appendFloatData(String hdfFilePath, String datTableName,
                                       String idTableName, String id, float[][][] data)
    {
        File hdFile = new File(hdfFilePath);

        float minDepth = Float.MAX_VALUE;
        float maxDepth = -Float.MAX_VALUE;
        float minDat = Float.MAX_VALUE;
        float maxDat = -Float.MAX_VALUE;
        int numPoints = data.length;

        // Only column 0 of each point is scanned, so data is expected to hold one trace.
        for (int j = 0; j < numPoints; j++)
        {
            if (data[j][0][0] < minDat)
            {
                minDat = data[j][0][0];
            }
            if (data[j][0][0] > maxDat)
            {
                maxDat = data[j][0][0];
            }
            if (data[j][1][0] < minDepth)
            {
                minDepth = data[j][1][0];
            }
            if (data[j][1][0] > maxDepth)
            {
                maxDepth = data[j][1][0];
            }
        }

        String[] times = new String[1];
        times[0] = id;

        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }

        try
        {
            // Open the file and retrieve the file structure.
            H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
                    FileFormat.WRITE);

            if (hdf5File == null)
            {
                System.err.println("Failed to open file: " + hdFile);
                return;
            }

            hdf5File.open();

            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File
                    .getRootNode();
            Group root = (Group) rootNode.getUserObject();

            H5ScalarDS dataTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    root, datTableName);
            H5ScalarDS timesTable = (H5ScalarDS) PrinonexHDF_FileIO.findObject(
                    root, idTableName);

            dataTable.init();
            timesTable.init();

            long[] currentDatDims = dataTable.getDims();
            long[] currentTimeDims = timesTable.getDims();

            // Fall back to the first two root members when the ID table is not one-dimensional
            if (currentTimeDims.length != 1)
            {

                timesTable = (H5ScalarDS) root.getMemberList().get(1);
                dataTable = (H5ScalarDS) root.getMemberList().get(0);

                dataTable.init();
                timesTable.init();

                currentDatDims = dataTable.getDims();
                currentTimeDims = timesTable.getDims();
            }

            long[] newDatDims = new long[3];
            long[] newTimeDims = new long[1];

            long[] selectedData = dataTable.getSelectedDims();
            long[] startData = dataTable.getStartDims();
            long[] selectedTimes = timesTable.getSelectedDims();
            long[] startTimes = timesTable.getStartDims();

            selectedTimes[0] = 1;
            startTimes[0] = 0;

            String[] check = (String[]) timesTable.read();

            // The same placeholder rule as the array version: an empty first ID means column 0 is
            // reused instead of appending a new one.
            if (!check[0].equals(""))
            {
                newDatDims[0] = data.length;
                newDatDims[1] = 2;
                newDatDims[2] = currentDatDims[2] + 1;
                newTimeDims[0] = currentTimeDims[0] + 1;
            } else
            {
                newDatDims[0] = data.length;
                newDatDims[1] = 2;
                newDatDims[2] = currentDatDims[2];
                newTimeDims[0] = currentTimeDims[0];
            }

            dataTable.extend(newDatDims);
            timesTable.extend(newTimeDims);

            selectedData[0] = data.length;
            selectedData[1] = 2;
            selectedData[2] = 1;
            startData[0] = 0;
            startData[1] = 0;
            startData[2] = newDatDims[2] - 1;

            selectedTimes[0] = times.length;
            startTimes[0] = newTimeDims[0] - 1;

            dataTable.write(data);
            timesTable.write(times);

            Attribute dattr = null;
            Attribute tattr = null;
            List attrListTD = dataTable.getMetadata();
            for (int i = 0; i < attrListTD.size(); i++)
            {
                Attribute attr = (Attribute) attrListTD.get(i);
                if (attr.getName().equals("Y_axis_range"))
                {
                    tattr = attr;
                }
            }
            for (int i = 0; i < attrListTD.size(); i++)
            {
                Attribute attr = (Attribute) attrListTD.get(i);
                if (attr.getName().equals("X_axis_range"))
                {
                    dattr = attr;
                }
            }

            float[] depthrangeVals = (float[]) dattr.getValue();
            float[] datRangeVals = (float[]) tattr.getValue();

            if (minDat < datRangeVals[0])
            {
                datRangeVals[0] = minDat;
            }
            if (maxDat > datRangeVals[1])
            {
                datRangeVals[1] = maxDat;
            }
            if (minDepth < depthrangeVals[0])
            {
                depthrangeVals[0] = minDepth;
            }
            if (maxDepth > depthrangeVals[1])
            {
                depthrangeVals[1] = maxDepth;
            }

            dattr.setValue(depthrangeVals);
            tattr.setValue(datRangeVals);

            dataTable.writeMetadata(dattr);
            dataTable.writeMetadata(tattr);

            // close file resource
            hdf5File.close();
            fileFormat.close();

        } catch (Exception e)
        {
            System.out.println("Problem file: " + times[0]);
            e.printStackTrace();
        }
    }

    /**
     * Builds an H5File object for the path with createInstance, without calling open() on it, then
     * closes the object and the format.
     */
    public static void closeHDFfile(File hdfFile)
    {
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        if (fileFormat == null)
        {
            System.err.println("Cannot find HDF5 FileFormat.");
            return;
        }

        try
        {
            // createInstance only builds the file object from the path and mode; nothing is read
            // or written here.
            H5File hdf5File = (H5File) fileFormat.createInstance(hdfFile
                    .getAbsolutePath(), FileFormat.WRITE);
            if (hdf5File == null)
            {
                System.err.println("Failed to open file: "
                        + hdfFile.getAbsolutePath());
                return;
            }
            hdf5File.close();
            fileFormat.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
