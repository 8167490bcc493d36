/*
 * Screen for deleting pending dispatch records of the Gp_GiveOut scan type by scanning or tapping
 * a barcode. confirmDelete checks that a pending record exists, plays a warning and asks for
 * confirmation; deleteBarcode removes it and adds the number to deletedBarcodes. The isDeleting
 * flag blocks new requests while a check or dialog is open. finish returns the deleted numbers
 * with result 168.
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
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.outlib.adapter.DeleteNoticeAdapter;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;

/**
 * 派件 删除条码数据
 */
public class DispatchCarSignDeleteDataActivity extends ScanActivity {

    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DeleteNoticeAdapter deleteAdapter;

    /**
     * The adapter is given this same list, so adding to it and notifying refreshes the screen;
     * index 0 puts the newest deletion first.
     */
    private ArrayList<String> deletedBarcodes = new ArrayList<>();

    private BizDao bizDataManager;

    private BizEnum bizEnum = BizEnum.Gp_GiveOut;

    /**
     * Set at the start of confirmDelete and cleared on both exits: the not-found branch and the
     * dialog callback.
     */
    private boolean isDeleting = false;

    /**
     * Success is reported only when deletePending is true for this scan type. Both counters then
     * drop by one, so they stay in step.
     */
    private void deleteBarcode(String barcode) {
        if (bizDataManager.deletePending(bizEnum.getScanType(), barcode)) {
            String msg = "删除单号:" + barcode + "成功!";
            deletedBarcodes.add(0, barcode);
            deleteAdapter.notifyDataSetChanged();

            ToastUtils.show2(msg);

            SoundPlayer.getInstance().playDeleteSuccess();

            CounterManager.getInstance().decreaseCurrentCount(1);
            CounterManager.getInstance().decreaseMaxCount(1);
        } else {
            DeliveryHelper.showAlarm("单号:" + barcode + "删除失败!");
        }
    }

    private void confirmDelete(final String barcode) {
        if (isDeleting) {
            ToastUtils.show2("正在删除数据,请等会再扫描!");
            return;
        }

        isDeleting = true;

        // Numbers not saved, or already uploaded, are refused before any dialog opens.
        if (!bizDataManager.existsPendingByTypeMailno(bizEnum.getScanType(), barcode)) {
            DeliveryHelper.showAlarm("单号:" + barcode + "未保存或已上传!");

            etBarcode.setContentAndFocus("");
            isDeleting = false;

            return;
        }

        SoundManager.getInstance().playWarn();

        AlertDialogFragment dialog = AlertDialogFragment.newInstance("确认删除单号:" + barcode);

        dialog.setCancelText("取消删除");
        dialog.setConfirmText("确认删除");
        dialog.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean confirm) {
                if (confirm) {
                    deleteBarcode(barcode);
                }

                // The field is cleared and the flag reset whether the user confirmed or cancelled.
                etBarcode.setContentAndFocus("");
                isDeleting = false;
            }
        });
        dialog.show(getSupportFragmentManager(), "delete_barcode");
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        confirmDelete(barcode);
    }

    @Override
    public void finish() {
        // A result is set only after at least one deletion.
        if (deletedBarcodes.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("delete_barcodes", deletedBarcodes);
            setResult(168, intent);
        }

        super.finish();
    }

    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View view) {
        // Tapping the field submits its current content by the same path as a scan.
        confirmDelete(etBarcode.getContent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_biz_dispatch_in_car_delete);
        ButterKnife.bind(this);

        initViews("删除上车记录", true);

        bizDataManager = new BizDao();

        deleteAdapter = new DeleteNoticeAdapter(deletedBarcodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deleteAdapter);

        etBarcode.setContentAndFocus("");

        new PrefixStripWatcher(etBarcode);
    }
}
