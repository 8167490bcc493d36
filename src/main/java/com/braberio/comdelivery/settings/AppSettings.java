/*
 * Wraps one private SharedPreferences file, through PrefsHelper, in a process-wide singleton of
 * typed getters and setters. A getter reads one key and falls back to a hard-coded default when
 * the key is absent. The matching setter writes under the same key. Most key names live in private
 * string fields, some are string literals written inline, and the expcom host methods build a key
 * per code. isInExpComInterceptor parses the stored comma list, and clearAll delegates wiping the
 * file to PrefsHelper.
 */
package com.braberio.comdelivery.settings;

import android.content.Context;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.PrefsHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * @description 配置文件
 */

public class AppSettings {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AppSettings instance;
    /**
     * Each of these fields holds a preference key name, not a value. A getter and its setter pass
     * the same field, so they address the same entry. Renaming a string here makes earlier stored
     * values unreachable.
     */
    private String serviceUrl = "service_url";
    private String gridBindPackageUrlPort = "grid_bind_package_url_port";
    private String deviceId = "device_id";
    private String userCode = "user_code";
    private String userName = "user_name";
    private String userPasswd = "user_passwd";
    private String currentDate = "current_date";
    private String rememberPassword = "remember_password";
    private String branchName = "branch_name";
    private String branchCode = "branch_code";
    private String storeBranchCode = "store_branch_code";
    private String storeBranchName = "store_branch_name";
    private String branchType = "branch_type";
    private String branchOwner = "branch_owner";
    private String pulse = "pulse";
    private String uploadMultiple = "upload_multiple";
    private String uploadInterval = "upload_interval";
    private String downdbExceed = "downdb_exceed";
    private String signfuncValid = "signfunc_valid";
    private String mailnoPattern = "mailno_pattern";
    private String storePattern = "store_pattern";
    private String pdaNumber = "pda_number";
    private String pdaContent = "pda_content";
    private String pdaSize = "pda_size";
    private String pdaDownload = "pda_download";
    private String sid = "sid";
    private String site = "site";
    private String orgType = "org_type";
    private String expomSignKey = "expom_sign_key";
    private String autoUpload = "auto_upload";
    private String emptyKey = "";
    private String weakPass = "weak_pass";
    private String branchStatus = "branch_status";
    private String branchBalance = "branch_balance";
    private String wxMchid = "wxMchid";
    private String userId = "user_id";
    private String nativeAutoUploadTime = "native_auto_upload_time";
    private String loginStatus = "login_status";
    private String gpInCheck = "gp_in_check";
    private String expComInterceptor = "exp_com_interceptor";
    private String canSignExpCom = "can_sign_exp_com";
    private String uploadScanTimeInterval = "upload_scan_time_interval";
    private String downloadGoodsTime2 = "download_goods_time_2";
    private String storeBranchId = "store_branch_id";
    private String dispatchPic1 = "dispatch_pic_1";
    private String dispatchPicDay = "dispatch_pic_day";
    private String brandCode = "brand_code";
    private String brandName = "brand_name";
    private String brandLogo = "brand_logo";
    private String signScanSavePic = "sign_scan_save_pic";
    private String pdaMode = "pda_mode";
    private String spotMaxNumNew1 = "spot_max_num_new_1";
    private String ydPdaCurrentAccount = "yd_pda_current_account";
    private String userGoodTime2 = "user_good_time_2";
    /**
     * Every read and write in this class goes through this helper over the gp_sp_config file.
     */
    private final PrefsHelper preferences;

    /**
     * Private, so instances come only from getInstance.
     */
    private AppSettings() {
        // Opens the file in MODE_PRIVATE on the object returned by BaseApplication.getInstance(),
        // which must be available the first time this runs.
        preferences = new PrefsHelper(BaseApplication.getInstance().getSharedPreferences("gp_sp_config", Context.MODE_PRIVATE));
    }

