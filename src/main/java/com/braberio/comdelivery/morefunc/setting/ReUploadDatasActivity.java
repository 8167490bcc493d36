/*
 * Lets the user pick a day, count for each BizEnum type how many records of that day are already
 * uploaded, and reset one type so its records are sent again. onQueryClick fills the shared items
 * list that ReuploadAdapter shows. A row click calls reset, which rewrites the upload status,
 * refreshes the counters held by CounterManager and rebuilds the list before calling uploadAll.
 * selectedDate is set by onSelectDateClick and read only when a query runs, so the rows stay as
 * they are until the next query. Each database step runs inside an Rx map composed with
 * ApiClient.ioMainTransformer and bindToLifecycle, and its result handler swaps the list contents
 * and notifies the adapter.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ReUploadDatasActivity extends BaseActivity {

    @BindView(R.id.tvSelectDate)
    TextView tvSelectDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts at the current time and is turned into the day string used as the query key through
     * DateUtils.formatDate.
     */
    private Date selectedDate = new Date();
    /**
     * Backing list handed to the adapter at construction, so handlers change it in place with
     * clear and addAll instead of assigning a new list.
     */
    private List<ReuploadItem> items = new ArrayList<>();
    private ReuploadAdapter adapter = null;
    private BizDao dataManager = new BizDao();


    /**
     * Resets the upload status for the item's scan type on the item's day string, then recomputes
     * both counters. When at least one row was reset, it counts every BizEnum again for that same
     * day and returns a new list. Otherwise it returns null, which the handler reports as a reset
     * failure.
     */
    private void reset(final ReuploadItem item) {
        LoadingDialog.show(this, "正在重置...");
        Observable.just(item).map(new Func1<ReuploadItem, List<ReuploadItem>>() {
            @Override
            public List<ReuploadItem> call(ReuploadItem s) {
                // typeName holds the day string the row was built with in onQueryClick, so the
                // reset covers that day and that scan type only.
                long count = dataManager.resetUploadStatus(s.getBiz().getScanType(), item.getTypeName());

                //刷新待上传计数
                long allCount = dataManager.countPending();
                // The counters are refreshed even when nothing was reset, so CounterManager
                // follows the database after every attempt; the long counts are cast to int.
                long todayCount = dataManager.countToday();
                CounterManager.getInstance().setCounts(((int) allCount), ((int) todayCount));

                if (count > 0) {
                    //重新查询
                    List<ReuploadItem> items = new ArrayList<>();
                    // Rows are rebuilt for every BizEnum, not only the reset one, so positions
                    // stay in line with the rows from the query.
                    for (BizEnum biz : BizEnum.values()) {
                        long count2 = dataManager.countUploaded(biz.getScanType(), item.getTypeName());
                        items.add(new ReuploadItem(biz, count2, item.getTypeName()));
                    }
                    return items;
                } else {
                    return null;
                }
            }
        }).compose(ApiClient.<List<ReuploadItem>>ioMainTransformer()).compose(this.<List<ReuploadItem>>bindToLifecycle()).subscribe(new Action1<List<ReuploadItem>>() {
            @Override
            public void call(List<ReuploadItem> param) {
                LoadingDialog.dismissOnMainThread();
                if (param != null && param.size() > 0) {
                    items.clear();
                    items.addAll(param);
                    adapter.notifyDataSetChanged();
                    // uploadAll is called only after the list already shows the new counts.
                    uploadAll();
                } else {
                    ToastUtils.show2("重置失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                // On an error the list is emptied instead of keeping counts that may no longer
                // match the database.
                items.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reupload_datas);
        ButterKnife.bind(this);
        initTitle("重传数据");
        tvSelectDate.setText(DateUtils.formatDate(selectedDate));

        adapter = new ReuploadAdapter(items, new ReuploadAdapter.OnReuploadClickListener() {
            @Override
            public void onReuploadClick(int position) {
                final ReuploadItem item = items.get(position);
                // A row with no uploaded records for the day gets a toast and no reset, so reset
                // runs only where there is something to send again.
                if (item.getCount() > 0) {
                    reset(item);
                } else {
                    ToastUtils.show2("该日期内没有已发数据");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Counts uploaded records per BizEnum for the selected day and produces one row per type,
     * including rows whose count is 0.
     */
    public void onQueryClick(View view) {
        final String dateString = DateUtils.formatDate(selectedDate);

        LoadingDialog.show(this, "查询中...");
        Observable.just(dateString).map(new Func1<String, List<ReuploadItem>>() {
            @Override
            public List<ReuploadItem> call(String s) {
                List<ReuploadItem> items = new ArrayList<>();
                for (BizEnum biz : BizEnum.values()) {
                    long count = dataManager.countUploaded(biz.getScanType(), dateString);
                    items.add(new ReuploadItem(biz, count, dateString));
                }
                return items;
            }
        }).compose(ApiClient.<List<ReuploadItem>>ioMainTransformer()).compose(this.<List<ReuploadItem>>bindToLifecycle()).subscribe(
                new Action1<List<ReuploadItem>>() {
                    @Override
                    public void call(List<ReuploadItem> items2) {
                        LoadingDialog.dismissOnMainThread();
                        // The list is cleared before adding, so repeated queries replace the rows
                        // instead of appending; a null or empty result leaves the list empty.
                        items.clear();
                        if (items2 != null && items2.size() > 0) {
                            items.addAll(items2);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On an error only the dialog is dismissed, and the previous rows stay on
                        // screen.
                        LoadingDialog.dismissOnMainThread();
                    }
                }
        );
    }


    /**
     * Opens a picker for year, month and day only, starting at the current selectedDate.
     */
    public void onSelectDateClick(View view) {
        Calendar start = Calendar.getInstance();
        start.setTime(selectedDate);
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Only the seconds are zeroed here; the other time fields keep whatever the picker
                // returned.
                calendar.set(Calendar.SECOND, 0);
                selectedDate = calendar.getTime();
                tvSelectDate.setText(DateUtils.formatDate(date));
            }
        });
        builder.setTitleText("起始时间");
        builder.setDate(start);
        // 只显示年、月、日
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.build().show();
    }
}
