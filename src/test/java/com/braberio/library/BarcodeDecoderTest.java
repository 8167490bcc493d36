/*
 * Builds a synthetic 400×200 camera luminance frame, all white, with a CODE128 number drawn in
 * black across its middle band. It then checks that BarcodeDecoder's ZXing path reads the number
 * through two crop rectangles and returns an empty string for a crop that holds no bars. A second
 * test checks that the ZBar path reads the same kind of frame.
 */
package com.braberio.library;

import android.graphics.Rect;

import com.braberio.library.qrscan.BarcodeDecoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import net.sourceforge.zbar.ImageScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryTestApplication.class)
public class BarcodeDecoderTest {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 200;

    /** A grey frame as the camera gives it, with a CODE128 waybill number in its middle band. */
    private static byte[] frameWith(String text) throws Exception {
        // The code is 360 px wide (WIDTH - 40) and 60 px tall.
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, WIDTH - 40, 60);
        byte[] frame = new byte[WIDTH * HEIGHT];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Shifting by 20 columns and 70 rows puts the bars in columns 20–379 and rows
                    // 70–129, centred across the frame.
                    frame[(y + 70) * WIDTH + x + 20] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void zxingReadsTheCropAndAFullWidthStripForAWideCrop() throws Exception {
        byte[] frame = frameWith("YT9876543210123");
        assertEquals("YT9876543210123", BarcodeDecoder.decodeWithZxing(new MultiFormatReader(), frame,
                WIDTH, HEIGHT, new Rect(0, 60, WIDTH, 140)));
        // This crop starts at x 100, cutting off bar columns 20–99, and runs 100 px past the
        // frame's right edge. The number is still expected, which needs the full-width strip the
        // test name refers to.
        assertEquals("YT9876543210123", BarcodeDecoder.decodeWithZxing(new MultiFormatReader(), frame,
                WIDTH, HEIGHT, new Rect(100, 60, WIDTH + 100, 140)));
        // Rows 0–49 hold no bars, since they start at row 70, and "no result" is reported as an
        // empty string rather than null.
        assertEquals("", BarcodeDecoder.decodeWithZxing(new MultiFormatReader(), frame,
                WIDTH, HEIGHT, new Rect(0, 0, WIDTH, 50)));
    }

    @Test
    public void zbarPathReadsTheSameFrame() throws Exception {
        byte[] frame = frameWith("75312345678901");
        assertEquals("75312345678901", BarcodeDecoder.decodeWithZbar(new ImageScanner(), frame,
                WIDTH, HEIGHT, new Rect(0, 60, WIDTH, 140)));
    }
}
