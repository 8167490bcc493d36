/*
 * Lists each expcom code that BizDao finds for one scan type and date range, with its record count
 * and pending count. The scan type and range come from BizQueryRecordStaticsByExpcomActivity, and
 * the screen offers the same manual upload as BizRecordStaticsActivity. onCreate reads and checks
 * the three extras and finishes the screen if any is blank; otherwise it attaches the adapter to
 * the shared items list and loads. loadRecords runs the DAO queries inside an Observable and
 * replaces items on arrival. Upload results come back through handler to dispatchMessage, which
 * reloads.
 */
package com.braberio.comdelivery.morefunc.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.morefunc.bindmodel.ExpcomStatistic;
import com.braberio.comdelivery.network.upload.UploadExecuteRunnable;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class BizRecordStaticsByExpcomActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    private String startDate = "";
    private String endDate = "";
    /**
     * Scan-type key taken from the intent; every DAO query here filters by it.
     */
    private String scanType = "";

    private ExpcomStatAdapter adapter;
    /**
     * Held by the adapter, so each update clears and refills it in place.
     */
    private List<ExpcomStatistic> items = new ArrayList<>();
    /**
     * Uses the constructing thread's looper, so upload messages run on the activity's thread.
     * Returning true consumes each message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            dispatchMessage(message);
            return true;
        }
    });

    /**
     * Every message dismisses the loading dialog. Code 114 with a result toasts its text and
     * reloads the list.
     */
    private void dispatchMessage(Message message) {

        LoadingDialog.dismissOnMainThread();

        if (message.what == 114) {
            if (message.obj != null) {
                try {
                    UploadResult h = (UploadResult) message.obj;

                    ToastUtils.showShort(h.getMessage());

                    //上传完成后刷新界面
                    loadRecords();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        if (message.what == 114) {
            if (message.obj != null) {
                showUploadError((UploadResult) message.obj);
            }
        }
    }

    private void setupRecycler() {

        adapter = new ExpcomStatAdapter(items);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    /**
     * Throws rather than falling back to defaults, so the screen never queries with a missing date
     * or scan type. A null intent leaves the empty defaults, which also fail the check.
     */
    private void readIntentArgs() throws Exception {

        Intent intent = getIntent();
        if (intent != null) {
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
            scanType = intent.getStringExtra("scanType");
        }

        if (StringUtils.isBlank(startDate)
                || StringUtils.isBlank(endDate)
                || StringUtils.isBlank(scanType)) {
            throw new Exception("初始化失败!");
        }
    }

    /**
     * Makes one row per bean that listExpcomsInRange returns, so a code returned twice yields two
     * rows. Each row counts all records and pending records for that code, scan type and range.
     */
    private void loadRecords() {

        LoadingDialog.show(this, "加载中....");

        Observable.create(new Observable.OnSubscribe<List<ExpcomStatistic>>() {

            @Override
            public void call(Subscriber<? super List<ExpcomStatistic>> subscriber) {

                List<ExpcomStatistic> result = new ArrayList<>();
                BizDao bizDao = new BizDao();
                List<BizBean> beans = bizDao.listExpcomsInRange(scanType, startDate, endDate);
                // A null bean list is treated as no rows and produces an empty result.
                if (beans != null) {
                    for (BizBean bean : beans) {

                        String expcomName = bean.getExpcomName();
                        String expcomCode = bean.getExpcom();
                        // When the bean has no stored name, the name is looked up by its code
                        // through ExpcomDao.
                        if (StringUtils.isBlank(expcomName)) {
                            expcomName = ExpcomDao.getInstance().getNameByCode(bean.getExpcom());
                        }

                        long third = bizDao.countInRangeByExpcom(scanType, startDate, endDate, expcomCode);
                        long first = bizDao.countPendingInRangeByExpcom(scanType, startDate, endDate, expcomCode);

                        // The total (third) is passed before the pending count (first), the same
                        // argument order BizRecordStaticsActivity uses for SessionTicket.
                        ExpcomStatistic expcomStatistic = new ExpcomStatistic(expcomName, third, first);
                        result.add(expcomStatistic);
                    }
                }

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .compose(ApiClient.<List<ExpcomStatistic>>ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<List<ExpcomStatistic>>() {
                    @Override
                    public void call(List<ExpcomStatistic> result) {

                        LoadingDialog.dismissOnMainThread();

                        items.clear();
                        // An empty result clears the old rows and reports that nothing was found.
                        if (result != null && result.size() > 0) {
                            items.addAll(result);
                        } else {
                            ToastUtils.show2("未找到相应数据!");
                        }

                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Errors keep the previous rows and only report a load failure.
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("加载失败!");
                    }
                });
    }

    private void showUploadError(UploadResult h) {

        if (h == null) return;

        if (StringUtils.isNotBlank(h.getMessage())) {
            ToastUtils.showShort(h.getMessage());
        }
    }

    /****************************lifecycle**************************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_record_statics);
        ButterKnife.bind(this);
        initViews(getString(R.string.biz_record_statics), true);

        // A failure reading the extras ends the screen with a toast, so setupRecycler and
        // loadRecords run only after all three values are present.
        try {
            readIntentArgs();
            setupRecycler();
            loadRecords();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show2("初始化错误!");
            finish();
        }
    }

    public void onUploadClick(View view) {

        // Blocks a new upload while CounterManager reports one already running.
        if (CounterManager.getInstance().isRunning()) {
            ToastUtils.showShort("后台正在上传数据,请稍等");
            return;
        }

        LoadingDialog.show(this, "正在上传数据...");
        // The upload covers every BizEnum value, not only the scan type shown on this screen.
        Thread thread = new Thread(new UploadExecuteRunnable(handler,
                UploadMode.ManualUpload, BizEnum.values()));
        thread.start();
    }

}
