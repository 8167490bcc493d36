/*
 * Deletes pending give-out scan records by number, taken from a scan or from the text field. A
 * number is first checked for a pending record; if found, a warning sound and confirm dialog
 * appear, otherwise an alarm explains it is absent. A confirmed delete removes the record, puts
 * the number at the top of the shown list and lowers both shared counters by one. On finish, the
 * deleted numbers go back to the caller.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.outlib.adapter.DeleteNoticeAdapter;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;

public class MixedDispatchDeleteDataActivity extends ScanActivity {
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DeleteNoticeAdapter barcodeAdapter;
    private ArrayList<String> deleteBarcodes = new ArrayList<>();
    private BizDao bizDao;
    private BizEnum bizType = BizEnum.Gp_GiveOut;

    /**
     * The list and counters change only when deletePending reports success; a failure only alarms,
     * so counts stay in step with stored records.
     */
    private void deleteBarcode(String barcode) {
        boolean deleted = bizDao.deletePending(bizType.getScanType(), barcode);
        if (deleted) {
            String msg = "删除单号:" + barcode + "成功!";
            // Inserting at index 0 shows the latest deletion first, and the adapter sees it
            // because it wraps this same list.
            deleteBarcodes.add(0, barcode);
            barcodeAdapter.notifyDataSetChanged();
            DeliveryHelper.showAlarmAndStop(msg);
            CounterManager.getInstance()
                .decreaseMaxCount(1);
            CounterManager.getInstance()
                .decreaseCurrentCount(1);
        } else {
            DeliveryHelper.showAlarm("单号:" + barcode + "删除失败!");
        }
    }

    /**
     * Either way the field is cleared and refocused, ready for the next number; cancelling the
     * dialog leaves the record untouched.
     */
    private void showDeleteConfirm(final String barcode) {
        boolean exists = bizDao.existsPendingByTypeMailno(bizType.getScanType(), barcode);
        if (exists) {
            SoundManager.getInstance()
                .playWarn();
            AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("确认删除单号:" + barcode);
            dialogFragment.setCancelText("取消删除");
            dialogFragment.setConfirmText("确认删除");
            dialogFragment.setCallback(new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean singlePayFlag) {
                    if (singlePayFlag) {
                        deleteBarcode(barcode);
                    }
                    etBarcode.setContentAndFocus("");
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "delete_barcode");
        } else {
            DeliveryHelper.showAlarm("单号:" + barcode + "未保存或已上传!");
            etBarcode.setContentAndFocus("");
        }
    }

    @Override
    protected void onBarcodeScanned(String code) {
        showDeleteConfirm(code);
    }

    @Override
    public void finish() {
        if (deleteBarcodes.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("delete_barcodes", deleteBarcodes);
            setResult(168, intent);
        }
        super.finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View v) {
        String barcode = etBarcode.getContent();
        showDeleteConfirm(barcode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_give_out_delete);
        ButterKnife.bind(this);
        initViews("删除派件记录", true);
        bizDao = new BizDao();
        barcodeAdapter = new DeleteNoticeAdapter(deleteBarcodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(barcodeAdapter);
        etBarcode.setContentAndFocus("");
        new PrefixStripWatcher(etBarcode);
    }
}
