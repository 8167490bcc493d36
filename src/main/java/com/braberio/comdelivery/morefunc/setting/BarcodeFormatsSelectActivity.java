/*
 * Settings screen for barcode scanning with a three-column grid of every ScanBarcodeFormat, a
 * two-way decode mode choice and a counter for recognition attempts. Each change is written back
 * at once, with no save step. The format set and decode mode go to AppSettings, and the count goes
 * to uploadConfig, which comes from BaseActivity. setupBarcodeFormats does all the wiring and must
 * run after the views are bound.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.settings.AppSettings;
import com.braberio.library.qrscan.BarcodeFormatAdapter;
import com.braberio.library.qrscan.BarcodeFormatItem;
import com.braberio.library.qrscan.ScanBarcodeFormat;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BarcodeFormatsSelectActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rgMode)
    RadioGroup rgMode;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ic_remove)
    ImageView icRemove;
    private BarcodeFormatAdapter formatAdapter;
    /**
     * One item per ScanBarcodeFormat value, in enum order, fed to the grid adapter.
     */
    private List<BarcodeFormatItem> scanFormats = new ArrayList<>();
    /**
     * Names currently checked; the whole set goes to AppSettings after every toggle.
     */
    private Set<String> selectedFormatNames = new HashSet<>();
    /**
     * Count shown in tvCount; the two buttons only move it between 1 and 5.
     */
    private int selectedCount = 0;

    private void setupBarcodeFormats() {
        Set<String> barcodeFormats = AppSettings.getInstance().getBarcodeFormats();

        ScanBarcodeFormat[] formats = ScanBarcodeFormat.values();
        for (ScanBarcodeFormat format : formats) {
            String formatName = format.getName();
            // A format starts checked when its name is in the stored set; stored names that match
            // no format are not carried into selectedFormatNames.
            boolean checked = barcodeFormats.contains(formatName);
            if (checked) {
                selectedFormatNames.add(formatName);
            }
            scanFormats.add(new BarcodeFormatItem(formatName, checked));
        }
        formatAdapter = new BarcodeFormatAdapter(scanFormats, new BarcodeFormatAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(boolean isChecked, String formatName) {
                if (isChecked) {
                    if (!selectedFormatNames.contains(formatName)) {
                        selectedFormatNames.add(formatName);
                    }
                } else {
                    if (selectedFormatNames.contains(formatName)) {
                        selectedFormatNames.remove(formatName);
                    }
                }

                // Writing the full set after each toggle keeps the stored value equal to the
                // grid's check marks.
                AppSettings.getInstance().setBarcodeFormats(selectedFormatNames);
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(formatAdapter);

        //解码精度
        int barcodeDecodeMode = AppSettings.getInstance().getBarcodeDecodeMode();
        // A stored mode of 1 selects rbNormal; any other value, including 0, selects rbHight.
        if (barcodeDecodeMode == 1) {
            rgMode.check(R.id.rbNormal);
        } else {
            rgMode.check(R.id.rbHight);
        }
        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rbNormal stores mode 2, so this listener only ever writes
                // 1 or 2.
                if (checkedId == R.id.rbNormal) {
                    AppSettings.getInstance().setBarcodeDecodeMode(1);
                } else {
                    AppSettings.getInstance().setBarcodeDecodeMode(2);
                }
            }
        });

        //识别次数
        selectedCount = uploadConfig.getSpotMaxNumNew1();
        // The stored value is shown as read: with a stored 7, add only shows the limit toast while
        // remove steps the count to 6.
        tvCount.setText(selectedCount + "");
        icAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked before the increment, so 5 is the largest value stored from
                // here.
                if (selectedCount >= 5) {
                    ToastUtils.show2("最大次数不能大于5次");
                } else {
                    selectedCount++;
                    uploadConfig.setSpotMaxNumNew1(selectedCount);
                    tvCount.setText(selectedCount + "");
                }
            }
        });
        icRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCount <= 1) {
                    ToastUtils.show2("最小次数不能小于1次");
                } else {
                    selectedCount--;
                    uploadConfig.setSpotMaxNumNew1(selectedCount);
                    tvCount.setText(selectedCount + "");
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_barcode_formats);
        ButterKnife.bind(this);

        initTitle("设置条码解码类型");

        // Runs after ButterKnife.bind because it uses the bound views.
        setupBarcodeFormats();
    }
}
