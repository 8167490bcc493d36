/*
 * Queries the database for scan records that match the conditions passed by the search screen, and
 * lists the results with a count. onCreate reads the conditions, setupAdapter wires the list and
 * item clicks, and loadRecords then fetches the rows through an Rx Observable, refills records and
 * updates tvCount. Tapping a row opens BizQueryRecordDetailActivity with that record.
 */
package com.braberio.comdelivery.morefunc.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.adapter.FilterableRecyclerAdapter.OnItemClickListener;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class BizQueryRecordListActivity extends BaseActivity {

    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private QueryRecordAdapter adapter = null;
    /**
     * Holds the last loaded result. It is cleared before each refill, and its size drives the
     * count label.
     */
    private List<BizBean> records = new ArrayList<>();
    /**
     * Read from the "key_query_conditions" extra and passed unchanged to the DAO; a missing extra
     * leaves it null.
     */
    private QueryCondition queryConditions = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_query_record_list);
        ButterKnife.bind(this);
        initTitle("查询结果列表");

        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show2("初始化错误!");
            finish();
        }
    }

    private void setupAdapter() {
        adapter = new QueryRecordAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The item is fetched from the adapter by position and cast, so the adapter's
                // items must be BizBean records.
                BizBean bizBean = (BizBean) adapter.getItem(position);
                openDetail(bizBean);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    private void initData() throws Exception {
        queryConditions = getIntent().getParcelableExtra("key_query_conditions");
        setupAdapter();
    }

    private void loadRecords() {
        LoadingDialog.show(this, "加载中....");
        // The query body runs when the chain is subscribed, on threads chosen by
        // ioMainTransformer. bindToLifecycle ends the subscription with the activity's lifecycle,
        // so callbacks do not reach a finished screen.
        Observable.create(new Observable.OnSubscribe<List<BizBean>>() {
            @Override
            public void call(Subscriber<? super List<BizBean>> sub) {
                BizDao bizDao = new BizDao();
                sub.onNext(bizDao.queryRecords(queryConditions));
                sub.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(this.<List<BizBean>>bindToLifecycle())
                .subscribe(new Action1<List<BizBean>>() {
                    @Override
                    public void call(List<BizBean> users) {
                        // Both callbacks dismiss the loading dialog, so it closes on success, on
                        // an empty result and on error.
                        LoadingDialog.dismissOnMainThread();
                        records.clear();
                        if (users != null && users.size() > 0) {
                            records.addAll(users);
                        } else {
                            ToastUtils.show2("未找到相应数据!");
                        }
                        adapter.notifyDataSetChanged();
                        tvCount.setText(records.size() + "");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("加载失败!");
                    }
                });
    }

    private void openDetail(BizBean bizBean) {
        Intent i = new Intent(context, BizQueryRecordDetailActivity.class);
        // The record travels as a Serializable extra under the key that the detail screen reads.
        i.putExtra("biz_bean", bizBean);
        startActivity(i);
    }
}
