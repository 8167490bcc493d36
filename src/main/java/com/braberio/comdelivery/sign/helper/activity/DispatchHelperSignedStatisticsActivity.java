/*
 * Shows, for one date, the records that DispatchHelperDao.listSigned returns, together with their
 * count. onCreate reads the DateEnum extra, then setupViews prepares the title, list and caption,
 * and loadData runs the query. The results replace the contents of the list that the adapter
 * shares, and the total label is set from its size.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.dao.DispatchHelperDao;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.sign.helper.DateEnum;
import com.braberio.comdelivery.sign.helper.adapter.SignedStatisticsAdapter;
import com.braberio.library.ui2.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 派件已签收统计
 */
public class DispatchHelperSignedStatisticsActivity extends BaseActivity {

    @BindView(R.id.tv_signed_total)
    TextView tvSignedTotal;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTip)
    TextView tvTip;
    private SignedStatisticsAdapter adapter;
    /**
     * The same list instance is given to the adapter, so loadData changes it in place and calls
     * notifyDataSetChanged rather than replacing it.
     */
    private List<DispatchHelperBean> items = new ArrayList<>();
    private DateEnum dateEnum;

    private void setupViews() {
        initTitle(dateEnum.getName() + "已签收统计");

        adapter = new SignedStatisticsAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 5 pixel gap below every row.
                outRect.bottom = 5;
            }
        });
        recyclerView.setAdapter(adapter);

        tvTip.setText(dateEnum.getName() + "已签收总数:");
    }

    private void loadData() {
        LoadingDialog.show(this, "正在加载未签收数据...");
        Observable
                .create(new Observable.OnSubscribe<List<DispatchHelperBean>>() {
                    @Override
                    public void call(Subscriber<? super List<DispatchHelperBean>> subscriber) {
                        // The DAO result is passed on as is, and onNext handles a null result.
                        subscriber.onNext(DispatchHelperDao.getInstance().listSigned(dateEnum.getDateString()));
                        subscriber.onCompleted();
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Observer<List<DispatchHelperBean>>() {
                    @Override
                    public void onNext(List<DispatchHelperBean> dispatchHelperBeen) {
                        // Clearing before adding makes a reload replace the rows, and a null or
                        // empty result shows a total of 0.
                        items.clear();
                        if (dispatchHelperBeen != null && dispatchHelperBeen.size() > 0)
                            items.addAll(dispatchHelperBeen);
                        adapter.notifyDataSetChanged();
                        tvSignedTotal.setText(items.size() + "");
                    }

                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the rows and total stay as they were.
                        LoadingDialog.dismissOnMainThread();
                    }
                });
    }

    @Override
    protected void exitActivity() {
        // Leaving the screen simply finishes it.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_td_signed_statistics);
        ButterKnife.bind(this);
        try {
            dateEnum = (DateEnum) getIntent().getSerializableExtra("intent_date_dispatch");
            // A missing date goes through handleInitError, just like an exception thrown by
            // setupViews or loadData.
            if (dateEnum == null)
                throw new Exception();
            setupViews();
            loadData();
        } catch (Exception ex) {
            handleInitError(ex);
        }
    }
}
