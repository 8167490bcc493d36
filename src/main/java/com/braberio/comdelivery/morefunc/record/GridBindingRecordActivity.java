/*
 * Screen that lists stored grid binding package records and shows how many there are. onCreate
 * binds the views, sets up the list and then starts loadRecords. loadRecords reads the records
 * through GridBindingPackageDao inside an Observable, fills the adapter on success and writes its
 * size into the count label. A loading dialog is shown for the whole load and closed on both the
 * success and the error path.
 */
package com.braberio.comdelivery.morefunc.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.outlib.binding.GridBindingPackageRecordAdapter;
import com.braberio.comdelivery.dao.GridBindingPackageDao;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class GridBindingRecordActivity extends BaseActivity {

    @BindView(R.id.tv_scan_count)
    TextView tvScanCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GridBindingPackageRecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_grid_binding_package);
        // Must follow setContentView, since binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);


        initRecyclerView();
        // Runs after initRecyclerView because the success callback adds into adapter.
        loadRecords();
    }

    private void initRecyclerView() {
        initTitle(getString(R.string.grid_binding_package_record));
        adapter = new GridBindingPackageRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadRecords() {
        LoadingDialog.show(this, "正在加载数据...");

        Observable.create(new Observable.OnSubscribe<List<GridBindingPackageEntity>>() {
            @Override
            public void call(Subscriber<? super List<GridBindingPackageEntity>> subscriber) {
                // The read happens only when the Observable is subscribed, so it runs under
                // whatever scheduling ApiClient's transformer applies.
                List<GridBindingPackageEntity> data = new GridBindingPackageDao().listOrderedBySaveDate();
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        })
                .compose(ApiClient.ioMainTransformer())
                .subscribe(new Action1<List<GridBindingPackageEntity>>() {
                               @Override
                               public void call(List<GridBindingPackageEntity> data) {
                                   // An empty or null result leaves the list as it is and only
                                   // shows a no-data toast.
                                   if (data != null && data.size() > 0) {
                                       adapter.addAll(data);
                                   } else {
                                       ToastUtils.showReplacing("无数据");
                                   }
                                   // The count comes from the adapter, so it is 0 when nothing was
                                   // loaded.
                                   tvScanCount.setText(adapter.getItemCount() + "");
                                   LoadingDialog.dismissOnMainThread();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // A failed load leaves the list and the count untouched.
                                   LoadingDialog.dismissOnMainThread();
                                   ToastUtils.showReplacing("加载失败");
                               }
                           }
                );
    }
}
