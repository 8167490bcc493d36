/*
 * Starts CameraActivity for a result under request code 39 and turns its reply into a Bitmap.
 * isCameraResult matches that code together with RESULT_OK. getImageBytes reads the
 * "camera_result" byte extra and returns null when the intent is null or the extra is absent.
 * getBitmapFromResult decodes those bytes and rotates the image 90 degrees.
 */
package com.braberio.comdelivery.takepicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braberio.library.util.BitmapUtils;

/**
 * 调用相机拍照返回，取byte，处理成可用的Bitmap
 */
public class CameraIntentHelper {
    /**
     * 启动相机的请求码
     */
    private static final int CAMERA_COLLECTION_REQUEST = 39;

    public static Bitmap getBitmapFromResult(Intent result) {
        byte[] imageBytes = getImageBytes(result);
        if (null == imageBytes) {
            return null;
        }
        // decodeByteArray returns null when the bytes cannot be decoded, and that null is passed
        // straight to rotateBitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        return BitmapUtils.rotateBitmap(bitmap, 90);
    }

    public static byte[] getImageBytes(Intent result) {
        if (null == result) {
            return null;
        }
        return result.getByteArrayExtra("camera_result");
    }

    public static boolean isCameraResult(int requestCode, int resultCode) {
        return requestCode == CAMERA_COLLECTION_REQUEST && resultCode == Activity.RESULT_OK;
    }

    public static void startCameraForResult(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, CAMERA_COLLECTION_REQUEST);
    }

}
