/*
 * Records store-in scans for one express company chosen before scanning: the company arrives in
 * the launching intent under "express", can be changed through SelectExpressActivity, and is
 * handed back to the caller when the screen closes. Camera-decoded and typed barcodes both go
 * through submitBarcode, which checks the company, the mailno format and the company's mailno rule
 * before saving. A mailno already recorded today is refused unless a go-back-in record for the
 * same company exists, in which case the new record is inserted and the go-back-in record deleted.
 * onCreate must bind views before initExpcom, which writes to tvExpcom.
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
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.biz.SelectExpressActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.inlib.adapter.PayCollectAdapter;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class AreaToPiecesCameraScanActivity extends CameraScanBarcodeActivity {

    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    /**
     * Company every new record is built with; null until initExpcom or a selection result sets it,
     * and while null every submission is refused.
     */
    private ExpcomBean selectedExpcom;

    private BizBean buildBizBean(String barcode) {
        BizBean bizBean = createBizBean(selectedExpcom);
        bizBean.setMailno(barcode);
        return bizBean;
    }

    /**
     * Checks stop at the first failure and return false; true means the barcode passed every check
     * and was handed to checkDuplicateAndSave, whose own result is not passed back.
     */
    private boolean submitBarcode(String barcode) {
        if (selectedExpcom == null) {
            DeliveryHelper.showAlarm("请先选择快递公司!");
            return false;
        }

        if (!isMailnoValid(barcode)) return false;

        if (!checkMailnoRegex(barcode, selectedExpcom)) return false;

        checkDuplicateAndSave(buildBizBean(barcode));
        return true;
    }

    @Override
    protected void onBarcodeDecoded(String barcode) {
        submitBarcode(barcode);
        // restartSpot runs after every decode, whether the barcode was accepted or rejected.
        restartSpot();
    }

    @Override
    protected void showBarcodeInput() {
        if (selectedExpcom == null) {
            ToastUtils.showShort("请先选择快递公司!");
            return;
        }

        InputBarcodeFragment fragment = InputBarcodeFragment.newInstance();
        fragment.setListener(new InputValidator() {
            @Override
            public boolean validate(String barcode) {
                return submitBarcode(barcode);
            }

            @Override
            public void dismiss() {
            }
        });
        fragment.show(getSupportFragmentManager(), "inputbarcode");
    }

    protected void initExpcom() {
        // A missing company closes the screen; since finish sets a result only when selectedExpcom
        // is non-null, the caller then gets no "express" extra.
        selectedExpcom = getIntent().getParcelableExtra("express");
        if (selectedExpcom == null) {
            ToastUtils.showWarning("初始化失败!");
            finish();
        } else {
            tvExpcom.setText(selectedExpcom.getName());
        }
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_StoreIn;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> bizBeans) {
        PayCollectAdapter adapter = new PayCollectAdapter(bizBeans);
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
        // Result code 162 carries the current company back so the caller can keep the last choice;
        // with no company, no result is set.
        if (selectedExpcom != null) {
            Intent intent = new Intent();
            intent.putExtra("express", selectedExpcom);
            setResult(162, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 162 serves both as the request code for SelectExpressActivity and as the result code it
        // must return; other results fall through to the base class, and a null company in the
        // result leaves the current one unchanged.
        if (requestCode == 162 && resultCode == 162 && data != null) {
            ExpcomBean bean = data.getParcelableExtra("express");
            if (bean != null) {
                selectedExpcom = bean;
                tvExpcom.setText(bean.getName());
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_area_to_pieces_camera_scan);
        ButterKnife.bind(this);
        initViews(bizEnum.getName(), true);
        initSpotView(60);
        initRecyclerView();
        initExpcom();
    }

    @OnClick(R.id.tv_expcom)
    void onExpcomClick(View view) {
        startActivityForResult(new Intent(this, SelectExpressActivity.class), 162);
    }

    @Override
    public void onInputClick(View view) {
        showBarcodeInput();
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean newBean) {
        // Example: mailno X is already stored today for this type. If a go-back-in record for X
        // with the same expcom exists today and the insert succeeds, the go-back-in records for X
        // are deleted and true is returned; otherwise the scan is rejected as a duplicate. Because
        // of &&, no insert is tried when there is no matching go-back-in record.
        BizBean existBize = scanDataManager.findTodayRecord(newBean.getType(), newBean.getMailno());
        if (existBize == null) {
            Logger.info(newBean.toString());
            return insertBizBean(newBean);
        } else {
            String mailno = newBean.getMailno();
            if (scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno, newBean.getExpcom())
                    && insertBizBean(newBean)) {
                scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);
                return true;
            } else {
                DeliveryHelper.showAlarm("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();
                return false;
            }
        }
    }
}
