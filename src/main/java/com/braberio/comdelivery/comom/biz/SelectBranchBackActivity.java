/*
 * Looks up a typed or scanned code in the local branch table and, on a hit, returns it to the
 * caller as a SelectDestinationBean and closes. The code-field click, onQueryClick, onNextStep and
 * onBarcodeScanned all lead to queryBranch. queryBranch checks the field, runs the table lookup in
 * an Rx chain tied to the activity lifecycle, and then either calls returnResult or raises an
 * alarm. onCreate must set the layout and bind views before initView touches etBranch.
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
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.log.Logs;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选择下级机构，通过OCR扫描或输入
 */

public class SelectBranchBackActivity extends ScanActivity {

    @BindView(R.id.et_branch)
    StdEditText etBranch;

    /**
     * Sets the title with the flag passed to initViews, then clears the code field and gives it
     * focus so the next entry or scan lands there.
     */
    private void initView() {
        initViews("选择下级机构", true);
        etBranch.setContentAndFocus("");
    }

    private void queryBranch() {
        String branchCode = etBranch.getContent();
        // A blank code stops here before the loading dialog opens, so nothing needs dismissing.
        if (StringUtils.isBlank(branchCode)) {
            DeliveryHelper.showAlarm("编码不能为空!");
            return;
        }

        LoadingDialog.show(this, "查询中...");
        //查询本地门店表
        Observable.just(branchCode)
                .map(new Func1<String, SelectDestinationBean>() {
                    @Override
                    public SelectDestinationBean call(String s) {
                        // RxJava 1 accepts a null item, so an unknown code reaches the subscriber
                        // as null rather than as an error; the bean keeps only the code and the
                        // name.
                        BranchBean branchBean = BranchDao.getInstance().findByCode(s);
                        return (branchBean != null ? new SelectDestinationBean(branchBean.getCode(), branchBean.getName()) : null);
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(
                        new Action1<SelectDestinationBean>() {
                            @Override
                            public void call(SelectDestinationBean destinationBean) {
                                LoadingDialog.dismissOnMainThread();
                                // Null means no branch row matched; the error handler below shows
                                // the same alarm, so a failed lookup and a missing code look alike
                                // to the user.
                                if (destinationBean != null) {
                                    SoundManager.getInstance().playScanNormal();
                                    returnResult(destinationBean);
                                } else {
                                    DeliveryHelper.showAlarm("在门店表中查询不到该编码！");
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();
                                DeliveryHelper.showAlarm("在门店表中查询不到该编码！");
                            }
                        }
                );

    }

    @OnClick(R.id.et_branch)
    void onEtBranchClick(View v) {
        queryBranch();
    }

    //查询
    public void onQueryClick(View view) {
        queryBranch();
    }

    //下一步
    public void onNextStep(View view) {
        queryBranch();
    }

    //返回
    private void returnResult(SelectDestinationBean destinationBean) {
        Intent data = new Intent();
        Logs.debug("返回界面：下级机构结果:" + destinationBean.toString());
        data.putExtra("destination", destinationBean);
        // The caller must check for result code 163 and read the "destination" extra.
        setResult(163, data);
        finish();
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // The scanned text replaces whatever was typed and is looked up at once, as if the user
        // had clicked.
        Logs.debug("返回界面-OCR扫描结果：下级机构结果:" + barcode);
        etBranch.setText(barcode);
        queryBranch();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_branch);
        ButterKnife.bind(this);
        initView();
    }
}
