/*
 * Lets the user buy SMS messages: pick a message count from a fixed list, see the total at the
 * backend's per-message price, place a recharge order and pay it through WeChat. The chosen count
 * and the price both feed updatePayMoney, and the text it writes to tvPayMoney is what
 * submitRecharge sends as the order amount and what the QR screen shows. Payment goes to the
 * WeChat app when it is installed, otherwise to RechargeQrPayActivity with the order's code_url. A
 * WxPayResultEvent on the EventBus re-queries the price on success and shows an error dialog
 * otherwise.
 */
package com.braberio.comdelivery.sign.signsales;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.wxpay.WxPayManager;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.event.WxPayResultEvent;
import com.braberio.comdelivery.network.response.RechargeResponse;
import com.braberio.comdelivery.network.response.SmsCountResponse;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class OnLineRechargeActivity extends BaseActivity {

  @BindView(R.id.tvUser)
  TextView tvUser;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Seven options in display order; the adapter gets this list and reports the chosen count
   * through the listener below.
   */
  private List<RechargeMoney> rechargeItems = new ArrayList<>();
  private RechargeMoneyAdapter rechargeAdapter;

  @BindView(R.id.cb_weichat)
  CheckBox cbWeichat;

  @BindView(R.id.tvMsgPrice)
  TextView tvMsgPrice;

  @BindView(R.id.tvPayMoney)
  TextView tvPayMoney;

  private WxPayManager wxPayHelper;

  /**
   * Price per message from the backend; it stays 0 until refreshData succeeds, so the pay amount
   * shows 0.00 until then.
   */
  private double price = 0.00;
  /**
   * Number of messages chosen; initView starts it at 100 to match the pre-selected first option.
   */
  private int selectedAmount = 0;
  /**
   * Two fixed decimals, e.g. 5.0 is shown as "5.00" and 0.5 as "0.50".
   */
  private DecimalFormat moneyFormat = new DecimalFormat("0.00");

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_online_recharge);
    ButterKnife.bind(this);
    initView();
    wxPayHelper = new WxPayManager(this);
    // Read once here; it picks the payType sent in submitRecharge and the branch taken in
    // invokeWxPay.
    useWxApp = wxPayHelper.isWeChatInstalled();

    refreshData();
    // Matched by the unregister in onDestroy, since the base class's own registration hooks are
    // emptied below.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Registered for the whole life of the screen (onCreate to onDestroy), so the pay result posted
   * while WeChat is in front still arrives; the base class's resume/pause registration is off.
   */
  @Override protected void registerEventBus() {
  }

  @Override protected void unregisterEventBus() {
  }

  /**
   * Assigned in onCreate after initView has run, and false until then.
   */
  private boolean useWxApp = false;

  private void initView() {
    initTitle(getString(R.string.online_recharge));
    tvUser.setText(uploadConfig.getUserName());

    cbWeichat.setChecked(true);

    // The first option starts selected so the list agrees with selectedAmount = 100 below.
    rechargeItems.add(new RechargeMoney(100, true));
    rechargeItems.add(new RechargeMoney(200, false));
    rechargeItems.add(new RechargeMoney(500, false));
    rechargeItems.add(new RechargeMoney(1000, false));
    rechargeItems.add(new RechargeMoney(2000, false));
    rechargeItems.add(new RechargeMoney(5000, false));
    // The seventh entry carries 0 and takes the full row in the grid. If it is chosen with a count
    // of 0, the total is 0.00, which submitRecharge rejects.
    rechargeItems.add(new RechargeMoney(0, false));
    selectedAmount = 100;
    // price is still 0 at this point, so the first total shown is 0.00.
    updatePayMoney();

    rechargeAdapter = new RechargeMoneyAdapter(rechargeItems, new RechargeMoneyAdapter.OnMoneySelectedListener() {
      @Override public void onAmountSelected(int amount) {
        selectedAmount = amount;
        updatePayMoney();
      }
    });

    // With six columns and ordinary items spanning 2, three amounts fit per row: positions 0-5
    // fill two rows and position 6 takes a third row alone.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(final int position) {
        // the last item spans the whole row
        if (position == 6) {
          return 6;
        }
        return 2;
      }
    });
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(rechargeAdapter);
  }

  private void updatePayMoney() {
    // Plain string concatenation uses Double.toString, so a price of 5 shows as "5.0", not in
    // moneyFormat.
    tvMsgPrice.setText(price + "");
    // The message count times the per-message price in fen times 0.01 gives yuan. For example, 100
    // messages at 5 fen gives 100 × 5 × 0.01 = 5.0, shown as "5.00".
    tvPayMoney.setText(moneyFormat.format(selectedAmount * price * 0.01));
  }

  /**
   * Shows a one-button alert dialog through the support fragment manager under the tag "wxpay".
   */
  private void showWxPayError(int errCode) {
    AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(getString(R.string.wxpay_err_unknown));
    alertDialogFragment.setHideCancel(true);

    alertDialogFragment.show(getSupportFragmentManager(), "wxpay");
  }

  private void submitRecharge() {
    // The amount ordered is the displayed total. "0.00" means no count has been chosen or the
    // price has not arrived, so no order is placed.
    String payMoney = tvPayMoney.getText().toString();
    if (StringUtils.isBlank(payMoney) || payMoney.equals("0.00")) {
      DeliveryHelper.showAlarm("请选择条数!");
      return;
    }
    // WeChat is the only payment offered; an unchecked box stops here.
    boolean isWeiChatPay = cbWeichat.isChecked();
    if (!isWeiChatPay) {
      DeliveryHelper.showAlarm("请选择微信支付!");
      return;
    }

    String userid = uploadConfig.getUserId();
    LoadingDialog.show(this, "正在短信充值下单....");
    // "qrcode" asks for an order paid by scanning and "app" for one paid in the WeChat app,
    // matching the code_url and prepay_id branches of invokeWxPay.
    String payType = "qrcode";
    if (useWxApp) {
      payType = "app";
    }
    // bindToLifecycle drops the subscription with the screen's lifecycle, so neither callback runs
    // after the screen is gone.
    ApiClient.rechargeBySms(payMoney, userid, payType).compose(bindToLifecycle()).subscribe(new Action1<RechargeResponse>() {
      @Override public void call(RechargeResponse response) {
        // Both callbacks close the loading dialog first, so it closes on success, on a rejected
        // response and on a network error alike.
        LoadingDialog.dismissOnMainThread();
        try {
          // checkResponse throws for a rejected response; its message ends up in the failure
          // toast.
          ResponseChecker.checkResponse(response);
          invokeWxPay(response);
        } catch (Exception e) {
          e.printStackTrace();
          Logger.debug(e.getMessage());
          ToastUtils.show2("下单失败:" + e.getMessage());
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        LoadingDialog.dismissOnMainThread();
        ToastUtils.show2("下单失败!");
      }
    });
  }

  /**
   * Reads the price of a message (分/条) from the backend and prices the chosen count with it.
   */
  private void refreshData() {
    LoadingDialog.show(this, "正在查询短信单价...");
    // Same pattern as submitRecharge: dismiss the dialog, check the response, then apply it.
    ApiClient.querySmsCount().compose(this.<SmsCountResponse>bindToLifecycle()).subscribe(new Action1<SmsCountResponse>() {
      @Override public void call(SmsCountResponse response) {
        LoadingDialog.dismissOnMainThread();
        try {
          ResponseChecker.checkResponse(response);
          // On a failed check the earlier price and total stay on screen.
          price = response.getPrice();
          updatePayMoney();
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtils.show2("查询短信单价失败:" + e.getMessage());
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        LoadingDialog.dismissOnMainThread();
        ToastUtils.show2("查询短信单价失败!");
      }
    });
  }

  /**
   * In the app branch, prepay_id and nonce_str go to WxPayManager.pay, and the outcome comes back
   * later as a WxPayResultEvent. Otherwise code_url is handed to the QR screen along with the
   * displayed amount.
   */
  private void invokeWxPay(RechargeResponse response) {
    Logger.debug(response.toString());
    String payId = response.getPay_id();
    String prepayId = response.getPrepay_id();
    String noncestr = response.getNonce_str();
    String codeUrl = response.getCode_url();
    String money = tvPayMoney.getText().toString();
    if (useWxApp) {
      String appId = "YOUR_WECHAT_APP_ID";
      String mchId = "YOUR_WECHAT_PAY_KEY";
      // If pay support is missing or pay returns false, the method shows a toast and stops; it
      // does not fall back to the QR path.
      if (wxPayHelper.isPaySupported()) {
        boolean ok = wxPayHelper.pay(appId, mchId, prepayId, noncestr);
        if (ok) {
          return;
        }
      }
      ToastUtils.showLong("微信不支持支付!");
      return;
    }

    // Without the WeChat app the order is paid by scanning its code on the QR screen; a blank
    // code_url only alerts.
    Logger.debug("调用微信支付失败");
    if (StringUtils.isBlank(codeUrl)) {
      DeliveryHelper.showAlarm("微信app不存在，不支持微信支付!");
      return;
    }
    // Request code 0; whatever the QR screen returns arrives in onActivityResult.
    Intent intent = new Intent(context, RechargeQrPayActivity.class);
    intent.putExtra("pay_money", money);
    intent.putExtra("pay_url", codeUrl);
    startActivityForResult(intent, 0);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The error code and the result event are read only from an OK result that carries data.
    if (resultCode == RESULT_OK && data != null) {
      // -100 means no error code was returned
      int type = data.getIntExtra("intent_wxpay_result", -100);
      if (type != -100) {
        showWxPayError(type);
      }
      WxPayResultEvent result = (WxPayResultEvent) data.getSerializableExtra("wxpay_result");
      Logger.info(result.toString());
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Re-queries the price; the total updates when the answer arrives.
   */
  public void onRefreshClick(View view) {
    refreshData();
  }

  public void onRechargeClick(View view) {
    submitRecharge();
  }

  public void onPayRecordClick(View view) {
    // Opens the list of earlier SMS recharge orders.
    startActivity(new Intent(context, SmsRechargeRecordActivity.class));
  }

  /**
   * A paid order brings new messages and, maybe, a new price; a failed one is reported.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void wxpayResult(WxPayResultEvent event) {
    // Result 0 counts as paid; any other value is passed to the error dialog.
    if (event.getResult() == 0) {
      refreshData();
    } else {
      showWxPayError(event.getResult());
    }
  }
}
