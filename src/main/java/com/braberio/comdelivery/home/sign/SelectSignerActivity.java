/*
 * Screen that lists the signer templates stored in the local database and hands the tapped one
 * back to its caller. onCreate binds the views, builds the adapter and list, and then starts the
 * load. The load queries every template inside an Observable and replaces the adapter contents
 * with the result. Tapping a row returns that template with RESULT_OK under the extra
 * "bundle_select_item" and finishes, which is the extra SignScanActivity reads for request code
 * 81.
 */
package com.braberio.comdelivery.home.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.dao.SignerTemplateDbManager;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class SelectSignerActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recycleView;


    private SelectSignerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_signer);
        ButterKnife.bind(this);

        initViews("请选择签收人", true);
        // initList must come before loadSigners because the load callback writes into adapter.
        initList();

        loadSigners();
    }


    private void initList() {
        adapter = new SelectSignerAdapter();

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new ListDividerDecoration(this, 0, 4, R.color.divder));
        adapter.setOnItemClickListener(new FilterableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SignerTemplateBean item = adapter.getItem(position);
                Intent intent = new Intent();
                // The key has to match the one SignScanActivity reads in onActivityResult.
                intent.putExtra("bundle_select_item", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recycleView.setAdapter(adapter);
    }


    private void loadSigners() {
        LoadingDialog.show(this, "加载中...");
        // queryAll runs only once the chain is subscribed, on the scheduler supplied by
        // ioMainTransformer. bindToLifecycle ends the subscription with the activity's lifecycle.
        Observable.create(new Observable.OnSubscribe<List<SignerTemplateBean>>() {
            @Override
            public void call(Subscriber<? super List<SignerTemplateBean>> subscriber) {
                List<SignerTemplateBean> all = SignerTemplateDbManager.getInstance().queryAll();
                subscriber.onNext(all);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle()).subscribe(new Action1<List<SignerTemplateBean>>() {
            @Override
            public void call(List<SignerTemplateBean> signerTemplateBeen) {
                LoadingDialog.dismissOnMainThread();
                // The adapter is cleared before the check, so a null or empty result leaves an
                // empty list with the no-data toast rather than old rows.
                adapter.clear();
                if (signerTemplateBeen != null && signerTemplateBeen.size() > 0) {
                    adapter.replaceAll(signerTemplateBeen);
                } else {
                    ToastUtils.show2("无数据!");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show2("加载失败...");
            }
        });
    }

    @OnClick(R.id.btn_save)
    void onClockSaveSigner(View v) {

    }
}
