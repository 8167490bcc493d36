/*
 * Deletes today's pending Gp_StoreIn records one barcode at a time. A barcode from the scanner or
 * from tapping the edit field must exist as a pending record, then the user confirms it in a
 * dialog before BizDao deletes it. Each deleted number is put at the top of the list shown by the
 * adapter. On finish, result code 168 carries the list under "delete_barcodes". The deleting flag
 * keeps a new barcode from starting a second confirmation while one is open.
 */
package com.braberio.comdelivery.inlib.topiece;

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
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.outlib.adapter.DeleteNoticeAdapter;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;

public class ToPiecesDeleteDataActivity extends ScanActivity {
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DeleteNoticeAdapter adapter;
    private BizDao barcodeDao;
    /**
     * The adapter shows this same list, so every change is followed by notifyDataSetChanged. Index
     * 0 puts the newest deletion first.
     */
    private ArrayList<String> deletedBarcodes = new ArrayList<>();
    private BizEnum targetBiz = BizEnum.Gp_StoreIn;
    /**
     * Set when a confirmation starts and cleared on every exit path: a missing record or either
     * dialog answer.
     */
    private boolean deleting = false;

    private void deleteBarcode(String barcode) {
        boolean ok = barcodeDao.deletePending(targetBiz.getScanType(), barcode);
        if (ok) {
            String message = "删除单号:" + barcode + "成功!";
            deletedBarcodes.add(0, barcode);
            adapter.notifyDataSetChanged();
            ToastUtils.show2(message);

            SoundPlayer.getInstance().playDeleteSuccess();

            // A successful delete lowers both the current and the max count in CounterManager by
            // one.
            CounterManager.getInstance().decreaseCurrentCount(1);
            CounterManager.getInstance().decreaseMaxCount(1);
        } else {
            DeliveryHelper.showAlarm("单号:" + barcode + "删除失败!");
        }
    }

    private void confirmDeleteBarcode(final String barcode) {
        if (deleting) {
            ToastUtils.show2("正在删除数据,请等会再扫描!");
            return;
        }
        deleting = true;

        // Only pending records of this type can be deleted. For anything else the field is cleared
        // and the flag released before returning.
        if (!barcodeDao.existsPendingByTypeMailno(targetBiz.getScanType(), barcode)) {
            ToastUtils.show2("单号:" + barcode + "未保存或已上传!");
            SoundPlayer.getInstance().playNotSaveOrUpload();
            etBarcode.setContentAndFocus("");
            deleting = false;
            return;
        }

        SoundManager.getInstance().playWarn();
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("确认删除单号:" + barcode);
        dialogFragment.setCancelText("取消删除");
        dialogFragment.setConfirmText("确认删除");
        dialogFragment.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean isYes) {
                if (isYes) {
                    deleteBarcode(barcode);
                }

                // Whatever the answer, the field is reset for the next scan and new barcodes are
                // accepted again.
                etBarcode.setContentAndFocus("");
                deleting = false;
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "delete_barcode");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_to_piecces_delete);
        ButterKnife.bind(this);

        initViews("删除到件记录", true);

        barcodeDao = new BizDao();
        adapter = new DeleteNoticeAdapter(deletedBarcodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        etBarcode.setContentAndFocus("");
        new PrefixStripWatcher(etBarcode);
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        confirmDeleteBarcode(barcode);
    }

    @Override
    public void finish() {
        // The caller receives a result only if at least one record was deleted.
        if (deletedBarcodes.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("delete_barcodes", deletedBarcodes);
            setResult(168, intent);
        }
        super.finish();
    }

    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View v) {
        // Tapping the field submits its current text through the same confirmation path as a scan.
        confirmDeleteBarcode(etBarcode.getContent());
    }
}
