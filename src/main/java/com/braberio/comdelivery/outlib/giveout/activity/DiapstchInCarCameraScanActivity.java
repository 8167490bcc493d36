/*
 * Camera scanning screen that records dispatch-onto-vehicle scans against one chosen destination.
 * A decoded barcode or a typed number goes to queryByMailno, which calls back onExpcomMatched or
 * onManualSelectRequired; both end in saveScanRecord and then restartSpot to resume the camera.
 * destinationBean comes from the launch intent, can be replaced by onActivityResult, and is handed
 * back by finish. The car sign field stays editable until the first accepted record locks it.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.outlib.adapter.DispatchInCarScanAdapter;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class DiapstchInCarCameraScanActivity extends CameraScanBarcodeActivity {
    @BindView(R.id.etCarSign)
    StdEditText etCarSign;
    @BindView(R.id.tv_destionation)
    TextView tvDestionation;

    private SelectDestinationBean destinationBean;

    private void loadIntentData() {
        Intent intent = getIntent();

        // A missing destination closes the screen at once; finish then sets no result, since it
        // only does so when destinationBean is non-null.
        destinationBean = (SelectDestinationBean) intent.getParcelableExtra("destination");
        if (destinationBean == null) {
            ToastUtils.show2("初始化错误!");
            finish();
            return;
        }

        String carSign = intent.getStringExtra("car_sign");
        if (StringUtils.isNotBlank(carSign)) {
            etCarSign.setText(carSign);
        }

        // The list is set up only after the destination check has passed.
        initRecyclerView();

        tvDestionation.setText(destinationBean.getName());
    }

    /**
     * The sign code is copied only when isYtoCompany accepts the company code, so records for
     * other companies carry no car sign even if one was typed.
     */
    private BizBean buildBizBean(String mailno, String carSign, ExpcomBean expcom) {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setTo_branch_code(destinationBean.getCode());
        bizBean.setMailno(mailno);

        if (isYtoCompany(expcom.getCode())) {
            bizBean.setSign_code(carSign);
        }
        return bizBean;
    }

    // Lock the car sign once a record has been accepted
    private void lockCarSign() {
        // The guard makes repeated calls after the first lock do nothing.
        if (etCarSign.isEnabled()) {
            etCarSign.setEnabled(false);
            etCarSign.setFocusable(false);
            etCarSign.setFocusableInTouchMode(false);
        }
    }

    /**
     * Returns true when the record is inserted or taken by checkInterceptor, and false on any
     * rejection. Checks run in order: company present, number valid, required car sign present,
     * car sign valid, not a duplicate; only then is the record stored.
     */
    private boolean saveScanRecord(String mailno, ExpcomBean expcom) {
        String carSign = etCarSign.getContent();
        // If the field's content equals the hint string, it counts as no car sign, so the
        // required-sign check below sees it as blank.
        if (carSign.equals(getString(R.string.car_sign_hint))) {
            carSign = "";
        }

        if(expcom != null && !StringUtils.isBlank(expcom.getCode())) {
            if(!isMailnoValid(mailno)) {
                return false;
            }

            if (StringUtils.isBlank(carSign) && isYtoCompany(expcom.getCode())) {
                ToastUtils.showShort("圆通快递单号必须输入车签号，请点击车签编辑!");
                SoundPlayer.getInstance().playNotInputCqAlt();
                // Undoes any earlier lockCarSign so the user can type the missing sign.
                etCarSign.setEnabled(true);
                etCarSign.setFocusable(true);
                etCarSign.setFocusableInTouchMode(true);
                etCarSign.setContentAndFocus("");

                return false;
            }

            if (StringUtils.isNotBlank(carSign) && !WaybillValidator.isValidVehicleSign(carSign, expcom)) {
                etCarSign.setContentAndFocus("");
                return false;
            }

            BizBean bizBean = buildBizBean(mailno, carSign, expcom);

            // The duplicate check runs on the built record, before the car sign is locked.
            if (isDuplicateMailno(bizBean)) {
                ToastUtils.show2("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();
                return false;
            }

            // A record taken by the interceptor is not inserted here but still counts as accepted,
            // so the sign is locked and true returned.
            if(checkInterceptor(mailno, expcom.getCode(), bizBean)) {
                lockCarSign();
                return true;
            }

            Logger.info(bizBean.toString());
            boolean inserted = insertBizBean(bizBean);
            // The sign is locked only after a successful insert; a failed insert leaves it
            // editable.
            if (inserted) {
                lockCarSign();
            }
            return inserted;
        } else {
            DeliveryHelper.showAlarm("快递公司不能为空!");
            return false;
        }
    }

    @Override
    protected void onManualSelectRequired(List<ExpcomBean> expcoms, String mailno) {
        // Scanning resumes whether a company is picked or the chooser is dismissed, so the camera
        // is never left paused.
        showExpcomChooser(expcoms, new ExpcomDialogListener() {
            @Override
            public void onExpcomSelected(ExpcomBean expcom) {
                saveScanRecord(mailno, expcom);
                restartSpot();
            }

            @Override
            public void dismiss() {
                restartSpot();
            }
        });
    }

    @Override
    protected void showNoMatchMessage() {
        super.showNoMatchMessage();

        restartSpot();
    }

    @Override
    protected void onExpcomMatched(String mailno, ExpcomBean expcom) {
        saveScanRecord(mailno, expcom);
        restartSpot();
    }

    @Override
    protected void onBarcodeDecoded(String barcode) {
        // While an earlier code is still being processed, the new decode is dropped and the camera
        // restarts.
        if (isProcessingState()) {
            restartSpot();
            return;
        }

        queryByMailno(barcode);
    }

    @Override
    protected void showBarcodeInput() {
        // Manual entry is refused until a destination exists.
        if (destinationBean == null) {
            DeliveryHelper.showAlarm("请先选择下次机构!");
            return;
        }

        InputBarcodeFragment inputBarcodeFragment = InputBarcodeFragment.newInstance();
        inputBarcodeFragment.setListener(new InputValidator() {
            @Override
            public boolean validate(String barcode) {
                // Only a valid number is queried; the validity result is returned to the fragment.
                boolean valid = isMailnoValid(barcode);
                if (valid) {
                    queryByMailno(barcode);
                }

                return valid;
            }

            @Override
            public void dismiss() {
            }
        });

        inputBarcodeFragment.show(getSupportFragmentManager(), "inputbarcode");
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GiveOut;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> data) {
        DispatchInCarScanAdapter adapter = new DispatchInCarScanAdapter(data);
        adapter.setDeleteListener(new IntSelectListener() {
            @Override
            public void onSelected(int position) {
                // A row's delete action passes its adapter position to confirmDelete.
                confirmDelete(position);
            }
        });

        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes must both be 163, and data non-null; a null destination extra
        // keeps the current one. Any other result goes to the base class.
        if (requestCode == 163 && resultCode == 163 && data != null) {
            SelectDestinationBean destination = data.getParcelableExtra("destination");

            if (destination != null) {
                destinationBean = destination;
                tvDestionation.setText(destination.getName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hands the destination and car sign back to the scanning screen that started this one, under
     * the keys it sent them (result 163).
     */
    @Override
    public void finish() {
        if (destinationBean != null) {
            Intent intent = new Intent();
            intent.putExtra("destination", destinationBean);
            intent.putExtra("car_sign", etCarSign.getContent());
            setResult(163, intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_biz_dispatch_in_car_camera_scan);
        ButterKnife.bind(this);

        initViews(getString(R.string.dispatch_incar_scan), true);

        // Car sign input is always upper case
        etCarSign.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // Typed text replaces the insertion with its upper-case form, e.g. "ab" becomes
                // "AB". Returning null for empty input, as in deletions, keeps the edit unchanged.
                if (source.length() > 0) {
                    return source.toString().toUpperCase();
                }
                return null;
            }
        }});

        // Runs after ButterKnife.bind because it writes to etCarSign and tvDestionation.
        loadIntentData();
        initSpotView(100);
        loadExpcoms();
    }
}
