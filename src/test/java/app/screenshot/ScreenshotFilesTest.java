/*
 * Checks that ScreenshotFiles.createFile picks a path in the external Pictures/Screenshots folder,
 * named screengrab-, eight digits, a dash and six digits, with a png or jpg extension chosen by
 * the flag, and that it only builds the File without creating it on disk.
 */
package app.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotFilesTest {

    @Test
    public void createFileNamesANewScreenshotInTheScreenshotsFolder() {
        File png = ScreenshotFiles.createFile(true);
        File jpg = ScreenshotFiles.createFile(false);

        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        assertEquals(folder.getAbsolutePath(), png.getParentFile().getAbsolutePath());
        assertTrue(png.getName().matches("screengrab-\\d{8}-\\d{6}\\.png"));
        assertTrue(jpg.getName().matches("screengrab-\\d{8}-\\d{6}\\.jpg"));
        assertFalse("the file itself is not made", png.exists());
    }
}
