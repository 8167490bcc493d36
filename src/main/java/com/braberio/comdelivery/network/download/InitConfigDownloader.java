/*
 * Fetches the initial configuration, copies its values into AppSettings, and then sets an alarm
 * from the server time. execute2 makes the request with a blocking call and saves the result.
 * fetchInitAsync only returns the request observable, so a subscriber must call saveInitConfig
 * itself. Each numeric setting and the alarm are parsed in their own try block, so one bad value
 * does not stop the others from being stored.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.network.response.InitPdaVersBean;
import com.braberio.comdelivery.network.response.InitResponse;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.log.Logs;
import com.braberio.library.util.DateUtils;

import java.util.Date;

import retrofit2.Response;
import rx.Observable;

public class InitConfigDownloader extends BaseDownloader {

    @Override
    public DownloadResult execute2() {

        try {

            Response<InitResponse> resp = ApiClient.initCall().execute();
            // checkCallResponse returns the typed body here, so no cast is needed; a rejected
            // response throws and becomes a failed result.
            InitResponse  initResponse =ResponseChecker.checkCallResponse(resp);
            saveInitConfig(initResponse);
            return new DownloadResult(true,  "配置信息表下载成功!");
        } catch (Exception e) {
            e.printStackTrace();
            Logs.debugThrowable("DownloadInit", e);
            return new DownloadResult(false,  e.getMessage());
        }

    }

    /**
     * Nothing is saved on this path; the caller must pass the emitted response to saveInitConfig.
     */
    public Observable<InitResponse> fetchInitAsync() {

        return ApiClient.initData();

    }

    public void saveInitConfig(InitResponse resp) throws Exception {
        String datetime = resp.getDatetime();
        InitPdaVersBean inv = resp.getPdavers();
        String branch_type = resp.getBranch_type();
        String branch_owner = resp.getBranch_owner();
        String pulse = resp.getPulse();
        String upload_multiple = resp.getUpload_multiple();
        String upload_interval = resp.getUpload_interval();
        String downdb_exceed = resp.getDowndb_exceed();
        String signfunc_valid = resp.getSignfunc_valid();
        String mailno_pattern = resp.getMailno_pattern();
        String store_pattern = resp.getStore_pattern();

        AppSettings as = this.config;

        // Missing text values are replaced with empty strings, so these settings are never set to
        // null.
        as.setBranchType(branch_type == null ? "" : branch_type);
        as.setBranchOwner(branch_owner == null ? "" : branch_owner);
        as.setSignfuncValid(signfunc_valid == null ? "" : signfunc_valid);
        as.setMailnoPattern(mailno_pattern == null ? "" : mailno_pattern);
        as.setStorePattern(store_pattern == null ? "" : store_pattern);

        try {
            // Integer.parseInt throws on null or non-numeric text; with a pulse of "abc", setPulse
            // is skipped and the previous pulse setting stays in place. The next three blocks
            // behave the same way.
            int pulseValue = Integer.parseInt(pulse);
            as.setPulse(pulseValue);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int uploadMultipeValue = Integer.parseInt(upload_multiple);
            as.setUploadMultiple(uploadMultipeValue);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int uploadIntervalValue = Integer.parseInt(upload_interval);
            as.setUploadInterval(uploadIntervalValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int downdbExceedValue = Integer.parseInt(downdb_exceed);
            as.setDowndbExceed(downdbExceedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String number = null;
        String content = null;
        String download = null;
        String size = null;

        //PDA信息
        if (inv != null) {
            number = inv.getNumber();
            content = inv.getContent();
            download = inv.getDownload();
            size = inv.getSize();
        }
        // When the version info or one of its fields is missing, number, content and download are
        // stored as empty strings, but size is passed on as null.
        as.setPdaNumber(number == null ? "" : number);
        as.setPdaContent(content == null ? "" : content);
        as.setPdaDownload(download == null ? "" : download);
        as.setPdaSize(size);


        //闹钟
        try {
            // The server datetime becomes the alarm time in epoch milliseconds. If parsing fails
            // or yields nothing usable, the exception is caught, no alarm is set, and the save
            // still completes.
            Date alarmDate = DateUtils.parseDateTime(datetime);
            long lastTime = alarmDate.getTime();
            DeliveryHelper.setAlarmTime(BaseApplication.getInstance(), lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
