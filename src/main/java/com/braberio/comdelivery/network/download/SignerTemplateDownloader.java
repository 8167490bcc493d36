/*
 * Downloads the signer templates with a blocking call, replaces the local template table with
 * them, and returns a message with the stored row count.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.network.response.SignerTemplateResponse;
import com.braberio.comdelivery.dao.SignerTemplateDbManager;

import java.util.List;

import retrofit2.Response;

public class SignerTemplateDownloader extends BaseDownloader {


    @Override
    public DownloadResult execute2() {

        try {
            Response<SignerTemplateResponse> resp = ApiClient.getSignerTemplates().execute();

            SignerTemplateResponse ilr = (SignerTemplateResponse) ResponseChecker.checkCallResponse(resp);

            String msg = saveSignerTemplates(ilr);

            Logger.info(msg);

            return new DownloadResult(true, msg);

        } catch (Exception e) {
            e.printStackTrace();

            return new DownloadResult(false, e.getMessage());
        }
    }

    private String saveSignerTemplates(SignerTemplateResponse resp) {
        List<SignerTemplateBean> templates = resp.getList();
        // Cleared before the null check, so a null or empty list leaves no templates stored.
        SignerTemplateDbManager.getInstance().deleteAll();

        if (templates != null && templates.size() > 0) {
            SignerTemplateDbManager.getInstance().saveAllInTransaction(templates);
        }

        // The count is read from the table after saving, so it reports what is actually stored
        // rather than the size of the response.
        return "下载签收模板" + SignerTemplateDbManager.getInstance().count2() + "条数据";
    }
}
