/*
 * Camera-based scanning for the return-shipment outbound business: a decoded or typed number is
 * sent to ApiClient.backCheck, and the rows that come back decide the courier company. A single
 * known, non-refunded row is submitted at once. Several rows, an empty result, an unknown code or
 * a failed query open the company chooser, falling back to every locally stored company when no
 * usable row exists. submitWithExpcom runs the inherited number checks and builds a BizBean before
 * checkDuplicateAndSave, and restartSpot resumes scanning once a number has been handled or the
 * chooser is dismissed.
 */
package com.braberio.comdelivery.outlib.gobackout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.adapter.CameraBarcodeAdapter;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.network.response.ExpcomResponse;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class GoBackOutCameraScanActivity extends CameraScanBarcodeActivity {

    /**
     * Starts from the inherited createBizBean for the chosen company and then stamps the scanned
     * number on it as the mailno.
     */
    private BizBean buildBizBean(String barcode, ExpcomBean expbean) {
        BizBean bizBean = createBizBean(expbean);
        bizBean.setMailno(barcode);
        return bizBean;
    }

    /**
     * 该单号已退件时提示并返回 true
     */
    private boolean isRefunded(String status) {
        // A null or blank status never counts as refunded; otherwise the match uses contains, so a
        // status that holds scanType anywhere within it triggers the alarm.
        if (StringUtils.isNotBlank(status) && status.contains(scanType)) {
            DeliveryHelper.showAlarm("该单号已退件,不能保存!");
            return true;
        }
        return false;
    }

    private void queryExpcom(final String mailno) {
        // Both callbacks dismiss this dialog before doing anything else, so it closes on success,
        // on a thrown check and on a transport error alike.
        LoadingDialog.show(this, "快递公司查询...");
        ApiClient.backCheck(mailno)
                .compose(bindToLifecycle())
                .subscribe(new Action1<ExpcomResponse>() {
                    @Override
                    public void call(ExpcomResponse response) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            // When checkResponse throws, the catch below does not stop the flow:
                            // the user is still asked to pick a company from the full local list.
                            ResponseChecker.checkResponse(response);
                            List<ExpcomResponse.RowBean> rows = response.getRow();
                            if (rows != null && rows.size() > 0) {
                                handleExpcomRows(mailno, rows);
                            } else {
                                // No rows means the server named no company, so every stored
                                // company is offered.
                                chooseExpcom(mailno, ExpcomDao.getInstance().queryAll());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            chooseExpcom(mailno, ExpcomDao.getInstance().queryAll());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        chooseExpcom(mailno, ExpcomDao.getInstance().queryAll());
                    }
                });
    }

    /**
     * With exactly one row the company comes straight from the response; with two or more rows the
     * user must pick one, because the number matches several companies.
     */
    private void handleExpcomRows(String mailno, List<ExpcomResponse.RowBean> rows) {
        if (rows.size() == 1) {
            ExpcomResponse.RowBean row = rows.get(0);
            if (!isRefunded(row.getStatus())) {
                // A code that is not in the local table gives null here, which sends the user to
                // the full chooser rather than to submitWithExpcom.
                ExpcomBean expbean = ExpcomDao.getInstance().findByCode(row.getExpcom());
                if (expbean == null) {
                    chooseExpcom(mailno, ExpcomDao.getInstance().queryAll());
                } else {
                    submitWithExpcom(mailno, expbean);
                }
            }
            // Runs after every single-row outcome (refunded, submitted or chooser opened), so
            // scanning resumes without waiting for the chooser.
            restartSpot();
        } else {
            List<ExpcomResponse.RowBean> rowBeans = rows;
            List<ExpcomBean> list = new ArrayList<>();
            for (ExpcomResponse.RowBean bean : rowBeans) {
                ExpcomBean expcom = ExpcomDao.getInstance().findByCode(bean.getExpcom());
                // A company this device does not know is left out of the choice.
                if (expcom == null) {
                    continue;
                }
                // Copies each row's server status onto its company so the chooser list carries the
                // status for every company.
                expcom.setStatus(bean.getStatus());
                list.add(expcom);
            }
            // If every returned code was unknown the list is empty. For example, two rows whose
            // codes are both missing locally lead to queryAll being offered instead of an empty
            // chooser.
            chooseExpcom(mailno, list.isEmpty() ? ExpcomDao.getInstance().queryAll() : list);
        }
    }

    /**
     * Checks run in a fixed order (company present, then isMailnoValid, then the per-company
     * checkMailnoRegex), and any failure returns before a BizBean is built or saved.
     */
    private void submitWithExpcom(String barcode, ExpcomBean expbean) {
        if (expbean == null) {
            DeliveryHelper.showAlarm("请选择快递公司");
            return;
        }

        if (!isMailnoValid(barcode)) {
            return;
        }

        if (!checkMailnoRegex(barcode, expbean)) {
            return;
        }

        BizBean bizBean = buildBizBean(barcode, expbean);
        checkDuplicateAndSave(bizBean);
    }

    private void chooseExpcom(String barcode, List<ExpcomBean> expcomList) {
        // A pick goes back through submitWithExpcom, so it gets the same checks as a direct
        // submit; dismissing the chooser only restarts scanning.
        showExpcomChooser(expcomList, new ExpcomDialogListener() {
            @Override
            public void onExpcomSelected(ExpcomBean expcom) {
                submitWithExpcom(barcode, expcom);
            }

            @Override
            public void dismiss() {
                restartSpot();
            }
        });
    }

    @Override
    protected void onBarcodeDecoded(String barcode) {
        // A decoded value that fails isMailnoValid restarts scanning at once, with no network
        // query.
        if (isMailnoValid(barcode)) {
            queryExpcom(barcode);
        } else {
            restartSpot();
        }
    }

    @Override
    protected void showBarcodeInput() {
        InputBarcodeFragment fragment = InputBarcodeFragment.newInstance();
        fragment.setListener(new InputValidator() {
            @Override
            public boolean validate(String content) {
                // The query starts only when the typed text passes isMailnoValid, and the return
                // value reports that result back to the input fragment.
                if (isMailnoValid(content)) {
                    queryExpcom(content);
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

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_OLD_GoBackOut;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> list) {
        CameraBarcodeAdapter adapter = new CameraBarcodeAdapter(list);
        // Tapping a row passes its position to the inherited confirmDelete.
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
        // The layout is set before the init calls so they run against this screen's views.
        setContentView(R.layout.activity_goback_out_camera_scan);
        initViews(bizEnum.getName(), true);
        initSpotView(5);
        initRecyclerView();
    }

}
