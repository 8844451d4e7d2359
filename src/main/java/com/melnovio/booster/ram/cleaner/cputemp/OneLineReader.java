/*
 * Reads the first line of the file at a path and parses it as a Double. A missing file is rethrown
 * to the caller as FileNotFoundException. An empty file, unparsable text or any other exception
 * all return null.
 */
package com.melnovio.booster.ram.cleaner.cputemp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class OneLineReader {

    private static final String TAG = "OneLineReader";

    static public Double getValue(String path) throws FileNotFoundException {
        try {
            Double obtainedData = null;

            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line;
            try {
                line = br.readLine();
            } finally {
                br.close();
                isr.close();
                fis.close();
            }

            if (line == null) return null;
            try {
                // A line such as "45000" gives 45000.0. Bad text leaves obtainedData null, which
                // is returned.
                obtainedData = Double.parseDouble(line);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return obtainedData;
        }
        catch (FileNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
