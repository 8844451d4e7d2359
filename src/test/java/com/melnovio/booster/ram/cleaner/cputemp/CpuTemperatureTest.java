/*
 * Tests the CPU temperature helpers: OneLineReader on files written into a per-test temporary
 * folder, and DoubleValueConverter's rounding of a reading into a mantissa and an exponent.
 */
package com.melnovio.booster.ram.cleaner.cputemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public class CpuTemperatureTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String file(String text) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    @Test
    public void readerTakesTheFirstLineAndTellsAMissingFileApart() throws Exception {
        // Only the first line counts: 36470 comes back as a double and 12000 is ignored. An empty
        // or non-numeric file gives null, while a path that does not exist throws.
        assertEquals(36470.0, OneLineReader.getValue(file("36470\n12000\n")), 0);
        assertNull(OneLineReader.getValue(file("")));
        assertNull(OneLineReader.getValue(file("hot\n")));
        assertThrows(FileNotFoundException.class, () -> OneLineReader.getValue(new File(folder.getRoot(), "none").getPath()));
    }

    @Test
    public void converterRoundsToOneDecimal() {
        DoubleValueConverter converter = new DoubleValueConverter(36.47);
        // 36.47 rounds to 36.5, kept as 365 × 10^-1.
        assertEquals(365, converter.getMantissa());
        assertEquals(-1, converter.getExponent());
    }
}
