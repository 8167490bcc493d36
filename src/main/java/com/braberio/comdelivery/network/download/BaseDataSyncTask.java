/*
 * Pulls the full set of base reference tables from the sync endpoint, replaces the local copy of
 * each table one at a time, and reports a text summary of what was stored. execute2 does this as a
 * blocking call and observeSync does it through an Rx chain. Both pass the response to
 * buildSummary, which does all the database work and builds the message. Both turn an exception
 * from that work into a failed DownloadResult carrying the exception's message.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.res.AreaBean;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.ParentOrgBean;
import com.braberio.comdelivery.data.db.res.ScanTypeBean;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.data.db.res.SiteBean;
import com.braberio.comdelivery.data.db.res.SubOrgsBean;
import com.braberio.comdelivery.data.db.res.UsersBean;
import com.braberio.comdelivery.network.response.SyncResponse;
import com.braberio.comdelivery.dao.AreaDao;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.CauseGobackDao;
import com.braberio.comdelivery.dao.ParentOrgDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.SiteDao;
import com.braberio.comdelivery.dao.ScanTypeDao;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.dao.SubOrgsDao;
import com.braberio.comdelivery.dao.UsersDao;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BaseDataSyncTask extends BaseDownloader {
    /**
     * Clears and refills ten tables in a fixed order: area, branch, users, expcom, site, sub org,
     * parent org, scan type, cause goback, then signer. Each block calls deleteAll before its null
     * check, so a null list in the response still empties that table. No transaction spans the
     * blocks. An exception part way through leaves the earlier tables already replaced and the
     * later ones untouched.
     */
    private String buildSummary(SyncResponse response) throws Exception {
        List<BranchBean> bl = response.getBranch();
        List<UsersBean> ul = response.getUser();
        List<ExpcomBean> el = response.getExpcom();
        List<SiteBean> sl = response.getSite();
        List<SubOrgsBean> soul = response.getSub_org();
        List<ParentOrgBean> pol = response.getParent_org();
        List<ScanTypeBean> stl = response.getScantype();
        List<CauseGobackBean> sgl = response.getCause_goback();
        List<AreaBean> agl = response.getArea();
        List<SignerBean> sign = response.getCause_sign();

        // The summary is a fixed prefix and "(", then "<count><label>;" for each table whose save
        // returned true, then ")"; the last entry keeps its semicolon. Example: 3 areas and 5
        // branches saved, with every other list null, gives "下载基础表成功!(3条区域数据;5条门店数据;)".
        StringBuilder builder = new StringBuilder();
        builder.append("下载基础表成功!");
        builder.append("(");

        AreaDao.getInstance().deleteAll();
        if (null != agl) {
            // The count is the size of the list sent in the response, not a count read back from
            // the table.
            int size = agl.size();
            // When saveAllInTransaction returns false, the table stays empty from the deleteAll
            // above and its entry is left out of the summary; that missing entry is the only sign
            // of the failure.
            if (AreaDao.getInstance().saveAllInTransaction(agl)) {
                builder.append(size);
                builder.append("条区域数据");
                builder.append(";");
            }
        }

        BranchDao.getInstance().deleteAll();
        if (null != bl) {
            int size = bl.size();
            if (BranchDao.getInstance().saveAllInTransaction(bl)) {
                builder.append(size);
                builder.append("条门店数据");
                builder.append(";");
            }
        }

        UsersDao.getInstance().deleteAll();
        if (null != ul) {
            int size = ul.size();
            if (UsersDao.getInstance().saveAllInTransaction(ul)) {
                builder.append(size);
                builder.append("条用户数据");
                builder.append(";");
            }
        }

        ExpcomDao.getInstance().deleteAll();
        if (null != el) {
            int size = el.size();
            if (ExpcomDao.getInstance().saveAllInTransaction(el)) {
                builder.append(size);
                builder.append("条快递公司数据");
                builder.append(";");
            }
        }

        SiteDao.getInstance().deleteAll();
        if (null != sl) {
            int size = sl.size();
            if (SiteDao.getInstance().saveAllInTransaction(sl)) {
                builder.append(size);
                builder.append("条站点数据");
                builder.append(";");
            }
        }

        SubOrgsDao.getInstance().deleteAll();
        if (null != soul) {
            int size = soul.size();
            if (SubOrgsDao.getInstance().saveAllInTransaction(soul)) {
                builder.append(size);
                builder.append("条下级共配点数据");
                builder.append(";");
            }
        }

        ParentOrgDao.getInstance().deleteAll();
        if (null != pol) {
            int size = pol.size();
            if (ParentOrgDao.getInstance().saveAllInTransaction(pol)) {
                builder.append(size);
                builder.append("条上级共配点数据");
                builder.append(";");
            }
        }

        ScanTypeDao.getInstance().deleteAll();
        if (null != stl) {
            int size = stl.size();
            if (ScanTypeDao.getInstance().saveAllInTransaction(stl)) {
                builder.append(size);
                builder.append("条扫描类型数据");
                builder.append(";");
            }
        }

        CauseGobackDao.getInstance().deleteAll();
        if (null != sgl) {
            int size = sgl.size();
            if (CauseGobackDao.getInstance().saveAllInTransaction(sgl)) {
                builder.append(size);
                builder.append("条退货原因数据");
                builder.append(";");
            }
        }

        SignerDao.getInstance().deleteAll();
        if (null != sign) {
            int size = sign.size();
            if (SignerDao.getInstance().saveAllInTransaction(sign)) {
                // Signer rows come from getCause_sign. This is the last block, so an exception
                // here still leaves all nine earlier tables replaced.
                builder.append(size);
                builder.append("条签收人数据");
                builder.append(";");
            }
        }
        return builder.append(")").toString();
    }

    /**
     * Blocking variant: waits on execute(), passes the response through
     * ResponseChecker.checkCallResponse and casts the result to SyncResponse before anything is
     * written.
     */
    @Override
    public DownloadResult execute2() {
        try {
            SyncResponse data = (SyncResponse) ResponseChecker.checkCallResponse(ApiClient.syncData().execute());
            String summary = buildSummary(data);
            Logger.info(summary);
            return new DownloadResult(true, summary);
        } catch (Exception e) {
            e.printStackTrace();
            return new DownloadResult(false, e.getMessage());
        }
    }


    /**
     * Only exceptions thrown inside the map function become a failed DownloadResult. An error
     * emitted by syncDataRx itself bypasses the map and reaches the subscriber as an Rx error. The
     * mapped stream then passes through identityTransformer and newThreadMainTransformer, in that
     * order.
     */
    public Observable<DownloadResult> observeSync() {
        return ApiClient.syncDataRx()
                .map(new Func1<SyncResponse, DownloadResult>() {
                    @Override
                    public DownloadResult call(SyncResponse data) {
                        try {
                            String summary = buildSummary(data);
                            Logger.info(summary);
                            return new DownloadResult(true, summary);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return new DownloadResult(false, e.getMessage());
                        }
                    }
                })
                .compose(ApiClient.identityTransformer())
                .compose(ApiClient.newThreadMainTransformer());
    }

}
