/*
 * Shows the amount of an SMS recharge order and draws its WeChat payment URL as a QR code to be
 * scanned. onCreate reads pay_money and pay_url from the launching Intent, then setupTitle builds
 * the QR bitmap in an Rx chain and puts it on screen. The paid flag records whether the image
 * appeared. The finish button refuses to close the screen until it has, while the exception button
 * always closes it.
 */
package com.braberio.comdelivery.sign.signsales;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RechargeQrPayActivity extends BaseActivity {
  @BindView(R.id.ivPayQrCode)
  ImageView ivPayQrCode;

  @BindView(R.id.tvPayMoney)
  TextView tvPayMoney;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_biz_recharge_qr_pay);
    ButterKnife.bind(this);

    // An exception from reading the Intent or building the screen is passed to handleInitError
    // instead of crashing onCreate.
    try {
      parseIntent();
      setupTitle();
    } catch (Exception e) {
      e.printStackTrace();
      handleInitError(e);
    }
  }

  /**
   * Set once the order's code is drawn and shown.
   */
  private boolean paid = false;
  /**
   * Both are replaced by parseIntent with the launching Intent's "pay_money" and "pay_url" extras.
   */
  private String payMoney = "", payUrl = "";

  /**
   * Shows the amount and draws the order's code_url as a QR code (150dp, the app's logo in the
   * middle) for the payer's WeChat to scan.
   */
  private void setupTitle() {
    initTitle("二维码支付");
    tvPayMoney.setText(payMoney);

    // A blank URL leaves the image empty and paid false, so the finish button keeps refusing.
    if (StringUtils.isBlank(payUrl)) {
      ToastUtils.show2("二维码异常");
      return;
    }
    LoadingDialog.show(this, "正在生成二维码...");
    Observable.just(payUrl)
            .map(new Func1<String, Bitmap>() {
              @Override public Bitmap call(String url) {
                Bitmap bitmap = null;
                // Any exception while decoding the logo or encoding the code is only printed; the
                // map then returns null, which the subscriber treats as no image.
                try {
                  Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                  // The code's size is 150 dp converted to pixels for the device's screen.
                  bitmap = BitmapUtils.createBlackWhiteQrCode(url, BitmapUtils.dpToPx(BaseApplication.getInstance(), 150f), logo);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                return bitmap;
              }
            })
            .compose(ApiClient.<Bitmap>ioMainTransformer())
            .compose(this.<Bitmap>bindToLifecycle())
            .subscribe(new Action1<Bitmap>() {
              // There is no error callback; with a null bitmap the dialog still closes but paid
              // stays false.
              @Override public void call(Bitmap bitmap) {
                LoadingDialog.dismissOnMainThread();
                if (bitmap != null) {
                  paid = true;
                  ivPayQrCode.setImageBitmap(bitmap);
                }
              }
            });
  }

  private void parseIntent() throws Exception {
    Intent intent = getIntent();
    payMoney = intent.getStringExtra("pay_money");
    payUrl = intent.getStringExtra("pay_url");
  }

  public void onPayFinishClick(View view) {
    // Closing counts as finished only after the QR code has been shown.
    if (!paid) {
      ToastUtils.show2("二维码图片异常，无法支付完成!");
      return;
    }
    finish();
  }

  /**
   * Always closes, whatever the QR state.
   */
  public void onPayExceptionClick(View view) {
    finish();
  }
}
