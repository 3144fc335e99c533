import com.prinonex.dataorg.DataSeries;
import com.prinonex.dataorg.Well;
import com.prinonex.parsers.LASReader;
import com.prinonex.parsers.LASReader2;
import com.prinonex.parsers.LAS_Writer;
import com.prinonex.unitsystem.UOMRegistry;

import java.io.File;
import java.nio.file.Files;

import org.jfree.data.xy.XYSeries;

/**
 * Reads a LAS file (by default example/sample.las), prints the point count and depth range of all
 * curves and of each curve, writes the TEMP curve back as LAS 2.0 and reads that file again.
 */
public class ReadSample {

    /**
     * Reads the path from the first argument, or the bundled sample when none is given.
     */
    public static void main(String[] args) throws Exception {
        String path = args.length > 0 ? args[0] : "example/sample.las";

        // LASReader2 gives every value of every curve against its depth.
        XYSeries all = LASReader2.getInstance().parseLASFile2(path);
        // LASReader2 puts the depth on Y, so the Y range printed here is the depth range.
        System.out.printf("%s: %d points in all curves, depth %.1f to %.1f%n", path, all.getItemCount(),
                all.getMinY(), all.getMaxY());

        // LASReader reads one column at a time: column 0 is the depth, 1 and 2 the curves.
        String[] curves = { "GR", "TEMP" };
        LASReader reader = LASReader.getInstance();
        DataSeries temp = null;
        for (int column = 1; column <= curves.length; column++) {
            DataSeries s = reader.parseLASFile(path, column, false, 0, column, new float[] { -999.25f })[0];
            System.out.printf("  %-4s %d points, depth %.1f to %.1f%n", curves[column - 1], s.getItemCount(),
                    s.getMinY(), s.getMaxY());
            // After the loop this holds the last column read, which is TEMP only because TEMP is
            // last in curves.
            temp = s;
        }
        reader.parseTimeStamp(path);
        System.out.println("  logged " + reader.getDateobj());

        // Write TEMP (the last column read) as a LAS 2.0 file and read it back.
        temp.setXunits(UOMRegistry.createUOM("temperature"));
        // X carries the curve value and Y the depth, so temperature goes on X and length on Y.
        temp.setYunits(UOMRegistry.createUOM("length"));
        File dir = Files.createTempDirectory("prinonex-example").toFile();
        LAS_Writer.getInstance().writeToFile(dir, "TEMP.las", new Well("SAMPLE-1", "1", "example"),
                reader.getDateobj(), temp);
        String written = new File(dir, "TEMP.las").getPath();
        // The written file holds only TEMP, so it is column 1; no null values are passed this
        // time.
        DataSeries back = reader.parseLASFile(written, 1, false, 0, 1, null)[0];
        // The date printed below is taken after this call, so it is the one read from the written
        // file.
        reader.parseTimeStamp(written);
        System.out.printf("%s: %d points, depth %.1f to %.1f, logged %s%n", written, back.getItemCount(),
                back.getMinY(), back.getMaxY(), reader.getDateobj());
        for (int i = 0; i < back.getItemCount(); i++) {
            // Y is printed as the depth and X as the temperature, matching the units set above.
            System.out.printf("  %.1f m  %.2f degC%n", back.getY(i).doubleValue(), back.getX(i).doubleValue());
        }
    }
}
