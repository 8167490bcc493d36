/*
 * Abstract camera-scan activity that adds a server-side direct-dispatch check before a dispatch
 * record is saved. With directMode on and courier "yto", saveBizBeanAfterCheck calls
 * ApiClient.directCheck and returns at once. The reply goes through handleDirectCheck to the
 * station or town handler. Those handlers may show a dialog, then either cancel the save or let
 * applyDispatch fill station fields before the parent save. Any error falls back to the plain
 * parent save. The station list is fetched after the courier names are shown, and findStation then
 * matches three-segment codes against it. Subclasses set directMode and dispatcherMode.
 */
package com.braberio.comdelivery.home.dispatch;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.biz.NewCameraScanActivity;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.network.entity.StationData;
import com.braberio.comdelivery.network.response.DirectCheckResponse;
import com.braberio.comdelivery.network.response.DirectInfoResponse;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

// 派件功能化Activity
public abstract class DispatchFunActivity extends NewCameraScanActivity {

    /**
     * Null until loadStations succeeds; replaced whole on each success and left as it was on
     * failure.
     */
    private List<StationData> stationList;

    private boolean directMode = false;

    /**
     * Picks the check type sent to the server and which handler reads the reply.
     */
    private DispatcherMode dispatcherMode = DispatcherMode.NORMAL; // 派件模式

    @Override
    protected void showExpressNames(List<ExpcomBean> list) {
        super.showExpressNames(list);
        // Stations are fetched only in direct mode, after the parent has shown the courier list.
        if (directMode) loadStations();
    }

    public boolean isDirectMode() {
        return directMode;
    }

    public void setDirectMode(boolean directMode) {
        this.directMode = directMode;
    }

    public void setDispatcherMode(DispatcherMode dispatcherMode) {
        this.dispatcherMode = dispatcherMode;
    }

    // 派件增加 派件驿站码
    @Override
    protected boolean saveBizBeanAfterCheck(final BizBean bean) {
        // Only "yto" waybills are checked; other couriers, or direct mode off, save at once
        // through the parent. getExpcom must be non-null.
        if (directMode && bean.getExpcom().equals("yto")) {
            asAppCompatActivity();
            LoadingDialog.show(this, "正在进行驿站码查询");
            // STATION_DIRECT sends "direct_to_station"; every other mode, NORMAL included, sends
            // "direct_to_town".
            ApiClient.directCheck(
                    "yto",
                    dispatcherMode == DispatcherMode.STATION_DIRECT ? "direct_to_station" : "direct_to_town",
                    bean.getMailno(),
                    bean.getGive_user_id(),
                    bean.getDispatch_user_id()).subscribe(new Action1<DirectCheckResponse>() {
                @Override
                public void call(DirectCheckResponse response) {
                    // The loading dialog is dismissed before handling on both the success path and
                    // the error path.
                    LoadingDialog.dismissOnMainThread();
                    try {
                        // A rejected response or an exception in handling is treated like having
                        // no check result.
                        ResponseChecker.checkResponse(response);
                        handleDirectCheck(response, bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleDirectCheck(null, bean);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LoadingDialog.dismissOnMainThread();
                    handleDirectCheck(null, bean);
                }
            });
            // false means nothing was saved yet; the save happens later in the callbacks, or not
            // at all if the user cancels.
            return false;
        } else {
            return super.saveBizBeanAfterCheck(bean);
        }
    }

    // 处理校验结果
    private void handleDirectCheck(DirectCheckResponse mCheckResponse, final BizBean bean) {
        // Null covers network failure and rejected replies; the bean is saved without any
        // direct-dispatch fields.
        if (mCheckResponse == null) { // 无任何验证
            // Calls the parent version directly so the direct check does not run again; every
            // later save in this class does the same.
            super.saveBizBeanAfterCheck(bean);
            return;
        }

        if (dispatcherMode == DispatcherMode.STATION_DIRECT) { // 到站直接派件
            handleStationCheck(mCheckResponse.getCheck_code(), bean, mCheckResponse.getCheck_data());
        } else if (dispatcherMode == DispatcherMode.TOWN_DIRECT) { // 到乡直接派件
            handleTownCheck(mCheckResponse.getCheck_code(), bean, mCheckResponse.getCheck_msg(), mCheckResponse.getCheck_data());

        } else { // 普通派件
            // Reached only when directMode is on but the mode is NORMAL.
            super.saveBizBeanAfterCheck(bean);
        }
    }

    private void handleStationCheck(int checkCode, final BizBean bean, DirectCheckResponse.DirectCheckData mCheckData) {
        // 是否到站可直接派件标志
        boolean isToStation = mCheckData != null && mCheckData.getOpType().equals("station");
        if (!isToStation) {
            super.saveBizBeanAfterCheck(bean);
            return;
        }
        String threeCode = mCheckData.getWholeThreeCode();

        // Code 671: if the user confirms, the waybill is sent with the default station values; if
        // they cancel, it returns to the inherited duplicate check and save.
        if (checkCode == 671) {
            // 运单三段码未匹配到目的驿站且非锁定业务员派件，是否直送？
            final AlertDialogFragment fragment = AlertDialogFragment.newInstance("错发：运单三段码未匹配到目的驿站且非锁定业务员派件，请确认是否直送？");
            fragment.setConfirmText("直送");
            fragment.setCancelText("取消");
            fragment.setCallback(new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean confirmed) {
                    if (confirmed) { // 直送
                        applyDispatch(bean, null, null);
                    } else { // 返回比对重复弹窗
                        checkDuplicateAndSave(bean);
                    }
                }
            });
            fragment.show(getSupportFragmentManager(), "alert");
        } else if (checkCode == 200) { // 允许直送
            // findStation returns null if stations were never loaded or none matches, so
            // applyDispatch then writes the default station values.
            StationData currentStation = findStation(threeCode);
            applyDispatch(bean, currentStation, null);
        } else {
            super.saveBizBeanAfterCheck(bean);
        }
    }