    public static AppSettings getInstance() {
        // The check and the creation both run under the class lock, so concurrent first calls
        // still create only one instance. Every later call also takes the lock.
        synchronized (AppSettings.class) {
            if (instance == null)
                instance = new AppSettings();
            return instance;
        }
    }

    public void clearAll() {
        // Clearing is delegated entirely to PrefsHelper.clear2.
        preferences.clear2();
    }

    public String getDeviceId() {
        // Returns an empty string when no device id has been stored.
        return preferences.getString(deviceId, "");
    }

    public void setDeviceId(String deviceId) {
        preferences.putString2(this.deviceId, deviceId);
    }

    public String getServiceUrl() {
        // Falls back to a built-in service address when none is stored.
        return preferences.getString(serviceUrl, "http://server.example/");
    }

    public void setServiceUrl(String serviceUrl) {
        preferences.putString2(this.serviceUrl, serviceUrl);
    }

    public String getGridBindPackageUrlPort() {
        // The port is kept as a string and defaults to "8080" when unset.
        return preferences.getString(gridBindPackageUrlPort, "8080");
    }

    public void setGridBindPackageUrlPort(String gridBindPackageUrlPort) {
        preferences.putString2(this.gridBindPackageUrlPort, gridBindPackageUrlPort);
    }

    /**
     * 分拣设备接口地址的替换(如 "http://127.0.0.1:8080"); 空串时用自动线设备编码拼出的地址.
     * 设了时格口绑定都发到这里(测试用本机的替身服务)
     */
    public String getSorterHost() {
        // The key is a literal rather than a field, so the setter below must spell it identically.
        return preferences.getString("sorter_host", "");
    }

    public void setSorterHost(String host) {
        preferences.putString2("sorter_host", host);
    }

    public String getUserCode() {
        // Returns an empty string until a user code is stored.
        return preferences.getString(userCode, "");
    }

    public void setUserCode(String userCode) {
        preferences.putString2(this.userCode, userCode);
    }

    public String getUserName() {
        return preferences.getString(userName, "");
    }

    public void setUserName(String userName) {
        preferences.putString2(this.userName, userName);
    }

    public String getUserPasswd() {
        return preferences.getString(userPasswd, "");
    }

    public void setUserPasswd(String userPasswd) {
        preferences.putString2(this.userPasswd, userPasswd);
    }

    public boolean isRememberPassword() {
        // False until setRememberPassword(true) is called.
        return preferences.getBoolean(rememberPassword, false);
    }

    public void setRememberPassword(boolean rememberPassword) {
        preferences.putBoolean2(this.rememberPassword, rememberPassword);
    }

    public boolean isAutoUpload() {
        // Unlike most flags here, this defaults to true, so auto upload counts as on until it is
        // switched off.
        return preferences.getBoolean(autoUpload, true);
    }

    public void setAutoUpload(boolean autoUpload) {
        preferences.putBoolean2(this.autoUpload, autoUpload);
    }

    public boolean isWeakPass() {
        // Defaults to false when the key is absent.
        return preferences.getBoolean(weakPass, false);
    }

    public void setWeakPass(boolean weakPass) {
        preferences.putBoolean2(this.weakPass, weakPass);
    }

    public String getBranchName() {
        return preferences.getString(branchName, "");
    }

    public void setBranchName(String branchName) {
        preferences.putString2(this.branchName, branchName);
    }

    public String getBranchCode() {
        return preferences.getString(branchCode, "");
    }

    public void setBranchCode(String branchCode) {
        preferences.putString2(this.branchCode, branchCode);
    }

    public void setBranchType(String branchType) {
        preferences.putString2(this.branchType, branchType);
    }

    public void setBranchOwner(String branchOwner) {
        preferences.putString2(this.branchOwner, branchOwner);
    }

    public int getPulse() {
        // Falls back to 180 when unset.
        return preferences.getInt(pulse, 180);
    }

    public void setPulse(int pulse) {
        preferences.putInt2(this.pulse, pulse);
    }

    public int getUploadMultiple() {
        // Falls back to 20 when unset.
        return preferences.getInt(uploadMultiple, 20);
    }

