/*
 * Tops up the branch balance through WeChat Pay. A grid of preset amounts feeds the chosen sum
 * into tvPayMoney, and that text is the only value submitRecharge reads and sends. An order is
 * placed as "app" when WeChat is installed and as "qrcode" otherwise. The reply either goes to
 * WxPayManager or opens a QR payment screen. Results arrive either as a WxPayResultEvent on the
 * EventBus, shown as a toast, or as an activity result extra, shown as a dialog. finish always
 * reports result 9, so the caller refreshes the balance.
 */
package com.braberio.comdelivery.login.activity;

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
import com.braberio.comdelivery.comom.entity.RechargeItem;
import com.braberio.comdelivery.comom.event.WxPayResultEvent;
import com.braberio.comdelivery.network.response.RechargeResponse;
import com.braberio.comdelivery.recharge.RechargeMoneyAdapter;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 机构余额在线充值(微信支付)
 */
public class OnLineBranchRechargeActivity extends BaseActivity {

    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_weichat)
    CheckBox cbWeichat;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;

    /**
     * Order matters: index 0 starts selected, and index 6 is laid out on its own full row by the
     * span lookup.
     */
    private List<RechargeItem> payItems = new ArrayList<>();
    private RechargeMoneyAdapter rechargeAdapter;
    /**
     * Decided once in onCreate, so installing WeChat while this screen is open does not switch the
     * payment mode.
     */
    private boolean isAppPay = false;
    private WxPayManager wxPayHelper;//微信支付帮助类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_branch_recharge);
        ButterKnife.bind(this);
        initRechargeList();
        wxPayHelper = new WxPayManager(this);
        isAppPay = wxPayHelper.isWeChatInstalled();
        // The base class hooks registerEventBus and unregisterEventBus are overridden empty, so
        // this call and the one in onDestroy are the only registration pair.
        EventBus.getDefault().register(this);
    }

    private void showWxPayResult(int errCode) {
        int strId;
        // 微信支付错误码: 0 成功, -2 用户取消, -4 拒绝授权
        switch (errCode) {
            case 0:
                strId = R.string.wxpay_success;
                break;
            case -2:
                strId = R.string.wxpay_err_cancel;
                break;
            case -4:
                strId = R.string.wxpay_err_deny;
                break;
            default:
                strId = R.string.wxpay_err_unknown;
        }

        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(getString(strId));
        // Hiding cancel leaves a single confirm button, since the dialog only reports an outcome.
        alertDialog.setHideCancel(true);
        alertDialog.show(getSupportFragmentManager(), "wxpay");
    }

    private void initRechargeList() {
        initTitle("机构余额充值");
        tvUser.setText(uploadConfig.getUserName());
        cbWeichat.setChecked(true);
        // Exactly one item starts checked, matching the 100 written to tvPayMoney below.
        payItems.add(new RechargeItem(100, true));
        payItems.add(new RechargeItem(200, false));
        payItems.add(new RechargeItem(500, false));
        payItems.add(new RechargeItem(1000, false));
        payItems.add(new RechargeItem(2000, false));
        payItems.add(new RechargeItem(5000, false));
        // The seventh item carries amount 0. It would be rejected by submitRecharge's "money <= 0"
        // check unless the adapter reports another amount for it.
        payItems.add(new RechargeItem(0, false));
        tvPayMoney.setText(payItems.get(0).getMoney() + "");

        rechargeAdapter = new RechargeMoneyAdapter(payItems, new RechargeMoneyAdapter.OnMoneyChangeListener() {
            @Override
            public void onMoneyChanged(double money) {
                // The adapter's callback is the only path that changes the amount after the
                // initial value. For 200 the label becomes "200.0", which parseDouble still reads.
                tvPayMoney.setText(money + "");
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Six columns: positions 0 to 5 take 2 spans each, giving two rows of three.
                // Position 6 takes all 6 spans and fills a row by itself.
                return position == 6 ? 6 : 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(rechargeAdapter);
    }

    public void onRechargeClick(View view) {
        submitRecharge();
    }

    /**
     * 提交充值
     */
    private void submitRecharge() {
        String payMoney = tvPayMoney.getText().toString();
        double money = Double.parseDouble(payMoney);
        if (StringUtils.isBlank(payMoney) || money <= 0) {
            DeliveryHelper.showAlarm("请选择金额!");
            return;
        }
        // For example, 50 is rejected here while 100 passes. The check uses the parsed double, so
        // "100.0" counts as 100.
        if (money < 100) {
            ToastUtils.show("金额不能小于100元");
            return;
        }
        if(!cbWeichat.isChecked()){
            DeliveryHelper.showAlarm("请选择微信支付!");
            return;
        }

        LoadingDialog.show(this, "正在短信充值下单....");
        // The label text is sent as is, for example "200.0". The mode string follows isAppPay.
        ApiClient.rechargeBalance(payMoney, isAppPay ? "app" : "qrcode")
                .compose(bindToLifecycle())
                .subscribe(new Action1<RechargeResponse>() {
                    @Override
                    public void call(RechargeResponse response) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(response);
                            handleRechargeResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.debug(e.getMessage());
                            ToastUtils.show2("下单失败:" + e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("下单失败!");
                    }
                });
    }

    private void handleRechargeResponse(RechargeResponse rechargeResponse) {
        Logger.debug(rechargeResponse.toString());
        String outTradeNo = rechargeResponse.getPay_id();
        String prepayId = rechargeResponse.getPrepay_id();
        String nonceStr = rechargeResponse.getNonce_str();

        String qrCode = rechargeResponse.getCode_url();

        String payMoney = tvPayMoney.getText().toString();

        // On the app path, a successful pay call returns at once. Both an unsupported client and a
        // pay call returning false fall through to the toast.
        if (isAppPay) {
            if (wxPayHelper.isPaySupported()) {
                if(wxPayHelper.pay("YOUR_WECHAT_APP_ID","YOUR_WECHAT_PAY_KEY",prepayId,nonceStr))
                    return;
            }
            ToastUtils.showLong("微信不支持支付!");
        } else {
            //扫码支付
            Logger.debug("调用微信支付失败");
            // The QR path depends on the server's code_url. Without it nothing can be shown, so
            // the user is stopped with an alarm.
            if (StringUtils.isBlank(qrCode)) {
                DeliveryHelper.showAlarm("微信app不存在，不支持微信支付!");
                return;
            }
            Intent intent = new Intent(context, BalanceRechargeQrPayActivity.class);
            intent.putExtra("pay_money", payMoney);
            intent.putExtra("pay_url", qrCode);
            // The QR screen's reply comes back through onActivityResult below.
            startActivityForResult(intent, 0);
        }
    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        // Result 9 with an empty intent is what LoginDetailActivity waits for to re-query the
        // balance. Overriding finish covers every exit that goes through it.
        setResult(9, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // -100 marks the extra as absent, so the dialog appears only when a result code was
            // actually returned.
            int payResult = data.getIntExtra("intent_wxpay_result", -100);
            if (payResult != -100) {
                showWxPayResult(payResult);
            }
            WxPayResultEvent payResultEvent = (WxPayResultEvent) data.getSerializableExtra("wxpay_result");
            Logger.info(payResultEvent.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void unregisterEventBus() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the toast can be shown directly. It uses the same 0, -2 and
     * -4 codes as showWxPayResult but different string resources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResult(WxPayResultEvent payResultEvent) {
        Logger.debug("wxpayResult, errCode = " + payResultEvent.getResult()+";"+ payResultEvent.getMsg());
        int errCode = payResultEvent.getResult();
        int strId;
        switch (errCode) {
            case 0:
                strId = R.string.errcode_success;
                break;
            case -2:
                strId = R.string.errcode_cancel;
                break;
            case -4:
                strId = R.string.errcode_deny;
                break;
            default:
                strId = R.string.errcode_unknown;
        }
        ToastUtils.showLong(getString(strId));
    }

}
