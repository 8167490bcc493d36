/*
 * Shows the ExpComSiteBean records stored through ExpComSiteDao in a list and lets the user
 * refresh that table from the server. onCreate binds the views, builds the list with setupList and
 * fills it with loadExpComSites. The download button runs downloadExpComSiteTable, which reloads
 * the list from the database once a DownloadResult arrives. Both background jobs open a
 * LoadingDialog and dismiss it on success and on error, and both end up writing into
 * expComSiteAdapter, so setupList must run before either.
 */
package com.braberio.comdelivery.morefunc.func;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.morefunc.adapter.ExpComSiteAdapter;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExpComSiteListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    @BindView(R.id.btn_download)
    Button btnDownload;

    private ExpComSiteAdapter expComSiteAdapter;

    /**
     * The download runs inside map, on the thread chosen by ApiClient.newThreadMainTransformer.
     * Any returned DownloadResult, successful or not, reaches the success action. Only a thrown
     * error takes the error action, which shows a generic toast and does not reload the list.
     */
    private void downloadExpComSiteTable() {
        LoadingDialog.show(this, "下载绑定快递站点表...");
        Observable.just(DownloadEnum.ExpComSite)
                .map(new Func1<DownloadEnum, DownloadResult>() {
                    @Override
                    public DownloadResult call(DownloadEnum downloadEnum) {
                        return downloadEnum.downloadExecute().execute2();
                    }
                })
                .compose(this.bindToLifecycle())
                .compose(ApiClient.newThreadMainTransformer())
                .subscribe(new Action1<DownloadResult>() {
                    @Override
                    public void call(DownloadResult downloadResult) {
                        LoadingDialog.dismissOnMainThread();
                        // On failure the toast appends downloadResult.getData(), so its wording
                        // depends on what the downloader stored there. The list is reloaded next
                        // whether or not isSuccess is true.
                        ToastUtils.showShort(downloadResult.isSuccess() ? "下载绑定快递站点表成功" : "下载绑定快递站点表失败,原因:" + downloadResult.getData());
                        //重新加载列表
                        loadExpComSites();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("下载失败!");
                    }
                });
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound recycleView and btnDownload. It
     * must also run before loadExpComSites, whose result handler writes into the adapter created
     * here.
     */
    private void setupList() {
        expComSiteAdapter = new ExpComSiteAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new ListDividerDecoration(this,
                0,
                2,
                R.color.divider_color));
        recycleView.setAdapter(expComSiteAdapter);

        //add listener
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadExpComSiteTable();
            }
        });
    }

    /**
     * ExpComSiteDao.queryAll is called inside the Observable, so the query runs when it is
     * subscribed, on the thread set by ioMainTransformer, rather than directly in this method.
     */
    private void loadExpComSites() {
        LoadingDialog.show(this, "加载中...");
        Observable.create(new Observable.OnSubscribe<List<ExpComSiteBean>>() {
            @Override
            public void call(Subscriber<? super List<ExpComSiteBean>> subscriber) {
                List<ExpComSiteBean> expCompSites = ExpComSiteDao.getInstance().queryAll();
                subscriber.onNext(expCompSites);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<List<ExpComSiteBean>>() {
                    @Override
                    public void call(List<ExpComSiteBean> expComSiteBeans) {
                        LoadingDialog.dismissOnMainThread();
                        // Clearing first makes a reload after a download replace the rows instead
                        // of appending to them. A null or empty result leaves the list empty and
                        // shows a toast.
                        expComSiteAdapter.clear();
                        if (expComSiteBeans != null && expComSiteBeans.size() > 0) {
                            expComSiteAdapter.addAll(expComSiteBeans);
                        } else {
                            ToastUtils.show2("无数据!");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("加载失败...");
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        // bind must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        initViews(getString(R.string.exp_com_site_list), true);
        setupList();
        loadExpComSites();
    }
}
