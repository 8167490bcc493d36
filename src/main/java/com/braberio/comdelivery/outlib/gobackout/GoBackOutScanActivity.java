/*
 * Outbound return-shipment scanning with a scanner gun or typed input. A number typed in, or
 * delivered by onBarcodeScanned, goes through queryExpcom, which checks it and asks backCheck
 * which courier companies it belongs to. handleQueryResponse submits directly for a single known,
 * non-refunded row; for several rows it opens a single-choice dialog that feeds submitBiz.
 * selectedExpcom is shared state mirrored in tvExpcom. It is set by a lookup, a dialog pick or
 * onActivityResult, and resetSelection clears it after a save or a failed query. The camera action
 * opens GoBackOutCameraScanActivity.
 */
package com.braberio.comdelivery.outlib.gobackout;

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
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.network.response.ExpcomResponse;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 运单回件出库扫描
 * 快递公司是自动获取的,即扫码直接出库,不需要手动指定,如果有两家快递公司的单号,此时面临选择
 */
public class GoBackOutScanActivity extends BizBaseActivity {

    /**
     * The view fields are filled by GoBackOutScanActivity_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;

    /**
     * Null means no company is chosen; updateExpcomText then shows the prompt in place of a name.
     */
    private ExpcomBean selectedExpcom;

    private BizBean buildBizBean(String barcode, ExpcomBean expbean) {
        BizBean bizBean = createBizBean(expbean);
        bizBean.setMailno(barcode);
        return bizBean;
    }

    /**
     * Called once from onCreate after binding, so etBarcode and tvExpcom are already assigned.
     */
    private void setupScreen() {
        initRecyclerView();
        resetSelection();
        etBarcode.setContentAndFocus("");
        new PrefixStripWatcher(etBarcode);
    }

    /**
     * 该单号已退件时提示并返回 true
     */
    private boolean isRefunded(String status) {
        // Here the status must equal scanType exactly; a null or blank status never counts as
        // refunded.
        if (StringUtils.isNotBlank(status) && status.equals(scanType)) {
            DeliveryHelper.showAlarm("该单号已退件,不能保存!");
            return true;
        }
        return false;
    }

    private void queryExpcom() {
        // Captured before the asynchronous call, so the callbacks below use the number that was
        // queried even if the input box changes meanwhile.
        final String barcode = etBarcode.getContent();

        // An invalid number clears the box and stops here, with no loading dialog and no request.
        if (!isMailnoValid(barcode)) {
            etBarcode.setContentAndFocus("");
            return;
        }

        LoadingDialog.show(this, "快递公司查询...");
        ApiClient.backCheck(barcode)
                .compose(bindToLifecycle())
                .subscribe(new Action1<ExpcomResponse>() {
                    @Override
                    public void call(ExpcomResponse response) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(response);
                            // A thrown check or a failure while handling rows shows the exception
                            // message and resets the selection; unlike the camera screen, there is
                            // no fallback chooser.
                            handleQueryResponse(barcode, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DeliveryHelper.showAlarm(e.getMessage());
                            resetSelection();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        DeliveryHelper.showAlarm("查询失败!");
                        resetSelection();
                    }
                });
    }

    private void updateExpcomText() {
        if (selectedExpcom == null) {
            tvExpcom.setText("点这里选择快递公司");
        } else {
            tvExpcom.setText(selectedExpcom.getName());
        }
    }

