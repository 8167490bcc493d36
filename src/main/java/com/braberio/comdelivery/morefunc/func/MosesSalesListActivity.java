/*
 * Shows the salesman table stored in the local database as a list, and lets the user refresh that
 * table from the server with a download button. onCreate binds the views, builds the list and the
 * button handler in setupList, then fills the list through loadSalesMen, which asks the DAO for
 * rows and gives them to the adapter. downloadSalesMen runs the download for
 * DownloadEnum.ExpComSalesMan, shows the outcome in a toast and then calls loadSalesMen so the
 * list shows what was stored. Both chains are bound to the activity lifecycle, and each closes the
 * loading dialog on success and on error.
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
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean;
import com.braberio.comdelivery.morefunc.adapter.MosesSalesManAdapter;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MosesSalesListActivity extends BaseActivity {
    /**
     * Created in setupList and cleared and refilled by loadSalesMen's result handler, so setupList
     * must run before any load or that handler would use a null adapter.
     */
    private MosesSalesManAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    @BindView(R.id.btn_download)
    Button btnDownload;

    /**
     * Downloads the salesman table and then reloads the list. A DownloadResult that reports
     * failure still reloads the list, with getData() shown as the reason in the toast; only a
     * thrown error skips the reload and shows a plain warning.
     */
    private void downloadSalesMen() {
        LoadingDialog.show(MosesSalesListActivity.this, "下载业务员表...");

        Observable
                .just(DownloadEnum.ExpComSalesMan)
                .map(new Func1<DownloadEnum, DownloadResult>() {
                    @Override
                    public DownloadResult call(DownloadEnum downloadEnum) {
                        // The download runs inside map, so it runs only when the chain is
                        // subscribed, under the scheduling that the composed transformer applies.
                        DownloadResult downloadResult = downloadEnum.downloadExecute().execute2();
                        return downloadResult;
                    }
                })
                .compose(bindToLifecycle())
                .compose(ApiClient.<DownloadResult>newThreadMainTransformer())
                .subscribe(new Action1<DownloadResult>() {
                    @Override
                    public void call(DownloadResult downloadResult) {
                        LoadingDialog.dismissOnMainThread();

                        ToastUtils.showShort(downloadResult.isSuccess() ? "下载业务员表成功" : "下载业务员表失败,原因:" + downloadResult.getData());

                        // Reload whatever the download reported, so the list always matches the
                        // table now in the database.
                        loadSalesMen();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();

                        ToastUtils.showWarning("下载失败!");
                    }
                });
    }

    /**
     * Runs once from onCreate: a vertical linear layout with a divider decoration and the adapter,
     * and a download button that starts downloadSalesMen.
     */
    private void setupList() {
        adapter = new MosesSalesManAdapter();

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new ListDividerDecoration(this, 0, 2, R.color.divder));
        recycleView.setAdapter(adapter);

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadSalesMen();
            }
        });
    }

    /**
     * Emits the DAO's listWithSalesman result as a single item and then completes, so each call
     * gives exactly one list or one error, and the adapter's contents are replaced by that list.
     */
    private void loadSalesMen() {
        LoadingDialog.show(this, "加载中...");
        Observable
                .create(new Observable.OnSubscribe<List<MosesSalesManBean>>() {
                    @Override
                    public void call(Subscriber<? super List<MosesSalesManBean>> subscriber) {
                        subscriber.onNext(MosesSalesManDao.getInstance().listWithSalesman());
                        subscriber.onCompleted();
                    }
                })
                .compose(ApiClient.<List<MosesSalesManBean>>ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<List<MosesSalesManBean>>() {
                            @Override
                            public void call(List<MosesSalesManBean> list) {
                                LoadingDialog.dismissOnMainThread();

                                // Clearing before the check means a null or empty result leaves a
                                // blank list rather than stale rows. For example, a reload that
                                // returns zero rows shows the warning over an empty list.
                                adapter.clear();
                                if (list == null || list.size() <= 0) {
                                    ToastUtils.showWarning("无数据!");
                                } else {
                                    adapter.addAll(list);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();

                                ToastUtils.showWarning("加载失败...");
                            }
                        }
                );
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up recyclerView and
        // btn_download inside it.
        setContentView(R.layout.activity_download_list);
        ButterKnife.bind(this);
        initViews(getString(R.string.sales_man_list), true);

        setupList();
        // The first load reads only the database; nothing is downloaded until the button is
        // pressed.
        loadSalesMen();
    }
}
