/*
 * Records store-in scans with no preset express company: loadExpcoms supplies the companies, and
 * each camera-decoded mailno goes to queryByMailno, with the hooks onExpcomMatched,
 * onManualSelectRequired and showNoMatchMessage handling one matched company, several candidates
 * and no match. Typed barcodes ask for a company first and validate every entry against it. Each
 * path ends in submitBarcodeForExpcom, which rechecks company and mailno before saving under the
 * same go-back-in replacement rule as the single-company screen. Deleting a row is refused once
 * today's record for it has been uploaded.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.inlib.adapter.PayCollectAdapter;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.List;

public class AreaToPiecesMixCameraScanActivity extends CameraScanBarcodeActivity {

    private BizBean buildBizBean(String barcode, ExpcomBean selectedExpcom) {
        BizBean bizBean = createBizBean(selectedExpcom);
        bizBean.setMailno(barcode);
        return bizBean;
    }

    private boolean submitBarcodeForExpcom(String barcode, ExpcomBean selectedExpcom) {
        // A company with a blank code counts as not chosen, just as null does; the warning toast
        // and the select-company sound both mark the rejection.
        if (selectedExpcom == null || StringUtils.isBlank(selectedExpcom.getCode())) {
            ToastUtils.showWarning("请先选择快递公司!");
            SoundPlayer.getInstance().playSelectExpcom();
            return false;
        }

        if (!isMailnoValid(barcode)) return false;

        if (!checkMailnoRegex(barcode, selectedExpcom)) return false;

        // Returns true once the checks pass, whether or not checkDuplicateAndSave stored the
        // record; the typed-input dialog receives this value from validate.
        checkDuplicateAndSave(buildBizBean(barcode, selectedExpcom));
        return true;
    }

    @Override
    protected void onManualSelectRequired(final List<ExpcomBean> expcomBeans, final String barcode) {
        // After the base behaviour the candidate companies are shown; picking one submits the
        // pending barcode against it, and scanning restarts only from the chooser's dismiss
        // callback, not from the selection.
        super.onManualSelectRequired(expcomBeans, barcode);

        showExpcomChooser(expcomBeans, new ExpcomDialogListener() {
            @Override
            public void onExpcomSelected(ExpcomBean selectedExpcom) {
                submitBarcodeForExpcom(barcode, selectedExpcom);
            }

            @Override
            public void dismiss() {
                restartSpot();
            }
        });
    }

    @Override
    protected void showNoMatchMessage() {
        StringBuffer sb = new StringBuffer();
        // The warning embeds expressNames from the base class, and scanning restarts at once since
        // no record is made.
        sb.append("单号不属于").append("(").append(expressNames).append(")")
                .append("的快件或该单号规则缺失请联系总部IT部!");
        ToastUtils.showWarning(sb.toString());
        SoundPlayer.getInstance().playBarcodeNotExpcom();
        restartSpot();
    }

    @Override
    protected void onExpcomMatched(String barcode, ExpcomBean expcomBean) {
        // A single matched company is submitted directly and scanning restarts regardless of the
        // outcome.
        submitBarcodeForExpcom(barcode, expcomBean);
        restartSpot();
    }

    @Override
    protected void onBarcodeDecoded(String barcode) {
        // An invalid mailno restarts scanning here; a valid one goes to queryByMailno without a
        // restart on this path, since the hooks above call restartSpot instead.
        if (!isMailnoValid(barcode)) {
            restartSpot();
            return;
        }

        queryByMailno(barcode);
    }

    @Override
    protected void showBarcodeInput() {
        // The chooser lists every company in expressList; the picked company is captured as final,
        // so each barcode typed into the dialog is checked against that same company.
        showExpcomChooser(expressList, new ExpcomDialogListener() {
            @Override
            public void onExpcomSelected(final ExpcomBean selectedExpcom) {
                InputBarcodeFragment fragment = InputBarcodeFragment.newInstance();
                fragment.setListener(new InputValidator() {
                    @Override
                    public boolean validate(String barcode) {
                        return submitBarcodeForExpcom(barcode, selectedExpcom);
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                fragment.show(getSupportFragmentManager(), "inputbarcode");
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_StoreIn;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> bizBeans) {
        PayCollectAdapter listAdapter = new PayCollectAdapter(bizBeans);
        listAdapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int position) {
                BizBean bizBean = bizList.get(position);
                // Example: a row whose mailno was uploaded today cannot be removed; otherwise the
                // pending record is deleted first, and only on success is the row dropped from
                // bizList and both the current and maximum counters lowered by one, so the list
                // and counts change together.
                if (scanDataManager.existsUploadedToday(bizEnum.getScanType(), bizBean.getMailno())) {
                    ToastUtils.showWarning("数据已上传不能删除!");
                    SoundPlayer.getInstance().playNotSaveOrUpload();
                } else {
                    if (scanDataManager.deletePending(bizEnum.getScanType(), bizBean.getMailno())) {
                        SoundPlayer.getInstance().playDeleteSuccess();
                        bizList.remove(position);
                        adapter.notifyDataSetChanged();
                        CounterManager.getInstance().decreaseCurrentCount(1);
                        CounterManager.getInstance().decreaseMaxCount(1);
                    } else {
                        DeliveryHelper.showAlarm("数据删除失败!");
                    }
                }
            }
        });
        return listAdapter;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_area_to_pieces_mix_camera_scan);
        ButterKnife.bind(this);
        initViews(bizEnum.getName(), true);
        initSpotView(0);
        initRecyclerView();
        loadExpcoms();
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean newBean) {
        // Same rule as the single-company screen, but a duplicate is reported with a warning toast
        // instead of an alarm; no insert is tried unless today's go-back-in record for this mailno
        // and company exists.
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
                ToastUtils.showWarning("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();
                return false;
            }
        }
    }
}
