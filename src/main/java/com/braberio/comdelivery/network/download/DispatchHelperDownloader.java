/*
 * Downloads the dispatch records for one date, tags each record with an intercept type, and stores
 * them locally after removing that date's old records. fetchDispatchDatas builds the Rx chain.
 * execute2 blocks on it for today's date, and downloadDispatchDatas wraps it with the ApiClient
 * transformers for a given date. Records are written in transactional batches. A null response, a
 * rejected response and an empty row list are each emitted as a DownloadResult rather than as an
 * error.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.network.response.DispatchDatasResponse;
import com.braberio.comdelivery.sign.helper.DateEnum;
import com.braberio.comdelivery.dao.DispatchHelperDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DispatchHelperDownloader extends BaseDownloader {


    /**
     * 在调用线程上下载当天的派件数据
     */
    @Override
    public DownloadResult execute2() {
        try {
            // Blocks until the chain emits; single() throws unless exactly one item arrives, and
            // any such error is returned as a failed result below.
            return fetchDispatchDatas(DateEnum.today).toBlocking().single();
        } catch (Exception e) {
            e.printStackTrace();
            return new DownloadResult(false, "下载失败!" + e.getMessage());
        }
    }

    public Observable<DownloadResult> downloadDispatchDatas(DateEnum de) {
        return fetchDispatchDatas(de)
                .compose(ApiClient.<DownloadResult>identityTransformer())
                .compose(ApiClient.<DownloadResult>ioMainTransformer());
    }

    private Observable<DownloadResult> fetchDispatchDatas(DateEnum de) {
        // The date string is both the request parameter and the key for deleting that date's
        // stored records.
        String cur = de.getDateString();

        return ApiClient.todayDispatch(cur)
                .flatMap(new Func1<DispatchDatasResponse, Observable<DownloadResult>>() {
                    @Override
                    public Observable<DownloadResult> call(DispatchDatasResponse resp) {

                        if (null == resp) {
                            return Observable.just(new DownloadResult(false, "下载失败"));
                        }
                        DispatchHelperDao dao = DispatchHelperDao.getInstance();
                        // Old records for the date are deleted before the response is checked, so
                        // a rejected or empty response leaves no records stored for that date.
                        dao.deleteRecords(cur);

                        try {
                            ResponseChecker.checkResponse(resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.just(new DownloadResult(false, "下载失败!" + e.getMessage()));
                        }
                        List<DispatchHelperBean> beans = resp.getRow();
                        if (beans == null || beans.size() <= 0) {
                            return Observable.just(new DownloadResult(true, "无数据"));
                        }
                        Logger.info("下载:" + beans.size());
                        List<DispatchHelperBean> beans2Insert = new ArrayList<>();

                        for (DispatchHelperBean dh : beans) {
                            ExpcomBean exp = ExpcomDao.getInstance().findByCode(dh.getExpcom());

                            // A record counts as receiver-pay only when its courier company code
                            // is found locally and its waybill number passes that company's
                            // validation. Otherwise the intercept type is taken from the latest
                            // stored express message for the same waybill.
                            boolean rPay = (exp != null && WaybillValidator.isValidMailnoWithNotice(dh.getMailno(), exp, false));

                            String itype;
                            if (rPay) {
                                itype = "receiver_pay";
                            } else {
                                itype = ExpressMsgDao.getInstance().getLatestType(dh.getMailno());
                            }
                            dh.setInterceptType(itype);


                            beans2Insert.add(dh);

                            //update
                            int updateCount = 5000;
                            if (beans2Insert.size() >= updateCount) {
                                DispatchHelperDao.getInstance().saveAllInTransaction(beans2Insert);
                                beans2Insert.clear();
                            }
                        }
                        Logger.info("下载转化:" + beans.size());

                        // Writes the final partial batch. It is skipped when the row count is an
                        // exact multiple of 5000, because the loop has already saved every row.
                        if (beans2Insert.size() > 0) {
                            DispatchHelperDao.getInstance().saveAllInTransaction(beans2Insert);
                            beans2Insert.clear();
                        }

                        Logger.info("下载已保存:" + beans.size());
                        return Observable.just(new DownloadResult(true, "更新数据成功"));
                    }
                });
    }

}
