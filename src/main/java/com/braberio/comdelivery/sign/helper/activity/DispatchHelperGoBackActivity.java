/*
 * Records returned (go-back) waybills for one date, which comes from the launching intent.
 * onCreate reads the DateEnum extra, builds the UI, then loads the returned records that already
 * exist into the inherited bizList. Each typed or scanned mail number is sent to
 * ApiClient.backCheck. No matching row clears the input, one row is saved directly, and several
 * rows open a picker dialog. A company whose status equals the go-back scan type is refused;
 * otherwise saveBizRecord checks the number against that company and passes a BizBean to
 * checkDuplicateAndSave. selectedExpcom holds the current company, and updateExpcomLabel copies it
 * to tvExpcom.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.adapter.ExpcomRecordAdapter;
import com.braberio.comdelivery.adapter.SelectExpcomDialogAdapter;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BizBaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.DispatchHelperDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.network.response.ExpcomResponse;
import com.braberio.comdelivery.outlib.gobackout.GoBackOutCameraScanActivity;
import com.braberio.comdelivery.sign.helper.DateEnum;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;

public class DispatchHelperGoBackActivity extends BizBaseActivity {
    /**
     * Set from the "intent_date_dispatch" extra in onCreate. Its name builds the title and its
     * date string filters the loaded records, so it must be non-null before initUi or
     * loadRefundedData runs.
     */
    private DateEnum dateEnum;
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    /**
     * Null means no company is chosen, and the label then shows a prompt. It is set by a single
     * query row, the picker dialog or onActivityResult. It is cleared after each save attempt that
     * passes validation and after each failed query.
     */
    private ExpcomBean selectedExpcom;//选中的快递公司
    /** The back check's status of a waybill whose latest scan at this company is a go-back. */
    private final String goBackStatus = BizEnum.Gp_GoBackIn.getScanType();

    @Override
    protected BizEnum getBizType() {
        // The same enum's scan type is the status value that isRefunded rejects.
        return BizEnum.Gp_GoBackIn;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> items) {
        ExpcomRecordAdapter adapter = new ExpcomRecordAdapter(items);
        return adapter;
    }

    /**
     * The company comes from createBizBean(expcom) and the mail number is set afterwards. Callers
     * pass a non-null expcom, since saveBizRecord checks it first.
     */
    private BizBean createBizBean(String mailno, ExpcomBean expcom) {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setMailno(mailno);
        return bizBean;
    }

    private void initUi() {
        // The title joins the date's name and the business name with no separator.
        initTitle(dateEnum.getName() + bizEnum.getName());
        initRecyclerView();
        // Starts with no company so the label shows the prompt, and this also empties the barcode
        // field.
        clearSelectedExpcom();
        etBarcode.setContentAndFocus("");
    }

    /**
     * 判断是否已退件
     */
    private boolean isRefunded(String status) {
        // A null or blank status counts as not returned, and the blank check runs first so equals
        // is never called on null. For example, a row whose status equals Gp_GoBackIn's scan type
        // raises the alarm and returns true.
        if (StringUtils.isNotBlank(status) && status.equals(goBackStatus)) {
            DeliveryHelper.showAlarm("该单号已退件,不能保存!");
            return true;
        }
        return false;
    }

    /**
     * 生成 查看列表 的数据
     */
    private void loadRefundedData() {
        LoadingDialog.show(this, "正在加载已退件数据...");
        // The DAO query runs inside the subscription and is scheduled by ioMainTransformer.
        // bindToLifecycle ties the subscription to this activity.
        Observable.create(new Observable.OnSubscribe<List<BizBean>>() {
            @Override
            public void call(Subscriber<? super List<BizBean>> subscriber) {
                // A null or empty result still produces an empty list, so onNext always receives a
                // list. Only the mail number and the company are copied into each BizBean.
                List<DispatchHelperBean> records = DispatchHelperDao.getInstance().listGoback(dateEnum.getDateString());
                List<BizBean> items = new ArrayList<>();
                if (records != null && records.size() > 0) {
                    for (DispatchHelperBean data : records) {
                        BizBean bizBean = new BizBean();
                        bizBean.setMailno(data.getMailno());
                        bizBean.setExpcom(data.getExpcom());
                        items.add(bizBean);
                    }
                }
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        })
                .compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Observer<List<BizBean>>() {
                    @Override
                    public void onNext(List<BizBean> bizBeans) {
                        // Appends to bizList without clearing it first, and refreshCount then
                        // updates the shown total.
                        bizList.addAll(bizBeans);
                        refreshCount();
                    }

                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Apart from closing the dialog, the error is dropped and the list stays
                        // as it was.
                        LoadingDialog.dismissOnMainThread();
                    }
                });
    }

    /**
     * onNextStepClick and onBarcodeScanned also call this, passing a null view, which is never
     * read.
     */
    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View view) {
        queryExpcom();
    }

    /**
     * 查询快递公司
     */
    private void queryExpcom() {
        final String mailno = etBarcode.getContent();
        // An invalid number empties the field and sends no request.
        if (!isMailnoValid(mailno)) {
            etBarcode.setContentAndFocus("");
            return;
        }

        LoadingDialog.show(this, "快递公司查询...");
        ApiClient.backCheck(mailno)
                .compose(bindToLifecycle())
                .subscribe(new Action1<ExpcomResponse>() {
                    @Override
                    public void call(ExpcomResponse response) {
                        // The loading dialog closes before checking, so it closes on every
                        // outcome. Any exception, whether from checkResponse or handleQueryResult,
                        // shows its message and clears the company.
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(response);
                            handleQueryResult(mailno, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DeliveryHelper.showAlarm(e.getMessage());
                            clearSelectedExpcom();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport failures show a generic alarm instead of the throwable's
                        // message.
                        LoadingDialog.dismissOnMainThread();
                        DeliveryHelper.showAlarm("查询失败!");
                        clearSelectedExpcom();
                    }
                });
    }

    private void updateExpcomLabel() {
        if (selectedExpcom == null)
            tvExpcom.setText("点这里选择快递公司");
        else
            tvExpcom.setText(selectedExpcom.getName());
    }

    /**
     * Branches on the row count: zero rows shows a toast, one row is checked and saved, and two or
     * more rows open the picker.
     */
    private void handleQueryResult(String mailno, ExpcomResponse response) {
        List<ExpcomResponse.RowBean> rows = response.getRow();
        if (rows == null || rows.size() == 0) {
            ToastUtils.show2("查询不到快递公司!");
            etBarcode.setContentAndFocus("");
        } else if (rows.size() == 1) {
            ExpcomResponse.RowBean row = rows.get(0);
            if (isRefunded(row.getStatus()))
                etBarcode.setContentAndFocus("");
            else {
                // findByCode may return null for a code that is not stored locally. saveBizRecord
                // then alarms with 请选择快递公司 and saves nothing.
                selectedExpcom = ExpcomDao.getInstance().findByCode(row.getExpcom());
                updateExpcomLabel();
                saveBizRecord(mailno, selectedExpcom);
            }

        } else {
            List<ExpcomBean> expcoms = new ArrayList<>();
            for (ExpcomResponse.RowBean row : response.getRow()) {
                // Rows whose code is unknown locally are skipped, so the dialog can list fewer
                // companies than the response returned.
                ExpcomBean expcom = ExpcomDao.getInstance().findByCode(row.getExpcom());
                if (expcom == null)
                    continue;
                // The row's status is copied onto the local bean so the dialog's click handler can
                // run isRefunded on the company the user picks.
                expcom.setStatus(row.getStatus());
                expcoms.add(expcom);
            }
            showExpcomChoiceDialog(mailno, expcoms);
        }
    }

    /**
     * 这里保存退件信息
     */
    private void saveBizRecord(String mailno, ExpcomBean expcom) {

        // A null company only raises an alarm. Otherwise both the general mail number check and
        // the company-specific regex must pass before saving.
        if (expcom == null) {
            DeliveryHelper.showAlarm("请选择快递公司");
        } else if (isMailnoValid(mailno)
                && DispatchHelperGoBackActivity.this.checkMailnoRegex(mailno, expcom)) {
            checkDuplicateAndSave(createBizBean(mailno, expcom));
            // Clearing after the save makes the next scan query the company again instead of
            // reusing this one.
            clearSelectedExpcom();
        }

        // The field is emptied on every path, whether or not the record was saved.
        etBarcode.setContentAndFocus("");
    }

    /**
     * 选择快递公司对话框
     */
    synchronized private void showExpcomChoiceDialog(final String mailno, final List<ExpcomBean> expcoms) {
        // The dialog cannot be cancelled by back or outside taps, and it preselects index 0.
        // Nothing is saved until an item is tapped.
        SelectExpcomDialogAdapter adapter = new SelectExpcomDialogAdapter(expcoms);
        new AlertDialog.Builder(DispatchHelperGoBackActivity.this)
                .setTitle("请选择快递公司")
                .setCancelable(false)
                .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The adapter was built from this same list, so the tapped position
                        // indexes it directly.
                        ExpcomBean expcom = expcoms.get(which);
                        selectedExpcom = expcom;
                        updateExpcomLabel();

                        // The label shows the chosen company even when it is refused as already
                        // returned.
                        if (isRefunded(expcom.getStatus()))
                            etBarcode.setContentAndFocus("");
                        else
                            saveBizRecord(mailno, expcom);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    // The empty handler only closes the dialog; the company and the field keep
                    // their current values.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * 清除已选中的快递公司
     */
    private void clearSelectedExpcom() {
        selectedExpcom = null;
        updateExpcomLabel();
        etBarcode.setContentAndFocus("");
    }

    @Override
    public void onNextStepClick(View view) {
        // Reruns the query on whatever the barcode field currently holds.
        onBarcodeClick(null);
    }

    @Override
    protected void startQrScan() {
        // Opens the camera scanner without requesting a result.
        startActivity(new Intent(context, GoBackOutCameraScanActivity.class));
    }

    @Override
    protected void onBarcodeScanned(String mailno) {
        // The scanned text is placed in the field so that queryExpcom reads it through the same
        // path as a click.
        etBarcode.setText(mailno);
        onBarcodeClick(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only when both codes are 162 and data is present does the "express" extra replace the
        // company. The label is then set directly, and any other result goes to the superclass.
        if (requestCode == 162 && resultCode == 162 && data != null) {
            ExpcomBean expcomBean = data.getParcelableExtra("express");
            if (expcomBean != null) {
                selectedExpcom = expcomBean;
                tvExpcom.setText(expcomBean.getName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_td_goback);
        ButterKnife.bind(this);
        try {
            dateEnum = (DateEnum) getIntent().getSerializableExtra("intent_date_dispatch");
            // A missing date is turned into an exception so that handleInitError handles it like
            // any other startup failure.
            if (dateEnum == null)
                throw new Exception();
            // initUi runs before loading, so the title, list and label are set up before records
            // arrive.
            initUi();
            loadRefundedData();
        } catch (Exception ex) {
            handleInitError(ex);
        }
    }
}
