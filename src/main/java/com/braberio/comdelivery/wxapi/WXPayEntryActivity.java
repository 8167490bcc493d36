/*
 * Receives the WeChat Pay result callback and passes it on to the rest of the app over EventBus.
 * Each incoming intent is handed to a WxPayManager with this activity as the IWXAPIEventHandler,
 * first in onCreate and again in onNewIntent. onResp turns the response into a WxPayResultEvent on
 * the default bus and closes the activity.
 */
package com.braberio.comdelivery.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.event.WxPayResultEvent;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.wxpay.WxPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private WxPayManager payHandler = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_result);
        payHandler = new WxPayManager(this);
        payHandler.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest callback rather than
        // the intent that first created the activity.
        setIntent(intent);
        payHandler.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Logs the error code, error text and openId before the response is turned into an event.
        Logger.info("onPayFinish, errCode = " + resp.errCode + ";" + resp.errStr+ ";" + resp.openId);
        WxPayResultEvent event = new WxPayResultEvent(resp.errCode, resp.errStr);
        // 发布支付结果事件
        EventBus.getDefault().post(event);
        finish();
    }
}
