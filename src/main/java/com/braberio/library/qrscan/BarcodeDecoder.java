/*
 * Two stateless decoders over a camera luminance frame, one for each library. Each is limited to a
 * crop rectangle when that rectangle fits the frame. The zbar path hands a Y800 image to an
 * ImageScanner and returns the first symbol with non-empty text. The zxing path wraps the frame in
 * CropLuminanceSource and tries a global-histogram binarizer before a hybrid one. Both catch
 * exceptions, so callers learn of failure only from the string they get back.
 */
package com.braberio.library.qrscan;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.regex.Pattern;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

public class BarcodeDecoder {
    /**
     * 正则表达式：验证手机号
     */
    static {
        Pattern.compile("1([38][0-9]|4[579]|5[0-3,5-9]|6[6]|7[0135678]|9[89])\\d{8}$*");
    }

    /**
     * Returns null both when the scan finds nothing and when every symbol found has empty data.
     */
    private static String firstSymbolData(ImageScanner scanner, Image image) {
        if (scanner.scanImage(image) != 0) {
            for (final Symbol sym : scanner.getResults()) {
                final String data = sym.getData();
                if (TextUtils.isEmpty(data)) {
                    continue;
                }
                return data;
            }
        }
        return null;
    }

    public static String decodeWithZbar(ImageScanner scanner, byte[] data, int dataWidth, int dataHeight, Rect plane) {
        // Y800 is 8-bit greyscale with one byte per pixel.
        Image image = new Image(dataWidth, dataHeight, "Y800");
        try {
            // A rectangle that fits is used as it is. One that overflows only on the right becomes
            // a full-width band of the same rows. A null rectangle, or one that overflows at the
            // bottom, leaves the whole frame uncropped. Example: a 640x480 frame with left 500,
            // width 200, top 100 and height 50 gives the crop 0,100,640,50.
            if (plane == null || plane.left + plane.width() > dataWidth || plane.top + plane.height() > dataHeight)  {
                if (plane == null || plane.left + plane.width() <= dataWidth || plane.top + plane.height() > dataHeight) {
                } else {
                    image.setCrop(0, plane.top, dataWidth, plane.height());
                }
            } else {
                image.setCrop(plane.left, plane. top, plane.width(), plane.height());
            }
            image.setData(data);
            return firstSymbolData(scanner, image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception gives an empty string, unlike the null returned when nothing is found.
        return "";
    }

    public static String decodeWithZxing(MultiFormatReader zxingReader, byte[] data, int dataWidth, int dataHeight, Rect plane) {
        Result rawResult = null;
        try {
            LuminanceSource source;
            if (plane != null) {
                // Only an overflow on the right is widened to full width. A rectangle that runs
                // past the bottom makes CropLuminanceSource throw, and the outer catch turns that
                // into an empty result.
                if (plane.left + plane.width() > dataWidth) {
                    source = new CropLuminanceSource(data, dataWidth, dataHeight, 0, plane.top, dataWidth, plane.height());
                } else {
                    source = new CropLuminanceSource(data, dataWidth, dataHeight, plane.left, plane.top, plane.width(), plane.height());
                }
            } else {
                source = new CropLuminanceSource(data, dataWidth, dataHeight, 0, 0, dataWidth, dataHeight);
            }

            GlobalHistogramBinarizer barcodeBinarizer = new GlobalHistogramBinarizer(source);
            HybridBinarizer hybridBinarizer = new HybridBinarizer(source);

            // A NotFoundException from the first binarizer is caught here, so the hybrid binarizer
            // still gets a try on the same source.
            try {
                rawResult = zxingReader.decodeWithState(new BinaryBitmap(barcodeBinarizer));
            } catch (NotFoundException nfe) {
                nfe.printStackTrace();
            }
            if (rawResult == null) {
                try {
                    rawResult = zxingReader.decodeWithState(new BinaryBitmap(hybridBinarizer));
                } catch (NotFoundException nfe) {
                    nfe.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is reset after every attempt, whether or not it succeeded.
            if (zxingReader != null) {
                zxingReader.reset();
            }
        }
        return rawResult != null ? rawResult.getText() : "";
    }
}
