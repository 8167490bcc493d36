/*
 * Finds out which express companies may be signed for and whether one mail number can be signed.
 * downloadCanSignExpCom fetches the allowed company codes and stores them in AppSettings.
 * refreshCanSignExpComs then merges the stored codes into signedExpComs and reports their names.
 * queryCanSign asks the server about one mail number and resolves its company through ExpcomDao.
 * All results go to the CanSignCallback given at construction, and release cancels both requests
 * and clears the activity reference.
 */
package com.braberio.comdelivery.home.sign;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.InCheckBean;
import com.braberio.comdelivery.network.response.CkSignExpComResponse;
import com.braberio.comdelivery.network.response.InCheckResponse;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SignCheckHelper {

    /**
     * Codes of companies allowed to sign; refreshCanSignExpComs only adds to it, so codes from
     * earlier loads stay for the life of the helper.
     */
    protected Set<String> signedExpComs = new HashSet<>();
    private Activity activity;
    private CanSignCallback callback = null;
    private Subscription downloadSubscription;
    private Subscription querySubscription;

    public SignCheckHelper(Activity activity, @NonNull CanSignCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns false for a blank code or for any code not yet merged in by refreshCanSignExpComs,
     * so every code is refused until that method has run.
     */
    protected boolean isCanSign(String expcomCode) {
        return StringUtils.isNotBlank(expcomCode) && signedExpComs.contains(expcomCode);
    }

    /**
     * 查可签收快递公司
     */
    public void downloadCanSignExpCom() {
        LoadingDialog.show(activity, "正在下载可签收快递公司");
        downloadSubscription = ApiClient.canSignExpcom().subscribe(new Action1<CkSignExpComResponse>() {
            @Override
            public void call(CkSignExpComResponse canSignExpcomResponse) {
                try {
                    // If checkResponse throws, the save is skipped and the exception message is
                    // shown. Control then falls through to the refresh below, which uses whatever
                    // set was stored earlier.
                    ResponseChecker.checkResponse(canSignExpcomResponse);

                    // A null code list leaves the stored set unchanged rather than clearing it.
                    if (canSignExpcomResponse.getExpcomData() != null) {
                        List<String> expcomData = canSignExpcomResponse.getExpcomData();
                        AppSettings appSettings = AppSettings.getInstance();
                        appSettings.setCanSignExpCom(new HashSet<String>(expcomData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = e.getMessage();
                    ToastUtils.showReplacing(msg);
                }

                // Runs on the good path and on the caught-error path alike, so onCanSignLoaded
                // follows each completed download, successful or not.
                refreshCanSignExpComs();
                LoadingDialog.dismissOnMainThread();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                // A network failure still reports the previously stored companies.
                refreshCanSignExpComs();
                ToastUtils.showReplacing("可签收快递公司下载失败");
            }
        });
    }

    /**
     * 查单号是否可签收
     */
    public void queryCanSign(final String mailNo) {
        LoadingDialog.show(activity, "正在查询是否签收");
        // The map turns a response into its row list. A bad status, a result other than "true" or
        // any other exception is wrapped in a RuntimeException, which sends the flow to the error
        // action below.
        querySubscription = ApiClient.inCheck(mailNo).map(new Func1<InCheckResponse, List<InCheckBean>>() {
            @Override
            public List<InCheckBean> call(InCheckResponse inCheckResponse) {
                try {
                    ResponseChecker.checkResponse(inCheckResponse);
                    if (!inCheckResponse.getResult().equals("true")) {
                        throw new RuntimeException("查询失败");
                    }
                    return inCheckResponse.getRow();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }).subscribe(new Action1<List<InCheckBean>>() {
            @Override
            public void call(List<InCheckBean> inCheckBeen) {
                LoadingDialog.dismissOnMainThread();
                // A null or empty row list is reported as the number having no delivery scan or
                // being already signed.
                if (inCheckBeen == null || inCheckBeen.isEmpty()) {
                    callback.onExpcomNotFound(mailNo, "未做派件扫描或已签收");
                } else {
                    // Only the first row is used, and its company code must also exist in the
                    // local company table; otherwise the number is reported as having no company.
                    InCheckBean inCheckBean = inCheckBeen.get(0);
                    ExpcomBean expcomDb = ExpcomDao.getInstance().findByCode(inCheckBean.getExpcom());
                    if (expcomDb != null) {
                        callback.onExpcomMatched2(mailNo, expcomDb);
                    } else {
                        callback.onExpcomNotFound(mailNo, "该单号查不到快递公司");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                // Every request or check failure reaches the caller as a not-found result with
                // this fixed message, not the underlying error.
                callback.onExpcomNotFound(mailNo, "未做派件扫描或已签收!");
            }
        });
    }

    /**
     * 刷新可签收快递公司
     */
    protected void refreshCanSignExpComs() {
        // Merges the stored codes into the set, then builds a comma-joined list of their display
        // names in set iteration order.
        signedExpComs.addAll(AppSettings.getInstance().getCanSignExpCom());

        StringBuffer sb = new StringBuffer();
        for (String expcomCode : signedExpComs) {
            String expcomName = ExpcomDao.getInstance().getNameByCode(expcomCode);
            sb.append(expcomName);
            sb.append(",");
        }

        String showCanSignExpCom = sb.toString();

        // Drops the trailing comma: codes A and B give "nameA,nameB," and then "nameA,nameB". An
        // empty set yields "" and skips this step.
        if (StringUtils.isNotEmpty(showCanSignExpCom)) {
            try {
                int index = showCanSignExpCom.lastIndexOf(",");
                showCanSignExpCom = showCanSignExpCom.substring(0, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.info("showCanSignExpCom=" + showCanSignExpCom);
        callback.onCanSignLoaded(showCanSignExpCom);
    }

    /**
     * Closes any loading dialog and drops the activity. Pending requests are cancelled here
     * and no longer call the callback.
     */
    public void release() {
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
        LoadingDialog.dismissOnMainThread();
        this.activity = null;
    }

    /**
     * Receives all results. onCanSignLoaded gets the comma-joined company names, and the other two
     * report the outcome of queryCanSign for the number passed in.
     */
    public interface CanSignCallback {

        void onCanSignLoaded(String signedCodes);

        void onExpcomMatched2(String mailNo, ExpcomBean expcomDb);

        void onExpcomNotFound(String mailNo, String msg);
    }
}
