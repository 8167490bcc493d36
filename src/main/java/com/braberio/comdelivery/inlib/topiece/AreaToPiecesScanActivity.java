/*
 * Single-carrier arrival scanning: the carrier arrives as the "express" extra and the screen
 * closes at once without it. Each barcode passes the number check, the carrier rule and the
 * duplicate check in that order, and the field is cleared after every attempt. The carrier lives
 * in one field that the camera screen can replace through result code 162, and that carrier is
 * stored in each new record. Duplicates follow the same rule as the mixing screen: a repeat is
 * accepted only when it replaces a return-in record from today for the same carrier.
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
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.comom.base.BizBaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.inlib.adapter.ToPieceRecordAdapter;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class AreaToPiecesScanActivity extends BizBaseActivity {
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;

    /**
     * Set in initExpcom, replaced in onActivityResult, and read by buildBizBean, submitBarcode and
     * startQrScan.
     */
    private ExpcomBean expcom;//当前选中的快递公司

    private BizBean buildBizBean(String mailno) {
        BizBean newBizBean = createBizBean(expcom);
        newBizBean.setMailno(mailno);
        return newBizBean;
    }

    private void initExpcom() {
        // finish() does not stop onCreate, so the return keeps the views from being set up without
        // a carrier.
        expcom = getIntent().getParcelableExtra("express");
        if (expcom == null) {
            ToastUtils.show2("初始化错误!");
            finish();
            return;
        }

        initRecyclerView();
        tvExpcom.setText(expcom.getName());
        etBarcode.setContentAndFocus("");
        //设置前缀过滤
        new PrefixStripWatcher(etBarcode);
    }

    /**
     * A failure at any step ends the chain; a message, if any, comes from the check that failed.
     */
    private void submitBarcode() {
        String mailno = etBarcode.getContent();

        //对单号进行合法性校验
        if (isMailnoValid(mailno)) {
            //1.选择物流
            if (expcom == null) {
                ToastUtils.show2("请先选择快递公司!");
                SoundPlayer.getInstance().playSelectExpcom();
            } else {
                //2.验证单号规则
                if (checkMailnoRegex(mailno, expcom)) {
                    //3.验证扫描重复
                    checkDuplicateAndSave(buildBizBean(mailno));
                }
            }
        }

        // Runs for every outcome, invalid numbers included, so the field is always empty for the
        // next scan.
        etBarcode.setContentAndFocus("");
    }

    @Override
    protected void onBarcodeScanned(String result) {
        etBarcode.setText(result);
        onBarcodeClick(null);
    }

    @Override
    protected void startQrScan() {
        Intent intent = new Intent(context, AreaToPiecesCameraScanActivity.class);
        // The camera screen gets the current carrier and may return a different one under result
        // code 162.
        intent.putExtra("express", expcom);
        startActivityForResult(intent, 162);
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
        // A matching result replaces both the carrier and its label, so later records use the new
        // carrier. Other codes, such as 0xa8 from the delete screen, go to super.
        if (requestCode == 162 && resultCode == 162 && data != null) {
            ExpcomBean temp = data.getParcelableExtra("express");
            if (temp != null) {
                expcom = temp;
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
        setContentView(R.layout.activity_biz_area_to_pieces);
        ButterKnife.bind(this);

        // Uses the inherited bizEnum field for the title.
        initTitle(bizEnum.getName());

        initExpcom();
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
                if (insertBizBean(bizBean)) {
                    // Deleting only after the insert succeeds keeps the return record when the
                    // insert fails.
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
