/*
 * Camera-scan screen for return-to-store. Each decoded or typed barcode is checked with the
 * backCheck service, which returns the companies holding that waybill and their status. A single
 * known company with a status not yet returned goes straight to reason choice. No rows, an unknown
 * company or several rows open a company picker, and a status containing the scan type is refused
 * with an alarm. The reason comes from the reason screen (request 164), kept in pickedReason and
 * reused for later scans, or from a per-scan abnormal dialog. submitGoBack validates the barcode,
 * builds the record and hands it to checkDuplicateAndSave.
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
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.biz.SelectGoBackReasonActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.comom.widget.SelectAbnormalBottomNewDialog;
import com.braberio.comdelivery.comom.widget.SelectExpComBottomDialog;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.home.question.AbnormalModel;
import com.braberio.comdelivery.inlib.adapter.GoBackInAdapter;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.network.response.ExpcomResponse;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 扫码 退件入库
 *
 */
public class GoBackInCameraScanActivity extends CameraScanBarcodeActivity {


    @BindView(R.id.tv_go_back_reason) TextView tvGoBackReason;//退件原因
    /** The reason picked on the reason screen (164), stored as the dialog stores a return cause. */
    private AbnormalBean pickedReason;

    /**
     * A return cause, marked by descs "cause_go_back_bean_des", stores its id as the intro
     * unchanged. Any other reason stores "n_" + id and copies a non-blank newDesc into
     * goback_remark; for example, abnormal id "7" becomes intro "n_7", which GoBackInAdapter
     * decodes. A null reason leaves the intro as createBizBean(expcomBean) set it.
     */
    private BizBean createBizBean(String mailno, ExpcomBean expcomBean, AbnormalBean abnormalBean) {
        BizBean bizBean = createBizBean(expcomBean);
        bizBean.setMailno(mailno);
        if (abnormalBean != null) {
            // The marker is set only in onActivityResult; dialog reasons keep the dialog's own
            // descs.
            boolean isCauseGobackBean = StringUtils.isNotBlank(abnormalBean.getDescs()) &&abnormalBean.getDescs().equals("cause_go_back_bean_des");

            if (isCauseGobackBean) {
                bizBean.setIntro(abnormalBean.getId());
            }
            //退件原因是问题件原因
            else {
                bizBean.setIntro("n_"+abnormalBean.getId());//问题件原因
                if (StringUtils.isNotBlank(abnormalBean.getNewDesc())){
                    bizBean.setGoback_remark(abnormalBean.getNewDesc());
                }
            }
        }
        return bizBean;
    }


    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GoBackIn;
    }


    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> beans) {
        GoBackInAdapter adapter = new GoBackInAdapter(beans);
        // Delete taps from the rows go to confirmDelete with the tapped row's position.
        adapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int position) {
                confirmDelete(position);
            }
        });
        return adapter;
    }

    @Override
    public void finish() {
        super.finish();

    }

    private void initData(){

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gobak_in_camera_scan);
        // ButterKnife.bind has to follow setContentView, because the bound views only exist after
        // the layout is inflated.
        ButterKnife.bind(this);
        initViews(bizEnum.getName(),true);
        initSpotView(10);
        initRecyclerView();
        initData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose request and result codes are both 164 and that carries data is
        // handled here; all others go to the base class. A missing reason extra keeps the previous
        // pickedReason. The cause is wrapped as an AbnormalBean with the marker descs, so
        // createBizBean stores its code without the "n_" prefix.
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

    @OnClick(R.id.tv_go_back_reason)
    void onGoBackReasonClick(View view) {

        // Request code 164 is also used by GoBackInScanActivity; the reason comes back in
        // onActivityResult.
        startActivityForResult(new Intent(this, SelectGoBackReasonActivity.class), 164);
    }



    /**
     * A status containing scanType counts as already returned: an alarm is shown and true is
     * returned. A blank status counts as not returned.
     */
    private boolean isAlreadyReturned(String status){
        if(StringUtils.isNotBlank(status)&&status.contains(scanType)){
            DeliveryHelper.showAlarm("该单号已退件,不能保存!");
            return true;
        }
        return false;
    }


    /**
     * An empty row list, a response that fails checkResponse, or a network error all open the
     * company picker with no preset list, so the user can still choose by hand. The loading dialog
     * is dismissed first in both callbacks.
     */
    private void queryExpcom(final String barcode)
    {
        LoadingDialog.show(this,"快递公司查询...");
        ApiClient.backCheck(barcode).compose(bindToLifecycle())
                .subscribe(new Action1<ExpcomResponse>() {
                    @Override
                    public void call(ExpcomResponse response) {
                        LoadingDialog.dismissOnMainThread();

                        try {
                            ResponseChecker.checkResponse(response);

                            List<ExpcomResponse.RowBean> rows = response.getRow();
                            if (rows == null || rows.size() == 0) {
                                chooseExpcom(barcode,null);
                            } else {
                                handleExpcomRows(barcode, rows);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            chooseExpcom(barcode,null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        chooseExpcom(barcode, null);
                    }
                });
    }


    /**
     * With one row, an already returned waybill only raises the alarm. Otherwise a company missing
     * from the local ExpcomDao opens the picker, and a known one goes to reason choice.
     * restartSpot is called on every single-row outcome.
     */
    private void handleExpcomRows(String mailno,List<ExpcomResponse.RowBean> rows){
        if (rows.size() == 1) {
            ExpcomResponse.RowBean rowBean = rows.get(0);
            if(!isAlreadyReturned(rowBean.getStatus())) {
                ExpcomBean expcomBean = ExpcomDao.getInstance().findByCode(rowBean.getExpcom());
                if(null==expcomBean){
                    chooseExpcom(mailno,null);
                }
                else
                {
                    chooseReason(mailno,expcomBean);
                }
            }
            restartSpot();
        }
        else{
            // With several rows, the picker offers only companies known locally. The list is empty
            // if none are known.
            List<ExpcomBean> expcomBeans = new ArrayList<>();
            for (ExpcomResponse.RowBean row : rows) {
                ExpcomBean bean = ExpcomDao.getInstance().findByCode(row.getExpcom());
                // A company this device does not know is left out of the choice.
                if (bean == null) {
                    continue;
                }
                // The row's status is copied onto the company bean so the picked entry carries it.
                bean.setStatus(row.getStatus());
                expcomBeans.add(bean);
            }
            chooseExpcom(mailno,expcomBeans);
        }
    }
    /**
     * Checks run in order: company, reason, waybill validity, then the company's waybill pattern.
     * Any failure returns without calling restartSpot. Only a record that passes every check is
     * saved, and scanning is then restarted.
     */
    private void submitGoBack(String mailno,ExpcomBean expcomBean,AbnormalBean mAbnormal){
        if(expcomBean == null){
            ToastUtils.show2("请选择快递公司");
            SoundPlayer.getInstance().playSelectExpcom();
            return;
        }
        if (mAbnormal == null) {
            ToastUtils.show2("请选择问题件原因");
            SoundPlayer.getInstance().playInputReason();
            return;
        }
        if (!isMailnoValid(mailno))
        {
            return;
        }

        if (!checkMailnoRegex(mailno,expcomBean)) {
            return;
        }
        BizBean bizBean = createBizBean(mailno,expcomBean,mAbnormal);
        checkDuplicateAndSave(bizBean);
        restartSpot();
    }

    /**
     * When no reason was picked on the reason screen, scanning stops while the abnormal dialog is
     * open so no new barcode arrives. Cancelling starts scanning again. The dialog model's descs
     * are kept, so the record gets the "n_" prefix unless the descs equal the return-cause marker.
     */
    private void chooseReason(final String mailno,final ExpcomBean expcomBean) {
        // A reason picked on the reason screen is used for the scans that follow.
        if (pickedReason != null) {
            submitGoBack(mailno, expcomBean, pickedReason);
            return;
        }
        stopScanning();
        SelectAbnormalBottomNewDialog abnormalNewDialog = SelectAbnormalBottomNewDialog.newInstance(mailno,expcomBean.getCode());
        abnormalNewDialog.setListener(new SelectAbnormalBottomNewDialog.AbnormalSelectionListener() {
            @Override
            public void onAbnormalSelected(AbnormalModel model) {
                String abnormal = model.getDescs();
                AbnormalBean mAbnormal = new AbnormalBean();
                mAbnormal.setId(model.getId());
                mAbnormal.setCatename(model.getCatename());
                mAbnormal.setDescs(abnormal);
                mAbnormal.setNewDesc(model.getContent());

                GoBackInCameraScanActivity.this.submitGoBack(mailno,expcomBean,mAbnormal);
            }

            @Override
            public void onCancel() {
                GoBackInCameraScanActivity.this.startScanning();
            }
        });
        abnormalNewDialog.show(getSupportFragmentManager(), "123");
    }

    /**
     * A chosen company always goes on to reason choice. The dismiss listener calls restartSpot.
     */
    private void chooseExpcom(final String mailno,List<ExpcomBean> expcomBeans){
        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(expcomBeans,mailno);
        dialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener() {
            @Override
            public void onExpcomChosen(ExpcomBean bean) {
                chooseReason(mailno,bean);
            }
        });

        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restartSpot();
            }
        });

        dialog.show(GoBackInCameraScanActivity.this.getSupportFragmentManager(), "exp_com");
    }

    @Override
    protected void onBarcodeDecoded(String codes) {
        // A disallowed scan or an invalid waybill skips the query and only restarts scanning;
        // isScanAllowed here always returns true.
        if(!isScanAllowed() || !isMailnoValid(codes))
        {
            restartSpot();
            return;
        }
        queryExpcom(codes);
    }

    @Override
    protected void showBarcodeInput() {
        InputBarcodeFragment fragment = InputBarcodeFragment.newInstance();
        // validate returns true only for a valid waybill, after its query has been started;
        // otherwise it returns false and nothing is queried.
        fragment.setListener(new InputValidator() {
            @Override
            public boolean validate(String inputedCode) {
                if (isMailnoValid(inputedCode)) {

                    queryExpcom(inputedCode);
                    return true;
                }
                return false;
            }

            @Override
            public void dismiss() {

            }
        });
        fragment.show(getSupportFragmentManager(), "inputbarcode");
    }

    private boolean isScanAllowed(){
        return true;
    }


    /**
     * The input button opens manual barcode entry.
     */
    @Override
    public void onInputClick(View view) {
        showBarcodeInput();
    }

}
