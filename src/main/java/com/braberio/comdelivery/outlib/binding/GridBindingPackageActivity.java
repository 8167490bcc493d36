/*
 * Binds a sorter grid number to a package number for a chosen express company and automatic line,
 * posts the binding to a sorter server, and lists the successful ones. Picking a company returns
 * through onActivityResult, which stores selectedExpcom and calls loadPipeLines; that method
 * fetches the company's lines, keeps those of the current site and preselects the first. The grid
 * and package fields are typed or filled by scans, and submitBinding validates all four inputs
 * before sending. The pipeLines list is shared by the popup adapter and its item clicks, and is
 * cleared and refilled in place rather than replaced.
 */
package com.braberio.comdelivery.outlib.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.QrScanBarcodeActivity;
import com.braberio.comdelivery.comom.biz.SelectExpcomBackActivity;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.network.entity.PipeLineEntity;
import com.braberio.comdelivery.network.response.PortBindingResponse;
import com.braberio.comdelivery.network.response.QueryAutoLineResponse;
import com.braberio.comdelivery.dao.GridBindingPackageDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.error.DateErrorException;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 格口绑定大包
 */
public class GridBindingPackageActivity extends BaseActivity {
    //快递公司
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    //自动线
    @BindView(R.id.tv_pipe_line)
    TextView tvPipeLine;
    //格口号
    @BindView(R.id.et_grid)
    StdEditText etGrid;
    //格口号扫码按钮
    @BindView(R.id.icon_grid)
    ImageButton iconGrid;
    //大包号
    @BindView(R.id.et_package)
    StdEditText etPackage;
    //大包号扫码按钮
    @BindView(R.id.icon_package)
    ImageButton iconPackage;
    //上传
    @BindView(R.id.btn_upload)
    Button btnUpload;
    //记录数量
    @BindView(R.id.tv_scan_count)
    TextView tvScanCount;
    //记录
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds only the bindings that succeeded while this screen is open; the count label is set
     * from its size after each success.
     */
    private GridBindingPackageRecordAdapter bindingAdapter;

    //自动线下拉菜单
    private ListPopupWindow pipeLinePopup;
    //自动线集合
    private List<PipeLineEntity> pipeLines = new ArrayList<>();
    //自动线适配器
    private PipeLineExpcomAdapter pipeLineAdapter;
    //格口绑定大包本地缓存
    private GridBindingPackageDao bindingStore = new GridBindingPackageDao();
    //选中的自动线
    private PipeLineEntity selectedPipeLine = null;
    //选中的快递公司
    private ExpcomBean selectedExpcom;

    private void dismissPipeLinePopup() {
        if (pipeLinePopup != null && pipeLinePopup.isShowing()) {
            pipeLinePopup.dismiss();
        }
    }

