/*
 * Runs the CameraScanViewManager pipeline with its own QR-only reader. It accepts a code only
 * after maxCount equal reads in a row, with a 500 ms pause after each read, and then ignores that
 * same code for 2.5 seconds. Scan-box rectangle changes are forwarded to the preview, and each
 * frame is decoded within the box's current rectangle. The candidate and last-code fields persist
 * across frames and are cleared after each accepted code.
 */
package com.braberio.comdelivery.camerascan;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.braberio.library.qrscan.ScanBarcodeFormat;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.util.Collections;

public class BoxCameraScanViewManager extends CameraScanViewManager {
    private BarcodeReader reader = null;
    private String candidateCode = "";
    private int candidateCount = 0;
    private String lastCode = "";
    private long lastScanTime = 0;
    private int maxCount = 2;
    private ScanBoxView scanBoxView;

    public BoxCameraScanViewManager(Context context, CameraPreview cameraPreview, ScanBoxView scanBoxView) {
        super(context, cameraPreview);
        onFramingRectChanged(scanBoxView.getFramingRect());
        scanBoxView.setOnScanBoxRectChangedListener(new ScanBoxView.OnScanBoxRectChangedListener() {
            @Override
            public void onScanBoxRectChanged(Rect rect) {
                preview.onScanBoxRectChanged(rect);
            }
        });

        // The reader is built 100 ms later by a Handler on this thread, so reader stays null until
        // that runnable has run.
        initReader(context);
        this.scanBoxView = scanBoxView;
    }

    @Override
    public ScanResult2 decodeImage(byte[] dataLandRotate, byte[] data, int width, int height, boolean inverted, boolean portrait) {
        ScanResult2 result = new ScanResult2();
        String code = reader.decode(dataLandRotate, width, height, scanBoxView.getFramingRect());
        if (StringUtils.isBlank(code)) {
            return null;
        }

        //同一单号在 2.5 秒内不重复返回
        if(lastCode.equals(code) && (System.currentTimeMillis()-lastScanTime)<2500){
            return null;
        }

        Logger.info("spotCode,maxCount="+maxCount+";count="+candidateCount);

        //需要连续扫描到相同的单号 maxCount 次才算成功
        if(maxCount>1){
            // With maxCount 2, the first read stores the code and returns null. An equal second
            // read brings the count to 2 and succeeds. A different second read resets the count to
            // zero and the candidate to empty, so that new code must then be read twice more.
            candidateCount++;
            //两次扫描的间隔
            try {
                // The sleep runs on the decode task's background thread and spaces out the
                // confirming reads, because the next frame is only requested after this result
                // reaches handleResult.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(candidateCount==1){
                candidateCode = code;
                return null;
            }else{
                if(!candidateCode.equals(code)){
                    candidateCode = "";
                    candidateCount = 0;
                    return null;
                }else if(candidateCount<maxCount){
                    return null;
                }
            }
        }

        // The 2.5-second duplicate check above compares against the code and time recorded here.
        lastCode = code;
        lastScanTime = System.currentTimeMillis();
        candidateCode = "";
        candidateCount = 0;

        result.setResult(code);
        return result;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void initReader(Context context) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reader = new BarcodeReader();
                    reader.setFormats(Collections.singleton(ScanBarcodeFormat.QRCODE.getName()));
                    reader.setupScanner();
                    reader.setupReader();
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorTagged("CameraScanViewManager", "setupReader=" + e.getMessage());
        }
    }
}
