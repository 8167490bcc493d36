/*
 * Decodes one preview frame on AsyncTask's thread pool. decodeData reads the preview size, rotates
 * the frame when portrait, and calls decodeFrame on the callback. onPostExecute then hands the
 * result to onDecodeResult on the main thread. A cancelled task skips that step and drops its
 * frame data.
 */
package com.braberio.comdelivery.camerascan;

import android.hardware.Camera;
import android.os.AsyncTask;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

public class DecodeTask extends AsyncTask<Void, Void, ScanResult2> {
    private Camera camera;
    private byte[] data;
    private DecodeCallback callback;
    private boolean portrait;

    public DecodeTask(Camera camera, byte[] data, DecodeCallback callback, boolean portrait) {
        this.camera = camera;
        this.data = data;
        this.callback = callback;
        this.portrait = portrait;
    }

    private ScanResult2 decodeData() {
        byte[] dataBytes = data;
        if (dataBytes == null) {
            return null;
        }
        int dataWidth = 0;
        int dataHeight = 0;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            dataWidth = size.width;
            dataHeight = size.height;
            if (portrait) {
                // 竖屏时将预览数据顺时针旋转 90 度
                dataBytes = new byte[data.length];
                // Pixel (x, y) moves to row x, column dataHeight-1-y of the rotated image. With
                // dataWidth 4 and dataHeight 2, (0,0) lands at index 1 and (3,1) at index 6. Only
                // the first width*height bytes are written, and the rest of the new array stays
                // zero.
                for (int y = 0; y < dataHeight; y++) {
                    for (int x = 0; x < dataWidth; x++) {
                        dataBytes[x * dataHeight + dataHeight - y - 1] = data[x + y * dataWidth];
                    }
                }

                int tmp = dataWidth;
                dataWidth = dataHeight;
                dataHeight = tmp;
            }

            return callback.decodeFrame(dataBytes, data, dataWidth, dataHeight, false, portrait);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-zero sizes mean the preview size was read, so a failure after that point is retried
        // once with the same arguments.
        if (dataWidth != 0 && dataHeight != 0) {
            try {
                BGAQRCodeUtil.d("识别失败重试");
                return callback.decodeFrame(dataBytes, data, dataWidth, dataHeight, false, portrait);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public void cancelTask() {
        if (getStatus() != Status.FINISHED) {
            // Passing true also interrupts the thread if the task is running.
            cancel(true);
        }
    }

    @Override
    protected ScanResult2 doInBackground(Void... voids) {
        return decodeData();
    }

    @Override
    protected void onPostExecute(ScanResult2 result) {
        callback.onDecodeResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        data = null;
    }

    public DecodeTask execute() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    public interface DecodeCallback {
        void onDecodeResult(ScanResult2 result);

        ScanResult2 decodeFrame(byte[] dataLandRotate, byte[] data, int width, int height, boolean inverted, boolean portrait);
    }
}
