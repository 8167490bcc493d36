/*
 * Bottom sheet that collects record query conditions: a time range, a set of scan types and an
 * upload status. initView builds the controls and sets the range to the current day. Each picker
 * method replaces one end of the range and its label. submitQuery reads the labels, the checked
 * scan types and the radio choice into a QueryCondition, hands it to the registered listener and
 * closes the sheet. The listener has to be set before the save button is pressed, since it is read
 * only at that moment.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.BaseBottomSheetDialog;
import com.braberio.library.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class FilterConditionsQueryFragment extends BaseBottomSheetDialog {

    /**
     * Stays null until setOnQueryConfirmListener is called; submitQuery then skips the callback
     * but still dismisses the sheet.
     */
    private OnQueryConfirmListener confirmListener = null;

    public void setOnQueryConfirmListener(OnQueryConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected boolean isFixedHeight() {
        return true;
    }

    public interface OnQueryConfirmListener {
        void onConfirm(QueryCondition queryCondition);
    }

    private TextView startTimeView;
    private TextView endTimeView;
    private RadioGroup uploadStatusGroup;
    private Button saveButton;
    private FilterSelectAdapter scanTypeAdapter;

    /**
     * Current ends of the range; each picker starts from its Date and writes the chosen one back.
     */
    private Date startTime, endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biz_query_record;
    }

    @Override
    protected void initView(View rootView) {

        RecyclerView recyclerViewScanTypes = rootView.findViewById(R.id.recycler_view_scan_type);
        startTimeView = rootView.findViewById(R.id.tvStartTime);
        endTimeView = rootView.findViewById(R.id.tvEndTime);
        uploadStatusGroup = rootView.findViewById(R.id.rg_upload_status);
        saveButton = rootView.findViewById(R.id.btn_save);

        // Starts on the "all" choice, which submitQuery maps to no upload status filter.
        uploadStatusGroup.check(R.id.rb_upload_status_all);

        scanTypeAdapter = new FilterSelectAdapter();
        // The first option has an empty scan type and stands for all types; one option per BizEnum
        // value follows in enum order.
        scanTypeAdapter.add(new ScanTypeOption(getString(R.string.all_scan_type), ""));
        for (BizEnum biz : BizEnum.values()) {
            scanTypeAdapter.add(new ScanTypeOption(biz.getName(), biz.getScanType()));
        }

        recyclerViewScanTypes.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        recyclerViewScanTypes.setAdapter(scanTypeAdapter);
        // The list opens with the select-all state on.
        scanTypeAdapter.setSelectAllChecked(true);

        startTimeView.setOnClickListener(v -> showStartTimePicker());

        endTimeView.setOnClickListener(v -> showEndTimePicker());

        // Today's date text is joined with fixed clock times and parsed with the full pattern,
        // giving a range from 00:00:00 to 23:59:59 of the current day.
        String date = DateUtils.formatDate(new Date());
        startTime = DateUtils.parseDate(date + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        endTime = DateUtils.parseDate(date + " 23:59:59", "yyyy-MM-dd HH:mm:ss");

        startTimeView.setText(DateUtils.formatDateTime(startTime));
        endTimeView.setText(DateUtils.formatDateTime(endTime));

        saveButton.setOnClickListener(v -> submitQuery());
    }

    private void showStartTimePicker() {
        Calendar start = Calendar.getInstance();
        start.setTime(startTime);
        TimePickerBuilder dialogBuilder = new TimePickerBuilder(requireActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = date;
                startTimeView.setText(DateUtils.formatDateTime(startTime));
            }
        });
        dialogBuilder.setTitleText("起始时间");
        dialogBuilder.setDate(start);
        // Enables every field of the picker so the time can be set down to the second.
        dialogBuilder.setType(new boolean[]{true, true, true, true, true, true});
        dialogBuilder.build().show();
    }

    private void submitQuery() {
        // The query uses the label text, not the Date fields; the two stay in step because each
        // picker updates both together.
        String start = startTimeView.getText().toString();
        String end = endTimeView.getText().toString();
        QueryCondition query = new QueryCondition(start, end);
        query.setScanTypes(scanTypeAdapter.getCheckedItems());
        // Only the two specific radio buttons set a status; any other choice leaves it as the
        // empty default.
        if (uploadStatusGroup.getCheckedRadioButtonId() == R.id.rb_upload_status_not_upload) {
            query.setUploadStatus("N");
        } else if (uploadStatusGroup.getCheckedRadioButtonId() == R.id.rb_upload_status_uploaded) {
            query.setUploadStatus("Y");
        }

        if (confirmListener != null) {
            confirmListener.onConfirm(query);
        }

        dismiss();
    }

    private void showEndTimePicker() {
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        TimePickerBuilder dialogBuilder = new TimePickerBuilder(requireActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = date;
                endTimeView.setText(DateUtils.formatDateTime(endTime));
            }
        });
        dialogBuilder.setTitleText("截止时间");
        dialogBuilder.setDate(end);
        dialogBuilder.setType(new boolean[]{true, true, true, true, true, true});
        dialogBuilder.build().show();
    }


}
