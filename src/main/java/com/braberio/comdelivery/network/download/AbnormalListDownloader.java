/*
 * Downloads the abnormal-reason list and replaces the local parent and child reason tables with
 * it. execute2 does this with a blocking call on the calling thread, and fetchAbnormalListAsync
 * does the same through an Rx chain. Both paths hand the response to saveAbnormalList, which
 * clears both tables, links each child to its parent, and then saves the children and the parents.
 * A failure in either path becomes a DownloadResult with success false instead of a thrown error.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean;
import com.braberio.comdelivery.network.response.AbnormalListResponse;
import com.braberio.comdelivery.dao.AbnormalChildDao;
import com.braberio.comdelivery.dao.AbnormalDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AbnormalListDownloader extends BaseDownloader {


    @Override
    public DownloadResult execute2() {

        try {
            // The checker throws on a rejected response. The catch below reports that as a failed
            // result carrying the exception message.
            AbnormalListResponse resp = (AbnormalListResponse) ResponseChecker.checkCallResponse(ApiClient.abnormalList().execute());

            String msg = saveAbnormalList(resp);

            DownloadResult result = new DownloadResult(true, msg);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return new DownloadResult(false, e.getMessage());
        }
    }

    private String saveAbnormalList(AbnormalListResponse resp) throws Exception {

        // Both tables are emptied before anything is saved, so rows from earlier downloads are
        // never mixed with the new ones.
        AbnormalChildDao.getInstance().deleteAll();
        AbnormalDao.getInstance().deleteAll();

        List<AbnormalChildBean> child2Save = new ArrayList<>();
        List<AbnormalBean> abnormals = resp.getData();
        for (AbnormalBean abnormalBean : abnormals) {
            List<AbnormalChildBean> children = abnormalBean.getChildList();
            if (children == null || children.isEmpty()) {
                continue;
            }

            for (AbnormalChildBean child : children) {
                // Children carry their parent link by id: for a parent with id 7 and two children,
                // both children are saved with parentId 7. A parent with a null or empty child
                // list adds nothing here but is still saved below.
                child.setParentId(abnormalBean.getId());
                child2Save.add(child);
            }
        }
        AbnormalChildDao.getInstance().saveAllInTransaction(child2Save);
        AbnormalDao.getInstance().saveAllInTransaction(abnormals);
        return "下载原因表成功";
    }

    public Observable<DownloadResult> fetchAbnormalListAsync() {
        return ApiClient.abnormalListRx()
                .map(new Func1<AbnormalListResponse, DownloadResult>() {
                    @Override
                    public DownloadResult call(AbnormalListResponse resp) {

                        try {
                            ResponseChecker.checkResponse(resp);

                            // An exception here is caught and turned into a failed result, so the
                            // observable emits it as an item rather than as an error.
                            String msg = saveAbnormalList(resp);
                            Logger.info(msg);
                            DownloadResult result = new DownloadResult(true, msg);
                            return result;

                        } catch (Exception e) {
                            e.printStackTrace();
                            return new DownloadResult(false, e.getMessage());
                        }

                    }
                })
                .compose(ApiClient.<DownloadResult>identityTransformer())
                .compose(ApiClient.<DownloadResult>newThreadMainTransformer());
    }
}
