/*
 * Lets the user pick a branch by typed or scanned code, shows its code and name, downloads its
 * dispatch-code list from the server, and returns both to the caller. queryBranch resolves the
 * code from the local branch table into destination and then chains into downloadDispatchCodes,
 * which parses the server's remark into dispatchCodes. refreshInfo redraws tvInfo from those two
 * fields after each step. returnAfterLoad decides whether the download ends by calling
 * returnResult: onConfirmClick sets it when the field no longer matches the loaded destination,
 * and the click, query and scan paths clear it.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.outlib.bean.DispatchCodeBean;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.error.NetworkException;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选择机构，通过扫描或输入，转换为 SelectDestinationBean
 */

public class SelectDaiBranchActivity extends ScanActivity {

    @BindView(R.id.et_branch)
    StdEditText etBranch; //机构码
    @BindView(R.id.tv_info)
    TextView tvInfo; //信息

    /**
     * Set only by a successful lookup and cleared at the start of each query; null means nothing
     * is selected, and both downloadDispatchCodes and refreshInfo test for it.
     */
    private SelectDestinationBean destination = null;
    /**
     * Read at the end of both download callbacks; if it is left true and a manual download is
     * started later, that download also ends in returnResult.
     */
    private boolean returnAfterLoad = false; //是否下载完成后直接返回

    /**
     * Null until a download parses, and reset to null on each new query, so one branch's codes are
     * never shown with another branch.
     */
    private ArrayList<DispatchCodeBean> dispatchCodes; //从服务器下载的三段码信息

