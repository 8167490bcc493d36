/*
 * Loads every MessageBean from MessageDao once, when the activity is created, and shows them in a
 * list. The query runs inside an Observable whose threads come from ApiClient.ioMainTransformer.
 * The result is added to the messages list that messageAdapter was built on, followed by
 * notifyDataSetChanged. A null or empty result, or an error, shows a toast and leaves the list
 * empty.
 */
package com.braberio.comdelivery.morefunc.func;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.MessageDao;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.MessageBean;
import com.braberio.comdelivery.morefunc.adapter.MessageListAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Read-only list of the messages returned by MessageDao.queryAll.
 */
public class MessageListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    /**
     * The adapter is constructed with this list, and loadMessages adds to it in place before
     * notifying.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private MessageListAdapter messageAdapter;

    private void setupMessageList() {
        messageAdapter = new MessageListAdapter(messages);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(messageAdapter);
    }

    private void loadMessages() {
        LoadingDialog.show(this, "加载中...");
        Observable.create(new Observable.OnSubscribe<List<MessageBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean>> subscriber) {
                List<MessageBean> msgs = MessageDao.getInstance().queryAll();
                subscriber.onNext(msgs);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<List<MessageBean>>() {
                    @Override
                    public void call(List<MessageBean> messageBeans) {
                        // The dialog is dismissed before branching, so it also closes when the
                        // result is empty.
                        LoadingDialog.dismissOnMainThread();
                        if (messageBeans != null && messageBeans.size() > 0) {
                            // Adds without clearing first. onCreate is the only caller here, so
                            // messages is still empty at this point.
                            messages.addAll(messageBeans);
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show2("无消息!");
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        initViews(getString(R.string.message_list), true);
        // setupMessageList must run before loadMessages, because the result handler calls
        // notifyDataSetChanged on messageAdapter.
        setupMessageList();
        loadMessages();
    }
}
