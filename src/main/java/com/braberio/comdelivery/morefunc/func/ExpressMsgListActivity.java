/*
 * Lists the ExpressMsgBean records held by ExpressMsgDao, keeps them sorted and tracks whether
 * each has been read. The screen updates by changing the expressMsgs list in place and then
 * calling notifyDataSetChanged on the adapter built over it. A download runs UserPulseDownloader
 * and then reloads from the database, whether the download returned or threw. Clicking a row opens
 * a details dialog; closing it marks that record read, saves it and re-sorts the list. Finishing
 * the activity marks every record read.
 */
package com.braberio.comdelivery.morefunc.func;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.ExpressMsgBean;
import com.braberio.comdelivery.morefunc.adapter.ExpressMsgAdapter;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.network.download.UserPulseDownloader;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ExpressMsgListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    /**
     * The adapter is constructed with this list. This class changes it only in place, with clear,
     * addAll and sort, each time followed by notifyDataSetChanged.
     */
    private List<ExpressMsgBean> expressMsgs = new ArrayList<>();
    private ExpressMsgAdapter expressMsgAdapter;
    /**
     * One downloader instance is reused for every download click.
     */
    private UserPulseDownloader expressMsgDownloader = new UserPulseDownloader();

    //排序
    private Comparator<ExpressMsgBean> expressMsgComparator = new Comparator<ExpressMsgBean>() {
        @Override
        public int compare(ExpressMsgBean o1, ExpressMsgBean o2) {
            //先按是否读,未读的放在前面
            if (!o1.getReadStatus().equals(o2.getReadStatus())) {
                // Records with different read statuses are ordered ascending by String.compareTo
                // on the status. Closing a dialog sets a record's status to "Y", so after
                // re-sorting that record moves behind any status that compares lower. When
                // statuses are equal, the arguments are swapped so that greater create_time values
                // come first.
                return o1.getReadStatus().compareTo(o2.getReadStatus());
            } else {
                //按时间倒序排序
                return o2.getCreate_time().compareTo(o1.getCreate_time());
            }
        }
    };

    /**
     * The DownloadResult is never inspected. The success action and the error action both reload
     * from the database, so after either outcome the list shows whatever is stored.
     */
    private void downloadExpressMsgs() {
        LoadingDialog.show(this, "正在下载快件下发表");
        Observable.create(new Observable.OnSubscribe<DownloadResult>() {
            @Override
            public void call(Subscriber<? super DownloadResult> subscriber) {
                subscriber.onNext(expressMsgDownloader.execute2());
                subscriber.onCompleted();
            }
        }).compose(this.bindToLifecycle())
                .compose(ApiClient.newThreadMainTransformer())
                .subscribe(new Action1<DownloadResult>() {
                    @Override
                    public void call(DownloadResult downloadResult) {
                        // The download dialog is closed before loadExpressMsgs opens its own
                        // loading dialog.
                        LoadingDialog.dismissOnMainThread();
                        loadExpressMsgs();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        loadExpressMsgs();
                    }
                });
    }

    private void setupExpressMsgList() {
        // Built on expressMsgs, the same list that loadExpressMsgs refills and the dismiss
        // listener re-sorts.
        expressMsgAdapter = new ExpressMsgAdapter(expressMsgs);
        expressMsgAdapter.setOnItemClickListener(new FilterableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int pos) {
                // expressMsg is final, so the dismiss listener below changes and saves this same
                // object.
                final ExpressMsgBean expressMsg = expressMsgs.get(pos);

                // A null money value is shown as an empty string. The company name and type name
                // are looked up by code through ExpcomDao and ExpressMsgDao each time a row is
                // clicked.
                String message = "单号: " + expressMsg.getMailno() + "\n" +
                        "快递公司: " + ExpcomDao.getInstance().getNameByCode(expressMsg.getExpcom_code()) + "\n" +
                        "快件类型: " + ExpressMsgDao.getInstance().getTypeName(expressMsg.getType()) + "\n" +
                        "快件金额: " + (expressMsg.getMoney() == null ? "" : expressMsg.getMoney()) + "\n" +
                        "录入时间: " + expressMsg.getCreate_time();

                new AlertDialog.Builder(context)
                        .setTitle("快件信息详情")
                        .setMessage(message)
                        .setNegativeButton("确定", null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                //将"快件信息"标为已读
                                expressMsg.setReadStatus("Y");
                                // Saves the read status first, then re-sorts expressMsgs in place
                                // so the record moves to its new position before the adapter
                                // redraws.
                                ExpressMsgDao.getInstance().update(expressMsg);
                                Collections.sort(expressMsgs, expressMsgComparator);
                                expressMsgAdapter.notifyDataSetChanged();
                            }
                        })
                        .show();
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10-pixel gap below every row, since getItemOffsets works in pixels.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 10;
            }
        });
        recycleView.setAdapter(expressMsgAdapter);
    }

    /**
     * The query and the sort both run inside the Observable, on the thread set by
     * ioMainTransformer. Sorting is skipped for a null or empty result, which is passed on
     * unchanged.
     */
    private void loadExpressMsgs() {
        LoadingDialog.show(this, "加载中...");
        Observable.create(new Observable.OnSubscribe<List<ExpressMsgBean>>() {
            @Override
            public void call(Subscriber<? super List<ExpressMsgBean>> subscriber) {
                List<ExpressMsgBean> msgs = ExpressMsgDao.getInstance().queryAll();
                if (msgs != null && msgs.size() > 0) {
                    Collections.sort(msgs, expressMsgComparator);
                }
                subscriber.onNext(msgs);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<List<ExpressMsgBean>>() {
                    @Override
                    public void call(List<ExpressMsgBean> messageBeans) {
                        LoadingDialog.dismissOnMainThread();
                        // Clearing before addAll makes every reload replace the rows.
                        // notifyDataSetChanged runs in both branches, so an empty result also
                        // clears the screen.
                        expressMsgs.clear();
                        if (messageBeans != null && messageBeans.size() > 0) {
                            expressMsgs.addAll(messageBeans);
                        } else {
                            ToastUtils.show2("无消息!");
                        }
                        expressMsgAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("加载失败...");
                    }
                });
    }

    /**
     * markAllAsRead runs before super.finish, so every call to finish marks all records read,
     * including a call that comes through exitActivity below.
     */
    @Override
    public void finish() {
        //标记所有记录为已读
        ExpressMsgDao.getInstance().markAllAsRead();
        super.finish();
    }

    /**
     * Overrides the base class's exitActivity to call finish, so leaving through it also marks all
     * records read.
     */
    @Override
    protected void exitActivity() {
        finish();
    }

    /**
     * Sets the value kept by setUserGoodTime2 to 0 before downloading; otherwise it behaves like
     * onDownloadClick. Both methods are public and take a single View, the signature an
     * android:onClick handler needs.
     */
    public void onAllDownloadClick(View view) {
        AppSettings.getInstance().setUserGoodTime2(0L);
        downloadExpressMsgs();
    }

    public void onDownloadClick(View view) {
        downloadExpressMsgs();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_msg);
        ButterKnife.bind(this);
        initViews(getString(R.string.express_msg_list), true);
        // setupExpressMsgList must come before loadExpressMsgs, whose result handler notifies the
        // adapter created there.
        setupExpressMsgList();
        loadExpressMsgs();
    }
}
