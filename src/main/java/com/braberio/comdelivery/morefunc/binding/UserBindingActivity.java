/*
 * Lists the courier accounts stored in UserBindingDao and lets the user add or edit one, log one
 * in with its courier's service, or re-download the bindings. onCreate binds the views, builds the
 * adapter in setupList and then runs loadBindings, which fills the adapter. The editor and
 * verification screens are both started with request code 136; when either returns RESULT_OK,
 * downloadAndReload runs and then reloads the list whatever the download result. The list load and
 * the download are bound to the activity lifecycle, but the login pipeline is not.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.network.download.UserBindingDownloader;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.best.BestExpUserUseService;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;
import com.braberio.comdelivery.network.exp.yunda.YBXUserRepository;
import com.braberio.comdelivery.network.exp.zto.ZtoPDAUserRepository;
import com.braberio.comdelivery.network.exp.zto.ZztUserRepository;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DensityUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 账号绑定列表
 */

public class UserBindingActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_add)
    ImageButton btnAdd;

    /**
     * Created in setupList, which onCreate calls before loadBindings, so the load callback always
     * has an adapter to fill.
     */
    private UserBindingAdapter adapter;
    /**
     * Each courier service lives as long as the activity. loginAccount picks one of them per
     * binding.
     */
    private BestExpUserUseService bestExpService = new BestExpUserUseService();
    /**
     * 圆通
     */
    private YtoXzUserRepository ytoXzRepository = new YtoXzUserRepository();
    /**
     * 韵达
     */
    private YBXUserRepository ybxRepository = new YBXUserRepository();
    /**
     * 中通
     */
    private ZztUserRepository zztRepository = new ZztUserRepository();
    /**
     * 中通PDA
     */
    private ZtoPDAUserRepository ztoPdaRepository = new ZtoPDAUserRepository();


    /**
     * A null model opens the editor in add mode, and a row's model opens it for editing. The
     * shared request code 136 means a successful return leads to a re-download.
     */
    private void startAccountEditor(@Nullable UserBindingModel model) {
        Intent intent = new Intent(this, UserBindingAddOrModifyActivity.class);
        intent.putExtra("intent_request", model);
        startActivityForResult(intent, 136);
    }

    /**
     * Used only when a YTOXZ login reports that it needs verification. The same request code means
     * a successful verification also leads to a re-download.
     */
    private void startYtoVerification(UserBindingModel bindingModel) {
        Intent inent = new Intent(context, UserBindingYtoXzVerificationActivity.class);
        inent.putExtra("binding_request", bindingModel);
        startActivityForResult(inent, 136);
    }

    /**
     * The first chain names the courier and silently drops unsupported bindings, checking both the
     * courier code and the account type. For example, courier code "yto" with account type "YBX"
     * matches no branch, so the method returns without showing anything.
     */
    private void loginAccount(final UserBindingModel binding) {
        String accountName = "";
        if ("bestex".equals(binding.getExpcom_code())) {
            accountName = "百世";
        } else if ("yto".equals(binding.getExpcom_code()) && "YTOXZ".equals(binding.getAccount_type())) {
            accountName = "圆通";
        } else if ("yunda".equals(binding.getExpcom_code()) && "YBX".equals(binding.getAccount_type())) {
            accountName = "韵达";
        } else if ("ZZT".equals(binding.getAccount_type()) || "ZTOPDA".equals(binding.getAccount_type())) {
            accountName = "中通";
        } else {
            return;
        }

        LoadingDialog.show(this, "正在进行" + accountName + "账号登陆...");
        // The service call is chosen by account type alone (courier code for bestex), which is
        // safe only because the first chain has already ruled out mismatched pairs.
        Observable.just(binding).map(new Func1<UserBindingModel, ExpComResult>() {
            @Override
            public ExpComResult call(UserBindingModel model) {
                if ("bestex".equals(binding.getExpcom_code())) {
                    return bestExpService.bestExpAccountInfo(model, true);
                } else if ("YTOXZ".equals(binding.getAccount_type())) {
                    return ytoXzRepository.reLogin(model);
                } else if ("YBX".equals(binding.getAccount_type())) {
                    return ybxRepository.login(model, false);
                } else if ("ZZT".equals(binding.getAccount_type())) {
                    return zztRepository.login(model, true);
                } else if ("ZTOPDA".equals(binding.getAccount_type())) {
                    return ztoPdaRepository.login(binding, true);
                } else {
                    return new ExpComResult(model.getExpcom_code(), false, "无匹配快递，请联系开发人员");
                }
            }
        })
                .compose(ApiClient.ioMainTransformer())
                .subscribe(new Action1<ExpComResult>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void call(ExpComResult rslt) {
                        // A result that needs verification shows a re-bind prompt instead of the
                        // service message.
                        if (rslt.isSuccess()) {
                            ToastUtils.showReplacingQuick("登陆成功!");
                        } else {
                            ToastUtils.showReplacing(rslt.isNeedVerify() ? "请重新绑定验证" : rslt.getMessage());
                        }
                        LoadingDialog.dismissOnMainThread();
                        // Only YTOXZ accounts have a verification screen. Every other outcome just
                        // redraws all rows from the adapter's current models.
                        if (rslt.isNeedVerify() && "YTOXZ".equals(binding.getAccount_type())) {
                            startYtoVerification(binding);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error shows a generic message and leaves the list as it is.
                        ToastUtils.show2("登陆失败");
                        LoadingDialog.dismissOnMainThread();
                    }
                });
    }

    private void setupList() {
        initTitle(getString(R.string.user_binding));
        adapter = new UserBindingAdapter(new UserBindingAdapter.OnUserBindingActionListener() {
            @Override
            public void onLoginClick(final int position) {
                AlertDialogFragment dialogFragment =
                        AlertDialogFragment.newInstance("是否登录该账号");
                dialogFragment
                        .setCallback(new AlertDialogFragment.Callback() {
                            @Override
                            public void onResult(boolean hasPositiveButtonClicked) {
                                if (hasPositiveButtonClicked) {
                                    UserBindingActivity.this.loginAccount
                                            ((UserBindingModel) UserBindingActivity.this.adapter.getItem(position));
                                }
                            }
                        });
                dialogFragment.show(getSupportFragmentManager(), "prompt");
            }

            @Override
            public void onEditClick(int position) {
                startAccountEditor((UserBindingModel) adapter.getItem(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider spacing is 8 dp, converted to pixels for the current screen density.
        ListDividerDecoration decoration =
                new ListDividerDecoration(this,
                        0,
                        DensityUtils.dpToPx(this, 8),
                        R.color.divder);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads every stored binding. A null result clears the adapter instead of failing, and an
     * error keeps the rows already shown and adds the error message to the toast.
     */
    private void loadBindings() {
        LoadingDialog.show(this, "正在加载数据...");
        Observable
                .create(new Observable.OnSubscribe<List<UserBindingModel>>() {
                    @Override
                    public void call(Subscriber<? super List<UserBindingModel>> subscriber) {
                        subscriber.onNext(UserBindingDao.getInstance().queryAll());
                        subscriber.onCompleted();
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<List<UserBindingModel>>() {
                    @Override
                    public void call(List<UserBindingModel> list) {
                        LoadingDialog.dismissOnMainThread();
                        if (list != null) {
                            adapter.replaceAll(list);
                        } else {
                            adapter.clear();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("加载失败!" + throwable.getMessage());
                    }
                });
    }

    /**
     * Runs the downloader's execute2 and reports its result. The success callback and the error
     * callback both call loadBindings, so the list always shows what is stored locally afterwards.
     */
    private void downloadAndReload() {
        LoadingDialog.show(this, "正在加载数据...");
        Observable
                .create(new Observable.OnSubscribe<DownloadResult>() {
                    @Override
                    public void call(Subscriber<? super DownloadResult> subscriber) {
                        UserBindingDownloader downloadMgr = new UserBindingDownloader();
                        subscriber.onNext(downloadMgr.execute2());
                        subscriber.onCompleted();
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<DownloadResult>() {
                    @Override
                    public void call(DownloadResult rslt) {
                        LoadingDialog.dismissOnMainThread();
                        // On failure, the result's data is appended to the message.
                        ToastUtils.showReplacingQuick(rslt.isSuccess() ? "下载成功" : ("下载失败," + rslt.getData()));
                        loadBindings();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("下载失败!");
                        loadBindings();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled editor or verification screen returns another result code, so nothing is
        // downloaded.
        if (requestCode == 136 && resultCode == Activity.RESULT_OK) {
            downloadAndReload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_binding);
        ButterKnife.bind(this);
        setupList();
        loadBindings();
    }

    @OnClick(R.id.btn_add)
    void onAddClick(View view) {
        startAccountEditor(null);
    }

    @OnClick(R.id.btn_update)
    void onUpdateClick(View view) {
        downloadAndReload();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
