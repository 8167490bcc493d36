/*
 * Shows a full-screen camera preview with CaptureLayout across the bottom 120 dp and hands one
 * confirmed photo to CameraListener. The owner must call resume and pause. The preview only starts
 * once both the camera is prepared in resume and the surface exists, which surfaceReady tracks, so
 * whichever comes second starts it. A tap puts FocusView at the touch point and asks for
 * autofocus. A taken picture stops the preview, is held in photo and expands the bar, and onRetry
 * or onConfirm leave that state.
 */
package com.braberio.comdelivery.takepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.braberio.library.util.DensityUtils;

import java.io.IOException;

/**
 * 拍照控件: 铺满的相机预览, 底部是 CaptureLayout. 点按预览处对焦并在那里显示 FocusView. 拍照后预览停在
 * 这一张上, 底栏展开为重拍/确认; 确认后把照片 (相机给的 JPEG 解出的 Bitmap, 未旋转) 交给 CameraListener.
 */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, CaptureLayout.CaptureListener {

    public interface CameraListener {
        void onCancel();

        void onError(Throwable cause);

        void onPhotoTaken(Bitmap bitmap);
    }

    /**
     * Opens, previews, focuses and releases the one camera this view uses.
     */
    private final CameraHelper cameraHelper = new CameraHelper();
    private SurfaceView surfaceView;
    private FocusView focusView;
    private CaptureLayout captureLayout;
    /**
     * Set and cleared by the surface callbacks; resume starts the preview only while this is true.
     */
    private boolean surfaceReady = false;
    /**
     * Holds the taken picture until it is confirmed, retried or dropped by pause; while it is set,
     * surfaceCreated does not restart the preview.
     */
    private Bitmap photo;
    private CameraListener listener;

    /**
     * Hides the focus marker; it is posted one second after each tap.
     */
    private final Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            focusView.setVisibility(GONE);
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int focusSize = DensityUtils.dpToPx(getContext(), 72);
        focusView = new FocusView(getContext());
        focusView.setVisibility(GONE);
        addView(focusView, new LayoutParams(focusSize, focusSize));

        captureLayout = new CaptureLayout(getContext());
        captureLayout.setClickListener(this);
        // The bottom bar is 120 dp tall, measured in pixels for the current density.
        addView(captureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 120), Gravity.BOTTOM));

        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusAt(event.getX(), event.getY());
                }
                // Returning true consumes ACTION_DOWN as well, which is what lets this view
                // receive the ACTION_UP that triggers focusing.
                return true;
            }
        });
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the camera; the preview starts once the surface exists.
     */
    public void resume() {
        // Preparing the camera is the first half of the start condition; if the surface is not
        // created yet, surfaceCreated starts the preview later.
        try {
            cameraHelper.prepare();
            if (surfaceReady) {
                startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(e);
        }
    }

    /**
     * Releases the camera; a photo not yet confirmed is dropped.
     */
    public void pause() {
        // Cancels a pending hide, releases the camera and collapses the bar. An unconfirmed photo
        // is dropped, so the next surfaceCreated starts a live preview again.
        removeCallbacks(hideFocusRunnable);
        cameraHelper.release();
        photo = null;
        captureLayout.setExpanded(false);
    }

    private void startPreview() {
        // Returns silently when the camera is not ready, for example when the surface appears
        // before resume or after pause.
        if (!cameraHelper.isReady()) {
            return;
        }
        try {
            cameraHelper.getCamera().setPreviewDisplay(surfaceView.getHolder());
            cameraHelper.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(e);
        }
    }

    private void notifyError(Throwable cause) {
        if (listener != null) {
            listener.onError(cause);
        }
    }

    /**
     * Taps are ignored unless the preview is running, so no marker shows over a still photo. The
     * margins centre the 72 dp marker on the touch point: a tap at (300, 500) with a 144 px marker
     * gives margins 228 and 428. Removing the pending hide first makes each tap restart the
     * one-second timer.
     */
    private void focusAt(float x, float y) {
        if (!cameraHelper.isPreviewing()) {
            return;
        }
        LayoutParams params = (LayoutParams) focusView.getLayoutParams();
        params.leftMargin = (int) x - params.width / 2;
        params.topMargin = (int) y - params.height / 2;
        focusView.setLayoutParams(params);
        focusView.setVisibility(VISIBLE);
        removeCallbacks(hideFocusRunnable);
        postDelayed(hideFocusRunnable, 1000);
        cameraHelper.autoFocus();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // A held photo keeps the still on screen when the surface is recreated, and a running
        // preview is not started twice.
        if (photo == null && !cameraHelper.isPreviewing()) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Stops the preview when the surface goes away; the camera stays open until pause releases
        // it.
        cameraHelper.stopPreview();
    }

    @Override
    public void onTakePicture() {
        // The preview check blocks a second shutter press while one picture is pending, and stops
        // pictures being taken while a still is shown.
        if (!cameraHelper.isPreviewing()) {
            return;
        }
        cameraHelper.getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera stops its preview to take the picture, so the still stays on screen.
                cameraHelper.stopPreview();
                // Null data or JPEG bytes that fail to decode leave photo null, which restarts the
                // preview and reports an error instead of expanding the bar.
                photo = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (photo == null) {
                    startPreview();
                    notifyError(new IOException("拍照失败，请重试"));
                    return;
                }
                captureLayout.setExpanded(true);
            }
        });
    }

    @Override
    public void onRetry() {
        // Drops the still and goes back to a live preview with the bar collapsed.
        photo = null;
        captureLayout.setExpanded(false);
        startPreview();
    }

    @Override
    public void onConfirm() {
        // Nothing happens without a photo or a listener, and the photo is kept, so confirming
        // twice hands over the same Bitmap.
        if (photo != null && listener != null) {
            listener.onPhotoTaken(photo);
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
