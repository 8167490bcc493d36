/*
 * Shared base for signing screens: it keeps the set of courier codes allowed for signing, checks a
 * bill with the server before signing, and reports results to subclasses through overridable
 * hooks. downloadExpcomList stores the server's list in AppSettings and then calls
 * refreshSignedList on both success and failure. refreshSignedList copies the stored set into
 * signedCodes and passes a comma-joined name string to onSignedListUpdated. isBrandAllowed reads
 * signedCodes, so it reflects the last refresh. checkSignStatus reports its outcome through
 * onScanRejected or onSignChecked.
 */
package com.braberio.comdelivery.sign;

import com.braberio.comdelivery.comom.base.BizBaseActivity;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.InCheckBean;
import com.braberio.comdelivery.network.response.CkSignExpComResponse;
import com.braberio.comdelivery.network.response.InCheckResponse;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class SignCommonActivity extends BizBaseActivity {

    /**
     * This set is cleared and refilled from stored settings by refreshSignedList, so a code
     * dropped from settings stops being allowed at the next refresh.
     */
    protected Set<String> signedCodes = new HashSet<>();

    /**
     * 检查该品牌是否已开通签收
     */
    protected boolean isBrandAllowed(String brandCode) {

        // A null or empty code is rejected even if the set holds it, and every rejection shows the
        // same toast.
        if (!StringUtils.isEmpty(brandCode) && signedCodes.contains(brandCode)) {

            return true;
        }

        ExpcomDao.getInstance().getNameByCode(brandCode);

        ToastUtils.showReplacing("该品牌签收未开通，请联系客服!");

        return false;
    }

    /**
     * 重新下载所有签收公司
     */
    protected void downloadExpcomList() {

        LoadingDialog.show(this, "正在下载可签收快递公司");
        // bindToLifecycle ties the request to this activity's lifecycle before subscribing.
        ApiClient.canSignExpcom()
                .compose(bindToLifecycle())
                .subscribe(new Action1<CkSignExpComResponse>() {
                    @Override
                    public void call(CkSignExpComResponse response) {
                        try {
                            ResponseChecker.checkResponse(response);

                            // When the response has no list, the previously stored set is kept
                            // unchanged; repeated codes in the list collapse to one entry in the
                            // set.
                            if (response.getExpcomData() != null) {

                                List<String> list = response.getExpcomData();
                                Set<String> canSignComs = new HashSet<String>(list);
                                AppSettings.getInstance().setCanSignExpCom(canSignComs);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showReplacing(e.getMessage());
                        }

                        // Runs whether the check above passed or threw, so signedCodes matches
                        // whatever is stored afterwards.
                        refreshSignedList();

                        LoadingDialog.dismissOnMainThread();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        LoadingDialog.dismissOnMainThread();

                        // On a network failure the last stored set is still loaded, so
                        // isBrandAllowed keeps using the earlier list.
                        refreshSignedList();

                        ToastUtils.showReplacing("可签收快递公司下载失败");
                    }
                });
    }

    protected void checkSignStatus(final String billCode) {

        LoadingDialog.show(this, "正在查询是否签收");

        // Any exception inside map, including a result other than "true", is rewrapped and
        // delivered to the error action below, which rejects the scan with nearly the same toast
        // as an empty result.
        ApiClient.inCheck(billCode)
                .compose(bindToLifecycle())
                .map(new Func1<InCheckResponse, List<InCheckBean>>() {
                    @Override
                    public List<InCheckBean> call(InCheckResponse response) {
                        try {
                            ResponseChecker.checkResponse(response);
                            InCheckResponse r = response;
                            boolean queryOk = r.getResult().equals("true");
                            if (!queryOk) {
                                throw new RuntimeException("查询失败");
                            }
                            List<InCheckBean> list = r.getRow();

                            return list;//可能为null
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribe(new Action1<List<InCheckBean>>() {
                    @Override
                    public void call(List<InCheckBean> response) {

                        LoadingDialog.dismissOnMainThread();

                        if (response == null || response.isEmpty()) {

                            ToastUtils.showReplacing("未做派件扫描或已签收");
                            onScanRejected(billCode);

                        } else {

                            // Only the first row is examined; its to_branch_id must equal the
                            // stored store branch id for the bill to count as checked.
                            InCheckBean inCheckBean = response.get(0);

                            if (!inCheckBean.getTo_branch_id().equals(AppSettings.getInstance().getStoreBranchId())) {

                                ToastUtils.showReplacing("此单未指派给你");
                                onScanRejected(billCode);

                            } else {

                                onSignChecked(billCode, inCheckBean);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("未做派件扫描或已签收!");
                        onScanRejected(billCode);
                    }
                });
    }

    /**
     * 扫单被拒绝
     */
    protected void onScanRejected(String billCode) {


    }

    /**
     * 签收结果确认成功
     */
    protected void onSignChecked(String billCode, InCheckBean inCheckBean) {

    }

    /**
     * Builds the display string from names, not codes. For example, codes A and B whose names are
     * X and Y give "X,Y,", and the trim leaves "X,Y". The order follows HashSet iteration, so it
     * is not fixed. An empty set yields an empty string, which is passed on as is.
     */
    protected void refreshSignedList() {

        signedCodes.clear();
        signedCodes.addAll(AppSettings.getInstance().getCanSignExpCom());

        StringBuffer buffer = new StringBuffer();
        for (String e : signedCodes)
        {
            buffer.append(ExpcomDao.getInstance().getNameByCode(e));
            buffer.append(",");
        }
        String ss = buffer.toString();
        if (StringUtils.isNotEmpty(ss))
        {
            try {
                // Cuts the string at its last comma, dropping only the trailing separator.
                ss = ss.substring(0, ss.lastIndexOf(","));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        onSignedListUpdated(ss);
    }

    /**
     * Hook called on every refresh; the base version does nothing.
     */
    protected void onSignedListUpdated(String signListName) {

    }
}
