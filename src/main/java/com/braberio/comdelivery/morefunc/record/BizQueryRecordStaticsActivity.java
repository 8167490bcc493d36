/*
 * Collects an optional start date and end date, then opens BizRecordStaticsActivity with them as
 * formatted strings. Each date comes from a picker with only the year, month and day columns
 * enabled. onQueryClick checks the pair before launching: both or neither must be set, the end may
 * not come before the start, and the span may not exceed two days.
 */
package com.braberio.comdelivery.morefunc.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class BizQueryRecordStaticsActivity extends BaseActivity {
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;

    /**
     * Null until the matching picker confirms a date; onQueryClick treats null as not chosen.
     */
    private Date startDate;
    private Date endDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_query_record_statics);
        ButterKnife.bind(this);
        initTitle("记录统计查询");
        initViews();
    }

    private void initViews() {
    }

    public void onQueryClick(View v){
        // A date that was not picked becomes an empty string, and that string is what gets sent
        // on.
        String start = startDate != null ? DateUtils.formatDate(startDate) : "";
        String end = endDate != null ? DateUtils.formatDate(endDate) : "";
        if(StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
            // Ordering is decided on the formatted strings, so it holds only as far as the output
            // of DateUtils.formatDate sorts like the dates.
            if (end.compareTo(start) < 0) {
                DeliveryHelper.showAlarm("结束日期不能小于起始日期");
                return;
            }

            //不能大于2天
            long days = endDate.getTime() - startDate.getTime();
            if (days > 48 * 60 * 60 * 1000) {
                DeliveryHelper.showAlarm("时间间隔不能大于2天");
                return;
            }
        }else{
            // If exactly one date is chosen, the user is prompted for the missing one. If both are
            // blank, the code falls through and launches with two empty strings.
            if(StringUtils.isBlank(start) && StringUtils.isNotBlank(end)){
                DeliveryHelper.showAlarm("请选择起始日期");
                return;
            }else if(StringUtils.isNotBlank(start) && StringUtils.isBlank(end)){
                DeliveryHelper.showAlarm("请选择结束日期");
                return;
            }
        }

        Intent intent = new Intent(context, BizRecordStaticsActivity.class);
        intent.putExtra("startDate", start);
        intent.putExtra("endDate",end);
        startActivity(intent);
    }

    public void onSetEndTimeClick(View view) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Only the seconds field changes: the end keeps the picked hour and minute, with
                // seconds pushed to 59.
                c.set(Calendar.SECOND,59);
                endDate = c.getTime();
                tvEndTime.setText(DateUtils.formatDate(endDate));
            }
        });
        pvTime.setTitleText("截止日期");
        pvTime.setDate(selectedDate);
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        TimePickerView timePickerView = pvTime.build();
        timePickerView.show();
    }

    public void onSetStartTimeClick(View view) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());

        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Seconds are zeroed, which pairs with the end's 59 so that a range inside one
                // minute covers the whole minute.
                c.set(Calendar.SECOND,0);
                startDate = c.getTime();
                tvStartTime.setText(DateUtils.formatDate(startDate));
            }
        });
        pvTime.setTitleText("起始日期");
        pvTime.setDate(selectedDate);
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        TimePickerView timePickerView = pvTime.build();
        timePickerView.show();
    }
}
