/*
 * Shows the branch summary screen reached after login and lets the user recharge, continue into
 * the app, or return to login. The displayed values are read from the inherited uploadConfig
 * store. Recharging opens OnLineBranchRechargeActivity for a result. Its return triggers a fresh
 * login call with the stored credentials, whose response is written back to uploadConfig before
 * the balance text is redrawn. Continuing is blocked while the stored branch status is "arrear".
 * Otherwise a data sync event is posted, MainActivity is started, and this screen is finished.
 */
package com.braberio.comdelivery.login.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.event.DownloadSyncEvent;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.network.response.LoginResponse;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.DensityUtils;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.NetworkUtils;
import com.braberio.library.util.ScreenUtils;
import com.braberio.library.util.StatusBarUtils;
import com.braberio.library.util.StringUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class LoginDetailActivity extends BaseActivity {

    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvBranchName)
    TextView tvBranchName;
    @BindView(R.id.tvBranchCode)
    TextView tvBranchCode;
    @BindView(R.id.tvSn)
    TextView tvSn;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvBranchBalance)
    TextView tvBranchBalance;
    @BindView(R.id.logoImage)
    ImageView logoImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.activity_login_detail);
        ButterKnife.bind(this);
        showBranchInfo();
        // When the y size reported by ScreenUtils is under 400, the logo gets a fixed 80 dp height
        // with wrapped width. The params are LinearLayout ones, so the logo's parent must be a
        // LinearLayout.
        if(ScreenUtils.getScreenSize(context).y< 400){
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context,80.0F));
            logoImage.setLayoutParams(rowParams);
        }
    }

    /**
     * Request code 0 here is the one onActivityResult checks. Any other launch code would skip the
     * balance refresh.
     */
    public void onRechargeClick(View view) {
        Intent intent = new Intent(context, OnLineBranchRechargeActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OnLineBranchRechargeActivity.finish always sets result 9, so every normal exit from the
        // recharge screen, including back, ends up here and re-queries the balance. Any other
        // request or result code falls through to the base class.
        if(requestCode == 0 && resultCode == 9){
            //重新查询余额
            queryBalance();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNextActivityClick(View view) {
        // The status was stored by saveLoginData from the login response's o_status. "arrear"
        // blocks entry until a recharge and balance query store a different status.
        String status = uploadConfig.getBranchStatus();
        if(status.equals("arrear")){
            ToastUtils.show2("该机构欠费,请先充值!");
            return;
        }
        startMainAfterSync();
    }

    public void onBackLoginClick(View view) {
        Intent intent = new Intent(context,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The sync event is posted before MainActivity starts, so whichever subscriber handles
     * DownloadSyncEvent begins the six listed downloads while the main screen opens. finish keeps
     * this screen out of the back stack.
     */
    private void startMainAfterSync() {
        //启动同步数据
        EventBus.getDefault().post(new DownloadSyncEvent(DownloadEnum.BaseSync, DownloadEnum.InitConfig, DownloadEnum.AbnormalList, DownloadEnum.ExpComSalesMan, DownloadEnum.ExpComSite, DownloadEnum.SignerTemplate));
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Every value shown comes from uploadConfig, except tvDate, which shows the current device time
     * rather than the login time.
     */
    private void showBranchInfo() {
        String userName = uploadConfig.getUserName();
        String userCode = uploadConfig.getUserCode();
        // For a name "A" and code "007", the label reads "A(007)".
        String user = userName+"("+userCode+")";

        tvUser.setText(user);
        tvBranchName.setText(uploadConfig.getBranchName());
        tvBranchCode.setText(uploadConfig.getBranchCode());
        tvVersion.setText(DeviceInfo.getVersionName(context));
        tvSn.setText(uploadConfig.getDeviceId());
        tvDate.setText(DateUtils.formatDateTime(new Date()));
        tvBranchBalance.setText(uploadConfig.getBranchBalance());
        loadLogo();
    }

    /**
     * The balance is refreshed by repeating the login call with the stored user code, password and
     * branch code. compose(bindToLifecycle()) ties the subscription to this activity's lifecycle,
     * so results arriving after it ends are dropped. Both callbacks dismiss the loading dialog
     * first, so it closes on success, checked failure or transport error alike.
     */
    private void queryBalance() {
        if(!NetworkUtils.isNetworkConnected(context)){
            DeliveryHelper.showAlarm("网络不可用,请先连网!");
            return;
        }
        LoadingDialog.show(this, "正在查询余额中...");
        ApiClient.login(uploadConfig.getUserCode(), uploadConfig.getUserPasswd(), uploadConfig.getBranchCode())
                .compose(bindToLifecycle())
                .subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse loginResponse) {
                        LoadingDialog.dismissOnMainThread();
                        // Any exception from ResponseChecker or from saving the response is
                        // reported through the same alarm as a network error.
                        try {
                            ResponseChecker.checkResponse(loginResponse);
                            onBalanceQuerySuccess(loginResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showQueryError(e.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        showQueryError(throwable.getMessage());
                    }
                });
    }

    private void showQueryError(String message) {
        // A blank or null message still shows the fixed prefix, with an empty reason after it.
        DeliveryHelper.showAlarmWithVibrate("查询失败!"+"原因:"+(StringUtils.isBlank(message) ? "" : message));
    }

    private void onBalanceQuerySuccess(LoginResponse loginResponse) {
        saveLoginData(loginResponse);
        // The label is read back from uploadConfig rather than from the response, so it shows
        // exactly what saveLoginData stored.
        tvBranchBalance.setText(uploadConfig.getBranchBalance());
    }

    private void loadLogo() {
        // With no logo string, no request is made and the ImageView keeps whatever the layout gave
        // it.
        if(StringUtils.isNotEmpty(uploadConfig.getBrandLogo())){
            // The placeholder shows until the image loads. DiskCacheStrategy.ALL keeps both the
            // downloaded data and the resized result on disk, so a later visit can load without
            // the network.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.mipmap.collection)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(uploadConfig.getBrandLogo());
            drawableRequestBuilder.apply(options);
            drawableRequestBuilder.into(logoImage);
        }

    }

    /**
     * Overwrites the session id, the stored date, the branch status checked by
     * onNextActivityClick, and the balance shown on screen. The credentials themselves are left
     * unchanged.
     */
    private void saveLoginData(LoginResponse response) {
        uploadConfig.setSid(response.getSid());
        uploadConfig.setCurrentDate(DateUtils.getCurrentDate());
        uploadConfig.setBranchStatus(response.getO_status());
        uploadConfig.setBranchBalance(response.getMoney());
    }
}