    public void setUploadMultiple(int uploadMultiple) {
        preferences.putInt2(this.uploadMultiple, uploadMultiple);
    }

    public int getUploadInterval() {
        // Falls back to 300 when unset.
        return preferences.getInt(uploadInterval, 300);
    }

    public void setUploadInterval(int uploadInterval) {
        preferences.putInt2(this.uploadInterval, uploadInterval);
    }

    public void setDowndbExceed(int downdbExceed) {
        preferences.putInt2(this.downdbExceed, downdbExceed);
    }

    public void setSignfuncValid(String signfuncValid) {
        preferences.putString2(this.signfuncValid, signfuncValid);
    }

    public String getMailnoPattern() {
        // Returns an empty string when no pattern is stored.
        return preferences.getString(mailnoPattern, "");
    }

    public void setMailnoPattern(String mailnoPattern) {
        preferences.putString2(this.mailnoPattern, mailnoPattern);
    }

    public void setStorePattern(String storePattern) {
        preferences.putString2(this.storePattern, storePattern);
    }

    public String getPdaNumber() {
        return preferences.getString(pdaNumber, "");
    }

    public void setPdaNumber(String pdaNumber) {
        preferences.putString2(this.pdaNumber, pdaNumber);
    }

    public String getPdaContent() {
        return preferences.getString(pdaContent, "");
    }

    public void setPdaContent(String pdaContent) {
        preferences.putString2(this.pdaContent, pdaContent);
    }

    public String getPdaSize() {
        // Defaults to the string "0" rather than an empty string, unlike the other pda getters.
        return preferences.getString(pdaSize, "0");
    }

    public void setPdaSize(String pdaSize) {
        preferences.putString2(this.pdaSize, pdaSize);
    }

    public String getPdaDownload() {
        return preferences.getString(pdaDownload, "");
    }

    public void setPdaDownload(String pdaDownload) {
        preferences.putString2(this.pdaDownload, pdaDownload);
    }

    public String getSid() {
        // Returns an empty string when unset.
        return preferences.getString(sid, "");
    }

    public void setSid(String sid) {
        preferences.putString2(this.sid, sid);
    }

    public String getSite() {
        return preferences.getString(site, "");
    }

    public void setSite(String site) {
        preferences.putString2(this.site, site);
    }

    public String getOrgType() {
        return preferences.getString(orgType, "");
    }

    public void setOrgType(String orgType) {
        preferences.putString2(this.orgType, orgType);
    }

    public void setExpomSignKey(String expomSignKey) {
        preferences.putString2(this.expomSignKey, expomSignKey);
    }

    public int getEmptyKey() {
        return preferences.getInt(emptyKey, -1);
    }

    public void setEmptyKey(int emptykey) {
        preferences.putInt2(this.emptyKey, emptykey);
    }

    public String getBranchStatus() {
        return preferences.getString(branchStatus, "");
    }

    public void setBranchStatus(String branchStatus) {
        preferences.putString2(this.branchStatus, branchStatus);
    }

    public String getBranchBalance() {
        // Kept as a string, not a number, and returned as stored.
        return preferences.getString(branchBalance, "");
    }

    public void setBranchBalance(String branchBalance) {
        preferences.putString2(this.branchBalance, branchBalance);
    }

    public String getCurrentDate() {
        // Stored as a plain string; no date parsing happens here.
        return preferences.getString(currentDate, "");
    }

    public void setCurrentDate(String currentDate) {
        preferences.putString2(this.currentDate, currentDate);
    }

    public String getWxMchid() {
        return preferences.getString(wxMchid, "YOUR_WX_MCH_ID");
    }

    public void setWxMchid(String wxMchid) {
        preferences.putString2(this.wxMchid, wxMchid);
    }

    public String getUserId() {
        return preferences.getString(userId, "");
    }

    public void setUserId(String userId) {
        preferences.putString2(this.userId, userId);
    }

    public int getNativeAutoUploadTime() {
        // Falls back to 10 when unset.
        return preferences.getInt(nativeAutoUploadTime, 10);
    }

