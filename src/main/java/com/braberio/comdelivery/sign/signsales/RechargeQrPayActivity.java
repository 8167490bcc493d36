package com.braberio.comdelivery.sign.signsales;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.util2.ToastUtils;

public class RechargeQrPayActivity extends BaseActivity {
  @BindView(R.id.ivPayQrCode)
  ImageView ivPayQrCode;

  @BindView(R.id.tvPayMoney)
  TextView tvPayMoney;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_biz_recharge_qr_pay);
    ButterKnife.bind(this);

    // A failure while reading the intent or setting the title goes to handleInitError instead of
    // escaping onCreate.
    try {
      parseIntent();
      setupTitle();
    } catch (Exception e) {
      e.printStackTrace();
      handleInitError(e);
    }
  }

  private boolean paid = false;

  private void setupTitle() {
    initTitle("二维码支付");

  }

  private void parseIntent() throws Exception {
    getIntent();
  }

  public void onPayFinishClick(View view) {
    // Finishing is refused with a toast until paid is true. The exception button only closes the
    // screen.
    if (!paid) {
      ToastUtils.show2("二维码图片异常，无法支付完成!");
      return;
    }
  }

  public void onPayExceptionClick(View view) {
    finish();
  }
}
