/*
 * Lists locally stored records, filtered either by a barcode or by conditions chosen in a
 * right-side drawer: a time range, scan types and upload status. A typed or scanned barcode goes
 * through submitBarcodeQuery. That method and onResume both reach queryBarcodeRecords, which uses
 * the barcode when the field is not blank and otherwise uses the last confirmed drawer condition.
 * The DAO runs inside an Rx map step, and the result replaces the adapter's contents. The
 * conditionsConfirmed flag ties the drawer buttons to its listener: opening the drawer clears the
 * flag, and closing it without a confirm resets every filter widget to its default.
 */
package com.braberio.comdelivery.morefunc.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 操作记录列表
 */
public class BizLocalQueryRecordActivity extends ScanActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.recycler_view_scan_type)
    RecyclerView recyclerViewScanType;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.rg_upload_status)
    RadioGroup radioGroup;

    /**
     * Queried inside the Rx chain of queryBarcodeRecords.
     */
    private final BizDao recordDao = new BizDao();
    private QueryRecordAdapter recordAdapter = null;
    /**
     * Holds the last condition confirmed in the drawer and is used whenever the barcode field is
     * blank. It stays null until the confirm button is first pressed.
     */
    private QueryCondition queryCondition = null;

    /**
     * These fields seed the pickers, but queryWithConditions reads the formatted text of
     * tvStartTime and tvEndTime rather than these fields.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Set to true by the confirm button just before the drawer closes. The close listener resets
     * the filters only while this is false.
     */
    private boolean conditionsConfirmed = false;

    private FilterSelectAdapter scanTypeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_query_record_list_new);
        ButterKnife.bind(this);
        initTitle("查询本地数据");
        setupQueryList();
    }

    private void setupQueryList() {
        etBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBarcodeQuery();
            }
        });
        // Tapping an item opens its detail screen with the bean at that adapter position.
        recordAdapter = new QueryRecordAdapter();
        recordAdapter.setOnItemClickListener(new FilterableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BizBean b = BizLocalQueryRecordActivity.this.recordAdapter.getItem(position);
                openRecordDetail(b);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
        setupDrawerAndScanTypes();
    }

    /**
     * Restores the default filters: today's full day, all scan types and all upload statuses. If
     * formatDate yields day string D, the start parses "D 00:00:00" and the end parses "D
     * 23:59:59". scanTypeAdapter must already exist before this runs.
     */
    private void resetDateRange() {
        String currDateStr = DateUtils.formatDate(new Date());
        this.startDate = DateUtils.parseDate(currDateStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        this.endDate = DateUtils.parseDate(currDateStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        this.tvStartTime.setText(DateUtils.formatDateTime(startDate));
        this.tvEndTime.setText(DateUtils.formatDateTime(endDate));
        this.scanTypeAdapter.setSelectAllChecked(true);
        this.radioGroup.check(R.id.rb_upload_status_all);
    }

    private void setupDrawerAndScanTypes() {
        //左右滑动锁定
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The listener sees both user and programmatic open and close events, so it handles the
        // close triggered by the confirm button as well.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                Logger.info("onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
                Logger.info("onDrawerOpened");
                // Each opening starts unconfirmed, so edits count only if the user presses confirm
                // during that same opening.
                conditionsConfirmed = false;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
                Logger.info("onDrawerClosed");
                // Closing without confirming discards the edits by restoring the defaults. The
                // stored queryCondition is left as it was.
                if (!conditionsConfirmed) {
                    resetDateRange();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                Logger.info("newState=${}" + newState);
            }
        });

        scanTypeAdapter = new FilterSelectAdapter();
        // The scan-type options are laid out three per row.
        recyclerViewScanType.setLayoutManager(new GridLayoutManager(asAppCompatActivity(), 3));
        recyclerViewScanType.setAdapter(scanTypeAdapter);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker();
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker();
            }
        });
        // The first option is "all" with an empty scan type, followed by one option per BizEnum,
        // so the list holds BizEnum.values().length + 1 entries.
        scanTypeAdapter.add(new ScanTypeOption(getString(R.string.all_scan_type), ""));
        for (BizEnum bizType : BizEnum.values()) {
            scanTypeAdapter.add(new ScanTypeOption(bizType.getName(), bizType.getScanType()));
        }
        // This must run after scanTypeAdapter has been created and filled, because resetDateRange
        // calls setSelectAllChecked on it.
        resetDateRange();
    }

    /**
     * The picker starts at the current endDate and shows all six fields, from year through second.
     * A selection replaces both endDate and the end-time text.
     */
    private void showEndTimePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.endDate);
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                BizLocalQueryRecordActivity.this.endDate = date;
                BizLocalQueryRecordActivity.this.tvEndTime.setText(DateUtils.formatDateTime(BizLocalQueryRecordActivity.this.endDate));
            }
        };
        TimePickerBuilder builder = new TimePickerBuilder(asAppCompatActivity(), listener);
        builder.setTitleText("截止时间");
        builder.setDate(calendar);
        builder.setType(new boolean[]{true, true, true, true, true, true});
        builder.build().show();
    }


    /**
     * Same as the end picker, but for startDate and its text.
     */
    private void showStartTimePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.startDate);
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                BizLocalQueryRecordActivity.this.startDate = date;
                BizLocalQueryRecordActivity.this.tvStartTime.setText(DateUtils.formatDateTime(BizLocalQueryRecordActivity.this.startDate));
            }
        };
        TimePickerBuilder builder = new TimePickerBuilder(asAppCompatActivity(), listener);
        builder.setTitleText("起始时间");
        builder.setDate(calendar);
        builder.setType(new boolean[]{true, true, true, true, true, true});
        builder.build().show();
    }

    /**
     * A non-blank barcode builds a barcode-only condition. Otherwise the last confirmed drawer
     * condition is used, and it may still be null. A null result clears the list with a toast,
     * while an empty list simply replaces the contents with nothing.
     */
    private void queryBarcodeRecords() {
        QueryCondition queryCond;
        if (StringUtils.isNotBlank(etBarcode.getContent())) {
            queryCond = new QueryCondition(etBarcode.getContent());
        } else {
            queryCond = this.queryCondition;
        }
        LoadingDialog.show(this, "查询中....");
        Observable.just(queryCond)
                .map(new Func1<QueryCondition, List<BizBean>>() {
                    @Override
                    public List<BizBean> call(QueryCondition condition) {
                        return recordDao.queryRecords(condition);
                    }
                })
                .compose(ApiClient.<List<BizBean>>ioMainTransformer())
                .subscribe(new Action1<List<BizBean>>() {
                    @Override
                    public void call(List<BizBean> lists) {
                        if (lists == null) {
                            ToastUtils.show2("未查询到");
                            recordAdapter.clear();
                        } else {
                            recordAdapter.replaceAll(lists);
                        }
                        // The dialog is dismissed only after the adapter has been updated.
                        LoadingDialog.dismissOnMainThread();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("未查失败");
                    }
                });
    }

    /**
     * Rejects a blank barcode with an alarm. As a result, queryBarcodeRecords always takes its
     * barcode branch when called from here.
     */
    private void submitBarcodeQuery() {
        if (StringUtils.isBlank(etBarcode.getContent())) {
            DeliveryHelper.showAlarm("单号不能为空");
            return;
        }
        queryBarcodeRecords();
    }

    /**
     * Builds the drawer condition from the displayed time strings and the checked scan types.
     * Upload status is set to "N" for not uploaded, "Y" for uploaded, and left unset for the "all"
     * option.
     */
    private void queryWithConditions() {
        QueryCondition cond = new QueryCondition(tvStartTime.getText().toString(), tvEndTime.getText().toString());
        cond.setScanTypes(this.scanTypeAdapter.getCheckedItems());
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_upload_status_not_upload) {
            cond.setUploadStatus("N");
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_upload_status_uploaded) {
            cond.setUploadStatus("Y");
        }
        this.queryCondition = cond;
        // The barcode must be cleared before querying; otherwise queryBarcodeRecords would prefer
        // the barcode over the new condition.
        etBarcode.setText("");
        queryBarcodeRecords();
    }

    private void openRecordDetail(BizBean biz) {
        Intent intent = new Intent(context, BizQueryRecordDetailActivity.class);
        // The detail screen receives the bean under the "biz_bean" extra.
        intent.putExtra("biz_bean", biz);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every resume, such as a return from the detail screen, using the barcode
        // or the last condition.
        queryBarcodeRecords();
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // A scanned code goes through the same blank check as a typed one.
        etBarcode.setText(barcode);
        submitBarcodeQuery();
    }

    @OnClick(R.id.tv_filter_conditions)
    void onFilterConditionsClick(View v) {
        // Toggles the right-side drawer.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @OnClick(R.id.btn_save_conditions)
    void onConfirmConditionsClick(View v) {
        // The flag must be set before closeDrawer, so that the close listener keeps the confirmed
        // filters instead of resetting them.
        conditionsConfirmed = true;
        queryWithConditions();
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.btn_save)
    void onQueryCodeClick(View v) {
        submitBarcodeQuery();
    }
}