    private void handleQueryResponse(String barcode, ExpcomResponse response) {
        List<ExpcomResponse.RowBean> result = response.getRow();
        // An empty result clears the input but leaves any earlier selectedExpcom untouched.
        if (result == null || result.size() == 0) {
            ToastUtils.show2("查询不到快递公司!");
            etBarcode.setContentAndFocus("");
            return;
        }

        //仅有一条快递公司数据
        if (result.size() == 1) {
            ExpcomResponse.RowBean row = result.get(0);
            if (isRefunded(row.getStatus())) {
                etBarcode.setContentAndFocus("");
            } else {
                // findByCode returns null for a code the device does not know; submitBiz then
                // shows the choose-company alarm instead of saving.
                selectedExpcom = ExpcomDao.getInstance().findByCode(row.getExpcom());
                updateExpcomText();
                submitBiz(barcode, selectedExpcom);
            }
        } else {
            List<ExpcomResponse.RowBean> rowBeans = response.getRow();
            List<ExpcomBean> list = new ArrayList<>();
            for (ExpcomResponse.RowBean bean : rowBeans) {
                ExpcomBean expcom = ExpcomDao.getInstance().findByCode(bean.getExpcom());
                // A company this device does not know is left out of the choice.
                if (expcom == null) {
                    continue;
                }
                expcom.setStatus(bean.getStatus());
                list.add(expcom);
            }

            // Because unknown codes were skipped above, the dialog lists only companies found
            // locally.
            showExpcomChooser(barcode, list);
        }
    }

    /**
     * Whatever the outcome (missing company, failed check, or save), the input box is cleared at
     * the end. The selection is reset only after a save.
     */
    private void submitBiz(String barcode, ExpcomBean expbean) {
        if (expbean == null) {
            DeliveryHelper.showAlarm("请选择快递公司");
        } else if (isMailnoValid(barcode) && checkMailnoRegex(barcode, expbean)) {
            BizBean bizBean = buildBizBean(barcode, expbean);
            checkDuplicateAndSave(bizBean);
            resetSelection();
        }

        etBarcode.setContentAndFocus("");
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap, and item 0 starts checked.
     * Tapping an item closes the dialog and acts on it immediately, while the button does nothing
     * beyond closing the dialog, which leaves the barcode and selection as they were.
     */
    private synchronized void showExpcomChooser(final String barcode, final List<ExpcomBean> expcomList) {
        final SelectExpcomDialogAdapter adapter = new SelectExpcomDialogAdapter(expcomList);
        new AlertDialog.Builder(this)
                .setTitle("请选择快递公司")
                .setCancelable(false)
                .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final ExpcomBean expcombean = expcomList.get(which);
                        selectedExpcom = expcombean;
                        updateExpcomText();
                        // selectedExpcom and the label are updated before the refund check, so a
                        // refunded pick still shows its name in tvExpcom.
                        if (isRefunded(expcombean.getStatus())) {
                            etBarcode.setContentAndFocus("");
                        } else {
                            submitBiz(barcode, expcombean);
                        }
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void resetSelection() {
        selectedExpcom = null;
        updateExpcomText();
        etBarcode.setContentAndFocus("");
    }

    /**
     * 扫码枪扫码结果,填入输入框后查询
     */
    @Override
    protected void onBarcodeScanned(String barcode) {
        // Routes scanner input through the same path as a tap on the box, so both sources get
        // identical validation and lookup.
        etBarcode.setText(barcode);
        onBarcodeClick(null);
    }

    @Override
    protected void startQrScan() {
        // The camera screen is started without requesting a result, so its saves never come back
        // through onActivityResult.
        Intent intent = new Intent(context, GoBackOutCameraScanActivity.class);
        startActivity(intent);
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_OLD_GoBackOut;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> list) {
        return new ExpcomRecordAdapter(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request and result codes must be 162 and data present; any other result goes to
        // the base class.
        if (requestCode == 162 && resultCode == 162 && data != null) {
            ExpcomBean expcomBean = data.getParcelableExtra("express");
            // A missing extra leaves the current selection unchanged.
            if (expcomBean != null) {
                selectedExpcom = expcomBean;
                tvExpcom.setText(expcomBean.getName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Wired by the generated binding with a debounced listener, and also called directly with null
     * by the scan and next-step paths.
     */
    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View view) {
        queryExpcom();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_goback_out_scan);
        // Binding must follow setContentView so the views exist, and it must precede setupScreen,
        // which uses etBarcode at once.
        ButterKnife.bind(this);
        initViews(bizEnum.getName(), true);

        setupScreen();
    }

    @Override
    public void onNextStepClick(View view) {
        onBarcodeClick(null);
    }
}
