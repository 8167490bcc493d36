/*
 * Base for camera barcode screens built on BarcodeSpotView. A subclass calls initScan or
 * initSpotView to bind the view, make this activity its delegate, place the scan box and set up
 * the flashlight button. onStart and onStop then start and stop the camera and set or clear the
 * application's running flag. Decoded text goes through stripOrderPrefix to the abstract
 * onBarcodeDecoded, and the input button goes to the abstract showBarcodeInput.
 */
package com.braberio.comdelivery.comom.biz;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BizMixExpressActivity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.qrscan.BarcodeSpotView;

public abstract class CameraScanBarcodeActivity extends BizMixExpressActivity implements QRCodeView.Delegate {

    /**
     * Assigned only in initSpotView. onStart, onStop and the scanning helpers use it without a
     * null check, so it must be bound before the activity starts.
     */
    protected BarcodeSpotView spotView;

    @Override
    protected BizEnum getBizType() {
        return null;
    }

    /**
     * 子类实现：处理扫描到的条码内容
     * @param barcode 处理后的条码内容
     */
    protected abstract void onBarcodeDecoded(String barcode);

    /**
     * 子类实现：显示手动输入对话框
     */
    protected abstract void showBarcodeInput();

    @Override
    public void finish() {
        // Clears the running flag on finish as well as in onStop, so leaving through finish also
        // resets it.
        BaseApplication.getInstance().setRunning(false);
        super.finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (isDark) {
            ToastUtils.show2("灯光太暗，请适当调整!");
        }
    }

    @Override
    protected void onDestroy() {
        if (spotView != null) {
            spotView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 关闭闪光灯并初始化开灯/关灯按钮
     */
    protected void initCamera() {
        final TextView flashImageView = (TextView) findViewById(R.id.flashImageView);
        // The light is switched off first so that the "开灯" text and the on icon match its real
        // state. Each click then reads isFlashLight and flips the light, the text and the icon
        // together.
        spotView.closeFlashlight();
        if (flashImageView != null) {
            flashImageView.setText("开灯");
            setCompoundIcon(flashImageView, R.mipmap.flash_on);

            flashImageView.setVisibility(View.VISIBLE);
            flashImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (spotView != null) {
                        if (spotView.isFlashLight()) {
                            spotView.closeFlashlight();

                            flashImageView.setText("开灯");
                            setCompoundIcon(flashImageView, R.mipmap.flash_on);
                        } else {
                            spotView.openFlashlight();

                            flashImageView.setText("关灯");
                            setCompoundIcon(flashImageView, R.mipmap.flash_off);
                        }
                    }
                }
            });
        }
    }

    public void onInputClick(View view) {
        showBarcodeInput();
    }

    /**
     * 点击上传，关闭当前界面
     * @param view
     */
    public void onUploadClick(View view) {
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showReplacing("打开相机错误!");
        // When the camera cannot be opened, the screen closes right after the toast.
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The raw result is passed through stripOrderPrefix before the subclass sees it.
        onBarcodeDecoded(stripOrderPrefix(result));
    }

    @Override
    protected void onStart() {
        spotView.startCamera();
        spotView.startSpotAndShowRect();
        // The running flag is raised only after the camera and spotting have been started.
        BaseApplication.getInstance().setRunning(true);
        super.onStart();
    }

    @Override
    protected void onStop() {
        spotView.stopCamera();
        BaseApplication.getInstance().setRunning(false);
        super.onStop();
    }

    /**
     * 父类处理后播放扫描提示音
     */
    @Override
    protected void refreshAfterSave() {
        super.refreshAfterSave();
        // The scan sound plays only after the parent's refresh has finished.
        SoundManager.getInstance().playScanNormal();
    }

    protected void startScanning() {
        spotView.startSpot();
    }

    protected void stopScanning() {
        spotView.stopSpot();
    }

    public void restartSpot() {
        spotView.retSpotDelay();
    }

    protected void initScan() {
        initSpotView(60);
    }

    protected void initSpotView(int topMargin) {
        spotView = (BarcodeSpotView) findViewById(R.id.spotView);
        spotView.setDelegate(this);

        // topMargin goes through BitmapUtils.dpToPx before it sets the scan box top; initScan
        // passes 60.
        spotView.setScanBoxTop(BitmapUtils.dpToPx(context, topMargin));

        spotView.setSpotTwo(true);

        initCamera();
    }

    private void setCompoundIcon(TextView textView, int resId) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first. The icon is placed on the left.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 快递公司匹配后的流程
     */
    @Override
    protected void onExpcomMatched(String barcode, ExpcomBean expcom) {

    }
}
