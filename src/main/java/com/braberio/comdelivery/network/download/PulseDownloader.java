/*
 * Checks that the account session is still live by requesting the user pulse, and fails early when
 * the device has no network. Every failure is reported with the same fixed text rather than the
 * exception message, whether the cause is no network, a rejected response or any other exception.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.network.response.UserPulseResponse;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.Logs;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.NetworkUtils;

import java.util.Date;

import retrofit2.Response;

public class PulseDownloader extends BaseDownloader {

    /**
     * Logs the response and returns a success result with empty data; nothing from the response is
     * stored.
     */
    private DownloadResult parsePulseResponse(UserPulseResponse upr) throws Exception {
        Logs.debug("paseResponse:" + upr.toString());

        Date date = new Date();
        DateUtils.formatDate(date);
        return new DownloadResult(true, "");
    }

    @Override
    public DownloadResult execute2() {

        try {
            Logs.debug("DownloadPulse");

            if (!NetworkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                Logs.debug("网络不可用");
                // Thrown rather than returned so that it takes the same catch path as request
                // failures.
                throw new NetworkException("网络不可用!");
            }
            Response<UserPulseResponse> resp = ApiClient.getUserPulse().execute();

            UserPulseResponse upr = ResponseChecker.checkCallResponse(resp);

            DownloadResult ps = parsePulseResponse(upr);

            return ps;
        } catch (Exception e) {
            e.printStackTrace();
            Logs.debug("DownloadPulse:" + e.getMessage());

            DownloadResult result = new DownloadResult(false, "账号已掉线!");
            return result;
        }
    }

}