    private void initView() {
        initViews("选择**机构", true);
        etBranch.setContentAndFocus("");
        //信息滚动
        tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    //查询机构数据并下载显示其三段码信息
    private void queryBranch() {
        String branchCode = etBranch.getContent(); //获取机构码
        if (StringUtils.isBlank(branchCode)) {
            DeliveryHelper.showAlarm("编码不能为空!");
            return;
        }
        // Clearing both fields and redrawing empties tvInfo before the lookup, so a failed lookup
        // leaves no earlier branch on screen.
        destination = null;
        dispatchCodes = null;
        refreshInfo();

        LoadingDialog.show(this, "查询中...");
        //查询本地门店表-返回门店信息
        Observable.just(branchCode)
                .map(new Func1<String, SelectDestinationBean>() {
                    @Override
                    public SelectDestinationBean call(String s) {
                        BranchBean branchBean = BranchDao.getInstance().findByCode(s);
                        SelectDestinationBean dest = null;
                        if (branchBean != null) {
                            // The type "branch" selects the branch-style labels in refreshInfo and
                            // is sent to the server with the code; the branch id is carried along
                            // for the caller.
                            dest = new SelectDestinationBean(branchBean.getCode(), branchBean.getName(), "branch");
                            dest.setBranchId(branchBean.getBranch_id());
                        }
                        return dest;
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(
                        new Action1<SelectDestinationBean>() {
                            @Override
                            public void call(SelectDestinationBean destinationBean) {
                                LoadingDialog.dismissOnMainThread();
                                // A null result means the code is not in the branch table;
                                // destination then stays null, so onConfirmClick will look the
                                // code up again next time.
                                if (destinationBean != null) {
                                    SoundManager.getInstance().playScanNormal();
                                    destination = destinationBean;
                                    refreshInfo();
                                    //下载选中机构的三段码
                                    downloadDispatchCodes();
                                } else {
                                    DeliveryHelper.showAlarm("查询不到该编码！");
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();
                                DeliveryHelper.showAlarm("查询不到该编码！");
                            }
                        }
                );

    }

    //下载该机构的三段码信息并刷新显示
    private void downloadDispatchCodes() {
        if (destination == null) {
            DeliveryHelper.showAlarm("请先输入门店或机构代码选择门店或机构!");
            return;
        }

        // Both callbacks dismiss this dialog and redraw tvInfo, so the screen updates even when
        // the download fails.
        LoadingDialog.show(this, "正在下载三段码");
        //查询服务器
        ApiClient.syncSalesman(destination.getCode(), destination.getType())
                .compose(bindToLifecycle())
                .subscribe(
                        new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                LoadingDialog.dismissOnMainThread();
                                try {
                                    // A rejected response throws before parsing, which leaves
                                    // dispatchCodes as it was; after a fresh query that value is
                                    // null.
                                    ResponseChecker.checkResponse(baseResponse);
                                    String remark = baseResponse.getRemark();
                                    // The remark string carries a JSON array, which Gson turns
                                    // into DispatchCodeBean items; a null remark gives a null
                                    // list.
                                    dispatchCodes = new Gson().fromJson(remark, new TypeToken<ArrayList<DispatchCodeBean>>() {
                                    }.getType());
                                } catch (NetworkException nt) {
                                    nt.printStackTrace();
                                    ToastUtils.showShort("未取到三段码数据!");
                                } catch (Exception e) {
                                    // Any other failure, such as malformed JSON, also keeps the
                                    // earlier list and only shows a toast.
                                    e.printStackTrace();
                                    ToastUtils.showShort("三段码下载!");
                                }
                                // The redraw comes before the return, so tvInfo matches the data
                                // even when the activity then finishes.
                                refreshInfo();
                                //是否下载完成后直接返回
                                if (returnAfterLoad)
                                    returnResult();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();
                                ToastUtils.showShort("三段码下载失败!");
                                refreshInfo();
                                //是否下载完成后直接返回
                                if (returnAfterLoad)
                                    returnResult();
                            }
                        }
                );
    }

    private void refreshInfo() {
        if (destination == null) {
            tvInfo.setText("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The labels depend on type, which is always "branch" here, because queryBranch is the
        // only place that sets destination.
        builder.append(destination.getType().equals("branch") ? "门店编码:" : "机构编码:").append("  ").append(destination.getCode()).append("\n");
        builder.append(destination.getType().equals("branch") ? "门店名称:" : "机构名称:").append("  ").append(destination.getName()).append("\n");
        builder.append("三段码:").append("\n");
        // An empty or missing list prints just the heading.
        if (dispatchCodes != null && dispatchCodes.size() > 0) {
            StringBuilder dispatchCodeBuilder = new StringBuilder();
            for (DispatchCodeBean dispatchCode : dispatchCodes) {
                // Each entry is listed under the company name found for its company code. Entries
                // whose name lookup comes back empty are skipped, and a null dispatch code prints
                // as empty. For example, with two entries where only the first company code is
                // known, one indented "name:code" line is printed.
                String expcomName = ExpcomDao.getInstance().getNameByCode(dispatchCode.getExpcom_code());
                String dispatchCodeStr = dispatchCode.getDispatch_code() == null ? "" : dispatchCode.getDispatch_code();
                if (StringUtils.isNotEmpty(expcomName))
                    dispatchCodeBuilder.append("        ").append(expcomName).append(":").append(dispatchCodeStr).append("\n");
            }
            builder.append(dispatchCodeBuilder.toString());
        }
        tvInfo.setText(builder.toString());
    }

    @OnClick(R.id.et_branch)
    void onEtBranchClick(View v) {
        // Plain lookups never return on their own; the user must confirm.
        returnAfterLoad = false;
        queryBranch();
    }

    /**
     * 查询机构信息
     */
    public void onQueryClick(View view) {
        returnAfterLoad = false;
        queryBranch();
    }

    /**
     * 下载当前机构的三段码
     */
    public void onDownloadDispatchCodeClick(View view) {
        // Uses the current destination without re-reading the field, and leaves returnAfterLoad as
        // it is.
        downloadDispatchCodes();
    }

    /**
     * 确定并返回
     */
    public void onConfirmClick(View view) {
        // Example: destination holds code A01 but the field now reads A02, so A02 is looked up and
        // the result is returned once its download ends. If the field still reads A01, the loaded
        // data is returned at once.
        if ((destination == null) || (!destination.getCode().equals(etBranch.getContent()))) {
            returnAfterLoad = true;
            queryBranch();
        } else {
            returnResult();
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        // destination is non-null here, because both callers reach this point only after a lookup
        // set it. The list extra is null when no download has parsed. The caller must match result
        // code 163.
        data.putExtra("daiDestBean", destination);
        data.putParcelableArrayListExtra("dispatch_code_list", this.dispatchCodes);
        setResult(163, data);
        finish();
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // A scan only looks up and downloads; returning still needs a confirm.
        etBranch.setText(barcode);
        returnAfterLoad = false;
        queryBranch();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dai_branch);
        ButterKnife.bind(this);
        initView();
    }
}
