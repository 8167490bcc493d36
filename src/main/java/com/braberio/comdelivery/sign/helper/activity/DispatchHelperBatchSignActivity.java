/*
 * Lists the unsigned dispatch records for one date, optionally narrowed to one intercept type, and
 * signs a selected subset of them in bulk with a chosen signer template. After setup, control runs
 * as a chain: loadSortData fills the express-company selector, then loadUnsignedData loads the
 * rows for the current company, then loadCanSignExpComs downloads the sign-permitted company
 * codes, stores them and refreshes the label and the in-memory set. A batch sign goes through
 * onBatchSignClick, a confirmation, SelectSignerActivity and onActivityResult into batchSave,
 * which writes the records off the main thread and then reloads the rows. dispatchList is shared
 * by the adapter and batchSave, and adapter selection is matched to it by position, so the rows
 * and the selection must stay aligned.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BizBaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.SelectBatchSignExpcomPopWidowTextView;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.DispatchHelperDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.home.sign.SelectSignerActivity;
import com.braberio.comdelivery.home.sign.SignerTemplateActivity;
import com.braberio.comdelivery.network.response.CkSignExpComResponse;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.sign.helper.DateEnum;
import com.braberio.comdelivery.sign.helper.adapter.BatchSignAdapter;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class DispatchHelperBatchSignActivity extends BizBaseActivity {

    @BindView(R.id.tv_unsign_count)
    TextView tvUnsignCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.tvSort)
    SelectBatchSignExpcomPopWidowTextView tvSort;
    @BindView(R.id.tv_mailno_status)
    TextView tvMailnoStatus;

    @BindView(R.id.tv_can_sign_exp_com)
    TextView tvCanSignExpCom;

    private BizDao signRepo;
    /**
     * Passed to BatchSignAdapter in initViews; tvUnsignCount shows its size after each reload, and
     * batchSave walks it by index alongside adapter.isSelected.
     */
    private List<DispatchHelperBean> dispatchList = new ArrayList<>();
    private BatchSignAdapter adapter;
    /**
     * Required intent extra; every DAO query and the title depend on it.
     */
    private DateEnum dateType;
    /**
     * Position last picked in tvSort, used only to skip a reload when the same entry is picked
     * again.
     */
    private int sortIndex = 0;

    /**
     * Empty string means no intercept filter; onCreate turns a null extra into "" so the DAO calls
     * and title checks never get null.
     */
    private String interceptKey = "";

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_Sign;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_td_batch_sign);
        ButterKnife.bind(this);
        try {
            dateType = (DateEnum) getIntent().getSerializableExtra("intent_date_dispatch");
            interceptKey = getIntent().getStringExtra("intent_key_intercept");
            if (StringUtils.isEmpty(interceptKey)) {
                interceptKey = "";
            }
            // Without a date the activity cannot query anything, so throwing sends control to
            // handleInitError instead of building views.
            if (dateType == null) {
                throw new Exception();
            }
            // initViews must run first because loadSortData's callbacks use tvSort and the adapter
            // it sets up.
            initViews();
            loadSortData();
        } catch (Exception e) {
            handleInitError(e);
        }
    }

    private void initViews() {
        String defaultTitle = dateType.getName() + "批量签收";
        // With an intercept key the title is the date name followed by the intercept type name;
        // otherwise it is the date name plus the batch-sign suffix.
        initTitle(StringUtils.isNotBlank(interceptKey) ? dateType.getName() + ExpressMsgDao.getInstance().getTypeName(interceptKey) : defaultTitle);
        signRepo = new BizDao();
        adapter = new BatchSignAdapter(dispatchList, new BatchSignAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                // The label text set here is later read back into the confirmation message in
                // onBatchSignClick.
                DispatchHelperBatchSignActivity.this.tvSelectCount.setText("" + selectedCount);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 5-pixel gap under every row.
                outRect.bottom = 5;
            }
        });
        //拦截件显示对应的拦截件状态
        if (StringUtils.isEmpty(interceptKey)) {
            tvMailnoStatus.setVisibility(View.GONE);
        } else {
            String text = "(" + ExpressMsgDao.getInstance().getTypeName(interceptKey) + ")";
            tvMailnoStatus.setText(text);
            tvMailnoStatus.setVisibility(View.VISIBLE);
        }

        recyclerView.setAdapter(adapter);
        // Starting at 0 means picking the first entry does not reload; the first load comes from
        // loadSortData instead.
        sortIndex = 0;
        tvSort.setOnItemClickListener(new SelectBatchSignExpcomPopWidowTextView.OnExpcomSelectedListener() {
            @Override
            public void onExpcomSelected(int position, String selectedExpcom) {
                if (sortIndex != position) {
                    sortIndex = position; //重新选择分类, 更新
                    loadUnsignedData();
                }
            }
        });
    }

    private void loadSortData() {
        asAppCompatActivity();
        LoadingDialog.show(this, "正在加载数据...");
        // The DAO query runs inside OnSubscribe, so it executes on the thread picked by
        // newThreadMainTransformer rather than at creation time.
        Observable<List<DispatchHelperBean>> observable = Observable.create(new Observable.OnSubscribe<List<DispatchHelperBean>>() {
            @Override
            public void call(Subscriber<? super List<DispatchHelperBean>> subscriber) {
                subscriber.onNext(DispatchHelperDao.getInstance().listDistributedExpcoms(dateType.getDateString(), interceptKey));
                subscriber.onCompleted();
            }
        });

        observable
                .compose(ApiClient.<List<DispatchHelperBean>>newThreadMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Observer<List<DispatchHelperBean>>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                        // Success and error both go on to loadUnsignedData, so the chain continues
                        // even if the company list fails.
                        loadUnsignedData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismissOnMainThread();
                        loadUnsignedData();
                    }

                    @Override
                    public void onNext(List<DispatchHelperBean> items) {
                        // A null or empty result keeps the selector's previous companies, but
                        // refreshSelection runs either way.
                        if (items != null && items.size() > 0) {
                            tvSort.setExpcoms(items);
                        }
                        tvSort.refreshSelection();
                    }
                });
    }

    private void loadUnsignedData() {
        // With no current company nothing loads, and this path never reaches loadCanSignExpComs.
        if (StringUtils.isEmpty(tvSort.getCurrentExpCom())) {
            return;
        }
        LoadingDialog.show(this, "正在加载未签收数据...");
        // The current company code is captured when this line runs; the map step runs the DAO
        // query on the io scheduler.
        Observable<List<DispatchHelperBean>> observable = Observable.just(tvSort.getCurrentExpCom()).map(new Func1<String, List<DispatchHelperBean>>() {
            @Override
            public List<DispatchHelperBean> call(String unsendExpcomCode) {
                return DispatchHelperDao.getInstance().listDistributedIntercepted(dateType.getDateString(), unsendExpcomCode, interceptKey);
            }
        });
        observable
                .compose(ApiClient.<List<DispatchHelperBean>>ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Observer<List<DispatchHelperBean>>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                        // Both outcomes fetch the permitted companies, so the permission label
                        // refreshes after every row reload.
                        loadCanSignExpComs();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismissOnMainThread();
                        loadCanSignExpComs();
                    }

                    @Override
                    public void onNext(List<DispatchHelperBean> items) {
                        // List and selection are cleared together so old selected positions cannot
                        // point at new rows; notify runs even on empty results so stale rows
                        // disappear.
                        dispatchList.clear();
                        adapter.clearSelection();
                        if (items != null && items.size() > 0) {
                            adapter.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                        tvUnsignCount.setText(dispatchList.size() + "");
                    }
                });
    }

    @Override
    protected void exitActivity() {
        finish();
    }

    public void onInverseSelectClick(View v) {
        adapter.invertSelection();
    }

    public void onSelectAllClick(View v) {
        adapter.selectAll();
    }

    /**
     * Kept as a field because the map step returns only the duplicate count; it is written on the
     * io thread and read in the main-thread callback.
     */
    int savedCount = 0;

    private void batchSave(SignerTemplateBean template) {
        asAppCompatActivity();
        LoadingDialog.show(this, "正在批量保存数据...");
        Observable<Integer> observable = Observable.just(template).map(new Func1<SignerTemplateBean, Integer>() {
            @Override
            public Integer call(SignerTemplateBean signerTemplateBean) {
                // Reset on every run so counts from an earlier batch are not carried over.
                savedCount = 0;
                int existsCount = 0;
                for (int pos = 0; pos < dispatchList.size(); pos++) {
                    DispatchHelperBean item = dispatchList.get(pos);
                    if (adapter.isSelected(pos)) {
                        // A mail number already signed today under the same company counts as a
                        // duplicate and is not saved again.
                        if (signRepo.existsTodayByExpcom(BizEnum.Gp_Sign.getScanType(), item.getMailno(), item.getExpcom())) {
                            existsCount++;
                            continue;
                        }
                        // When signOne returns false the row is neither counted nor marked signed.
                        if (signOne(item.getMailno(),
                                new ExpcomBean(item.getExpcom(), ExpcomDao.getInstance().getNameByCode(item.getExpcom())),
                                signerTemplateBean)) {
                            savedCount++;
                            item.setStatus("signed");
                        }
                    }
                }
                // Writes every row back, including the ones just marked "signed", so the stored
                // status reflects this batch.
                DispatchHelperDao.getInstance().saveAll(dispatchList);
                // Example: 5 selected rows, 2 already signed today and 3 saved give savedCount 3
                // and a return of 2, and both numbers appear in the dialog.
                return existsCount;
            }
        });

        observable
                .compose(ApiClient.<Integer>ioMainTransformer())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer existsCount) {
                        LoadingDialog.dismissOnMainThread();
                        // The upload starts after every batch that completes, even one that saved
                        // nothing.
                        startUpload(UploadMode.ManualUpload, BizEnum.Gp_Sign);
                        // Duplicates trigger a sound and a dialog whose only button closes the
                        // activity; without duplicates a toast shows the saved count.
                        if (existsCount > 0) {
                            SoundPlayer.getInstance().playRepeatSign();
                            asAppCompatActivity();
                            new AlertDialog.Builder(DispatchHelperBatchSignActivity.this)
                                    .setTitle("提示")
                                    .setMessage("成功保存" + savedCount + "条数据!\n有" + existsCount + "条数据重复签收!\n请返回并手动刷新派件数据")
                                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        } else {
                            ToastUtils.showShort("成功保存" + savedCount + "条数据!");
                        }
                        if (savedCount > 0) {
                            SoundManager.getInstance().playSignOk();
                        }
                        // Reloads rows and counts after the save so the list shows the updated
                        // data.
                        loadUnsignedData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        // On failure there is no upload and no reload; the list stays as it was.
                        ToastUtils.showShort("保存失败！");
                    }
                });
    }


    /**
     * Saves one record and bumps the shared counter by one for each successful save.
     */
    private boolean signOne(String mailno, ExpcomBean expcom, SignerTemplateBean template) {
        BizBean bizBean = buildBizBean(mailno, expcom, template);
        if (signRepo.save(bizBean)) {
            CounterManager.getInstance().increase(1);
            return true;
        }
        return false;
    }

    private BizBean buildBizBean(String mailno, ExpcomBean expcomBean, SignerTemplateBean template) {
        // createBizBean supplies the company-based fields; mail number and signer name and id are
        // then set from the row and template.
        BizBean bean = createBizBean(expcomBean);
        bean.setMailno(mailno);
        bean.setSigner(template.getSigner_desc());
        bean.setSignerId(template.getId());
        return bean;
    }

    /**
     * The checks run in order: a company is chosen, the company is in canSignExpComs, the user
     * confirms, then a signer is picked.
     */
    public void onBatchSignClick(View v) {
        if (StringUtils.isEmpty(tvSort.getCurrentExpCom())) {
            ToastUtils.showReplacing("未选择快递公司!");
            return;
        }
        // canSignExpComs is filled only once refreshCanSignExpComText has run, so before the first
        // download finishes every company is refused here.
        if (!canSignExpComs.contains(tvSort.getCurrentExpCom())) {
            ToastUtils.showReplacing("该单号所属快递:" + ExpcomDao.getInstance().getNameByCode(tvSort.getCurrentExpCom()) + "未绑定员工号,不可签收!");
            return;
        }
        AlertDialogFragment fragment = AlertDialogFragment.newInstance("是否签收" + tvSelectCount.getText().toString() + "条数据");
        fragment.setConfirmText("签收");
        fragment.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean confirmed) {
                if (!confirmed) {
                    return;
                }

                asAppCompatActivity();
                // The chosen signer comes back through onActivityResult under
                // REQUEST_SELECT_SIGN_PEOPLE.
                startActivityForResult(new Intent(DispatchHelperBatchSignActivity.this, SelectSignerActivity.class), REQUEST_SELECT_SIGN_PEOPLE);
            }
        });
        fragment.show(getSupportFragmentManager(), "signer");
    }

    private static final int REQUEST_SELECT_SIGN_PEOPLE = 0x51;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or missing data does nothing; only an OK result carrying a template
        // starts batchSave.
        if (requestCode == REQUEST_SELECT_SIGN_PEOPLE && resultCode == RESULT_OK && data != null) {
            SignerTemplateBean template = data.getParcelableExtra("bundle_select_item");
            batchSave(template);
        }
        // super runs for every result so the base class still gets its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.tv_signer_template)
    void onCliCkSignerTemplate(View view) {
        asAppCompatActivity();
        startActivity(new Intent(this, SignerTemplateActivity.class));
    }


    /**
     * Replaced with the stored codes on every refresh, so it always matches the latest load.
     */
    private Set<String> canSignExpComs = new HashSet<>();

    /**
     * Stored codes change only when the response passes checkResponse and carries a list; on any
     * failure the label and set are rebuilt from the codes saved last time.
     */
    private void loadCanSignExpComs() {
        ApiClient.canSignExpcom()
                .compose(bindToLifecycle())
                .subscribe(new Action1<CkSignExpComResponse>() {
                    @Override
                    public void call(CkSignExpComResponse response) {
                        try {
                            ResponseChecker.checkResponse(response);
                            if (response.getExpcomData() != null) {
                                List<String> responseExpComs = response.getExpcomData();
                                // The list is copied into a set before being stored in settings.
                                AppSettings.getInstance().setCanSignExpCom(new HashSet<>(responseExpComs));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastUtils.showReplacing("可签收快递公司下载失败");
                        }

                        // Runs after both success and a caught failure, so the set and label
                        // always reflect the stored settings.
                        refreshCanSignExpComText();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showReplacing("可签收快递公司下载失败");
                        refreshCanSignExpComText();
                    }
                });
    }

    /**
     * Builds the label from the stored codes, joining company names with commas; codes A and B
     * give "(NameA,NameB)" and an empty set gives "()". Order follows HashSet iteration.
     */
    private void refreshCanSignExpComText() {
        Set<String> canSignExpComCodes = AppSettings.getInstance().getCanSignExpCom();
        // Replaces the in-memory set with the stored codes.
        canSignExpComs.clear();
        canSignExpComs.addAll(canSignExpComCodes);
        StringBuffer buffer = new StringBuffer();
        for (String expCode : canSignExpComs) {
            buffer.append(ExpcomDao.getInstance().getNameByCode(expCode));
            buffer.append(",");
        }
        String result = buffer.toString();
        // On an empty buffer there is no comma, and lastIndexOf would return -1, making substring
        // throw, so the trim is skipped.
        if (StringUtils.isNotEmpty(result)) {
            int index = result.lastIndexOf(",");
            result = result.substring(0, index);
        }
        String text = "(" + result + ")";
        tvCanSignExpCom.setText(text);
    }
}
