/*
 * Full-screen activity that hosts a CameraView and serves as its listener, following the
 * activity's pause and resume. A taken photo is compressed and PNG-encoded behind a loading
 * dialog, then returned to the caller as bytes under "camera_result" with RESULT_OK. Cancelling or
 * a camera error finishes the activity without setting a result.
 */
package com.braberio.comdelivery.takepicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.ui2.LoadingDialog;

import java.io.IOException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CameraActivity extends Activity implements CameraView.CameraListener {

    private CameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_take_picture_new);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        // From here on, the view's onCancel, onError and onPhotoTaken callbacks drive this
        // activity.
        cameraView.setCameraListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        cameraView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.resume();
    }


    @Override
    public void onCancel() {
        // No setResult is called here, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void onError(Throwable cause) {
        ToastUtils.show2(cause.getMessage());
        // An error is shown as a toast, then the activity closes the same way as a cancel.
        onCancel();
    }

    @Override
    public void onPhotoTaken(Bitmap bitmap) {
        LoadingDialog.show(this, "正在优化图片");
        // Compress the photo off the main thread, then return the bytes as the activity result
        Observable.just(bitmap).
                map(new Func1<Bitmap, byte[]>() {
                    @Override
                    public byte[] call(Bitmap bitmap) {
                        try {
                            return BitmapUtils.bitmapToPngBytes(BitmapUtils.compressBitmap(bitmap));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Null marks a failed encode, so the subscriber shows an alert instead of
                        // returning a result.
                        return null;
                    }
                }).
                compose(ApiClient.<byte[]>ioMainTransformer()).
                subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // The dialog is dismissed before branching, so it closes on both success
                        // and failure.
                        LoadingDialog.dismissOnMainThread();
                        if (bytes != null) {
                            Intent intent = new Intent();
                            intent.putExtra("camera_result", bytes);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On failure the activity stays open and no result is set.
                            DeliveryHelper.showAlarm("优化失败!");
                        }


                    }
                });

    }
}
