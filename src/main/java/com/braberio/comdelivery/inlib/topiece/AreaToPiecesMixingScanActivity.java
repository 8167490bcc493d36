/*
 * Mixed-carrier arrival scanning: a typed or camera-scanned waybill number passes a format check,
 * then goes to queryByMailno, and the carrier reaches handleScan either through onExpcomMatched or
 * through the chooser opened by onManualSelectRequired. handleScan checks carrier, number and
 * carrier rule in that order before checkDuplicateAndSave writes the record. No field holds a
 * chosen carrier: tvExpcom only shows a name, and the carrier stored is the one passed into
 * handleScan. The barcode field is cleared and refocused after every outcome so the next scan
 * starts empty.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.comom.base.BizMixExpressActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.SelectMixingExpressActivity;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.inlib.adapter.ToPieceRecordAdapter;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

/**
 * 入库到件模块-混合到件扫码界面
 */
public class AreaToPiecesMixingScanActivity extends BizMixExpressActivity {
    @BindView(R.id.tv_mix_info)
    TextView tvMixInfo;
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;

    /**
     * The carrier comes from the caller, not from the label, so the label and the saved record can
     * differ.
     */
    private BizBean buildBizBean(String mailno, ExpcomBean selExpcom) {
        BizBean newBizBean = createBizBean(selExpcom);
        newBizBean.setMailno(mailno);
        return newBizBean;
    }

    /**
     * Sets up the record list before the barcode field is focused and filtered, then shows the
     * select hint and loads the carriers.
     */
    private void initScanner() {
        initRecyclerView();
        etBarcode.setContentAndFocus("");
        //设置前缀过滤
        new PrefixStripWatcher(etBarcode);

        resetExpcomText();

        loadExpcoms();
    }

    /**
     * Invalid numbers stop here with the label reset and the field cleared, and no message is
     * shown from this method.
     */
    private void submitBarcode() {
        String mailno = etBarcode.getContent();
        if (!WaybillValidator.isValidWaybillNo(mailno)) {
            resetExpcomText();
            etBarcode.setContentAndFocus("");
            return;
        }

        queryByMailno(mailno);
    }

    /**
     * Each rejection clears the field and returns, so later checks never run on a number that
     * failed an earlier one.
     */
    private void handleScan(String mailno, ExpcomBean expcom) {
        //1.选择物流
        if (expcom == null || StringUtils.isBlank(expcom.getCode())) {
            ToastUtils.show2("请先选择快递公司!");
            SoundPlayer.getInstance().playSelectExpcom();
            etBarcode.setContentAndFocus("");
            tvExpcom.setText(selectHint);
            return;
        }

        //2.验证合法单号
        if (!isMailnoValid(mailno)) {
            etBarcode.setContentAndFocus("");
            return;
        }

        //3.验证单号规则
        if (!checkMailnoRegex(mailno, expcom)) {
            etBarcode.setContentAndFocus("");
            return;
        }

        //4.验证扫描重复
        checkDuplicateAndSave(buildBizBean(mailno, expcom));
        etBarcode.setContentAndFocus("");
    }

    private void resetExpcomText() {
        tvExpcom.setText(selectHint);
    }

    @Override
    protected void onManualSelectRequired(List<ExpcomBean> expressList, String mailno) {
        super.onManualSelectRequired(expressList, mailno);

        resetExpcomText();

        showExpcomChooser(expressList, new ExpcomDialogListener() {
            @Override
            public void onExpcomSelected(ExpcomBean express) {
                handleScan(mailno, express);
            }

            @Override
            public void dismiss() {
                etBarcode.setContentAndFocus("");
            }
        });
    }

    @Override
    protected void showNoMatchMessage() {
        // expressNames is inherited and listed in brackets inside the message.
        ToastUtils.show2(new StringBuffer().append("单号不属于").append("(").append(expressNames).append(")").append("的快件或该单号规则缺失请联系总部IT部!").toString());
        SoundPlayer.getInstance().playBarcodeNotExpcom();
        etBarcode.setContentAndFocus("");

        resetExpcomText();
    }

    @Override
    protected void onExpcomMatched(String billCode, ExpcomBean express) {
        if (express != null) {
            tvExpcom.setText(express.getName());
        }
        handleScan(billCode, express);
    }

    @Override
    protected void onBarcodeScanned(String result) {
        // A camera result goes through the same path as a click on the field.
        etBarcode.setText(result);
        onBarcodeClick(null);
    }

    @Override
    protected void startQrScan() {
        // Started without a request code, so onActivityResult here never sees its return.
        Intent intent = new Intent(context, AreaToPiecesMixCameraScanActivity.class);
        startActivity(intent);
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_StoreIn;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> recordList) {
        return new ToPieceRecordAdapter(recordList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 162 as both request and result comes from SelectMixingExpressActivity; only the
        // label changes. Other codes, such as 0xa8 from the delete screen, go to super.
        if (requestCode == 162 && resultCode == 162 && data != null) {
            ExpcomBean temp = data.getParcelableExtra("express");
            if (temp != null) {
                tvExpcom.setText(temp.getName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View v) {
        submitBarcode();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_area_to_pieces_mixing);
        ButterKnife.bind(this);

        initTitle("混合到件");

        initScanner();
    }

    /**
     * 删除数据
     */
    public void onDeleteDataClick(View view) {
        Intent intent = new Intent(this, ToPiecesDeleteDataActivity.class);
        startActivityForResult(intent, 0xa8);
    }

    @Override
    public void onNextStepClick(View view) {
        submitBarcode();
    }

    @Override
    public void onSelectExpcomClick(View view) {
        Intent it = new Intent(this, SelectMixingExpressActivity.class);
        startActivityForResult(it, 162);
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        BizBean existRecord = scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno());
        if (existRecord == null) {
            Logger.info(bizBean.toString());
            return insertBizBean(bizBean);
        } else {
            String mailno = bizBean.getMailno();

            //判断是否是退回件
            BizEnum bizEnum = BizEnum.Gp_GoBackIn;
            if (scanDataManager.existsTodayByExpcom(bizEnum.getScanType(), mailno, bizBean.getExpcom())) {
                // The return record is deleted only after the insert succeeds; a failed insert
                // falls through to the repeat-scan message and keeps it.
                if (insertBizBean(bizBean)) {
                    scanDataManager.deleteByTypeAndMailno(bizEnum.getScanType(), mailno);
                    return true;
                }
            }

            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            return false;
        }
    }

    @Override
    protected void refreshAfterSave() {
        super.refreshAfterSave();
        etBarcode.setContentAndFocus("");
    }
}
