package com.braberio.comdelivery.sign;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * The device's JPEG encoder of camera frames, which Robolectric lacks (its YuvImage.compressToJpeg
 * answers false): the frame's brightness (the NV21 Y plane) drawn into a bitmap and compressed by
 * the real graphics (GraphicsMode NATIVE).
 */
@Implements(YuvImage.class)
public class DeviceYuvImage {

    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] yuv = image.getYuvData();
        int[] pixels = new int[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                int luma = yuv[(rect.top + y) * image.getWidth() + rect.left + x] & 0xff;
                pixels[y * rect.width() + x] = 0xff000000 | luma << 16 | luma << 8 | luma;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
