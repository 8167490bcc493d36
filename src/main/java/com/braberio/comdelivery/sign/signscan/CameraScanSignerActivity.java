/*
 * Base for camera signing screens. It sets up a BarcodeSpotView scanner with a flashlight toggle
 * and hands each decoded code, after stripOrderPrefix, to the subclass through onSignCodeScanned.
 * Scanning follows the lifecycle: onStart starts spotting and marks the application running,
 * onStop stops spotting and clears the flag, and onDestroy releases the view. Subclasses must call
 * initSpotView before onStart because onStart uses spotView. A camera error ends the screen, while
 * a dark scene only shows a toast.
 */
package com.braberio.comdelivery.sign.signscan;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.sign.SignCommonActivity;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.qrscan.BarcodeSpotView;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util2.ToastUtils;

public abstract class CameraScanSignerActivity extends SignCommonActivity implements
                                                                          QRCodeView.Delegate {
  protected BarcodeSpotView spotView; // 扫二维码


  /**
   * The flashlight is forced off first so the button's starting label and icon match the torch.
   * The click handler then flips the torch, label and icon together.
   */
  private void setupFlashButton() {
    TextView flash = (TextView) findViewById(R.id.flashImageView);
    spotView.closeFlashlight();
    // The flash button may be absent from a layout. In that case the scanner runs without a flash
    // control.
    if (flash != null) {
      flash.setText("开灯");
      setFlashIcon(flash, R.mipmap.flash_on);
      flash.setVisibility(View.VISIBLE);
      flash.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (spotView != null) {
            if (spotView.isFlashLight()) {
              spotView.closeFlashlight();
              flash.setText("开灯");
              setFlashIcon(flash, R.mipmap.flash_on);
            }
            else {
              spotView.openFlashlight();
              flash.setText("关灯");
              setFlashIcon(flash, R.mipmap.flash_off);
            }
          }
        }
      });
    }
  }

  private void setFlashIcon(TextView textView, int iconId) {
    Drawable topOn = getResources().getDrawable(iconId);
    // Bounds must be set by hand because setCompoundDrawables draws nothing without them. The icon
    // goes on the left side of the text.
    topOn.setBounds(
      0,
      0,
      topOn.getMinimumWidth(),
      topOn.getMinimumHeight());
    textView.setCompoundDrawables(
      topOn,
      null,
      null,
      null);
  }

  protected void initSpotView(int markTopDp) {
    spotView = (BarcodeSpotView) findViewById(R.id.spotView);
    spotView.setDelegate(this);
    //scanbox 顶部的位置，单位为 dp
    spotView.setScanBoxTop(BitmapUtils.dpToPx(context, markTopDp));
    setupFlashButton();
  }

  protected abstract void onSignCodeScanned(String mailno);

  /**
   * Subclasses call this after a rejected or completed scan so that spotting resumes.
   */
  public void restartSpotDelay() {
    spotView.retSpotDelay();
  }

  /**
   * 弹出输入条码对话框
   */
  protected abstract void showInputBarcodeDialog();

  protected void stopSpot() {
    spotView.stopSpot();
  }

  @Override
  public void finish() {
    // The running flag is cleared on finish as well as in onStop.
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
      spotView.onDestroy();  // 销毁二维码扫描控件
    }
    super.onDestroy();
  }

  public void onInputClick(View view) {
    showInputBarcodeDialog();
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    ToastUtils.showReplacing("打开相机错误!");
    this.finish();
  }

  @Override
  public void onScanQRCodeSuccess(String arg0) {
    // The prefix is stripped before the subclass sees the code, so validation works on the bare
    // number.
    arg0 = stripOrderPrefix(arg0);
    onSignCodeScanned(arg0);
  }

  @Override
  protected void onStart() {
    spotView.startSpot();
    BaseApplication.getInstance().setRunning(true);
    super.onStart();
  }

  @Override
  protected void onStop() {
    stopSpot();
    BaseApplication.getInstance().setRunning(false);
    super.onStop();
  }

  public void onUploadClick(View view) {
    finish();
  }

  @Override
  protected void refreshAfterSave() {
    super.refreshAfterSave();
    // The scan sound plays after the parent refresh, once for each saved record.
    SoundManager.getInstance().playScanNormal();
  }
}
