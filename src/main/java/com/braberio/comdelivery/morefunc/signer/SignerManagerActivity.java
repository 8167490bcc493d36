/*
 * Manages the stored signer names: it loads every signer into a swipe-enabled list, adds names
 * entered in a dialog and deletes names through a right-side swipe menu. The signers list is
 * shared by the adapter and all three paths; each change updates the DAO and this list, then
 * refreshes the adapter. onCreate must bind views before initViews, which configures the list and
 * starts the first load.
 */
package com.braberio.comdelivery.morefunc.signer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.widget.InputSignerDialog;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.adapter.SignerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DensityUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.ListDividerDecoration;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class SignerManagerActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    private SignerAdapter adapter;
    /**
     * Passed to the adapter once; later changes mutate this same instance instead of replacing it.
     */
    private List<SignerBean> signers = new ArrayList<>();

    private void initViews() {
        initTitle("签收人管理");

        adapter = new SignerAdapter(signers);
        //设置菜单创建器
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //设置菜单Item点击监听器
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();// 左侧还是右侧菜单.
                int position = menuBridge.getPosition();

                // The creator adds only one item, to the right menu, so direction -1 with menu
                // position 0 is the delete item.
                if (direction == -1 && position == 0) {
                    //右边第一个菜单
                    String name = signers.get(adapterPosition).getName();
                    // These two entries are refused with a toast and stay in the list.
                    if (name.equals("本人") || name.equals("自定义")) {
                        ToastUtils.showReplacing("该签收人不能删除");
                        return;
                    }

                    // The stored row is removed first, then the in-memory entry at the same index,
                    // so the list and the DAO stay in step.
                    SignerDao.getInstance().deleteByName(name);
                    signers.remove(adapterPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, DensityUtils.dpToPx(this, 8.0F), R.color.divder));// 添加分割线。
        recyclerView.setAdapter(adapter);

        loadSigners();
    }

    private void loadSigners() {
        // Every callback below dismisses this dialog, so it closes whether the query succeeds,
        // returns nothing or fails.
        LoadingDialog.show(this, "正在加载数据...");
        Observable.create(new Observable.OnSubscribe<List<SignerBean>>() {
            @Override
            public void call(Subscriber<? super List<SignerBean>> subscriber) {
                // Emits the full query result as one list, then completes.
                subscriber.onNext(SignerDao.getInstance().queryAll());
                subscriber.onCompleted();
            }
        }).compose(ApiClient.<List<SignerBean>>ioMainTransformer())
                .compose(this.<List<SignerBean>>bindToLifecycle())
                .subscribe(new Observer<List<SignerBean>>() {
                    @Override
                    public void onNext(List<SignerBean> list) {
                        LoadingDialog.dismissOnMainThread();
                        // Cleared first so a reload replaces the rows instead of appending; a null
                        // or empty result leaves an empty list.
                        signers.clear();
                        if (list != null && list.size() > 0) {
                            signers.addAll(list);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismissOnMainThread();
                    }
                });
    }

    @OnClick(R.id.btn_add)
    void onAddClick(View view) {
        InputSignerDialog dialog = new InputSignerDialog();
        dialog.setListener(new InputSignerDialog.SignerListener() {
            @Override
            public void onSignerSelected(String name) {
                // Each confirmed name is stored and appended without checking for an existing
                // entry, so adding the same name twice shows it twice in the list.
                SignerBean bean = new SignerBean(name);
                SignerDao.getInstance().insert(bean);
                signers.add(bean);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show(getSupportFragmentManager(), "input");
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMerMenu, int position) {

            // 1.MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2.指定具体的高，比如80;
            // 3.WRAP_CONTENT，自身高度，不推荐;
            int width = getResources().getDimensionPixelSize(R.dimen.seventy);
            // Built for every row; the position argument is not consulted, so each row gets the
            // same single delete item on its right side.
            SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackground(R.drawable.selector_red).setImage(R.mipmap.ic_action_delete).setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMerMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_signer);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key when handleMenuKey handles it; other keys fall through
        // to the default handling.
        if (handleMenuKey(keyCode))
            return true;

        return super.onKeyDown(keyCode, event);
    }
}
