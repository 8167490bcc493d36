/*
 * Runs a camera scanning screen that records give-out dispatch scans addressed to a chosen
 * next-level branch, optionally through a second "dai" branch with per-courier dispatch codes. The
 * selections arrive in the launching intent, can be changed through two selector screens that
 * share request and result code 163, and are handed back when the screen finishes. A decoded
 * barcode keeps its camera frame and is passed, prefix stripped, to queryByMailno. The overridden
 * match callbacks confirm payment where needed, hand the number to handleScanResult and end by
 * restarting the spot view. handleScanResult validates the selections, builds a BizBean with a
 * saved photo, rejects repeats and saves through checkDuplicateAndSave unless the interceptor
 * takes the record.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanResult;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.GpApplication;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.biz.SelectDaiBranchActivity;
import com.braberio.comdelivery.comom.biz.SelectDestinationActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.outlib.bean.DispatchCodeBean;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.outlib.adapter.MixedDispatchScanAdapter;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.qrscan.BarcodeSpotView;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MixedDispatchCameraScanActivity extends CameraScanBarcodeActivity implements QRCodeView.Delegate2
{
    @BindView(R.id.tv_destionation)
    TextView tvDestionation;
    @BindView(R.id.tv_dest_dest)
    TextView tvDestDest;
    /**
     * destBean must be set before any scan is saved; daiDestBean is optional, and dispatchCodeList
     * holds the courier-to-dispatch-code pairs that findDispatchCode searches.
     */
    private SelectDestinationBean destBean;
    private SelectDestinationBean daiDestBean;
    private ArrayList<DispatchCodeBean> dispatchCodeList;

    /**
     * Shown in tvDestDest when a newly chosen destination clears the dai branch.
     */
    private String placeholderText = "点击选择**机构";
    /**
     * Frame of the last decoded barcode, set in onScanQRCodeSuccess, recycled in saveScanBitmap
     * and set back to null by restartSpot.
     */
    private Bitmap scanBitmap = null;

    /**
     * Fills a bean from createBizBean with the destination, number and dispatch code, and copies
     * the dai branch code, type and id only when a dai branch is chosen; destBean must be
     * non-null, which handleScanResult checks first.
     */
    private BizBean buildBizBean(String mailno, ExpcomBean expcom, String dispatchCode, boolean minateFlag) {
        BizBean bean = createBizBean(expcom);
        bean.setTo_branch_code(destBean.getCode());
        bean.setTo_branch_name(destBean.getName());
        bean.setMailno(mailno);
        bean.setDispatch_code(dispatchCode);
        if (daiDestBean != null) {
            bean.setDispatch_branch_code(daiDestBean.getCode());
            bean.setDispatch_branch_type(daiDestBean.getType());
            bean.setDispatch_branch_id(daiDestBean.getBranchId());
        }
        // A true flag stores 1 and false stores 2; each call in this class passes false, so these
        // scans store 2.
        bean.setMinate(minateFlag ? 1 : 2);
        // The image path is empty when no frame was kept or the file could not be written.
        bean.setImg_local_path(saveScanBitmap(mailno));
        return bean;
    }

    /**
     * Returns the dispatch code of the first entry whose courier code matches, or an empty string
     * when the list is null, empty or has no match.
     */
    private String findDispatchCode(String expcomCode) {
        if (dispatchCodeList != null && dispatchCodeList.size() > 0) {
            for (DispatchCodeBean item : dispatchCodeList) {
                if (item.getExpcom_code().equals(expcomCode)) {
                    return item.getDispatch_code();
                }
            }
        }
        return "";
    }

    /**
     * Reads the three selections from the launching intent; it writes to the bound text views, so
     * it must run after ButterKnife.bind.
     */
    private void initDestinations() {
        Intent intent = getIntent();
        destBean = intent.getParcelableExtra("destination");
        daiDestBean = intent.getParcelableExtra("daiDestBean");
        dispatchCodeList = intent.getParcelableArrayListExtra("dispatch_code_list");
        if (destBean != null) {
            tvDestionation.setText(destBean.getName());
        }
        if (daiDestBean != null) {
            tvDestDest.setText(daiDestBean.getName());
        }
    }

    /**
     * Compresses the kept frame and writes it as picDir + mailno + "_" + formatted time + ".jpg",
     * for example picDir/123456_<time>.jpg. It returns that path only when saveBitmap reports
     * success, and returns an empty string when there is no frame or an exception is caught.
     */
    private String saveScanBitmap(String mailno) {
        String filePath = "";
        if (scanBitmap != null) {
            Bitmap outputBitmap = null;
            try {
                String pictureFile = ((GpApplication) BaseApplication.getInstance()).getPicDir();
                FileUtil.createDir(pictureFile);
                String filename = DateUtils.formatDateTime(new Date());
                filename = pictureFile + mailno + "_" + filename + ".jpg";
                outputBitmap = BitmapUtils.compressBitmap(scanBitmap);
                if (BitmapUtils.saveBitmap(outputBitmap, filename)) {
                    filePath = filename;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both bitmaps are recycled whether or not the save succeeded, so the kept frame
                // cannot be saved twice; restartSpot drops the reference before the next scan.
                if (outputBitmap != null) outputBitmap.recycle();
                scanBitmap.recycle();
            }
        }
        return filePath;
    }

    /**
     * Checks run in order: destination, courier code, dispatch code when a dai branch is set, then
     * number validity; each failure alarms and returns false. A number already scanned is rejected
     * unless a go-back-in record for it and this courier exists today. If checkInterceptor returns
     * false, the result of checkDuplicateAndSave is returned; otherwise true is returned without
     * saving here.
     */
    final boolean handleScanResult(String mailno, ExpcomBean expcom, boolean minateFlag) {
        if (destBean == null) {
            DeliveryHelper.showAlarm("下级机构不能为空!");
            return false;
        }
        if (expcom == null || StringUtils.isEmpty(expcom.getCode())) {
            DeliveryHelper.showAlarm("快递公司不能为空!");
            return false;
        }

        String dispatchCode = "";
        if (daiDestBean != null) {
            // A courier whose sdcode is "1" needs a dispatch code. This is checked only when a dai
            // branch is chosen; without one, the dispatch code stays empty.
            boolean sdcodeFlag = expcom.getSdcode() != null && expcom.getSdcode().equals("1");
            dispatchCode = findDispatchCode(expcom.getCode());
            if (sdcodeFlag && StringUtils.isEmpty(dispatchCode)) {
                DeliveryHelper.showAlarm("该快递公司必须有三段码,请重新选择代机构!");
                return false;
            }
        }

        if (!isMailnoValid(mailno)) {
            return false;
        }

        // The photo is written while the bean is built, so this step also consumes the kept frame.
        BizBean bean = buildBizBean(mailno, expcom, dispatchCode, minateFlag);

        // A number gone back in today goes on to checkDuplicateAndSave, which may dispatch it
        // again.
        if (isDuplicateMailno(bean)
                && !scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno, expcom.getCode())) {
            ToastUtils.showError("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            return false;
        }

        if (!checkInterceptor(mailno, expcom.getCode(), bean)) {
            return checkDuplicateAndSave(bean);
        }
        return true;
    }

    /**
     * After the user picks a courier from the chooser, the flow is the same as onExpcomMatched;
     * dismissing the chooser only restarts scanning.
     */
    @Override
    protected void onManualSelectRequired(final List<ExpcomBean> manualExpcoms, final String mailno) {
        showExpcomChooser(manualExpcoms, new ExpcomDialogListener() {
            @Override
            public void dismiss() {
                restartSpot();
            }

            @Override
            public void onExpcomSelected(final ExpcomBean expcom) {
                // showPayConfirmDialog reports whether a dialog was shown. If it was, the callback
                // saves only on confirm and then restarts. If not, the scan is handled at once. In
                // both cases the spot view restarts exactly once.
                boolean confirmShown = showPayConfirmDialog(mailno, expcom, new AlertDialogFragment.Callback() {
                    @Override
                    public void onResult(boolean singlePayFlag) {
                        if (singlePayFlag) {
                            handleScanResult(mailno, expcom, false);
                        }
                        restartSpot();
                    }
                });
                if (!confirmShown) {
                    handleScanResult(mailno, expcom, false);
                    restartSpot();
                }
            }
        });
    }

    @Override
    protected void showNoMatchMessage() {
        super.showNoMatchMessage();
        restartSpot();
    }

    @Override
    protected void onExpcomMatched(final String mailno, final ExpcomBean expcom) {
        boolean confirmShown = showPayConfirmDialog(mailno, expcom, new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean singlePayFlag) {
                if (singlePayFlag) {
                    handleScanResult(mailno, expcom, false);
                }
                restartSpot();
            }
        });
        if (!confirmShown) {
            handleScanResult(mailno, expcom, false);
            restartSpot();
        }
    }

    @Override
    protected void initSpotView(int topMarginDp) {
        spotView = (BarcodeSpotView) findViewById(R.id.spotView);
        spotView.setDelegate2(this);
        spotView.setScanBoxTop(BitmapUtils.dp2px(context, topMarginDp));
        initCamera();
    }

    @Override
    protected void onBarcodeDecoded(String barcode) {

    }

    @Override
    public void restartSpot() {
        // Clearing scanBitmap keeps a stale or recycled frame from being attached to the next
        // record.
        super.restartSpot();
        scanBitmap = null;
    }

    @Override
    protected void showBarcodeInput() {
        // Typed numbers are refused until a destination is chosen. The validator accepts only
        // numbers that pass isMailnoValid and sends them through queryByMailno like camera scans.
        if (destBean == null) {
            DeliveryHelper.showAlarm("请先选择下次机构!");
        } else {
            InputBarcodeFragment fragment = InputBarcodeFragment.newInstance();
            fragment.setListener(new InputValidator() {
                @Override
                public boolean validate(String barcode) {
                    if (isMailnoValid(barcode)) {
                        queryByMailno(barcode);
                        return true;
                    }
                    return false;
                }

                @Override
                public void dismiss() {
                }
            });
            fragment.show(getSupportFragmentManager(), "inputbarcode");
        }
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GiveOut;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> mItems) {
        MixedDispatchScanAdapter adapter = new MixedDispatchScanAdapter(mItems);
        adapter.setDeleteListener(new IntSelectListener() {
            @Override
            public void onSelected(int selectInt) {
                confirmDelete(selectInt);
            }
        });
        return adapter;
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("destination", destBean);
        if (daiDestBean != null) {
            intent.putExtra("daiDestBean", daiDestBean);
        }
        if (dispatchCodeList != null) {
            intent.putExtra("dispatch_code_list", dispatchCodeList);
        }
        setResult(163, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both selector screens use request code 163. A new destination resets the dai branch and
        // code list; a returned dai branch then replaces it. For example, picking only a
        // destination leaves daiDestBean null and shows the placeholder text.
        if (requestCode == 163 &&
                resultCode == 163
                && data != null) {
            SelectDestinationBean newDest = data.getParcelableExtra("destination");
            if (newDest != null) {
                destBean = newDest;
                daiDestBean = null;
                dispatchCodeList = null;
            }
            newDest = data.getParcelableExtra("daiDestBean");
            if (newDest != null) {
                daiDestBean = newDest;
            }
            ArrayList<DispatchCodeBean> list = data.getParcelableArrayListExtra("dispatch_code_list");
            // The list is replaced even when the extra is absent, so a result without codes leaves
            // dispatchCodeList null and findDispatchCode returns an empty string.
            dispatchCodeList = list;
            if (destBean != null) {
                tvDestionation.setText(destBean.getName());
            }
            if (daiDestBean != null) {
                tvDestDest.setText(daiDestBean.getName());
            } else {
                tvDestDest.setText(placeholderText);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_distribution_camera_scan);
        ButterKnife.bind(this);
        initViews(getString(R.string.quick_distribution), true);
        initDestinations();
        initSpotView(110);
        if (AppSettings.getInstance().isDispatchPic1()) {
            spotView.setBackImgBitmap(true);
        }
        initRecyclerView();
        loadExpcoms();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_dest_dest)
    void onDaiDestClick(View v) {
        Intent intent = new Intent(this, SelectDaiBranchActivity.class);
        startActivityForResult(intent, 163);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_destionation)
    void onExpcomClick(View v) {
        Intent intent = new Intent(this, SelectDestinationActivity.class);
        startActivityForResult(intent, 163);
    }

    @Override
    public void onScanQRCodeSuccess(ScanResult result) {
        if (isProcessingState()) {
            restartSpot();
            return;
        }
        scanBitmap = result.getBitmap();
        String code = stripOrderPrefix(result.getResult());
        queryByMailno(code);
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        BizBean existedData = scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno());
        if (existedData == null) {
            if (!StringUtils.isEmpty(bizBean.getExpcom())) {
                if (!StringUtils.isEmpty(bizBean.getMailno())) {
                    if (insertBizBean(bizBean)) {
                        return true;
                    }
                } else {
                    DeliveryHelper.showAlarm("单号不能为空!");
                    return false;
                }
            } else {
                DeliveryHelper.showAlarm("快递公司不能为空!");
                return false;
            }
        } else {
            String mailno = bizBean.getMailno();
            // An uploaded record may only be scanned again when a go-back-in record exists for it
            if ("Y".equals(existedData.getUploadStatus())) {
                if (scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno,
                        bizBean.getExpcom())) {
                    boolean success = insertBizBean(bizBean);
                    if (success) {
                        scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(),
                                mailno);
                        return true;
                    }
                    DeliveryHelper.showAlarm("该单号重复扫描!");
                    SoundPlayer.getInstance().playBarcodeRepeat();
                    return false;
                }
                if (scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno,
                        bizBean.getExpcom())) {
                    Logger.info("退回");
                    boolean success = insertBizBean(bizBean);
                    if (success) {
                        Logger.info("删除退回:" + mailno);
                        scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(),
                                mailno);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            // Reached for records that are not uploaded, or uploaded ones with no go-back-in
            // record for this courier.
            ToastUtils.showError("该单号重复扫描！");
            SoundPlayer.getInstance().playBarcodeRepeat();
        }
        return false;
    }
}
