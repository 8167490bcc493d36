/*
 * Downloads the salesman list and replaces both local salesman tables with it. Each top-level
 * entry in the list carries its own list of courier-company salesmen. saveSalesMen clears the two
 * tables, flattens the nested lists, and saves the parents and then the children in separate
 * transactions.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.data.db.res.ExpComSalesManBean;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.GetSalesManResponse;
import com.braberio.comdelivery.dao.ExpComSalesManDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SalesManDownloader extends BaseDownloader {

    @Override
    public DownloadResult execute2() {
        try {
            Call<? extends BaseResponse> call = ApiClient.getSalesmanList();
            Response<? extends BaseResponse> response = call.execute();
            BaseResponse resp = response.body();

            // A rejected body throws here, and the cast below throws for any other response type;
            // both end as a failed result with the exception message.
            ResponseChecker.checkResponse(resp);

            GetSalesManResponse gmr = (GetSalesManResponse) resp;
            saveSalesMen(gmr);
            return new DownloadResult(true, "绑定快递业务员表下载成功!");
        } catch (Exception e) {
            e.printStackTrace();
            return new DownloadResult(false, e.getMessage());
        }
    }

    public void saveSalesMen(GetSalesManResponse gmr) {
        List<MosesSalesManBean> rows = gmr.getRow();
        //delete all
        ExpComSalesManDao.getInstance().deleteAll();
        // Both tables are emptied before the empty check, so a null or empty response leaves both
        // tables empty.
        MosesSalesManDao.getInstance().deleteAll();

        if (rows == null || rows.size() <= 0) {
            return;
        }
        List<ExpComSalesManBean> eSales = new ArrayList<>();
        for (MosesSalesManBean sale : rows) {
            List<ExpComSalesManBean> children = sale.getSelesman();
            if (null == children || children.size() <= 0) {
                continue;
            }

            // Children are collected as returned, with no parent field set here. For two entries
            // with three and zero children, two parents and three children are saved.
            eSales.addAll(children);
        }
        MosesSalesManDao.getInstance().saveAllInTransaction(rows);
        ExpComSalesManDao.getInstance().saveAllInTransaction(eSales);

    }


}
