/*
 * Form for choosing a scan type and a start and end date, then opening
 * BizRecordStaticsByExpcomActivity with them. onCreate fills both dates with the current time. The
 * picker callbacks replace startTime and endTime and mirror them into the text views, and the
 * dialog callback sets scanType. onQueryClick checks the fields in a fixed order and forwards
 * startDate, endDate and scanType as string extras; the receiving screen finishes itself if any of
 * the three is blank.
 */
package com.braberio.comdelivery.morefunc.record;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.StringUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class BizQueryRecordStaticsByExpcomActivity extends BaseActivity {

    @BindView(R.id.tvScanType)
    TextView tvScanType;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;

    /**
     * Both dates are non-null from onCreate onward, and the pickers rely on that when seeding
     * their initial date.
     */
    private Date startTime;
    private Date endTime;
    /**
     * Stays null until a row in the scan-type dialog is tapped, so every query is refused until
     * then.
     */
    private BizEnum scanType;

    /**
     * Starts both ends at the current moment, so an untouched form asks for a zero-length range on
     * today's date.
     */
    private void setDefaultTimes() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        startTime = calendar.getTime();
        tvStartTime.setText(DateUtils.formatDate(startTime));

        calendar.setTime(new Date());
        endTime = calendar.getTime();
        tvEndTime.setText(DateUtils.formatDate(endTime));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_query_record_statics_expcom);
        ButterKnife.bind(this);
        initTitle("查询记录");

        setDefaultTimes();
    }

    /************************event handle********************/
    public void onQueryClick(View view) {

        if (startTime == null) {
            DeliveryHelper.showAlarm("请选择起始时间");
            return;
        }
        if (endTime == null) {
            DeliveryHelper.showAlarm("请选择结束时间");
            return;
        }
        String startDate = DateUtils.formatDate(startTime);
        String endDate = DateUtils.formatDate(endTime);
        // Order is checked on the formatted strings rather than the Date values, so the check
        // follows whatever text DateUtils.formatDate produces.
        if (endDate.compareTo(startDate) < 0) {
            DeliveryHelper.showAlarm("结束日期不能小于起始日期");
            return;
        }
        // The limit is 1000*60*60*24*2 = 172,800,000 ms (two days), which fits in int before the
        // cast. Start seconds are forced to 0 and end seconds to 59. So a start of 10:00:00 on the
        // 1st and an end of 10:00:59 on the 3rd, with equal milliseconds, differ by 172,859,000 ms
        // and are rejected.
        if ((endTime.getTime() - startTime.getTime()) > (long) (1000 * 60 * 60 * 24 * 2)) {
            DeliveryHelper.showAlarm("时间间隔不能大于2天");
            return;
        }

        // The blank-text check also rejects a cleared label even when scanType is already set.
        if (scanType == null || StringUtils.isBlank(tvScanType.getText().toString())) {
            DeliveryHelper.showAlarm("请选择扫描类型");
            return;
        }

        Intent intent = new Intent(context, BizRecordStaticsByExpcomActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        // Sent as the enum's scan-type key, which the receiving screen passes to every DAO query.
        intent.putExtra("scanType", scanType.getScanType());
        startActivity(intent);
    }

    public void onSelectScanTypeClick(View view) {

        // The adapter lists BizEnum.values() in declaration order, so a tapped position indexes
        // the same array in the callback below.
        ScanTypeAdapter adapter = new ScanTypeAdapter(Arrays.asList(BizEnum.values()));
        // The positive button, labelled as cancel, has no listener and only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("请选择扫描类型")
                .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int position) {
                        di.dismiss();
                        scanType = BizEnum.values()[position];
                        tvScanType.setText(scanType.getName());
                    }
                }).setPositiveButton("取消", null).show();
    }

    public void onSetEndTimeClick(View view) {

        Calendar c = Calendar.getInstance();
        // endTime is set in onCreate, so the picker opens on the current end date.
        c.setTime(endTime);

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Seconds forced to 59 put the end at the close of its minute, which adds up to 59
                // s to the interval checked in onQueryClick.
                c.set(Calendar.SECOND, 59);

                endTime = c.getTime();
                tvEndTime.setText(DateUtils.formatDate(endTime));
            }
        });
        builder.setTitleText("截止日期");
        builder.setDate(c);
        // Only the year, month and day columns are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.build().show();
    }

    public void onSetStartTimeClick(View view) {

        Calendar c = Calendar.getInstance();
        c.setTime(startTime);

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Seconds forced to 0 put the start at the beginning of its minute.
                c.set(Calendar.SECOND, 0);

                startTime = c.getTime();
                tvStartTime.setText(DateUtils.formatDate(startTime));
            }
        });
        builder.setTitleText("起始日期");
        builder.setDate(c);
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.build().show();
    }

}
