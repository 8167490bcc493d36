/*
 * Lets the user pick a signer from a stored list and hands the choice back to the calling screen.
 * loadSigners fills the shared signers list from SignerDao when the screen is built. The add
 * dialog and the swipe-delete menu change the DAO and that same list together, and each change is
 * followed by notifyDataSetChanged. A tap on a row and a number key both go through onNumberKey,
 * which returns the signer at that index under "select_result" with RESULT_OK and closes the
 * activity.
 */
package com.braberio.comdelivery.sign.signer;

import android.content.Intent;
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
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.adapter.SignerAdapter;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.widget.InputSignerDialog;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DensityUtils;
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

public class SelectSignerActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    /**
     * Backing list given to SignerAdapter in initViews. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same object. Its indexes serve both as
     * adapter positions and as number-key choices.
     */
    private List<SignerBean> signers = new ArrayList<>();
    private SignerAdapter signerAdapter;

    @OnClick(R.id.btn_add)
    void onAddClick(View v) {
        // The listener adds whatever name the dialog reports. The SignerBean is stored through
        // SignerDao and then appended to the end of the list, so with three signers shown the new
        // one becomes index 3. No comparison with existing names is made here.
        InputSignerDialog dialog = new InputSignerDialog();
        dialog.setListener(new InputSignerDialog.SignerListener() {
            @Override
            public void onSignerSelected(String name) {
                SignerBean signerBean = new SignerBean(name);
                SignerDao.getInstance().insert(signerBean);
                signers.add(signerBean);
                signerAdapter.notifyDataSetChanged();
            }
        });
        dialog.show(getSupportFragmentManager(), "input");
    }

    @Override
    protected void onNumberKey(int number) {
        // Indexes past the end are ignored. With 3 signers, keys 0 to 2 pick a signer, while 3 or
        // more do nothing and leave the screen open.
        if (number >= signers.size()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("select_result", signers.get(number));
        // The caller receives the SignerBean under "select_result" with RESULT_OK, and finish
        // follows at once so only one choice is returned.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_signer);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that the base class's handleMenuKey consumes is reported as handled; every other
        // key goes to the default handling.
        if (handleMenuKey(keyCode)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        initTitle("选择签收人");

        signerAdapter = new SignerAdapter(signers);
        signerAdapter.setOnItemClickListener(new FilterableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap reuses the number-key path, so tapping the first row returns the same
                // signer as key 0.
                onNumberKey(position);
            }
        });
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before any branch runs, so the swiped row does not stay open
                // after a removal or a refusal.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position；

                // swipeMenuCreator adds only one right-side item, so the right direction at
                // position 0 is the delete button; any other combination is ignored.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    if (menuPosition == 0) { // 删除按钮被点击。
                        String name = signers.get(adapterPosition).getName();
                        // Entries named exactly "本人" or "自定义" are refused with a toast and kept.
                        // For any other name, the DAO row is deleted first by name, then the list
                        // entry at the swiped position, so both sides drop it before the redraw.
                        if (name.equals("本人") || name.equals("自定义")) {
                            ToastUtils.showReplacing("该签收人不能删除");
                        } else {
                            SignerDao.getInstance().deleteByName(name);
                            signers.remove(adapterPosition);
                            signerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new ListDividerDecoration(this,
                0, DensityUtils.dp2px(this, 8.0F), R.color.divder));
        recyclerView.setAdapter(signerAdapter);

        // Loading starts only after the adapter is attached, because onNext calls
        // notifyDataSetChanged on signerAdapter.
        loadSigners();
    }

    private void loadSigners() {
        // The loading dialog is dismissed in each of onNext, onCompleted and onError, so it closes
        // whether the query returns a list or fails.
        LoadingDialog.show(this, "正在加载数据...");
        Observable.create(new Observable.OnSubscribe<List<SignerBean>>() {
            @Override
            public void call(Subscriber<? super List<SignerBean>> subscriber) {
                // The DAO query runs inside the Observable when it is subscribed, on threads
                // chosen by ApiClient.ioMainTransformer(). It emits one list and then completes.
                List<SignerBean> signers = SignerDao.getInstance().queryAll();
                subscriber.onNext(signers);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Observer<List<SignerBean>>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps whatever it held before; only the dialog is
                        // closed.
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onNext(List<SignerBean> signers) {
                        LoadingDialog.dismissOnMainThread();
                        // The list is cleared first, so a null or empty result shows no rows
                        // rather than the previous ones. For example, an empty query after two
                        // signers leaves zero rows.
                        SelectSignerActivity.this.signers.clear();
                        if (signers != null && signers.size() > 0) {
                            SelectSignerActivity.this.signers.addAll(signers);
                        }
                        signerAdapter.notifyDataSetChanged();
                    }
                });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Builds one right-side delete item per row. Its width is the "seventy" dimen in
            // pixels and its height matches the row; the menu listener in initViews acts on it as
            // position 0.
            int width = getResources().getDimensionPixelSize(R.dimen.seventy);

            SwipeMenuItem deleteItem = new SwipeMenuItem(context) // 各种文字和图标属性设置。
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };
}