    public void setNativeAutoUploadTime(int nativeAutoUploadTime) {
        preferences.putInt2(this.nativeAutoUploadTime, nativeAutoUploadTime);
    }

    public boolean isLoginStatus() {
        // False until setLoginStatus(true) is called.
        return preferences.getBoolean(loginStatus, false);
    }

    public void setLoginStatus(boolean loginStatus) {
        preferences.putBoolean2(this.loginStatus, loginStatus);
    }

    /**
     * 签收扫描是否先做入库检查, 即登录返回的 gp_in_check
     */
    public boolean isCheckEnabled() {
        // Pairs with setGpInCheck: both use the gp_in_check key even though the method names
        // differ.
        return preferences.getBoolean(gpInCheck, false);
    }

    public void setGpInCheck(boolean gpInCheck) {
        preferences.putBoolean2(this.gpInCheck, gpInCheck);
    }

    public String getExpComInterceptor() {
        // Read as a comma-separated list by isInExpComInterceptor.
        return preferences.getString(expComInterceptor, "");
    }

    public void setExpComInterceptor(String expComInterceptor) {
        preferences.putString2(this.expComInterceptor, expComInterceptor);
    }

    public Set<String> getCanSignExpCom() {
        // Passes a new empty HashSet as the default, so an absent key yields an empty set rather
        // than null.
        return preferences.getStringSet(canSignExpCom, new HashSet<>());
    }

    public void setCanSignExpCom(Set<String> canSignExpCom) {
        preferences.putStringSet2(this.canSignExpCom, canSignExpCom);
    }

    public int getUploadScanTimeInterval() {
        // Defaults to 0 when unset.
        return preferences.getInt(uploadScanTimeInterval, 0);
    }

    public void setUploadScanTimeInterval(int uploadScanTimeInterval) {
        preferences.putInt2(this.uploadScanTimeInterval, uploadScanTimeInterval);
    }

    public long getUserGoodTime2() {
        // Stored as a long and defaults to 0.
        return preferences.getLong(userGoodTime2, 0);
    }

    public void setUserGoodTime2(long userGoodTime2) {
        preferences.putLong2(this.userGoodTime2, userGoodTime2);
    }

    public long getDownloadGoodsTime2() {
        // Stored as a long and defaults to 6.
        return preferences.getLong(downloadGoodsTime2, 6);
    }

    public void setDownloadGoodsTime2(long downloadGoodsTime2) {
        preferences.putLong2(this.downloadGoodsTime2, downloadGoodsTime2);
    }

    public String getStoreBranchId() {
        // Returns an empty string when unset.
        return preferences.getString(storeBranchId, "");
    }

    public void setStoreBranchId(String storeBranchId) {
        preferences.putString2(this.storeBranchId, storeBranchId);
    }

    public String getStoreBranchCode() {
        return preferences.getString(storeBranchCode, "");
    }

    public void setStoreBranchCode(String storeBranchCode) {
        preferences.putString2(this.storeBranchCode, storeBranchCode);
    }

    public String getStoreBranchName() {
        return preferences.getString(storeBranchName, "");
    }

    public void setStoreBranchName(String storeBranchName) {
        preferences.putString2(this.storeBranchName, storeBranchName);
    }

    public boolean isDispatchPic1() {
        // Defaults to true, like isAutoUpload.
        return preferences.getBoolean(dispatchPic1, true);
    }

    public void setDispatchPic1(boolean dispatchPic1) {
        preferences.putBoolean2(this.dispatchPic1, dispatchPic1);
    }

    public int getDispatchPicDay() {
        // Falls back to 3 when unset.
        return preferences.getInt(dispatchPicDay, 3);
    }

    public void setDispatchPicDay(int dispatchPicDay) {
        preferences.putInt2(this.dispatchPicDay, dispatchPicDay);
    }

    public void setBrandCode(String brandCode) {
        preferences.putString2(this.brandCode, brandCode);
    }


