/*
 * Shows, for every BizEnum scan type, the records counted in a date range and those still pending,
 * and lets the user start a manual upload. onCreate reads the range from the intent, attaches the
 * adapter to the shared items list and loads. loadRecords queries BizDao for each enum value
 * inside an Observable and replaces items when the result arrives. onUploadClick starts an upload
 * thread whose messages come back through handler to dispatchMessage, which reloads the counts
 * after a result.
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
import com.braberio.comdelivery.morefunc.adapter.BizStaticsAdapter;
import com.braberio.comdelivery.morefunc.bindmodel.SessionTicket;
import com.braberio.comdelivery.network.upload.UploadExecuteRunnable;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class BizRecordStaticsActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    private String startDate = "";
    private String endDate = "";

    private BizStaticsAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<SessionTicket> items = new ArrayList<>();
    /**
     * Built with the constructing thread's looper, so messages posted from the upload thread are
     * handled on the activity's thread. Returning true marks each message as consumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            dispatchMessage(message);
            return true;
        }
    });

    /**
     * Dismisses the loading dialog for every message, whatever its code.
     */
    private void dispatchMessage(Message message) {

        LoadingDialog.dismissOnMainThread();

        // Code 114 with a result toasts the result's text and reloads, which reopens the loading
        // dialog. A cast failure is caught and printed.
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

        adapter = new BizStaticsAdapter(items);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    /**
     * getStringExtra returns null for a missing key; null or blank values become empty strings
     * before they reach the DAO.
     */
    private void readIntentArgs() {

        Intent intent = getIntent();
        if (intent != null) {
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
        }

        if (StringUtils.isBlank(startDate)) startDate = "";
        if (StringUtils.isBlank(endDate)) endDate = "";
    }

    /**
     * Builds one SessionTicket per BizEnum value, in enum order, with countInRange as the first
     * count and countPendingInRange as the second. The list can be empty only if BizEnum has no
     * values.
     */
    private void loadRecords() {

        LoadingDialog.show(this, "加载中....");
        Observable.create(new Observable.OnSubscribe<List<SessionTicket>>() {

            @Override
            public void call(Subscriber<? super List<SessionTicket>> subscriber) {

                List<SessionTicket> result = new ArrayList<>();

                BizEnum[] es = BizEnum.values();
                BizDao dao = new BizDao();

                for (BizEnum e : es) {

                    String key = e.getScanType();
                    String name = e.getName();

                    long first = dao.countInRange(key, startDate, endDate);
                    long second = dao.countPendingInRange(key, startDate, endDate);

                    SessionTicket sessionTicket = new SessionTicket(name, first, second);
                    result.add(sessionTicket);
                }

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .compose(ApiClient.<List<SessionTicket>>ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<List<SessionTicket>>() {
                    @Override
                    public void call(List<SessionTicket> result) {

                        LoadingDialog.dismissOnMainThread();

                        items.clear();
                        // A null or empty result still clears the list, so stale rows disappear
                        // and a load-failure toast is shown.
                        if (result != null && result.size() > 0) {
                            items.addAll(result);
                        } else {
                            ToastUtils.show2("加载失败!");
                        }

                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Any error from the DAO work or delivery ends here and leaves the current
                        // rows in place.
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("加载失败!");
                    }
                });
    }

    private void showUploadError(UploadResult h) {

        // A null result or a blank message shows nothing.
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

        // Order matters here. The range must be read before the first load, and the adapter must
        // exist before the subscriber calls notifyDataSetChanged.
        readIntentArgs();
        setupRecycler();
        loadRecords();
    }

    public void onUploadClick(View view) {

        // Refuses a second upload while CounterManager reports one already running.
        if (CounterManager.getInstance().isRunning()) {
            ToastUtils.showShort("后台正在上传数据,请稍等");
            return;
        }

        LoadingDialog.show(this, "正在上传数据...");
        // The runnable gets every BizEnum value and ManualUpload mode and reports back through
        // handler, whose handling dismisses the loading dialog shown above.
        Thread thread = new Thread(new UploadExecuteRunnable(handler,
                UploadMode.ManualUpload, BizEnum.values()));
        thread.start();
    }

}
