/*
 * Shows a record-query form with a barcode field that scanning fills in, start and end date
 * pickers, a scan-type chooser dialog and an upload-status radio group. onCreate sets both dates
 * to the current time and displays them. The public methods take a View argument so they can serve
 * as click handlers. Each picker callback rewrites its Date field and that field's label. The
 * start date's seconds are set to 0 and the end date's to 59, so a chosen minute is covered from
 * its first second to its last.
 */
package com.braberio.comdelivery.morefunc.record;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.library.util.DateUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 操作记录查询界面
 */
public class BizQueryRecordActivity extends ScanActivity {
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvScanType)
    TextView tvScanType;
    @BindView(R.id.rg_upload_status)
    RadioGroup rgUploadStatus;

    /**
     * Both dates stay null until onCreate fills them in.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Stays null until an item is chosen in the scan-type dialog.
     */
    private BizEnum selectedScanType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_query_record);
        ButterKnife.bind(this);
        initTitle("查询记录");
        // Both ends of the range start at the current time, which gives the pickers a date to open
        // on.
        if (startDate == null) {
            startDate = new Date();
        }
        if (endDate == null) {
            endDate = new Date();
        }
        // Only the date portion is shown, through formatDate.
        tvStartTime.setText(DateUtils.formatDate(startDate));
        tvEndTime.setText(DateUtils.formatDate(endDate));
        // A watcher is attached to the barcode field; the created object is not kept.
        new PrefixStripWatcher(etBarcode);
        // The upload-status filter starts on "all".
        rgUploadStatus.check(R.id.rb_upload_status_all);
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        etBarcode.setText(barcode);
    }

    public void onQueryClick(View v) {

    }

    /**
     * The adapter and the click handler both use BizEnum.values() in the same order, so the
     * clicked index i maps straight back to an enum. The dialog opens with index 0 checked, and
     * the positive button has no listener, so it only closes the dialog.
     */
    public void onSelectScanTypeClick(View v) {
        ScanTypeAdapter adapter = new ScanTypeAdapter(Arrays.asList(BizEnum.values()));
        new AlertDialog.Builder(context).setTitle("请选择扫描类型")
                .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        d.dismiss();
                        selectedScanType = BizEnum.values()[i];
                        tvScanType.setText(selectedScanType.getName());
                    }
                })
                .setPositiveButton("取消", null)
                .show();
    }

    /**
     * The picker shows year, month and day only, because just the first three type flags are true.
     */
    public void onSetStartTimeClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.startDate);
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Setting seconds to 0 makes the start the beginning of its minute; a picked time
                // ending in :37 becomes :00.
                calendar.set(Calendar.SECOND, 0);
                BizQueryRecordActivity.this.startDate = calendar.getTime();
                BizQueryRecordActivity.this.tvStartTime.setText(DateUtils.formatDate(BizQueryRecordActivity.this.startDate));
            }
        };
        TimePickerBuilder builder = new TimePickerBuilder(context, listener);
        builder.setTitleText("起始日期");
        builder.setDate(calendar);
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.build().show();
    }

    public void onSetEndTimeClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.endDate);
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Setting seconds to 59 makes the end cover the last second of its minute; a
                // picked time ending in :00 becomes :59.
                calendar.set(Calendar.SECOND, 59);
                BizQueryRecordActivity.this.endDate = calendar.getTime();
                BizQueryRecordActivity.this.tvEndTime.setText(DateUtils.formatDate(BizQueryRecordActivity.this.endDate));
            }
        };
        TimePickerBuilder builder = new TimePickerBuilder(context, listener);
        builder.setTitleText("截止日期");
        builder.setDate(calendar);
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.build().show();
    }
}
