/*
 * Lets the user pick a courier company from a three-column grid, with an optional mixed entry and
 * digit-key shortcuts. onCreate sets the layout and calls setupViews, which finds the views, sets
 * up the mixed entry, builds the grid and then starts loadData. loadData subscribes to
 * createListObservable, which subclasses can override, and appends each emitted list to
 * expcomList, the list the adapter was built from. After the main list completes or fails, the
 * mixed-in company names are loaded into the marquee. Grid clicks, digit keys and the mixed entry
 * all end in the abstract onExpcomSelected.
 */
package com.braberio.comdelivery.comom.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.adapter.SelectExpcomAdapter;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.main.DividerDecoration;
import com.braberio.library.adapter.FilterableRecyclerAdapter.OnItemClickListener;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.widget.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 选择快递公司抽象基类
 * 封装：混合入口按钮、快递网格列表展示、键盘快捷选择
 */
public abstract class BaseSelectExpcomActivity extends BaseActivity {

    /** 当前展示的快递公司列表 */
    private List<ExpcomBean> expcomList = new ArrayList<>();

    /**
     * Built in setupRecycler from expcomList; addExpcoms notifies it each time it appends rows to
     * that list.
     */
    private SelectExpcomAdapter expcomAdapter;

    // 控件
    private RecyclerView recyclerView;
    private LinearLayout mixingLayout;
    private TextView mixTipView;
    private MarqueeTextView mixExpcomView;

    // ==================== 子类扩展点 ====================

    /** 用户点击/按键选中快递公司后回调 */
    protected abstract void onExpcomSelected(ExpcomBean expcom);

    /** 初始化标题、控件、混合入口和列表 */
    protected void setupViews() {
        initViews("选择快递", true);

        // mixTipView and mixExpcomView must be found before setupMixing, which writes the label
        // text. setupRecycler runs last because it starts loadData.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mixTipView   = (TextView) findViewById(R.id.tvMixTip);
        mixExpcomView = (MarqueeTextView) findViewById(R.id.tvMixExpcom);
        setupMixing();
        setupRecycler();
    }

    /** 是否显示混合入口按钮，子类覆盖返回 true 以显示 */
    protected boolean isMixEnabled() {
        return false;
    }

    /** 混合入口的标签文字，子类可覆盖 */
    protected String getMixLabel() {
        return getString(R.string.mix_store_in);
    }

