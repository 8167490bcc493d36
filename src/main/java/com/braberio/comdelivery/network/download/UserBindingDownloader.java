/*
 * Downloads the user's courier bindings, replaces the local binding table, and then removes bound
 * courier-user records whose company no longer has a binding. The returned message reports how
 * many bindings are stored.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.response.InPassCheckListResponse;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.library.util.Logger;

import java.util.List;

import retrofit2.Response;

public class UserBindingDownloader extends BaseDownloader {

    private String saveUserBindings(InPassCheckListResponse resp) {
        List<UserBindingModel> bindings = resp.getRow();
        // Cleared before the null check, so a null or empty list leaves the binding table empty.
        UserBindingDao.getInstance().deleteAll();

        if (bindings != null && bindings.size() > 0) {
            UserBindingDao.getInstance().saveAllInTransaction(bindings);
        }
        //清理,如果userbind里面没有对应的 绑定快递员记录,则删除对应的,记录
        List<ExpComUserBean> expUsers = ExpComUserDao.getInstance().queryAll();
        // This pruning has to run after the new bindings are saved, because existsByExpcomCode is
        // checked against the freshly written binding table.
        if (null != expUsers && !expUsers.isEmpty()) {
            for (ExpComUserBean exp : expUsers) {
                if (!UserBindingDao.getInstance().existsByExpcomCode(exp.getEpxCom())) {
                    ExpComUserDao.getInstance().delete(exp);
                }
            }
        }
        // The count is read back from the table, so it reflects the stored bindings after the
        // replacement.
        String msg = "下载到绑定数据:" + UserBindingDao.getInstance().count2() + "条";
        return msg;
    }

    @Override
    public DownloadResult execute2() {

        try {
            Logger.info("下载用户绑定列表");

            // The bindings are requested through getSalesman; a rejected response throws and is
            // returned as a failed result with the exception message.
            Response<InPassCheckListResponse> resp = ApiClient.getSalesman().execute();
            InPassCheckListResponse ilr = (InPassCheckListResponse) ResponseChecker.checkCallResponse(resp);

            String msg = saveUserBindings(ilr);

            Logger.info(msg);
            Logger.info("下载用户绑定列表成功");
            return new DownloadResult(true, msg);

        } catch (Exception e) {
            e.printStackTrace();

            return new DownloadResult(false, e.getMessage());
        }
    }

}
