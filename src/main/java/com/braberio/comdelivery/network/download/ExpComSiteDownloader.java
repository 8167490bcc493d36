/*
 * Downloads the courier sites bound to this account with a blocking call and replaces the local
 * site table with the returned rows. Any failure, including a response of an unexpected type,
 * becomes a failed result with the exception message.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.GetBindExpComSiteResponse;
import com.braberio.comdelivery.dao.ExpComSiteDao;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ExpComSiteDownloader extends BaseDownloader {


    @Override
    public DownloadResult execute2() {
        try {
            Call<? extends BaseResponse> call = ApiClient.getBindExpComSite();

            Response<? extends BaseResponse> response = call.execute();
            BaseResponse resp = response.body();
            ResponseChecker.checkResponse(resp);

            // The cast throws ClassCastException if the body is another BaseResponse type, and the
            // catch reports that as a failure.
            GetBindExpComSiteResponse gmr = (GetBindExpComSiteResponse) resp;
            saveBindSites(gmr);
            return new DownloadResult(true, "绑定快递站点表下载成功!");
        } catch (Exception e) {
            e.printStackTrace();
            return new DownloadResult(false, e.getMessage());
        }
    }

    public void saveBindSites(GetBindExpComSiteResponse gmr) throws Exception {
        List<ExpComSiteBean> rows = gmr.getRow();
        //delete all
        ExpComSiteDao.getInstance().deleteAll();
        if (rows == null || rows.size() <= 0) {
            return;
        }

        ExpComSiteDao.getInstance().saveAllInTransaction(rows);
    }

}
