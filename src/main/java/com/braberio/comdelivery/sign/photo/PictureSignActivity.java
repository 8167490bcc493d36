/*
 * Photo-based signing: a camera scan delivers a barcode together with a captured frame, the
 * barcode is checked locally, then the server is asked whether the item can be signed and which
 * courier code it belongs to. If that courier is in the set of signable couriers, a record
 * carrying the saved photo's path is built and passed to the base class's duplicate, interceptor
 * and save steps. On start the signable set is downloaded, stored in AppSettings and shown as a
 * label. scanBitmap carries the frame from onScanQRCodeSuccess to buildBizBean and is cleared
 * whenever scanning restarts.
 */
package com.braberio.comdelivery.sign.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanResult;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.GpApplication;
import com.braberio.comdelivery.adapter.CameraBarcodeAdapter;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.comom.base.CameraBarcodeSpotActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.InCheckBean;
import com.braberio.comdelivery.network.response.CkSignExpComResponse;
import com.braberio.comdelivery.network.response.InCheckResponse;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.DensityUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.qrscan.ScanMode;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 拍照签收Activity
 */
public class PictureSignActivity extends CameraBarcodeSpotActivity implements QRCodeView.Delegate2 {

    /**
     * Set only in onScanQRCodeSuccess and cleared in restartScanDelayed, so it always belongs to
     * the barcode currently being processed.
     */
    private Bitmap scanBitmap = null;
    @BindView(R.id.tv_can_sign_exp_com)
    TextView tvCanSignExpCom;

    /**
     * Courier codes that may be signed; updateCanSignExpComText only adds to it, so it is the
     * union of every set loaded from AppSettings during this activity's life.
     */
    private Set<String> canSignExpComs = new HashSet<>();

    private boolean isValidMailNo(String barcode) {
        if (!WaybillValidator.isValidWaybillNo(barcode)) {
            return false;
        }
        return true;
    }

