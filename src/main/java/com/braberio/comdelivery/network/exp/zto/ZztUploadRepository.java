/*
 * Sends one scan record to the courier's app interface as a form post. uploadZZTExpData first
 * makes sure it has a logged-in user from the stored binding, logging in when none is stored or
 * the stored one is logged out. For the two sign types it then uploads the signature picture, and
 * only after that posts the scan built by getUploadParams. The user's token travels both as a
 * header and as a form field. A 401 reply triggers one fresh login and one resend, and every
 * failure becomes a failed UploadResult instead of an exception.
 */
package com.braberio.comdelivery.network.exp.zto;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.helper.LocationTracker;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.zto.model.DispatchUploadData;
import com.braberio.comdelivery.network.exp.zto.model.ZztUploadRequestData;
import com.braberio.comdelivery.network.exp.zto.resp.ZztUploadImageResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZztUploadResp;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 掌中通数据上传: 每条扫描以表单传到 /appInterface, 签收有图片时先传图片; token 失效时重新登录后再传一次
 */
public class ZztUploadRepository extends ZztUserRepository {
    private BizDao bizDao;

    public ZztUploadRepository(BizDao bizDao) {
        this.bizDao = bizDao;
    }

    /**
     * 掌中通接收的业务: 到件、派件、签收、问题件
     */
    public static boolean isZZTBizUpload(BizEnum be) {
        // Only these five types return true. getUploadParams adds extra fields for Gp_Sign,
        // SignSales and Gp_GoBackIn; the other two are sent with the common fields only.
        return be == BizEnum.Gp_StoreIn || be == BizEnum.Gp_GiveOut || be == BizEnum.Gp_Sign
                || be == BizEnum.SignSales || be == BizEnum.Gp_GoBackIn;
    }

    /**
     * The steps run in a fixed order, and the signature picture goes first. uploadSignImage throws
     * when the picture is rejected, so the scan itself is never sent without its picture. The
     * resend after a 401 happens at most once, and its reply decides the result whatever it is.
     */
    public UploadResult uploadZZTExpData(BizEnum be, BizBean bizBean, UploadTarget target) {
        UserBindingModel binding = target.getBindingModel();
        try {
            ExpComUserBean user = getCurrentUserInfo(binding);
            // Logs in when no user is stored, or when the stored one reports it is not logged in;
            // the private login throws when this fails, which ends in the catch below.
            if (user == null || !user.isLogin()) {
                user = login(binding);
            }
            if (be == BizEnum.Gp_Sign || be == BizEnum.SignSales) {
                String image = getImageString(bizBean.getImg_local_path());
                // An empty string means there is no local picture, so only the scan record is
                // sent.
                if (StringUtils.isNotEmpty(image)) {
                    uploadSignImage(bizBean, user, image);
                }
            }
            ZztUploadResp resp = execute(getZztApiService().uploadData(getHeaders(user), getUploadParams(be, bizBean, user)));
            // Both checks must hold: a failed reply with any status code other than "401" is
            // returned as it is, without a new login.
            if (!resp.isSuccess() && resp.isReLogin()) {
                // token 失效: 重新登录后再传一次
                Logger.info("掌中通token失效,重新登录");
                user = login(binding);
                resp = execute(getZztApiService().uploadData(getHeaders(user), getUploadParams(be, bizBean, user)));
            }
            return new UploadResult(be, resp.isSuccess(), resp.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // Login failures, a rejected picture and network errors all end here, so callers only
            // ever see a result object.
            return new UploadResult(be, false, getErrorMessage(e));
        }
    }

    /**
     * Wraps the inherited login without the home flag and reads the saved user back from the
     * store. It throws if the login result failed or no user was saved, including when the service
     * asks for SMS verification, so the upload is abandoned.
     */
    private ExpComUserBean login(UserBindingModel binding) throws Exception {
        ExpComResult result = login(binding, false);
        ExpComUserBean user = getCurrentUserInfo(binding);
        if (!result.isSuccess() || user == null) {
            throw new NetworkException("掌中通登录失败:" + result.getMessage());
        }
        return user;
    }

    private Map<String, String> getHeaders(ExpComUserBean user) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", user.getToken());
        return headers;
    }

    /**
     * The courier expects form fields named method, token and data, where data is the JSON of a
     * request holding a single scan. Sign scans carry the signer as signType, and Gp_GoBackIn
     * scans carry the intro text as problemReasonId. The outer bean copies its coordinates from
     * the inner scan, so both levels hold the same position taken from LocationTracker at build
     * time.
     */
    private Map<String, String> getUploadParams(BizEnum be, BizBean bizBean, ExpComUserBean user) {
        DispatchUploadData.ScanDataBean.PdaScanDataBean scan = new DispatchUploadData.ScanDataBean.PdaScanDataBean();
        scan.setBillCode(bizBean.getMailno());
        scan.setDate(bizBean.getTime());
        scan.setEmpCode(user.getUserCode());
        scan.setType(be.getName());
        scan.setLatitude(String.valueOf(LocationTracker.getInstance().getLatitude()));
        scan.setLongitude(String.valueOf(LocationTracker.getInstance().getLongitude()));
        if (be == BizEnum.Gp_Sign || be == BizEnum.SignSales) {
            scan.setSignType(bizBean.getSigner());
        } else if (be == BizEnum.Gp_GoBackIn) {
            scan.setProblemReasonId(bizBean.getIntro());
        }
        DispatchUploadData.ScanDataBean bean = new DispatchUploadData.ScanDataBean();
        bean.setDeviceID(user.getZztDid());
        bean.setPdaScanData(scan);
        bean.setLatitude(scan.getLatitude());
        bean.setLongitude(scan.getLongitude());
        ZztUploadRequestData data = new ZztUploadRequestData();
        data.setScanData(Collections.singletonList(bean));

        Map<String, String> params = new HashMap<>();
        params.put("method", "pda.scan.upload");
        params.put("token", user.getToken());
        params.put("data", gson.toJson(data));
        return params;
    }

    /**
     * The picture is matched to the scan by billCode, which is the same mail number
     * getUploadParams sends. A rejected picture throws NetworkException, and the message names the
     * courier's reason.
     */
    private void uploadSignImage(BizBean bizBean, ExpComUserBean user, String image) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("method", "pda.sign.image");
        params.put("token", user.getToken());
        params.put("billCode", bizBean.getMailno());
        params.put("signImg", image);
        ZztUploadImageResp resp = execute(getZztApiService().uploadSignImageData(getHeaders(user), params));
        if (!resp.isSuccess()) {
            throw new NetworkException("签收图片上传失败:" + resp.getMessage());
        }
    }
}
