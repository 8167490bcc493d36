/*
 * Turns one greyscale camera frame into barcode text with either ZBar or ZXing, optionally limited
 * to a rectangle of the frame. The caller supplies an already configured scanner or reader and
 * owns its lifetime. When nothing is found, the ZBar path returns null and the ZXing path returns
 * an empty string, so callers should test for blank rather than null.
 */
package com.braberio.comdelivery.camerascan;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Iterator;
import java.util.regex.Pattern;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

public class BarcodeDecoder {
    private static final Pattern PATTERN = Pattern.compile("1([38][0-9]|4[579]|5[0-3,5-9]|6[6]|7[0135678]|9[89])\\d{8}$*");
    /**
     * A non-zero scanImage result means symbols were found. The loop then returns the data of the
     * first symbol whose text is non-empty, and null if every symbol is empty.
     */
    private static String scanWithZBar(ImageScanner mImageScanner, Image image) {
        int result = mImageScanner.scanImage(image);
        if (result != 0) {
            Iterator iterator = mImageScanner.getResults().iterator();

            String data;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                Symbol sym = (Symbol) iterator.next();
                data = sym.getData();
            } while (TextUtils.isEmpty(data));

            return data;
        } else {
            return null;
        }

    }
    public static String decodeWithZBar(ImageScanner mImageScanner, byte[] data, int width, int height, Rect rect) throws Exception {
        // The image wraps the frame as width by height, and it is destroyed in finally whether the
        // scan returns or throws.
        Image reduceImage = new Image(width, height, "Y800");

        try {
            // A rectangle inside the frame crops to itself. One that overflows only on the right
            // becomes a full-width band: width 1080 with left 100 and width 1000 crops (0, top,
            // 1080, height). A null rectangle, or one overflowing the bottom, scans the whole
            // frame.
            if (rect != null && rect.left + rect.width() <= width && rect.top + rect.height() <= height) {
                reduceImage.setCrop(rect.left, rect.top, rect.width(), rect.height());
            } else if (rect != null && rect.left + rect.width() > width && rect.top + rect.height() <= height) {
                reduceImage.setCrop(0, rect.top, width, rect.height());
            }
            reduceImage.setData(data);
            return scanWithZBar(mImageScanner, reduceImage);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            reduceImage.destroy();
        }
    }

    public static String decodeWithZXing(MultiFormatReader mMultiFormatReader, byte[] data, int width, int height, Rect rect) throws Exception {
        Result result = null;

        CropLuminanceSource luminanceSource;
        try {
            // Unlike the ZBar path, this test is strict. A rectangle that ends exactly on the
            // right or bottom edge, such as left 80 plus width 1000 on a 1080 frame, also falls
            // back to the whole frame.
            if (rect != null && rect.left + rect.width() < width && rect.top + rect.height() < height) {
                luminanceSource = new CropLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
            } else {
                luminanceSource = new CropLuminanceSource(data, width, height, 0, 0, width, height);
            }

            try {
                HybridBinarizer binarizer = new HybridBinarizer(luminanceSource);
                BinaryBitmap bitmap = new BinaryBitmap(binarizer);
                result = mMultiFormatReader.decodeWithState(bitmap);
            } catch (Throwable t) {
                t.printStackTrace();
                result = null;
            }

            // HybridBinarizer 识别失败时改用 GlobalHistogramBinarizer 再试一次
            if (result == null) {
                GlobalHistogramBinarizer binarizer = new GlobalHistogramBinarizer(luminanceSource);

                try {
                    result = mMultiFormatReader.decodeWithState(new BinaryBitmap(binarizer));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The reset runs after every call, found or not, so no reader state carries into the
            // next frame.
            if (mMultiFormatReader != null) {
                mMultiFormatReader.reset();
            }

        }

        return result != null ? result.getText() : "";
    }
}