    /** 设置混合入口按钮区域 */
    private void setupMixing() {
        mixingLayout = (LinearLayout) findViewById(R.id.llMixing);
        // When the entry is disabled the row is hidden, but showMixExpcoms still fills
        // mixExpcomView after loading.
        if (isMixEnabled()) {
            mixTipView.setText(getMixLabel());
            mixingLayout.setVisibility(View.VISIBLE);
            mixingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mixed entry passes a bean made on the spot rather than a stored record.
                    // Its code is "mix_code" and its name is the current label, so
                    // onExpcomSelected can tell it apart by that code.
                    ExpcomBean mixExpcom = new ExpcomBean();
                    mixExpcom.setCode("mix_code");
                    mixExpcom.setName(getMixLabel());
                    onExpcomSelected(mixExpcom);
                }
            });
        } else {
            mixingLayout.setVisibility(View.GONE);
        }
    }

    /** 初始化 RecyclerView */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        expcomAdapter = new SelectExpcomAdapter(expcomList);
        recyclerView.setAdapter(expcomAdapter);
        recyclerView.addItemDecoration(new DividerDecoration(this, 10,
                R.color.divder, 3));

        expcomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position beyond the loaded list is ignored, so no selection is made.
                if (position < expcomList.size()) {
                    onExpcomSelected(expcomList.get(position));
                }
            }
        });

        // Loading starts only after the adapter and its click listener exist, so any rows that
        // arrive later have an adapter to notify.
        loadData();
    }

    // ==================== 数据加载 ====================

    private void showMixExpcoms() {
        // Runs after the main list finishes or fails, and opens its own loading dialog.
        LoadingDialog.show(this, "正在初始化混合上架数据!");
        Observable<List<ExpcomBean>> list_stock = Observable.create(new Observable.OnSubscribe<List<ExpcomBean>>() {
            @Override
            public void call(Subscriber<? super List<ExpcomBean>> subscriber) {
                List<ExpcomBean> all = ExpcomDao.getInstance().listMixedIn();
                subscriber.onNext(all);
                subscriber.onCompleted();
            }
        });
        list_stock.compose(ApiClient.ioMainTransformer())
                .subscribe(new Action1<List<ExpcomBean>>() {
                    @Override
                    public void call(List<ExpcomBean> expcoms) {
                        // The names are joined with commas; for example, names A, B and C give
                        // "A,B,C". A null or empty result leaves the marquee text unchanged, but
                        // the dialog is still closed.
                        if (expcoms != null && expcoms.size() > 0) {
                            StringBuffer exps = new StringBuffer();
                            for (int i = 0; i < expcoms.size(); i++) {
                                if (i != 0) {
                                    exps.append(",");
                                }
                                exps.append(expcoms.get(i).getName());
                            }
                            mixExpcomView.setText(exps.toString());
                        }
                        LoadingDialog.dismissOnMainThread();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the marquee keeps its old text and only the dialog is closed.
                        LoadingDialog.dismissOnMainThread();
                    }
                });
    }

    /** 加载快递列表数据；子类通过 createListObservable() 决定数据来源 */
    protected void loadData() {
        LoadingDialog.show(this, "正在加载数据...");
        Observable<List<ExpcomBean>> listObservable = createListObservable();
        listObservable.compose(ApiClient.ioMainTransformer())
                .subscribe(new Observer<List<ExpcomBean>>() {
                    @Override
                    public void onNext(List<ExpcomBean> expcoms) {
                        // 不在这里 dismiss，onCompleted 时再关闭
                        addExpcoms(expcoms);
                    }
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();

                        // Both completion and error lead into showMixExpcoms, so the mixed-in
                        // names load even when the main list fails.
                        showMixExpcoms();
                    }
                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismissOnMainThread();

                        showMixExpcoms();
                    }
                });
    }

    /**
     * 创建快递列表 Observable。
     * 默认返回全部快递；子类可覆写以使用其他数据。
     */
    protected Observable<List<ExpcomBean>> createListObservable() {
        // Emits the whole table as one list and then completes. An override that emits several
        // lists gets each one appended in turn by onNext.
        return Observable.create(new Observable.OnSubscribe<List<ExpcomBean>>() {
            @Override
            public void call(Subscriber<? super List<ExpcomBean>> subscriber) {
                subscriber.onNext(ExpcomDao.getInstance().queryAll());
                subscriber.onCompleted();
            }
        });
    }

    private void addExpcoms(List<ExpcomBean> expcoms) {
        // Null and empty lists are skipped, so the adapter is notified only when rows were
        // actually added.
        if (expcoms != null && expcoms.size() > 0) {
            expcomList.addAll(expcoms);
            expcomAdapter.notifyDataSetChanged();
        }
    }

    // ==================== 键盘快捷键 ====================

    /**
     * 将 keyCode（KEYCODE_0~KEYCODE_9）映射到列表索引：
     *   KEYCODE_1(8)→idx 0 … KEYCODE_9(16)→idx 8，KEYCODE_0(7)→idx 9
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int index = keyCode - 8;
        if (keyCode == 7) {
            index = 9;
        }
        // Keys outside 7–16, and digits that point past the end of the list, select nothing. The
        // event is always passed on to super, so it is never consumed here.
        if (keyCode >= 7 && keyCode <= 16) {
            if (index < expcomList.size()) {
                onExpcomSelected(expcomList.get(index));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_expcom);
        setupViews();
    }
}
