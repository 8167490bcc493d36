/*
 * Shows a payment amount and a QR code for a pay link, both taken from the launching intent.
 * readIntentExtras copies the two values and showQrCode renders them, and any exception during
 * this setup ends the screen. The QR bitmap, with the launcher icon as its logo, is built in an Rx
 * chain tied to the screen's lifecycle. The paid flag records whether a bitmap reached the image
 * view, and onPayFinishClick reads that flag.
 */
package com.braberio.comdelivery.login.activity;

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
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.ui2.LoadingDialog;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 余额充值二维码支付界面
 */
public class BalanceRechargeQrPayActivity extends BaseActivity {
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.ivPayQrCode)
    ImageView ivPayQrCode;

    /**
     * Set true only when a QR bitmap was shown. The two strings start empty, and a missing extra
     * replaces them with null.
     */
    private boolean paid = false;
    private String payMoney = "", payUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_recharge_qr_pay);
        ButterKnife.bind(this);

        try {
            readIntentExtras();
            showQrCode();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show2("初始化异常");
            finish();
        }
    }

    private void showQrCode() {
        initTitle("二维码支付");
        tvPayMoney.setText(payMoney);

        // A blank link shows a toast and leaves the image empty, so no loading dialog is opened.
        if (StringUtils.isBlank(payUrl)) {
            ToastUtils.show2("二维码异常");
        } else {
            LoadingDialog.show(this, "正在生成二维码...");

            // 生成二维码带logo
            Observable.just(payUrl)
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String url) {
                            Bitmap bitmap = null;

                            // Any failure while decoding the logo or building the code yields
                            // null, which the subscriber treats as no code. The code is 150 dp
                            // wide, converted to pixels.
                            try {
                                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                bitmap = BitmapUtils.createBlackWhiteQrCode(url, BitmapUtils.dpToPx(BaseApplication.getInstance(), 150f), logoBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return bitmap;
                        }
                    })
                    .compose(ApiClient.<Bitmap>ioMainTransformer())
                    .compose(this.<Bitmap>bindToLifecycle())
                    .subscribe(new Action1<Bitmap>() {
                        // bindToLifecycle ends the subscription with the screen, so a late bitmap
                        // is not set on a closed screen. The dialog is dismissed for both a bitmap
                        // and a null result.
                        @Override public void call(Bitmap bitmap) {
                            LoadingDialog.dismissOnMainThread();

                            if (bitmap != null) {
                                paid = true;
                                ivPayQrCode.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * Either extra may be absent, which leaves its field null.
     */
    private void readIntentExtras() throws Exception {
        Intent intent = getIntent();

        this.payMoney = intent.getStringExtra("pay_money");
        this.payUrl = intent.getStringExtra("pay_url");
    }

    /********************************
     * 按钮点击事件
     ********************************/
    /**
     * 支付异常
     */
    public void onPayExceptionClick(View v) {
        finish();
    }

    /**
     * 支付完成
     */
    public void onPayFinishClick(View v) {
        // Warns when no QR bitmap was ever shown.
        if (!paid) {
            ToastUtils.show2("二维码图片异常，无法支付完成!");
        }
    }
}
