/*
 * Lets the user pick a subordinate organisation by typing or scanning its code, then opens the
 * car-sign scan screen carrying that choice. The field click, both button handlers and a scan all
 * end in queryBranch. That method looks the code up in the sub-organisation table. A hit forwards
 * the incoming intent with the result added, while a miss or an error shows a toast and plays a
 * not-found sound. There is no stored fallback, and no result is returned to the caller.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.data.db.res.SubOrgsBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.dao.SubOrgsDao;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.library.log.Logs;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SelectSubOrgsActivity extends ScanActivity {

    @BindView(R.id.et_branch)
    StdEditText etBranch;

    private void setupViews() {
        initViews("选择下级机构", true);
        etBranch.setContentAndFocus("");
    }

    private void queryBranch() {
        String branch = etBranch.getContent();
        // Blank input stops here with an alarm, and that includes a blank scan.
        if (StringUtils.isBlank(branch)) {
            DeliveryHelper.showAlarm("编码不能为空!");
            return;
        }

        LoadingDialog.show(this, "查询中...");
        // The lookup runs inside map so a DAO exception reaches the error handler rather than the
        // caller.
        Observable.just(branch)
                .map(new Func1<String, SelectDestinationBean>() {
                    @Override
                    public SelectDestinationBean call(String s) {
                        SubOrgsBean bean = SubOrgsDao.getInstance().findByCode(s);
                        if (bean != null) {
                            return new SelectDestinationBean(bean.getCode(), bean.getName());
                        }

                        // Null marks an unknown code, and the subscriber turns it into the toast
                        // and sound.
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
                            SoundManager.getInstance().playScanNormal();

                            openScanActivity(result);
                        } else {
                            // The not-found path and the error path give the same toast and sound,
                            // so the user cannot tell a missing code from a failed lookup.
                            ToastUtils.showMessage("在下级机构表中查询不到该编码！");
                            SoundPlayer.getInstance().playNotQueryCode();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showMessage("在下级机构表中查询不到该编码！");
                        SoundPlayer.getInstance().playNotQueryCode();
                    }
                });
    }

    private void openScanActivity(SelectDestinationBean bean) {
        // Reusing the incoming intent carries its extras on to the next screen, and setClass only
        // changes the target.
        Intent intent = getIntent();

        if (intent != null) {
            intent.setClass(context, DiapatchCarSignScanActivity.class);
        } else {
            // This branch is reached only when there is no incoming intent, so nothing is carried
            // over.
            intent = new Intent(context, DiapatchCarSignScanActivity.class);
        }

        Logs.debug("上车扫描功能-派件第一个界面：下级机构结果:" + bean.toString());

        // The next screen receives the choice under the "destination" key, the same key the
        // dispatch-branch picker uses for its result.
        intent.putExtra("destination", bean);

        startActivity(intent);
        // Finishing removes this picker, so going back from the scan screen skips it.
        finish();
    }

    @Override
    protected void onBarcodeScanned(String ocr) {
        // There is no blank check here because queryBranch rejects a blank scan with the same
        // alarm as blank typing.
        Logs.debug("上车扫描功能-OCR扫描下级机构结果:" + ocr);

        etBranch.setText(ocr);
        queryBranch();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sub_orgs);

        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.et_branch)
    void onEtBranchClick(View v) {
        queryBranch();
    }

    /**
     * Has the View-argument signature that a layout android:onClick attribute needs. It behaves
     * the same as the field click.
     */
    public void onNextStep(View view) {
        queryBranch();
    }

    public void onQueryClick(View view) {
        queryBranch();
    }
}