    private void handleTownCheck(int checkCode, final BizBean bean, String checkMsg, final DirectCheckResponse.DirectCheckData mCheckData) {
        // Code 670 warns and asks; a blank server message is replaced by the built-in one.
        if (checkCode == 670) {
            // 按需派送，降客户投诉
            if (!StringUtils.isNotBlank(checkMsg)) checkMsg = "按需派送，降客户投诉";
            SoundManager.getInstance().playWarn();
            final AlertDialogFragment fragment = AlertDialogFragment.newInstance(checkMsg);
            fragment.setConfirmText("派件");
            fragment.setCancelText("取消");
            fragment.setCallback(new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean confirmed) {
                    if (confirmed) { // 派件
                        applyDispatch(bean, null, mCheckData);
                    } else { // 取消
                        onSaveCancelled();
                    }
                }
            });
            fragment.show(getSupportFragmentManager(), "alert");
        } else if (checkCode == 609) {
            // 已经派过件，不能再派
            if (!StringUtils.isNotBlank(checkMsg)) checkMsg = "已经派过件，不能再派";
            SoundManager.getInstance().playWarn();
            final AlertDialogFragment fragment = AlertDialogFragment.newInstance(checkMsg);
            // The cancel button is hidden, so the only button leads to onSaveCancelled.
            fragment.setHideCancel(true);
            fragment.setConfirmText("取消");
            fragment.setCancelText("取消");
            fragment.setCallback(new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean confirmed) {
                    onSaveCancelled();
                }
            });
            fragment.show(getSupportFragmentManager(), "alert");
        } else if (checkCode == 653) {
            // 未开通乡镇驿站入库权限
            if (!StringUtils.isNotBlank(checkMsg)) checkMsg = "1、未开通乡镇驿站入库权限，请使用派件扫描功能；\n2、若要使用该功能，请联系省区网管开通";
            SoundManager.getInstance().playWarn();
            final AlertDialogFragment fragment = AlertDialogFragment.newInstance(checkMsg);
            fragment.setHideCancel(true);
            fragment.setConfirmText("取消");
            fragment.setCancelText("取消");
            fragment.setCallback(new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean confirmed) {
                    onSaveCancelled();
                }
            });
            fragment.show(getSupportFragmentManager(), "alert");
        } else if (checkCode == 200) { // 允许直送
            applyDispatch(bean, null, mCheckData);
        } else {
            // Any other code with a message asks like 670; without a message, the bean is saved as
            // a normal dispatch.
            if (StringUtils.isNotBlank(checkMsg)) {
                SoundManager.getInstance().playWarn();
                final AlertDialogFragment fragment = AlertDialogFragment.newInstance(checkMsg);
                fragment.setConfirmText("派件");
                fragment.setCancelText("取消");
                fragment.setCallback(new AlertDialogFragment.Callback() {
                    @Override
                    public void onResult(boolean confirmed) {
                        if (confirmed) { // 派件
                            applyDispatch(bean, null, mCheckData);
                        } else { // 取消
                            onSaveCancelled();
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), "alert");
            } else {
                super.saveBizBeanAfterCheck(bean);
            }
        }
    }

    /**
     * Stamps the dispatch type and destination fields by mode, then always finishes with the
     * parent save. NORMAL changes nothing.
     */
    private void applyDispatch(BizBean bean, StationData currentStation, DirectCheckResponse.DirectCheckData mCheckData) {
        if (dispatcherMode == DispatcherMode.STATION_DIRECT) { // 到站直接派件
            bean.setDispatchType("direct_to_station");
            // With no matched station, the three-code and employee fields are cleared, and brand,
            // id, name and station code get fixed defaults.
            if (currentStation == null) {
                bean.setThreeCode("");
                bean.setEmpCode("");
                bean.setEmpName("");
                bean.setEndCodeBrand("NONE");
                bean.setEndCodeId("00000000");
                bean.setEndCodeName("直送默认驿站");
                bean.setStationCode("00000000");
            } else {
                bean.setThreeCode(currentStation.getThreeCode());
                bean.setEmpCode(currentStation.getEmpCode());
                bean.setEmpName(currentStation.getEmpName());
                bean.setEndCodeBrand(currentStation.getEndCodeBrand());
                bean.setEndCodeId(currentStation.getEndCodeId());
                bean.setEndCodeName(currentStation.getEndCodeName());

                bean.setStationCode(currentStation.getStationCode());
            }
        } else if (dispatcherMode == DispatcherMode.TOWN_DIRECT) { // 到乡直接派件
            bean.setDispatchType("direct_to_town");
            // Without check data, only the dispatch type is set.
            if (mCheckData != null) {
                bean.setStationCode(mCheckData.getStationCode());
                bean.setDirectStationName(mCheckData.getStationName());
                bean.setDaTouBi(mCheckData.getDatoubi());
            }
        }
        super.saveBizBeanAfterCheck(bean);
    }

    public void loadStations() {
        asAppCompatActivity();
        LoadingDialog.show(this, "正在加载驿站码");
        ApiClient.directInfoToStation("yto").subscribe(new Action1<DirectInfoResponse>() {
            @Override
            public void call(DirectInfoResponse response) {
                LoadingDialog.dismissOnMainThread();
                try {
                    ResponseChecker.checkResponse(response);
                    // A new list is made before copying, so an empty or null station_data leaves
                    // an empty list rather than null.
                    stationList = new ArrayList<>();
                    if (response.getStation_data() != null && !response.getStation_data().isEmpty()) {
                        stationList.addAll(response.getStation_data());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(e.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                // On failure stationList keeps its old value, possibly null, and findStation then
                // returns null.
                ToastUtils.showError("驿站码失败:" + throwable.getMessage());
            }
        });
    }

    /**
     * Returns the first station whose whole-three-code list contains threeCode exactly. For
     * example, a station listing ["311-22","311-23"] matches "311-23" but not "311-2". It returns
     * null when the list is unloaded, empty or has no match.
     */
    public StationData findStation(final String threeCode) {
        if (stationList != null && stationList.size() > 0) {
            for (StationData data : stationList) {
                List<String> codeList = data.getWholeThreeCode();
                if (codeList != null && codeList.size() > 0) {
                    if (codeList.contains(threeCode)) {
                        return data;
                    }
                }
            }
        }
        return null;
    }


}
