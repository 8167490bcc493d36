/*
 * Return-to-store screen driven by the barcode field. A tap on the field, the next-step button or
 * a scanned result submits the field's content. backCheck looks up the companies, branching as the
 * camera screen does, but the choice is kept in selectedExpcom and selectedReason, which
 * submitGoBack and buildBizBean read. The camera screen and the reason screen are both started
 * with request code 164. Any 164/164 result with a reason extra is taken as a reason pick, kept in
 * pickedReason and reused for later barcodes.
 */
package com.braberio.comdelivery.inlib.gobackin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BizBaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.SelectGoBackReasonActivity;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.comom.widget.SelectAbnormalBottomNewDialog;
import com.braberio.comdelivery.comom.widget.SelectExpComBottomDialog;
import com.braberio.comdelivery.adapter.ExpcomRecordAdapter;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.home.question.AbnormalModel;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.network.response.ExpcomResponse;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 扫码 退件
 */
public class GoBackInScanActivity extends BizBaseActivity {

    @BindView(R.id.et_barcode) StdEditText etBarcode;
    @BindView(R.id.tv_go_back_reason) TextView tvGoBackReason;//退件原因

    /**
     * Set by the lookup or the picker, and cleared in resetState. chooseReason and submitGoBack
     * read it.
     */
    private ExpcomBean selectedExpcom;
    /**
     * Overwritten on every reason choice, from the dialog or copied from pickedReason.
     * buildBizBean encodes it into the intro.
     */
    private AbnormalBean selectedReason;
    /** The reason picked on the reason screen (164), stored as the dialog stores a return cause. */
    private AbnormalBean pickedReason;

    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View view) {
        submitBarcode();
    }

    /**
     * A scanned result is put into the field and submitted exactly like a tap.
     */
    @Override
    protected void onBarcodeScanned(String result) {
        etBarcode.setText(result);
        onBarcodeClick(null);
    }

    @Override
    protected void startQrScan() {
        startActivityForResult(new Intent(this,GoBackInCameraScanActivity.class), 164);
    }

    /**
     * Uses the same intro encoding as the camera screen. A return cause stores its id as is; any
     * other reason stores "n_" + id, plus goback_remark when newDesc is not blank.
     */
    private BizBean buildBizBean(final String barcode) {
        BizBean bean = createBizBean(selectedExpcom);
        bean.setMailno(barcode);
        if (selectedReason != null) {
            boolean isCauseGobackBean = StringUtils.isNotBlank(selectedReason.getDescs()) &&selectedReason.getDescs().equals("cause_go_back_bean_des");

            if (isCauseGobackBean) {
                bean.setIntro(selectedReason.getId());
            }
            //退件原因是问题件原因
            else {
                bean.setIntro("n_"+selectedReason.getId());//问题件原因
                if (StringUtils.isNotBlank(selectedReason.getNewDesc())){
                    bean.setGoback_remark(selectedReason.getNewDesc());
                }
            }
        }
        return bean;
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GoBackIn;
    }

    /**
     * Runs once from onCreate after the views are bound. It recreates the list, clears the company
     * and reason, resets the reason label, empties the field and attaches a PrefixStripWatcher to
     * it.
     */
    private void resetState()
    {
        initRecyclerView();
        clearSelectedExpcom();
        selectedReason = null;
        tvGoBackReason.setText(getString(R.string.please_select));
        etBarcode.setContentAndFocus("");
        new PrefixStripWatcher(etBarcode);
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> beans) {
        // Rows use ExpcomRecordAdapter, and no delete listener is installed here.
        return new ExpcomRecordAdapter(beans);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_goback_in_scan);
        ButterKnife.bind(this);
        initViews(bizEnum.getName(),true);
        resetState();
    }



    @OnClick(R.id.tv_go_back_reason)
    void onGoBackReasonClick(View view) {
        startActivityForResult(new Intent(this, SelectGoBackReasonActivity.class), 164);
    }

    private boolean isAlreadyReturned(String status){
        // A status containing scanType means already returned: the alarm is shown and true is
        // returned.
        if(StringUtils.isNotBlank(status)&&status.contains(scanType)){
            DeliveryHelper.showAlarm("该单号已退件,不能保存!");
            return true;
        }
        return false;
    }


    /**
     * An invalid waybill only clears the field; nothing is queried. A failed check or a network
     * error opens the picker with no preset list.
     */
    private void submitBarcode(){
        String barcode = etBarcode.getContent();

        if(!isMailnoValid(barcode)){
            etBarcode.setContentAndFocus("");
            return;
        }

        LoadingDialog.show(this,"快递公司查询...");

        ApiClient.backCheck(barcode).compose(bindToLifecycle()).subscribe(new Action1<ExpcomResponse>() {
            @Override
            public void call(ExpcomResponse response) {
                LoadingDialog.dismissOnMainThread();

                try {
                    ResponseChecker.checkResponse(response);
                    handleExpcomResponse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    chooseExpcom(null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                chooseExpcom(null);
            }
        });

    }

    /**
     * No rows opens the picker. One already returned row clears the field. One known company goes
     * to reason choice, and one unknown company opens the picker. Several rows open the picker
     * with only locally known companies, each carrying its row status for the check in
     * onExpcomChosen.
     */
    private void handleExpcomResponse(ExpcomResponse response){
        List<ExpcomResponse.RowBean> rows = response.getRow();

        if (rows == null || rows.size() == 0) {
            chooseExpcom(null);
        }  else if (rows.size() == 1) {
            ExpcomResponse.RowBean bean = rows.get(0);
            if(isAlreadyReturned(bean.getStatus())) {
                etBarcode.setContentAndFocus("");
            }
            else
            {
                selectedExpcom = ExpcomDao.getInstance().findByCode(bean.getExpcom());
                if(null==selectedExpcom){
                    chooseExpcom(null);
                }
                else
                {
                    chooseReason();
                }
            }
        }
        else{
            List<ExpcomBean> expcomBeanList = new ArrayList<>();
            for (ExpcomResponse.RowBean temp : response.getRow()) {
                ExpcomBean expcom = ExpcomDao.getInstance().findByCode(temp.getExpcom());
                // A company this device does not know is left out of the choice.
                if (expcom == null) {
                    continue;
                }
                expcom.setStatus(temp.getStatus());
                expcomBeanList.add(expcom);
            }
            chooseExpcom(expcomBeanList);
        }
    }

    /**
     * A missing company gives a toast and a sound. A missing reason does the same and returns
     * early. Otherwise the field's barcode is checked again and matched against the company's
     * pattern before it is built and saved. The field is cleared on every path, ready for the next
     * barcode.
     */
    private void submitGoBack(){
        if (selectedExpcom == null) {
            ToastUtils.show2("请选择快递公司");
            SoundPlayer.getInstance().playSelectExpcom();
        } else {
            if (selectedReason == null) {
                ToastUtils.show2("请选择问题件原因");
                SoundPlayer.getInstance().playInputReason();
                etBarcode.setContentAndFocus("");
                return;
            }
            // The field still holds the submitted barcode here, because nothing clears it between
            // submitBarcode and this point.
            String barcode = etBarcode.getContent();
            if (isMailnoValid(barcode) && checkMailnoRegex(barcode,selectedExpcom)) {
                BizBean bizBean = buildBizBean(barcode);
                checkDuplicateAndSave(bizBean);
            }
        }
        etBarcode.setContentAndFocus("");
    }



    /**
     * pickedReason takes precedence over the dialog. selectedExpcom must be non-null here, since
     * its code is passed to the dialog; both callers set it first. Cancelling the dialog leaves
     * the barcode in the field.
     */
    private void chooseReason() {
        // A reason picked on the reason screen is used for the scans that follow.
        if (pickedReason != null) {
            selectedReason = pickedReason;
            submitGoBack();
            return;
        }
        SelectAbnormalBottomNewDialog abnormalNewDialog = SelectAbnormalBottomNewDialog.newInstance("",selectedExpcom.getCode());
        abnormalNewDialog.setListener(new SelectAbnormalBottomNewDialog.AbnormalSelectionListener() {
            @Override
            public void onAbnormalSelected(AbnormalModel model) {
                GoBackInScanActivity.this.selectedReason = new AbnormalBean();
                GoBackInScanActivity.this.selectedReason.setId(model.getId());
                GoBackInScanActivity.this.selectedReason.setCatename(model.getCatename());
                GoBackInScanActivity.this.selectedReason.setDescs(model.getDescs());
                GoBackInScanActivity.this.selectedReason.setNewDesc(model.getContent());

                GoBackInScanActivity.this.submitGoBack();
            }

            @Override
            public void onCancel() {

            }
        });
        abnormalNewDialog.show(getSupportFragmentManager(), "123");
    }

    /**
     * The chosen company is checked for an already returned status before reason choice. A company
     * that was already returned clears the field instead.
     */
    private void chooseExpcom(List<ExpcomBean> expcomBeans){
        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(expcomBeans,etBarcode.getContent());
        dialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener() {
            @Override
            public void onExpcomChosen(ExpcomBean bean) {
                selectedExpcom = bean;
                if(isAlreadyReturned(selectedExpcom.getStatus())) {
                    etBarcode.setContentAndFocus("");
                }
                else
                {
                    chooseReason();
                }
            }
        });

        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        dialog.show(GoBackInScanActivity.this.getSupportFragmentManager(), "exp_com");
    }

    private void clearSelectedExpcom()
    {
        selectedExpcom = null;
        etBarcode.setContentAndFocus("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from both 164 launches in the same way. A missing reason extra keeps the
        // earlier pickedReason, and other results go to the base class.
        if (requestCode == 164 && resultCode == 164 && data != null) {
            CauseGobackBean reason = data.getParcelableExtra("goback_reason");
            if (reason != null) {
                pickedReason = new AbnormalBean();
                pickedReason.setId(reason.getCode());
                pickedReason.setCatename(reason.getName());
                pickedReason.setDescs("cause_go_back_bean_des");
                tvGoBackReason.setText(reason.getName());
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Next step submits whatever the field currently holds.
     */
    @Override
    public void onNextStepClick(View view) {
        onBarcodeClick(null);
    }
}
