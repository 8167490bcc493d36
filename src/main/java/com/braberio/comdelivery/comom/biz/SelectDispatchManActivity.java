/*
 * Shows the local salesman list and returns the row the user taps. onCreate binds views, sets up
 * the recycler and calls loadSalesMen, which reads MosesSalesManDao inside the Rx chain and
 * refills the adapter. Tapping an item ends the activity with RESULT_OK and the chosen bean.
 * downloadSalesMen refreshes the local table through DownloadEnum.ExpComSalesMan and then reloads
 * the list, but its button is hidden when the recycler is set up.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;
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
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean;
import com.braberio.comdelivery.morefunc.adapter.MosesSalesManAdapter;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.library.adapter.FilterableRecyclerAdapter.OnItemClickListener;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选择配送员
 */

public class SelectDispatchManActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.btn_download)
    Button btnDownload;

    /**
     * Created in initRecycler, which must run before loadSalesMen fills it.
     */
    private MosesSalesManAdapter adapter;

    //下载业务员表
    private void downloadSalesMen() {
        LoadingDialog.show(this, "下载业务员表...");
        // The download is called inside map, so its DownloadResult becomes the single item.
        // Lifecycle binding comes before the thread transformer here, the reverse of the order in
        // loadSalesMen.
        Observable.just(DownloadEnum.ExpComSalesMan)
                .map(new Func1<DownloadEnum, DownloadResult>() {
                    @Override
                    public DownloadResult call(DownloadEnum option) {
                        return option.downloadExecute().execute2();
                    }
                })
                .compose(bindToLifecycle())
                .compose(ApiClient.newThreadMainTransformer())
                .subscribe(new Action1<DownloadResult>() {
                    @Override
                    public void call(DownloadResult result) {
                        LoadingDialog.dismissOnMainThread();
                        // Success and failure both show a toast and then reload, so the list shows
                        // whatever the table holds after the attempt; on failure the toast appends
                        // result.getData().
                        ToastUtils.showShort(result.isSuccess() ? "下载业务员表成功" : "下载业务员表失败,原因:" + result.getData());
                        loadSalesMen();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception in the chain skips the reload, so the current list stays.
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showWarning("下载失败!");
                    }
                });
    }

    private void initRecycler() {
        adapter = new MosesSalesManAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new ListDividerDecoration(this, 0, 2, R.color.divder));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //返回
                MosesSalesManBean item = (MosesSalesManBean) adapter.getItem(position);
                // position indexes the adapter's current items, which loadSalesMen replaces on
                // each load.
                returnSelected(item);
            }
        });
        // The button is hidden, so downloadSalesMen runs only if something makes it visible again.
        btnDownload.setVisibility(View.GONE);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSalesMen();
            }
        });
    }

    //查询本地表
    private void loadSalesMen() {
        LoadingDialog.show(this, "加载中...");
        Observable.create(new Observable.OnSubscribe<List<MosesSalesManBean>>() {
            @Override
            public void call(Subscriber<? super List<MosesSalesManBean>> sub) {
                // The rows come from listWithSalesman; one list is emitted and then the stream
                // completes.
                List<MosesSalesManBean> salesMen = MosesSalesManDao.getInstance().listWithSalesman();
                sub.onNext(salesMen);
                sub.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(
                        new Action1<List<MosesSalesManBean>>() {
                            @Override
                            public void call(List<MosesSalesManBean> salesMen) {
                                LoadingDialog.dismissOnMainThread();
                                // Clearing first makes a reload replace the items rather than add
                                // to them; a null or empty result leaves the list empty and shows
                                // a warning.
                                adapter.clear();
                                if (salesMen != null && salesMen.size() > 0) {
                                    adapter.addAll(salesMen);
                                } else {
                                    ToastUtils.showWarning("无数据!");
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the adapter keeps whatever it already held.
                                LoadingDialog.dismissOnMainThread();
                                ToastUtils.showWarning("加载失败...");
                            }
                        }
                );
    }

    //返回选中的业务员
    private void returnSelected(MosesSalesManBean resultObj) {
        Intent data = new Intent();
        data.putExtra("bundle_select_item", resultObj);
        // Callers read the bean from "bundle_select_item"; this screen returns RESULT_OK, where
        // the branch pickers return 163.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        // Binding must come before initRecycler, which uses recycleView and btnDownload.
        ButterKnife.bind(this);
        initViews("请选择业务员", true);
        initRecycler();
        loadSalesMen();
    }
}