    /**
     * Must run after ButterKnife.bind, because it anchors the popup to tvPipeLine and sets that
     * view's click handler; onCreate calls it after initViews.
     */
    private void initPipeLinePopup() {

        pipeLineAdapter = new PipeLineExpcomAdapter(pipeLines);
        pipeLinePopup = new ListPopupWindow(this);
        pipeLinePopup.setAdapter(pipeLineAdapter);
        pipeLinePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pipeLinePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pipeLinePopup.setAnchorView(tvPipeLine);
        pipeLinePopup.setModal(true);
        pipeLinePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        pipeLinePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes pipeLines directly, so the popup must show that
                // list in its own order.
                selectedPipeLine = pipeLines.get(position);
                tvPipeLine.setText(selectedPipeLine.getPipeline());
                dismissPipeLinePopup();
            }
        });

        tvPipeLine.setOnClickListener(this::onPipeLineClick);
    }

    private void initViews() {
        initTitle(getString(R.string.grid_binding_package));

        btnUpload.setOnClickListener(this::onUploadClick);
        iconPackage.setOnClickListener(this::onPackageScanClick);
        iconGrid.setOnClickListener(this::onGridScanClick);
        // Tapping the package field also submits, just as the upload button does.
        etPackage.setOnClickListener(this::onPackageInputClick);
        tvExpcom.setOnClickListener(this::onSelectExpcomClick);

        bindingAdapter = new GridBindingPackageRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bindingAdapter);
    }

    private boolean isPipeLinePopupShowing() {
        if (pipeLinePopup != null) {
            return pipeLinePopup.isShowing();
        }
        return false;
    }

    /**
     * Tapping the line text toggles the popup.
     */
    private void onPipeLineClick(View view) {
        if (!isPipeLinePopupShowing()) {
            showPipeLinePopup();
        } else {
            dismissPipeLinePopup();
        }
    }

    private void onUploadClick(View view) {
        submitBinding();
    }

    /**
     * 大包号扫描
     */
    private void onPackageScanClick(View view) {
        // Request code 104 marks a package scan and 103 a grid scan; onActivityResult routes each
        // result to its field by that code.
        startQrScan(104);
    }

    /**
     * 格口扫描
     */
    private void onGridScanClick(View view) {
        startQrScan(103);
    }

    /**
     * 大包号输入完成
     */
    private void onPackageInputClick(View view) {
        submitBinding();
    }

    /**
     * 加载自动线编码
     */
    private void loadPipeLines() {
        // Nothing loads until a company is picked.
        if (selectedExpcom == null) {
            return;
        }
        // The old lines and selection are cleared before the request, so if it fails no line is
        // selected and submitBinding stops until a company is picked again.
        pipeLines.clear();
        selectedPipeLine = null;
        tvPipeLine.setText("");
        LoadingDialog.show(this, "正在查询自动线编码...");
        // The response is checked and filtered inside map; any exception there is wrapped in
        // DateErrorException, whose message the error handler appends to its toast.
        ApiClient.queryAutoLine(selectedExpcom.getCode())
                .map(new Func1<QueryAutoLineResponse, List<PipeLineEntity>>() {
                    @Override
                    public List<PipeLineEntity> call(QueryAutoLineResponse response) {
                        try {
                            ResponseChecker.checkNewResponse(response);
                            List<PipeLineEntity> data = response.getData();
                            List<PipeLineEntity> ret = new ArrayList<>();
                            // Only lines whose o_id is non-empty and equal to the current site are
                            // kept: with site S1 and lines whose o_id is S1, S2 and empty, only
                            // the first survives. Null or empty data yields an empty list.
                            if (data != null && data.size() > 0) {
                                for (PipeLineEntity item : data) {
                                    String siteId = item.getO_id();
                                    if (StringUtils.isNotEmpty(siteId) && 
                                            siteId.equals(AppSettings.getInstance().getSite())) {
                                        ret.add(item);
                                    }
                                }
                            }
                            return ret;
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new DateErrorException(e);
                        }
                    }
                })
                .compose(ApiClient.identityTransformer())
                .compose(ApiClient.newThreadMainTransformer())
                .subscribe(new Action1<List<PipeLineEntity>>() {
                    @Override
                    public void call(List<PipeLineEntity> pipeLineEntities) {
                        if (pipeLineEntities != null && pipeLineEntities.size() > 0) {
                            pipeLines.addAll(pipeLineEntities);
                        }
                        // The first kept line is preselected; with none kept, the text stays empty
                        // and selectedPipeLine stays null.
                        if (pipeLines.size() > 0) {
                            selectedPipeLine = pipeLines.get(0);
                            tvPipeLine.setText(selectedPipeLine.getPipeline());
                        }
                        // The loading dialog is dismissed on success and on error alike.
                        LoadingDialog.dismissOnMainThread();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing(throwable instanceof DateErrorException ? "下载失败:" + throwable.getMessage() : "下载失败");
                    }
                });
    }

    /**
     * 绑定格口号和大包号
     */
    private void submitBinding() {
        // Checks run in order: company, line, grid, package; the first failure shows an alarm and
        // no request is sent.
        if (selectedExpcom == null) {
            DeliveryHelper.showAlarm("请先选择快递公司");
            return;
        }
        if (selectedPipeLine == null) {
            DeliveryHelper.showAlarm("请选择自动线编码");
            return;
        }

        String grid = etGrid.getContent();
        if (StringUtils.isBlank(grid)) {
            DeliveryHelper.showAlarm("格口号不能为空");
            return;
        }
        String pkg = etPackage.getContent();
        if (StringUtils.isBlank(pkg)) {
            DeliveryHelper.showAlarm("大包号不能为空");
            return;
        }
        LoadingDialog.show(this, "正在绑定格口号和大包号...");
        // Final so the success callback adds this same object to the list and the local store.
        final GridBindingPackageEntity entity = new GridBindingPackageEntity();
        entity.setExpcom(selectedExpcom.getCode());
        entity.setPackageNum(pkg);
        entity.setOutlet(grid);
        entity.setOperatorId(AppSettings.getInstance().getUserId());
        entity.setOperatorName(AppSettings.getInstance().getUserName());
        entity.setO_id(AppSettings.getInstance().getSite());
        entity.setPipeline(selectedPipeLine.getPipeline());
        // The save date is taken at submit time, before the server answers.
        entity.setSaveDate(DateUtils.getCurrentDate());
        String userPort = AppSettings.getInstance().getGridBindPackageUrlPort();
        // 格口绑定接口地址由自动线设备编码和端口组成, 设了分拣设备地址时用它
        String url = "http://sorter" + selectedPipeLine.getDevice_code() + ".example:" + userPort;
        // A non-blank sorter host setting replaces the whole address; otherwise the address is
        // built from the selected line's device code and the configured port.
        if (StringUtils.isNotBlank(AppSettings.getInstance().getSorterHost())) {
            url = AppSettings.getInstance().getSorterHost();
        }
        Logger.info("GridBindingPackageEntity=" + entity.toString());
        ApiClient.bindPort(url, entity)
                .compose(ApiClient.identityTransformer())
                .compose(ApiClient.newThreadMainTransformer())
                .subscribe(new Action1<PortBindingResponse>() {
                    @Override
                    public void call(PortBindingResponse response) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message, or a fixed text when that is blank, and nothing is stored.
                        if (response.getCode() != 200) {
                            String error = response.getMsg();
                            DeliveryHelper.showAlarm(StringUtils.isBlank(error) ? "绑定失败" : error);
                        } else {
                            // On success the entity goes into the list and the local store, then
                            // the count label shows the list size, which counts this session's
                            // successes, not all stored bindings.
                            bindingAdapter.add(entity);
                            bindingStore.save(entity);
                            tvScanCount.setText(bindingAdapter.getItemCount() + "");
                        }
                        LoadingDialog.dismissOnMainThread();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request is logged and shown through
                        // DeliveryHelper.getErrorMessage.
                        Logger.info("throwable=" + throwable.getMessage());
                        LoadingDialog.dismissOnMainThread();
                        DeliveryHelper.showAlarm("绑定失败:" + DeliveryHelper.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * 显示自动线编码
     */
    private void showPipeLinePopup() {
        // The popup opens only when lines have been loaded, so tapping earlier does nothing.
        if (pipeLinePopup != null && pipeLines.size() > 0) {
            pipeLinePopup.show();
        }
    }

    /**
     * 启动二维码(条码)扫码
     *
     * @param requestCode 请求码
     */
    private void startQrScan(int requestCode) {
        startActivityForResult(new Intent(context, QrScanBarcodeActivity.class), requestCode);
    }

    /**
     * 选择快递公司
     */
    private void onSelectExpcomClick(View view) {
        // Only a result with code 162 carrying an ExpcomBean under the extra key express is
        // accepted as a pick.
        startActivityForResult(new Intent(this, SelectExpcomBackActivity.class), 162);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 162 && resultCode == 162) {
            if (data != null) {
                // A new company reloads the lines, which also resets the current line selection.
                ExpcomBean expcomBean = data.getParcelableExtra("express");
                if (expcomBean != null) {
                    selectedExpcom = expcomBean;
                    tvExpcom.setText(expcomBean.getName());
                    loadPipeLines();
                }
                return;
            }
        } else if (requestCode == 104 && resultCode == 161) {
            if (data != null) {
                String scanResult = data.getStringExtra("qr_scan_result");
                if (StringUtils.isNotEmpty(scanResult)) {
                    etPackage.setText(scanResult);
                    // Filling the package field from a scan submits the binding at once through
                    // the field's handler (a StdEditText keeps it for the enter key, not for
                    // performClick).
                    onPackageInputClick(etPackage);
                }
            }
        } else if (requestCode == 103 && resultCode == 161) {
            // A grid scan only fills its field and never submits; submission follows a package
            // scan, the upload button or a tap on the package field.
            if (data != null) {
                String scanResult = data.getStringExtra("qr_scan_result");
                if (StringUtils.isNotEmpty(scanResult)) {
                    etGrid.setText(scanResult);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_binding_package);
        // Views must be bound before initViews and initPipeLinePopup run, since both use the bound
        // fields.
        ButterKnife.bind(this);
        initViews();
        initPipeLinePopup();
    }
}