    /**
     * The photo is written to disk here, before signByExpCom checks for duplicates or
     * interceptors, so a rejected scan can still leave an image file behind.
     */
    private BizBean buildBizBean(String barcode, String expCom, String expcomName) {
        BizBean bizBean = createBizBean(new ExpcomBean(expCom, expcomName));
        bizBean.setMailno(barcode);
        bizBean.setExpcom(expCom);
        bizBean.setExpcomName(expcomName);

        // The image path stays blank when there is no frame, compression or saving fails, or any
        // exception is thrown; the record is still returned.
        String imagePath = "";
        if (scanBitmap != null) {
            try {
                String dir = ((GpApplication) BaseApplication.getInstance()).getPicDir();
                //确保路径存在
                FileUtil.makeDirs(dir);
                // The file name is the barcode plus the formatted current time, e.g. barcode 123
                // gives dir + "123_" + date + ".jpg", so repeat scans of one barcode get distinct
                // files unless the formatted time is the same.
                String path = dir + barcode + "_" + DateUtils.formatDate(new Date()) + ".jpg";
                if (BitmapUtils.saveBitmapToFile(BitmapUtils.compressBitmap(scanBitmap), path)) {
                    imagePath = path;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bizBean.setImg_local_path(imagePath);

        return bizBean;
    }

    /**
     * bindToLifecycle ends the subscription with the activity's lifecycle, so neither callback
     * runs after the activity is gone.
     */
    private void downloadCanSignExpComs() {
        LoadingDialog.show(this, "正在下载可签收快递公司");
        ApiClient.canSignExpcom()
                .compose(bindToLifecycle())
                .subscribe(new Action1<CkSignExpComResponse>() {
                               @Override
                               public void call(CkSignExpComResponse response) {
                                   try {
                                       ResponseChecker.checkResponse(response);
                                       // A null courier list leaves the stored set unchanged; a
                                       // failed check is caught here, shown as a toast, and the
                                       // label is still refreshed from whatever was stored
                                       // earlier.
                                       if (response.getExpcomData() != null) {
                                           List<String> list = response.getExpcomData();
                                           AppSettings.getInstance().setCanSignExpCom(new HashSet<>(list));
                                       }
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       ToastUtils.showReplacing(e.getMessage());
                                   }
                                   updateCanSignExpComText();

                                   LoadingDialog.dismissOnMainThread();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();

                                // On a network error the label falls back to the courier set
                                // already kept in AppSettings.
                                updateCanSignExpComText();

                                ToastUtils.showReplacing("可签收快递公司下载失败");
                            }
                        });
    }

    private void updateCanSignExpComText() {
        canSignExpComs.addAll(AppSettings.getInstance().getCanSignExpCom());

        // Courier names are joined with a trailing comma that is then cut at its last index, e.g.
        // codes A and B give "NameA,NameB," and then "(NameA,NameB)"; an empty set gives "()".
        // HashSet order is unspecified, so name order can vary.
        StringBuffer buffer = new StringBuffer();
        for (String expcom : canSignExpComs) {
            String expcomName = ExpcomDao.getInstance().getNameByCode(expcom);
            buffer.append(expcomName);
            buffer.append(",");
        }

        String result = buffer.toString();
        if (StringUtils.isNotEmpty(result)) {
            try {
                result = result.substring(0, result.lastIndexOf(","));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvCanSignExpCom.setText("(" + result + ")");
    }

    /**
     * Invalid barcodes restart scanning silently, with no server call or message.
     */
    private void handleScannedCode(String rawText) {
        String barcode = rawText;
        boolean valid = isValidMailNo(barcode);
        if (valid) {
            querySignStatus(barcode);
        } else {
            restartScanDelayed();
        }
    }

    private void signByExpCom(String barcode, String expcom) {
        // An empty code or one missing from canSignExpComs only shows a toast; scanning restarts
        // because querySignStatus calls restartScanDelayed after this returns.
        if (StringUtils.isEmpty(expcom) || !canSignExpComs.contains(expcom)) {
            String expcomName = ExpcomDao.getInstance().getNameByCode(expcom);
            ToastUtils.showReplacing("该单号所属快递:" + expcomName + "未绑定员工号,不可签收!");
            return;
        }

        BizBean newBizBean = buildBizBean(barcode, expcom, ExpcomDao.getInstance().getNameByCode(expcom));
        if (isDuplicateMailno(newBizBean)) {
            ToastUtils.showMessage("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();

            return;
        }

        // A true result from checkInterceptor blocks saving and restarts scanning; otherwise the
        // record goes to checkDuplicateAndSave, which ends in refreshAfterSave or onSaveCancelled.
        if (!checkInterceptor(barcode, expcom, newBizBean)) {
            checkDuplicateAndSave(newBizBean);
        } else {
            restartScanDelayed();
        }
    }


    @Override
    protected void setupSpotView(ScanMode scanMode, int cols, boolean autoDetect) {
        super.setupSpotView(scanMode, cols, autoDetect);
        // Routes results to onScanQRCodeSuccess, and asking for the back image makes each result
        // carry the camera frame used as the signing photo.
        spotView.setDelegate2(this);
        //获取摄像头拍摄照片
        spotView.setBackImgBitmap(true);
    }

    @Override
    public void onScanResult(String result) {
    }

    @Override
    public void restartScanDelayed() {
        super.restartScanDelayed();
        // Clearing after super keeps the previous frame from being attached to the next barcode.
        scanBitmap = null;
    }

    protected void initViews() {
        initViews(getString(R.string.picture_sign), true);
        initRecyclerView();

        downloadCanSignExpComs();
    }

    /**
     * 查询签收状态
     *
     * @param barcode
     */
    protected void querySignStatus(final String barcode) {
        LoadingDialog.show(this, "正在查询是否签收");

        ApiClient.inCheck(barcode)
                .compose(bindToLifecycle())
                .map(new Func1<InCheckResponse, List<InCheckBean>>() {
                    @Override
                    public List<InCheckBean> call(InCheckResponse response) {
                        // Any failure, including a result other than "true" or a null result, is
                        // rethrown as RuntimeException so RxJava hands it to the error callback
                        // below rather than the success callback.
                        try {
                            ResponseChecker.checkResponse(response);
                            InCheckResponse querySignResponse = (InCheckResponse) response;
                            String result = querySignResponse.getResult();
                            if (result.equals("true")) {
                                return querySignResponse.getRow();
                            } else {
                                throw new RuntimeException("查询失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribe(new Action1<List<InCheckBean>>() {
                               @Override
                               public void call(List<InCheckBean> result) {
                                   LoadingDialog.dismissOnMainThread();
                                   // Only the first row's courier code is used; a null or empty
                                   // list means there is nothing to sign.
                                   if (result != null && !result.isEmpty()) {
                                       InCheckBean bean = result.get(0);

                                       signByExpCom(barcode, bean.getExpcom());
                                   } else {
                                       ToastUtils.showReplacing("未到件或已签收");
                                   }

                                   // Scanning restarts after every server reply, whatever
                                   // signByExpCom decided.
                                   restartScanDelayed();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();

                                ToastUtils.showReplacing("未到件或已签收!");
                                restartScanDelayed();
                            }
                        });
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_Sign;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> bizBeans) {
        CameraBarcodeAdapter adapter = new CameraBarcodeAdapter(bizBeans);
        // Selecting an item in the list asks to delete that record at the given position.
        adapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int position) {
                confirmDelete(position);
            }
        });
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which needs tvCanSignExpCom to be
        // present; setupSpotView follows so that spotView exists before its scan box height is
        // set.
        setContentView(R.layout.activity_picture_sign);
        ButterKnife.bind(this);
        initViews();
        setupSpotView(ScanMode.BARCODE, 10, false);
        spotView.setScanBoxHeight(DensityUtils.dpToPx(context, 200.0F));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setRunning(false);
    }

    @Override
    public void onScanQRCodeSuccess(ScanResult result) {
        // The frame is stored before handling so buildBizBean can save it; stripOrderPrefix runs
        // before validation.
        scanBitmap = result.getBitmap();
        handleScannedCode(stripOrderPrefix(result.getResult()));
    }

    @Override
    protected void onSaveCancelled() {
        super.onSaveCancelled();
        restartScanDelayed();
    }

    @Override
    protected void refreshAfterSave() {
        super.refreshAfterSave();
        // A successful save plays the normal scan sound and reopens the scanner.
        SoundManager.getInstance().playScanNormal();
        restartScanDelayed();
    }

}
