/*
 * Shows the stored problem-item reasons in a list and hands the chosen one back to the caller.
 * onCreate inflates the layout, binds views and then builds the adapter over the shared reasons
 * list. It then starts a database load whose rows replace the list contents and refresh the
 * adapter. Taps go through onNumberKey, which returns the reason at that position under the
 * "goback_reason" extra with result code 164.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.dao.CauseGobackDao;
import com.braberio.comdelivery.adapter.CauseGobackAdapter;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 选择问题件原因
 */
public class SelectGoBackReasonActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built over this same list object, so loads clear and refill it in place
     * instead of replacing it.
     */
    private List<CauseGobackBean> reasons = new ArrayList<>();

    private CauseGobackAdapter adapter;

    private void initViews() {
        initTitle("选择问题件原因");

        adapter = new CauseGobackAdapter(reasons);
        adapter.setOnItemClickListener(new FilterableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Taps reuse the number-key path, so a tap gets the same range check and the same
                // returned result.
                onNumberKey(pos);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter exists and is attached, because onNext writes to
        // reasons and notifies adapter.
        loadReasons();

    }

    private void loadReasons() {
        LoadingDialog.show(this, "正在加载数据...");

        Observable.create(new Observable.OnSubscribe<List<CauseGobackBean>>() {
            @Override
            public void call(Subscriber<? super List<CauseGobackBean>> subscriber) {
                // The query runs when the observable is subscribed, so the transformers composed
                // below decide its thread and tie it to the activity lifecycle.
                subscriber.onNext(CauseGobackDao.getInstance().queryAll());
                subscriber.onCompleted();
            }
        })
            .compose(ApiClient.<List<CauseGobackBean>>ioMainTransformer())
            .compose(this.<List<CauseGobackBean>>bindToLifecycle())
            .subscribe(new Observer<List<CauseGobackBean>>() {
                @Override
                public void onCompleted() {
                    LoadingDialog.dismissOnMainThread();
                }

                @Override
                public void onError(Throwable throwable) {
                    // On failure the dialog is dismissed and the list keeps whatever it held
                    // before.
                    LoadingDialog.dismissOnMainThread();
                }

                @Override
                public void onNext(List<CauseGobackBean> causeGobackBeen) {
                    LoadingDialog.dismissOnMainThread();
                    reasons.clear();
                    // A null or empty result leaves the list empty rather than showing stale rows.
                    if (causeGobackBeen != null && causeGobackBeen.size() > 0) {
                        reasons.addAll(causeGobackBeen);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
    }

    @Override
    protected void onNumberKey(int pos) {
        // Positions past the end are ignored and the screen stays open; for example, pos 5 with
        // three reasons loaded (valid 0 to 2) does nothing.
        if (pos >= reasons.size()) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("goback_reason", reasons.get(pos));
        setResult(164, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        // Binding must come before initViews, which uses recyclerView straight away.
        ButterKnife.bind(this);

        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that the base menu handling consumes stop here; all other keys fall through to the
        // default handling.
        if (handleMenuKey(keyCode)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
