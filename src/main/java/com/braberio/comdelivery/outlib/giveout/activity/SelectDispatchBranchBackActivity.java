/*
 * Lets the user pick a destination branch by typing or scanning its code, and hands the choice
 * back to the screen that started this one as a result. On create it binds the views, shows any
 * stored branch name as the input hint, and fills the list by running a download and then reading
 * the local binding table. The field click, both button handlers and a scan all end in
 * queryBranch. That method looks the code up in the branch table and either finishes with the
 * match or raises an alarm.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.network.download.UserBindingDownloader;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.outlib.adapter.UserBindingAdapter;
import com.braberio.library.log.Logs;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SelectDispatchBranchBackActivity extends ScanActivity {

    @BindView(R.id.layout_item)
    LinearLayout layoutItem;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_branch)
    StdEditText etBranch;

    /**
     * Created in setupViews and filled only by loadBranches, so setupViews must run first or the
     * subscriber would write to a null adapter.
     */
    private UserBindingAdapter adapter;

    private void setupViews() {
        initViews("选择下级机构", true);

        // Starting with empty content is what lets a blank submit take the stored-branch path in
        // queryBranch.
        etBranch.setContentAndFocus("");

        adapter = new UserBindingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Only the hint shows the stored name and the content stays empty, so the user sees what a
        // blank submit will pick.
        if (hasCachedBranch()) {
            etBranch.setHint(AppSettings.getInstance().getStoreBranchName());
        }
    }

    /**
     * Code and name must both be non-empty. A stored code without a name, or a name without a
     * code, counts as no stored branch, so no hint is shown and a blank submit raises the alarm.
     */
    private boolean hasCachedBranch() {
        return StringUtils.isNotEmpty(AppSettings.getInstance().getStoreBranchCode())
                && StringUtils.isNotEmpty(AppSettings.getInstance().getStoreBranchName());
    }

    /**
     * Emits one download result, then swaps it for a full read of the binding table. The result is
     * passed to map but never read, so the list shows whatever the table holds even if the
     * download did not succeed.
     */
    private void loadBranches() {
        LoadingDialog.show(this, "正在加载数据...");
        Observable.create(new Observable.OnSubscribe<DownloadResult>() {
            @Override
            public void call(Subscriber<? super DownloadResult> subscriber) {
                DownloadResult result = new UserBindingDownloader().execute2();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).map(new Func1<DownloadResult, List<UserBindingModel>>() {
            @Override
            public List<UserBindingModel> call(DownloadResult result) {
                List<UserBindingModel> list = UserBindingDao.getInstance().queryAll();
                return list;
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<List<UserBindingModel>>() {
                    @Override
                    public void call(List<UserBindingModel> list) {
                        LoadingDialog.dismissOnMainThread();

                        // A null list from the DAO empties the adapter rather than leaving old
                        // rows on screen.
                        if (list != null) {
                            adapter.replaceAll(list);
                        } else {
                            adapter.clear();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception from the download or the table read arrives here. The
                        // dialog is closed first so it never stays up after a failure.
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("加载失败!");
                    }
                });
    }

    private void queryBranch() {
        String branch = etBranch.getContent();
        if (StringUtils.isBlank(branch)) {
            // Empty input falls back to the stored branch, if any
            if (hasCachedBranch()) {
                // The stored pair is returned as is, with no table lookup and no scan sound.
                finishWithResult(new SelectDestinationBean(AppSettings.getInstance().getStoreBranchCode(),
                        AppSettings.getInstance().getStoreBranchName()));
            } else {
                DeliveryHelper.showAlarm("编码不能为空!");
            }
            return;
        }

        LoadingDialog.show(this, "查询中...");
        // Doing the lookup inside map means a DAO exception reaches the error handler below
        // instead of escaping to the caller.
        Observable.just(branch)
                .map(new Func1<String, SelectDestinationBean>() {
                    @Override
                    public SelectDestinationBean call(String s) {
                        BranchBean bean = BranchDao.getInstance().findByCode(s);

                        if (bean != null) {
                            return new SelectDestinationBean(bean.getCode(), bean.getName());
                        }

                        // Null means not found, and the subscriber turns it into the same alarm
                        // the error path shows.
                        return null;
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<SelectDestinationBean>() {
                    @Override
                    public void call(SelectDestinationBean result) {
                        LoadingDialog.dismissOnMainThread();

                        if (result != null) {
                            // The scan sound plays only when the table lookup succeeds.
                            SoundManager.getInstance().playScanNormal();

                            finishWithResult(result);
                        } else {
                            DeliveryHelper.showAlarm("在门店表中查询不到该编码！");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        DeliveryHelper.showAlarm("在门店表中查询不到该编码！");
                    }
                });
    }

    /**
     * Puts the bean under the "destination" extra with result code 163 and closes the screen. The
     * result must be non-null because toString is called on it, and every caller here passes a
     * non-null bean.
     */
    private void finishWithResult(SelectDestinationBean result) {
        Intent intent = new Intent();
        Logs.debug("返回界面：下级机构结果:" + result.toString());
        intent.putExtra("destination", result);
        setResult(163, intent);
        finish();
    }

    @Override
    protected void onBarcodeScanned(String ocr) {
        // A blank scan is rejected here, so unlike a blank manual submit it never falls back to
        // the stored branch.
        if (StringUtils.isBlank(ocr)) {
            DeliveryHelper.showAlarm("编码不能为空!");
            return;
        }

        Logs.debug("返回界面-OCR扫描结果：下级机构结果:" + ocr);

        // The scanned text goes into the field so queryBranch reads it the same way as typed
        // input.
        etBranch.setText(ocr);
        queryBranch();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_select_branch);
        ButterKnife.bind(this);
        setupViews();

        loadBranches();
    }

    @OnClick(R.id.et_branch)
    void onEtBranchClick(View v) {
        queryBranch();
    }

    /**
     * Public with a single View argument, the signature Android requires for an android:onClick
     * handler in layout XML. It behaves the same as the field click and onQueryClick.
     */
    public void onNextStep(View view) {
        queryBranch();
    }

    public void onQueryClick(View view) {
        queryBranch();
    }
}