    public String getBrandLogo() {
        return preferences.getString(brandLogo, "");
    }

    public void setBrandLogo(String brandLogo) {
        preferences.putString2(this.brandLogo, brandLogo);
    }

    public String getBrandName() {
        // Falls back to a fixed brand name when none is stored.
        return preferences.getString(brandName, "集配");
    }

    public void setBrandName(String brandName) {
        preferences.putString2(this.brandName, brandName);
    }

    public boolean isSignScanSavePic() {
        // Defaults to false when unset.
        return preferences.getBoolean(signScanSavePic, false);
    }

    public void setSignScanSavePic(boolean signScanSavePic) {
        preferences.putBoolean2(this.signScanSavePic, signScanSavePic);
    }


    public boolean isPdaMode() {
        // Defaults to false when unset.
        return preferences.getBoolean(pdaMode, false);
    }

    public void setPdaMode(boolean pdaMode) {
        preferences.putBoolean2(this.pdaMode, pdaMode);
    }

    /**
     * The setter comes before the getter here. Both use the spot_max_num_new_1 key.
     */
    public void setSpotMaxNumNew1(int spotMaxNumNew1) {
        preferences.putInt2(this.spotMaxNumNew1, spotMaxNumNew1);
    }

    public int getSpotMaxNumNew1() {
        // Falls back to 2 when unset.
        return preferences.getInt(spotMaxNumNew1, 2);
    }

    public boolean isCameraSpotInterval() {
        // This class has no setter for this key, so it returns false whenever the key is absent.
        return preferences.getBoolean("camera_spot_interval", false);
    }

    public String getGpsLatitude() {
        // Latitude and longitude are stored as strings, each with a fixed fallback value.
        return preferences.getString("gps_latitude", "30.091092");
    }

    public void setGpsLatitude(String latitude) {
        preferences.putString2("gps_latitude", latitude);
    }

    public String getGpsLongitude() {
        return preferences.getString("gps_longitude", "120.194383");
    }

    public void setGpsLongitude(String longitude) {
        preferences.putString2("gps_longitude", longitude);
    }

    public String getYdPdaCurrentAccount() {
        return preferences.getString(ydPdaCurrentAccount, "");
    }

    public void setYdPdaCurrentAccount(String ydPdaCurrentAccount) {
        preferences.putString2(this.ydPdaCurrentAccount, ydPdaCurrentAccount);
    }

    public String getBestexCurrentVision() {
        // The value and its display name below are separate keys, each with its own fixed default.
        return preferences.getString("bestex_current_vision", "1511");
    }

    public void setBestexCurrentVision(String bestexCurrentVision) {
        preferences.putString2("bestex_current_vision", bestexCurrentVision);
    }

    public String getBestexCurrentVisionName() {
        return preferences.getString("bestex_current_vision_name", "6.17.1");
    }

    public void setBestexCurrentVisionName(String bestexCurrentVisionName) {
        preferences.putString2("bestex_current_vision_name", bestexCurrentVisionName);
    }

    /**
     * This getter and the next two have no setter in this class. Each returns its fixed fallback
     * string until the key is stored.
     */
    public String getYbxAppVersion() {
        return preferences.getString("ybx_app_version", "7.0.3.4");
    }

    public String getZzt_app_version() {
        return preferences.getString("zzt_app_version", "5.30.0");
    }

    public String getZtoPdaAppVersion() {
        return preferences.getString("zto_pda_app_version", "3.16.1");
    }

    public String getYtoXzVersionNo() {
        // The version number and version code are separate keys and are set independently.
        return preferences.getString("yto_xz_version_no", "7.9.4.2");
    }

    public void setYtoXzVersionNo(String ytoXzVersionNo) {
        preferences.putString2("yto_xz_version_no", ytoXzVersionNo);
    }

    public String getYtoXzVersionCode() {
        return preferences.getString("yto_xz_version_code", "20220722");
    }

    public void setYtoXzVersionCode(String ytoXzVersionCode) {
        preferences.putString2("yto_xz_version_code", ytoXzVersionCode);
    }

