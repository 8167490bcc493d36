/*
 * Scans waybill numbers for outgoing dispatch to a chosen lower branch, optionally via a proxy
 * branch, and saves each accepted scan as a BizBean. A number that is typed, clicked or scanned
 * goes to queryByMailno. An automatic courier match arrives in onExpcomMatched, while a manual
 * pick goes through ExpcomSelectListener and ExpcomConfirmListener; both paths end in handleScan.
 * handleScan checks the destination, courier, proxy-branch code and number, rejects duplicates,
 * applies interception rules and then calls checkDuplicateAndSave. The destination, proxy branch
 * and proxy codes are shared state set from the intent and from onActivityResult, and each record
 * is built from them.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BizMixExpressActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.SelectDaiBranchActivity;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.outlib.bean.DispatchCodeBean;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.outlib.adapter.MixedDispatchRecordAdapter;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;
import java.util.List;

public class MixedDispatchScanActivity extends BizMixExpressActivity {

    /**
     * Label shown on the proxy-branch view whenever no proxy branch is selected; initViews and
     * onActivityResult both restore it.
     */
    private String defaultDestText = "点击选择**机构";
    @BindView(R.id.tv_destionation)
    TextView tvDestionation; // 目的地
    @BindView(R.id.et_barcode)
    StdEditText etBarcode; // 条码编辑框
    @BindView(R.id.tv_dest_dest)
    TextView tvDestDest; // 代机构
    /**
     * Lower branch that every record is sent to; handleScan refuses to save while it is null.
     */
    private SelectDestinationBean destBean; // 目的地对象
    /**
     * Optional proxy branch; when set, its code, type and branch id are copied into each record,
     * and the courier's dispatch code is looked up in dispatchCodes.
     */
    private SelectDestinationBean dispatchBean; // 代机构对象
    /**
     * Dispatch codes per courier for the chosen proxy branch, replaced on each 0xA3 result; null
     * or empty makes every lookup yield an empty code.
     */
    private ArrayList<DispatchCodeBean> dispatchCodes; // 代机构码列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_give_out_scan);
        // Views must be bound before initViews runs, because it writes to etBarcode and the two
        // labels.
        ButterKnife.bind(this);
        initTitle(bizEnum.getName());
        initViews();
        loadExpcoms();
    }


    private void initViews() {
        // Set by SelectBranchActivity.openMixedDispatch; when absent, the label keeps its layout
        // text and every scan is refused until a destination is chosen.
        this.destBean = getIntent().getParcelableExtra("destination");

        initRecyclerView();

        etBarcode.setContentAndFocus("");
        new PrefixStripWatcher(etBarcode);

        // Each start begins with no proxy branch and no codes, whatever state came before.
        dispatchBean = null;
        dispatchCodes = null;
        tvDestDest.setText(defaultDestText);

        if (destBean != null) {
            tvDestionation.setText(destBean.getName());
        }
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> list) {
        return new MixedDispatchRecordAdapter(list);
    }

    // 条码输入框点击
    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View view) {
        onNextStepClick(null);
    }

    // 输入框的下一步
    @Override
    public void onNextStepClick(View view) {
        // Blank input raises an alarm instead of a lookup; any other content is passed to
        // queryByMailno as typed.
        if (StringUtils.isNotBlank(etBarcode.getContent())) {
            queryByMailno(etBarcode.getContent());
        } else {
            DeliveryHelper.showAlarm("单号不能为空");
        }
    }

    @Override
    protected void startQrScan() {
        // Passes on the current selections so the camera screen starts with the same destination,
        // proxy branch and codes; it uses request code 0xA3, so its result is handled like the
        // pickers' results.
        Intent intent = new Intent(this, MixedDispatchCameraScanActivity.class);
        if (destBean != null) {
            intent.putExtra("destination", destBean);
        }
        if (dispatchBean != null) {
            intent.putExtra("daiDestBean", dispatchBean);
        }
        if (dispatchCodes != null) {
            intent.putExtra("dispatch_code_list", dispatchCodes);
        }
        startActivityForResult(intent, 0xA3);
    }

    // 目的地
    @OnClick(R.id.tv_destionation)
    void onDestionationClick(View view) {
        Intent intent = new Intent(this, SelectDispatchBranchBackActivity.class);
        startActivityForResult(intent, 0xA3);
    }

    // 代机构
    @OnClick(R.id.tv_dest_dest)
    void onDaiDestClick(View view) {
        Intent intent = new Intent(this, SelectDaiBranchActivity.class);
        startActivityForResult(intent, 0xA3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pickers and the camera screen all use request and result code 0xA3; any other
        // combination, such as the delete screen's 0xA8, goes to the superclass.
        if (requestCode == 0xA3 && resultCode == 0xA3 && data != null) {
            // 选择了新的目的地时清空代机构
            SelectDestinationBean bean = data.getParcelableExtra("destination");
            if (bean != null) {
                destBean = bean;
                dispatchBean = null;
                dispatchCodes = null;
            }

            // Read after the destination, so a result carrying both keeps the new proxy branch
            // instead of the clear made above.
            SelectDestinationBean d2 = data.getParcelableExtra("daiDestBean");
            if (d2 != null) {
                dispatchBean = d2;
            }

            // Overwritten on every 0xA3 result, even one without this extra; for example, a result
            // holding only a destination leaves dispatchBean and dispatchCodes null, and the proxy
            // label shows defaultDestText again.
            dispatchCodes = data.getParcelableArrayListExtra("dispatch_code_list");
            if (destBean != null) {
                tvDestionation.setText(destBean.getName());
            }
            if (dispatchBean != null) {
                tvDestDest.setText(dispatchBean.getName());
            } else {
                tvDestDest.setText(defaultDestText);
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDeleteDataClick(View view) {
        startActivityForResult(new Intent(this, MixedDispatchDeleteDataActivity.class), 0xA8);
    }


    // 处理扫码逻辑
    final void handleScan(String mailno, ExpcomBean expcomBean, boolean expcomSelectFlag) {
        // expcomSelectFlag is true for a hand-picked courier and false for an automatic match.
        // Each rejection clears the barcode box so the next scan starts fresh, and any exception
        // is printed and swallowed.
        try {
            if (StringUtils.isBlank(mailno)) {
                return;
            }
            if (destBean == null) {
                DeliveryHelper.showAlarm("下级机构不能为空!");
                etBarcode.setContentAndFocus("");
                return;
            }
            if (expcomBean == null || StringUtils.isBlank(expcomBean.getCode())) {
                etBarcode.setContentAndFocus("");
                DeliveryHelper.showAlarm("快递公司未选择!");
                return;
            }
            String dispatchCode = "";
            // A proxy-branch code is required only when the courier's sdcode is "1"; other
            // couriers go ahead with an empty code when none is listed.
            if (dispatchBean != null) {
                boolean isSdcodeExpcom = (expcomBean.getSdcode() != null && expcomBean.getSdcode().equals("1"));
                // 查代机构码
                dispatchCode = findDispatchCode(expcomBean.getCode());
                if (isSdcodeExpcom && StringUtils.isBlank(dispatchCode)) {
                    etBarcode.setContentAndFocus("");
                    DeliveryHelper.showAlarm("该快递公司必须有三段码,请重新选择代机构!");
                    return;
                }
            }

            // 校验单号
            boolean mailnoValid = isMailnoValid(mailno);
            // No message is shown here when validation fails; the box is only cleared.
            if (!mailnoValid) {
                etBarcode.setContentAndFocus("");
                return;
            }

            // Built before the duplicate check because isDuplicateMailno takes the full record.
            BizBean bizBean = buildBizBean(mailno, expcomBean, dispatchCode, expcomSelectFlag);
            // 查重: a number gone back in today goes on to checkDuplicateAndSave, which may
            // dispatch it again
            boolean dup = isDuplicateMailno(bizBean)
                    && !scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno, expcomBean.getCode());
            // Example: when isDuplicateMailno reports a duplicate but a go-back-in record exists
            // today for the same number and courier code, dup is false and the record goes on to
            // checkDuplicateAndSave.
            if (dup) {
                ToastUtils.show2("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();
                etBarcode.setContentAndFocus("");
                return;
            }

            // 拦截规则，未拦截时入库
            boolean intercept = checkInterceptor(mailno, expcomBean.getCode(), bizBean);
            // The record is saved only when checkInterceptor returns false; in either case the box
            // is cleared below.
            if (!intercept) {
                checkDuplicateAndSave(bizBean);
            }
            etBarcode.setContentAndFocus("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onManualSelectRequired(final List<ExpcomBean> expcomBeans, final String content) {
        // The listener keeps the scanned content, so once a courier is picked, handleScan receives
        // the same number.
        showExpcomChooser(expcomBeans, new ExpcomSelectListener(this, content));
    }

    @Override
    protected void showNoMatchMessage() {
        super.showNoMatchMessage();
        // Clears the box after the superclass message so the operator can scan again.
        etBarcode.setContentAndFocus("");
    }

    @Override
    protected void onExpcomMatched(final String content, final ExpcomBean expcomBean) {
        // Automatic match: the scan runs with flag false, either at once when no pay confirmation
        // is shown or after the user confirms.
        boolean showed = showPayConfirmDialog(content, expcomBean, new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean confirm) {
                if (confirm) {
                    handleScan(content, expcomBean, false);
                } else {
                    etBarcode.setContentAndFocus("");
                }
            }
        });
        if (!showed) {
            handleScan(content, expcomBean, false);
        }
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GiveOut;
    }

    /**
     * Called only from handleScan after destBean was checked non-null, so the destBean calls here
     * need no guard.
     */
    private BizBean buildBizBean(String mailno, ExpcomBean expcomBean, String dispatchCode, boolean expcomSelectFlag) {
        BizBean bizBean = createBizBean(expcomBean);
        bizBean.setTo_branch_code(destBean.getCode());
        bizBean.setMailno(mailno);
        bizBean.setTo_branch_name(destBean.getName());
        // An empty string rather than null when there is no proxy branch or no code for this
        // courier.
        bizBean.setDispatch_code(dispatchCode);
        if (dispatchBean != null) {
            bizBean.setDispatch_branch_code(dispatchBean.getCode());
            bizBean.setDispatch_branch_type(dispatchBean.getType());
            bizBean.setDispatch_branch_id(dispatchBean.getBranchId());
        }
        // Minate records how the courier was found: 1 when it was picked by hand (flag true), 2
        // when it was matched automatically (flag false).
        bizBean.setMinate(expcomSelectFlag ? 1 : 2);
        return bizBean;
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        // 查重
        BizBean old = scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno());
        // 不存在于扫描记录中，直接执行入库
        if (old == null) {
            // A number with no record today still needs a non-blank courier and number, and the
            // result of insertBizBean is returned as is.
            if (StringUtils.isBlank(bizBean.getExpcom())) {
                DeliveryHelper.showAlarm("快递公司不能为空!");
                return false;
            }
            if (StringUtils.isBlank(bizBean.getMailno())) {
                DeliveryHelper.showAlarm("单号不能为空!");
                return false;
            }
            return insertBizBean(bizBean);
        } else {
            // 上传状态为Y时，存在退回记录则入库并删除退回记录
            if ("Y".equals(old.getUploadStatus())) {
                // Example: a number uploaded earlier today (status Y) that has a go-back-in record
                // for the same courier is inserted again and its go-back-in record deleted;
                // without that record it is reported as a repeat.
                String mailno = bizBean.getMailno();
                Logger.info("单号重复");
                BizDao dao = scanDataManager;
                if (dao.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno, bizBean.getExpcom())) {
                    Logger.info("退回");
                    if (insertBizBean(bizBean)) {
                        Logger.info("删除退回:" + mailno);
                        // The go-back-in record is deleted only after the insert succeeds, so a
                        // failed insert keeps it.
                        dao.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);
                        return true;
                    }
                }
                if (dao.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno, bizBean.getExpcom())) {
                    Logger.info("退回");
                    if (insertBizBean(bizBean)) {
                        Logger.info("删除退回:" + mailno);
                        dao.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);
                    } else {
                        return false;
                    }
                } else {
                    ToastUtils.show2("该单号重复扫描!");
                    SoundPlayer.getInstance().playBarcodeRepeat();
                    return false;
                }
            } else {
                // Today's record exists with a status other than Y, so the scan counts as a
                // repeat.
                ToastUtils.show2("该单号重复扫描！");
                SoundPlayer.getInstance().playBarcodeRepeat();
                return false;
            }
        }
        return true;
    }

    // 查代机构码
    private String findDispatchCode(String expcom_code) {
        // Linear search in which the first entry whose courier code equals expcom_code wins; an
        // empty string means no match, no list or an empty list.
        if (dispatchCodes != null && dispatchCodes.size() > 0) {
            for (DispatchCodeBean bean : dispatchCodes) {
                if (bean.getExpcom_code().equals(expcom_code)) {
                    return bean.getDispatch_code();
                }
            }
        }
        return "";
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // Scanner input takes the same path as pressing next, so it is validated and looked up
        // like typed input.
        etBarcode.setText(barcode);
        onNextStepClick(null);
    }

}
