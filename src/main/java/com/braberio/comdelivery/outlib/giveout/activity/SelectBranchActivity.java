/*
 * Lets the user pick the lower branch for mixed dispatch by typing or scanning a branch code, or
 * by submitting a blank field to use the stored default store branch. A branch that is found opens
 * MixedDispatchScanActivity with it as the "destination" extra and closes this screen. On start,
 * the screen also refreshes the user-binding list shown in the recycler view. Loading and lookups
 * run through Rx chains that show a loading dialog and dismiss it on both success and error.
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
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.network.download.UserBindingDownloader;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.outlib.adapter.UserBindingAdapter;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.log.Logs;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选择下级机构
 */
public class SelectBranchActivity extends ScanActivity {


    @BindView(R.id.et_branch)
    StdEditText etBranch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;

    /**
     * Shows the user-binding list that loadBranches fills.
     */
    private UserBindingAdapter branchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_select_branch);
        ButterKnife.bind(this);

        setupViews();
        loadBranches();
    }

    private void setupViews() {
        initViews("选择下级机构", true);
        etBranch.setText("");
        branchAdapter = new UserBindingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(branchAdapter);
        // The hint shows the default store name because submitting an empty field picks that
        // branch in queryBranch.
        if (hasDefaultBranch()) {
            etBranch.setHint(AppSettings.getInstance().getStoreBranchName());
        }
        etBranch.setContentAndFocus("");
    }

    private boolean hasDefaultBranch() {
        // Both the code and the name must be non-empty; if either is missing, the blank-input
        // shortcut is disabled.
        return StringUtils.isNotEmpty(AppSettings.getInstance().getStoreBranchCode()) && StringUtils.isNotEmpty(AppSettings.getInstance().getStoreBranchName());
    }

    private void loadBranches() {
        LoadingDialog.show(this, "正在加载数据...");
        // The download runs when the chain is subscribed, but its DownloadResult is not inspected:
        // the displayed list is read from UserBindingDao afterwards.
        Observable.create(new Observable.OnSubscribe<DownloadResult>() {
            @Override
            public void call(Subscriber<? super DownloadResult> subscriber) {
                UserBindingDownloader downloader = new UserBindingDownloader();
                DownloadResult downloadResult = downloader.execute2();
                subscriber.onNext(downloadResult);
                subscriber.onCompleted();
            }
        }).map(new Func1<DownloadResult, List<UserBindingModel>>() {
            @Override
            public List<UserBindingModel> call(DownloadResult downloadResult) {
                List<UserBindingModel> models = UserBindingDao.getInstance().queryAll();
                return models;
            }
        }).compose(ApiClient.<List<UserBindingModel>>ioMainTransformer()).compose(this.<List<UserBindingModel>>bindToLifecycle()).subscribe(new Action1<List<UserBindingModel>>() {
            @Override
            public void call(List<UserBindingModel> models) {
                LoadingDialog.dismissOnMainThread();
                // A null list empties the adapter rather than keeping stale rows.
                if (models != null) {
                    branchAdapter.replaceAll(models);
                } else {
                    branchAdapter.clear();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure in the download or the query ends here, and the list keeps whatever it
                // already held.
                LoadingDialog.dismissOnMainThread();
                ToastUtils.showReplacing("加载失败!");
            }
        });
    }

    /**
     * Clicking the field, the next-step action and the query action all run the same queryBranch.
     */
    @OnClick(R.id.et_branch)
    void onEtBranchClick(View view) {
        queryBranch();
    }

    public void onNextStep(View view) {
        queryBranch();
    }

    public void onQueryClick(View view) {
        queryBranch();
    }

    private void queryBranch() {
        String content = etBranch.getContent();
        // Example: with a stored code and name, a blank field opens the scan screen for that store
        // at once, with no database lookup and no sound.
        if (StringUtils.isBlank(content)) {
            if (hasDefaultBranch()) {
                openMixedDispatch(new SelectDestinationBean(AppSettings.getInstance().getStoreBranchCode(), AppSettings.getInstance().getStoreBranchName()));
            } else {
                DeliveryHelper.showAlarm("编码不能为空!");
            }
            return;
        }

        LoadingDialog.show(this, "查询中...");
        // The code is looked up in BranchDao as typed; a null result means not found and is
        // reported in the same way as an error.
        Observable.just(content).map(new Func1<String, SelectDestinationBean>() {
            @Override
            public SelectDestinationBean call(String s) {

                SelectDestinationBean b = null;
                BranchBean branchBean = BranchDao.getInstance().findByCode(s);
                if (branchBean != null) {
                    b = new SelectDestinationBean(branchBean.getCode(), branchBean.getName());
                }
                return b;
            }
        }).compose(ApiClient.<SelectDestinationBean>ioMainTransformer()).compose(this.<SelectDestinationBean>bindToLifecycle()).subscribe(new Action1<SelectDestinationBean>() {
            @Override
            public void call(SelectDestinationBean bizDeliveryBean) {
                LoadingDialog.dismissOnMainThread();
                if (bizDeliveryBean != null) {
                    SoundManager.getInstance().playScanNormal();
                    openMixedDispatch(bizDeliveryBean);

                } else {
                    ToastUtils.show2("在门店表中查询不到该编码！");
                    SoundPlayer.getInstance().playNotQueryCode();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show2("在门店表中查询不到该编码！");
                SoundPlayer.getInstance().playNotQueryCode();
            }
        });
    }

    private void openMixedDispatch(SelectDestinationBean selectDestinationBean) {
        Intent intent = new Intent();
        Logs.debug("混合派件功能-第一个界面：下级机构结果:" + selectDestinationBean.toString());
        intent.setClass(context, MixedDispatchScanActivity.class);
        intent.putExtra("destination", selectDestinationBean);
        startActivity(intent);
        // finish removes this picker from the back stack, so going back from the scan screen skips
        // it.
        finish();
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // A blank scan raises an alarm and clears the field, instead of falling back to the
        // default branch as a blank manual query would.
        if (StringUtils.isBlank(barcode)) {
            DeliveryHelper.showAlarm("编码不能为空!");
            etBranch.setContentAndFocus("");
            return;
        }
        // The scanned code is written into the field because queryBranch reads its input from
        // there.
        etBranch.setText(barcode);
        queryBranch();
    }
}
