/*
 * Shows, for one day chosen by the caller, how many dispatched waybills each express company has,
 * how many of them are signed or not, and the day's grand total. onCreate reads the DateEnum from
 * the intent and binds the views, then calls initViews before loadData, because loadData's
 * observer writes into the adapter and the text views that initViews sets up. loadData runs the
 * per-company queries inside an Rx Observable and emits the built list once. The observer appends
 * that list to statisticsList and refreshes the rows and the total.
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
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.dao.DispatchHelperDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.sign.helper.DateEnum;
import com.braberio.comdelivery.sign.helper.adapter.StatisticsAdapter;
import com.braberio.comdelivery.sign.helper.bean.CompanyStatistics;
import com.braberio.library.ui2.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class DispatchHelperStatisticsActivity extends BaseActivity {

    @BindView(R.id.tv_statistics_total)
    TextView tvStatisticsTotal;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTip)
    TextView tvTip;
    /**
     * Day to report on, read in onCreate; initViews and loadData only run once it is known to be
     * non-null.
     */
    private DateEnum date;
    /**
     * Passed to the adapter in initViews; onNext appends to this list and then notifies the
     * adapter.
     */
    private List<CompanyStatistics> statisticsList = new ArrayList<>();
    private StatisticsAdapter adapter;

    private void initViews() {
        initTitle(date.getName() + "统计");
        adapter = new StatisticsAdapter(statisticsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 10-pixel gap under each row; the other sides stay at zero.
                outRect.bottom = 10;
            }
        });
        recyclerView.setAdapter(adapter);
        tvTip.setText(date.getName() + "派件总数:");
    }

    private void loadData() {
        LoadingDialog.show(this, "正在加载数据...");
        // One-element array so the anonymous OnSubscribe can store the grand total and the
        // observer can read it; a captured local must be effectively final and could not be
        // assigned inside the inner class.
        final long[] allTotal = new long[1];
        Observable.create(new Observable.OnSubscribe<List<CompanyStatistics>>() {
            @Override
            public void call(Subscriber<? super List<CompanyStatistics>> subscriber) {
                // This local shadows the field and holds the date string that every query below
                // filters by.
                String date = DispatchHelperStatisticsActivity.this.date.getDateString();
                //加载所有公司
                List<DispatchHelperBean> currentExpcoms = DispatchHelperDao.getInstance().listExpcoms(date);
                List<CompanyStatistics> statistics = new ArrayList<>();
                // With no companies for the day the list stays empty, but the grand total is still
                // counted below.
                if (currentExpcoms != null && currentExpcoms.size() > 0) {
                    for (DispatchHelperBean expcom : currentExpcoms) {
                        String expcomCode = expcom.getExpcom();
                        //查询公司名称
                        String expcomName = ExpcomDao.getInstance().getNameByCode(expcomCode);
                        long total = DispatchHelperDao.getInstance().countByExpcom(expcomCode, date);
                        // Waybills still out for delivery are the unsigned ones.
                        long unsigned = DispatchHelperDao.getInstance().countDistributedByExpcom(expcomCode, date);
                        // Signed is derived from the other two counts, e.g. 12 in all and 3
                        // distributed gives 9.
                        long signed = total - unsigned;
                        CompanyStatistics companyStatistics = new CompanyStatistics(expcomName, total, signed, unsigned);
                        statistics.add(companyStatistics);
                    }
                }
                // The grand total comes from its own query, not from summing the per-company
                // totals.
                allTotal[0] = DispatchHelperDao.getInstance().countAll(date);
                // allTotal[0] is written before this emission, so onNext reads the finished total.
                subscriber.onNext(statistics);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.<List<CompanyStatistics>>ioMainTransformer())
                .compose(this.<List<CompanyStatistics>>bindToLifecycle())
                .subscribe(new Observer<List<CompanyStatistics>>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is dismissed; the list and the total text
                        // keep their previous contents.
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onNext(List<CompanyStatistics> companyStatistics) {
                        if (companyStatistics != null && companyStatistics.size() > 0) {
                            // Appends rather than replaces; loadData is called only from onCreate.
                            statisticsList.addAll(companyStatistics);
                        }
                        tvStatisticsTotal.setText("" + allTotal[0]);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void exitActivity() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_td_statistics);
        ButterKnife.bind(this);
        try {
            // Same extra key the dispatch fragment puts the date under; a missing extra or a value
            // of another type both end in handleInitError.
            date = (DateEnum) getIntent().getSerializableExtra("intent_date_dispatch");
            if (date == null) {
                throw new Exception();
            }
            initViews();
            loadData();
        } catch (Exception e) {
            handleInitError(e);
        }
    }
}