    public String getYtoXzAccountType() {
        return preferences.getString("yto_xz_account_type", "");
    }

    public void setYtoXzAccountType(String ytoXzAccountType) {
        preferences.putString2("yto_xz_account_type", ytoXzAccountType);
    }

    public String getZtoPdaKey() {
        return preferences.getString("zto_pda_key", "0000000000");
    }

    public void setZtoPdaKey(String ztoPdaKey) {
        preferences.putString2("zto_pda_key", ztoPdaKey);
    }

    public String getZztDeviceUuid() {
        // Returns an empty string until a device uuid is stored.
        return preferences.getString("zzt_device_uuid", "");
    }

    public void setZztDeviceUuid(String zztDeviceUuid) {
        preferences.putString2("zzt_device_uuid", zztDeviceUuid);
    }

    public String getZtoAccountType() {
        return preferences.getString("zto_account_type", "");
    }

    public void setZtoAccountType(String ztoAccountType) {
        preferences.putString2("zto_account_type", ztoAccountType);
    }

    public String getYunDaAccountType() {
        return preferences.getString("yun_da_account_type", "");
    }

    public void setYunDaAccountType(String yunDaAccountType) {
        preferences.putString2("yun_da_account_type", yunDaAccountType);
    }

    public String getYtoFjCarSignCode() {
        // Returns an empty string when unset, as do the other sign-code and task-code getters
        // below.
        return preferences.getString("yto_fj_car_sign_code", "");
    }

    public void setYtoFjCarSignCode(String ytoFjCarSignCode) {
        preferences.putString2("yto_fj_car_sign_code", ytoFjCarSignCode);
    }

    public String getYtoDjCarSignCode() {
        return preferences.getString("yto_dj_car_sign_code", "");
    }

    public void setYtoDjCarSignCode(String ytoDjCarSignCode) {
        preferences.putString2("yto_dj_car_sign_code", ytoDjCarSignCode);
    }

    public String getJtFjTaskCode() {
        return preferences.getString("jt_fj_task_code", "");
    }

    public void setJtFjTaskCode(String jtFjTaskCode) {
        preferences.putString2("jt_fj_task_code", jtFjTaskCode);
    }

    public String getJtDjTaskCode() {
        return preferences.getString("jt_dj_task_code", "");
    }

    public void setJtDjTaskCode(String jtDjTaskCode) {
        preferences.putString2("jt_dj_task_code", jtDjTaskCode);
    }

    /**
     * 快递公司接口地址的替换(如 "http://127.0.0.1:8080"), 按快递公司编码(yto/zto/yunda/bestex)存;
     * 空串时各公司用自己的地址. 设了时该公司的所有接口都发到这里(测试用本机的替身服务)
     */
    public String getExpComHost(String expcomCode) {
        // The key is the prefix plus the code. For example, code "abc" reads exp_com_host_abc, and
        // a null code reads exp_com_host_null.
        return preferences.getString("exp_com_host_" + expcomCode, "");
    }

    public void setExpComHost(String expcomCode, String host) {
        // Must receive the same code spelling as getExpComHost to reach the same key.
        preferences.putString2("exp_com_host_" + expcomCode, host);
    }

    public int getExpComLoginExpiresNew() {
        // Falls back to 28800 when unset.
        return preferences.getInt("exp_com_login_expires_new", 28800);
    }

    public void setExpComLoginExpiresNew(int expiresNew) {
        preferences.putInt2("exp_com_login_expires_new", expiresNew);
    }

    public boolean isInExpComInterceptor(String expCom) {
        // Splits on bare commas without trimming. Stored "a,b" matches "b", but "a, b" gives " b",
        // which does not match "b".
        String[] expComInterceptor = getExpComInterceptor().split(",");
        for (String s : expComInterceptor) {
            // A null expCom makes every equals call false, so the method returns false.
            if (s != null && s.equals(expCom))
                return true;
        }
        // Reached when no element equals expCom.
        return false;
    }
}
