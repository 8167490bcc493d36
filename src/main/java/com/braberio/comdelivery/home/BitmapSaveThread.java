/*
 * Writes a captured image to disk on its own thread: run() decodes the bytes, saves a compressed
 * bitmap when decoding works, and otherwise writes the raw bytes unchanged to the same path.
 */
package com.braberio.comdelivery.home;

import android.graphics.Bitmap;

import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.Logger;

// 保存图片到文件的线程
public class BitmapSaveThread extends Thread {
    private byte[] imageBytes;
    private String savePath;

    public BitmapSaveThread(byte[] imageBytes, String savePath, String pictureType, String mailno, String guiId) {
        this.imageBytes = imageBytes;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.bytesToBitmap(imageBytes);
        try {
            if (bitmap != null) {
                Logger.info("save bitmap");
                BitmapUtils.saveBitmapToFile(BitmapUtils.compressBitmap(bitmap), savePath);
            } else {
                Logger.info("save imageByte");
                // Fallback for bytes BitmapUtils cannot decode, so a file is still written.
                BitmapUtils.saveBytesToFile(imageBytes, savePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the decoded pixels are freed even when saving throws.
            if (bitmap != null) bitmap.recycle();
        }
    }

}
