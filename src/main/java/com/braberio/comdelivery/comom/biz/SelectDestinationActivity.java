/*
 * Resolves a typed or scanned code to a destination and returns it to the caller at once.
 * queryDestination searches the local branch table first and, only when that misses, the
 * sub-organisation table; either hit becomes a SelectDestinationBean with code and name. The
 * code-field click, onQueryClick and onBarcodeScanned all call queryDestination, and its Rx chain
 * is bound to the activity lifecycle. onCreate must bind views before initView uses etBranch.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.SubOrgsDao;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.data.db.res.SubOrgsBean;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选择目的地，通过扫描或输入，转换为 SelectDestinationBean
 */

public class SelectDestinationActivity extends ScanActivity {

    @BindView(R.id.et_branch)
    StdEditText etBranch;

    private void initView() {
        initViews("选择下级机构", true);
        etBranch.setContentAndFocus("");
    }

    private void queryDestination() {
        String branchCode = etBranch.getContent();
        // Blank input raises the alarm before the loading dialog opens.
        if (StringUtils.isBlank(branchCode)) {
            DeliveryHelper.showAlarm("编码不能为空!");
            return;
        }

        LoadingDialog.show(this, "查询中...");
        //查询本地门店表-如果查询不到，查询本地机构表
        Observable.just(branchCode)
                .map(new Func1<String, SelectDestinationBean>() {
                    @Override
                    public SelectDestinationBean call(String s) {
                        // Example: a code present in both tables resolves to the branch row, so
                        // the sub-organisation table is read only when the branch lookup misses.
                        BranchBean branchBean = BranchDao.getInstance().findByCode(s);
                        SelectDestinationBean dest;
                        if (branchBean != null) {
                            dest = new SelectDestinationBean(branchBean.getCode(), branchBean.getName());
                        } else {
                            SubOrgsBean subOrgsBean = SubOrgsDao.getInstance().findByCode(s);
                            // A miss in both tables passes through as a null item, which RxJava 1
                            // allows, and the subscriber treats it as not found.
                            dest = (subOrgsBean != null ? new SelectDestinationBean(subOrgsBean.getCode(), subOrgsBean.getName()) : null);
                        }
                        return dest;
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(
                        new Action1<SelectDestinationBean>() {
                            @Override
                            public void call(SelectDestinationBean destinationBean) {
                                LoadingDialog.dismissOnMainThread();
                                // A found result returns at once, with no confirm step.
                                if (destinationBean != null) {
                                    SoundManager.getInstance().playScanNormal();

                                    returnResult(destinationBean);
                                } else {
                                    DeliveryHelper.showAlarm("查询不到该编码！");
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors in the lookup show the same alarm as a missing code.
                                LoadingDialog.dismissOnMainThread();
                                DeliveryHelper.showAlarm("查询不到该编码！");
                            }
                        }
                );

    }

    @OnClick(R.id.et_branch)
    void onEtBranchClick(View v) {
        queryDestination();
    }

    //查询
    public void onQueryClick(View view) {
        queryDestination();
    }


    //返回
    private void returnResult(SelectDestinationBean destinationBean) {
        Intent data = new Intent();
        // Callers must match result code 163 and read "destination". A branch and a
        // sub-organisation give the same bean shape, so the caller cannot tell which table
        // matched.
        data.putExtra("destination", destinationBean);
        setResult(163, data);
        finish();
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // The scan overwrites the field and looks it up immediately.
        etBranch.setText(barcode);
        queryDestination();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_destination);
        ButterKnife.bind(this);
        initView();
    }
}
