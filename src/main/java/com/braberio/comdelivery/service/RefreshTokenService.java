/*
 * Refreshes a stored courier account token when it receives the refresh_token action. It first
 * schedules the next refresh. It then looks up the user binding and its stored login, and passes
 * the saved refresh token to YtoXzUserRepository. Work arrives through enqueue, which
 * GpBroadcastReceiver calls, and runs on JobIntentService's worker thread, so errors are reported
 * by a toast posted to the main looper.
 */
package com.braberio.comdelivery.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.braberio.library.util2.ToastUtils;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;

/**
 * 用于捕捉刷新Token的意图
 */

public class RefreshTokenService extends JobIntentService {

    /**
     * Built on first use inside refreshYtoXzToken and reused for later jobs while this service
     * instance lives.
     */
    private YtoXzUserRepository tokenRepository;

    public static void enqueue(Context context, Intent work){
        // JobIntentService needs the same job id for every enqueue of this class, so all callers
        // share one work queue under 1231.
        enqueueWork(context, RefreshTokenService.class ,1231, work);
    }

    private void showErrorToast(final String msg){
        // The worker thread has no looper, so the toast is shown on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Acts only when the binding found by courier code has the account type checked below; any
     * other type returns without doing anything. The stored user is matched on courier code,
     * account type and salesman mobile. A missing user becomes a NetworkException whose message
     * reaches the toast.
     */
    private void refreshYtoXzToken() throws Exception{
        UserBindingDao userBindingDao = UserBindingDao.getInstance();
        UserBindingModel bindingModel = userBindingDao.findByExpcomCode("yto");
        if("YTOXZ".equals(bindingModel.getAccount_type())){
            if(null == tokenRepository) {
                tokenRepository = new YtoXzUserRepository();
            }
            ExpComUserDao comUserDao = ExpComUserDao.getInstance();
            ExpComUserBean userBean = comUserDao.findUser(
                    bindingModel.getExpcom_code(),
                    bindingModel.getAccount_type(),
                    bindingModel.getSalesman_mobile()
            );
            if(null == userBean){
                throw new NetworkException("请先到绑定界面登录");
            }
            tokenRepository.refreshToken(userBean.getRefreshToken());
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Compares with the action on the left, so the intent must carry an action; enqueue passes
        // through GpBroadcastReceiver's intent, whose action is this one.
        if(intent.getAction().equals("com.braberio.comdelivery.refresh_token")){
            // Each refresh arms the next one before it runs.
            AlarmScheduler.getInstance().scheduleTokenRefresh();
            try {
                refreshYtoXzToken();
            }
            catch (Exception e){
                e.printStackTrace();
                showErrorToast(e.getMessage());
            }
        }
    }
}
