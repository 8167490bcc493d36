/*
 * Base for menu-grid fragments. Subclasses fill menuItems in loadMenuItems, and the list is shown
 * in a three-column grid through a MenuAdapter built over that same list. Adapter taps and
 * clickMenuByIndex both end in onMenuItemClick, which either launches the entry's activity or
 * shows a disabled or not-developed toast. EventBus registration runs from onResume to onPause.
 */
package com.braberio.comdelivery.comom.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.adapter.MenuAdapter;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.main.DividerDecoration;
import com.braberio.library.adapter.FilterableRecyclerAdapter.OnItemClickListener;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected MenuAdapter adapter;
    /**
     * The adapter holds this same list, so it must be cleared and refilled in place, never
     * replaced.
     */
    protected List<MenuItemEntity> menuItems = new ArrayList<>();
    protected View rootView;

    protected int getLayoutId() {
        return R.layout.fragment_comom_menu;
    }

    protected abstract void loadMenuItems(List<MenuItemEntity> menuItems);

    /**
     * Acts only on indexes 0 to 9 that exist in the list; for example, index 7 with six items is
     * ignored.
     */
    protected void clickMenuByIndex(int index) {
        if (index < 0) return;
        if (index > 9) return;
        if (index < menuItems.size()) {
            MenuItemEntity menuItemEntity = menuItems.get(index);
            onMenuItemClick(index, menuItemEntity);
        }
    }

    protected void onAdapterItemClick(int position) {
        MenuItemEntity menuItem1 = menuItems.get(position);
        if (menuItem1 != null) {
            onMenuItemClick(position, menuItem1);
        }
    }

    protected void onMenuItemClick(int position, MenuItemEntity menuItemEntity) {
        // 未开启
        if (!menuItemEntity.isEnable()) {
            showDisabled();
            return;
        }
        // The target class is launched with the entry's name under the "activity_name" extra.
        // Entries without a class get showNotDeveloped.
        Class cla = menuItemEntity.getmClass();
        if (null != cla) {
            Intent intent = new Intent(getActivity(), cla);
            intent.putExtra("activity_name", menuItemEntity.getName());
            startActivity(intent);
        } else {
            showNotDeveloped(position, menuItemEntity);
        }
    }

    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated, bound and set up only on the first call and reused after
        // that, but the items are reloaded every time; clearing first keeps entries from doubling.
        if (null == rootView) {
            Logger.info("Fragment onCreateView");
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            initView(rootView);
        }
        menuItems.clear();
        loadMenuItems(menuItems);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    protected void showDisabled() {
        ToastUtils.show2("该功能禁用!");
    }

    protected void showNotDeveloped(int position, MenuItemEntity menuItemEntity) {
        ToastUtils.show2("该功能未开发!");
    }

    /**
     * Builds the adapter over menuItems and routes item clicks to onAdapterItemClick. The layout
     * must contain R.id.recyclerView, because setupRecyclerView uses it.
     */
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new MenuAdapter(menuItems);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onAdapterItemClick(position);
            }
        });
        setupRecyclerView();
    }

    /**
     * 功能账号判断
     */
    public boolean isFunctionEnabled(String name) {
        // Blank names are off and a negative key turns everything on. Five named features each map
        // to one bit (1, 2, 4, 8, 16). For example, a key of 5 enables
        // R.string.dispatch_incar_scan and Gp_GiveOut but disables Gp_StoreIn,
        // R.string.quick_distribution and Gp_GoBackIn. Names outside those five are always on.
        if (StringUtils.isBlank(name)) return false;
        int emptyKey = AppSettings.getInstance().getEmptyKey();
        if (emptyKey < 0) return true;
        boolean result = true;
        if (name.equals(getString(R.string.dispatch_incar_scan))) {
            result = (emptyKey & 1) > 0;
        } else if (name.equals(BizEnum.Gp_StoreIn.getName())) {
            result = (emptyKey & 2) > 0;
        } else if (name.equals(BizEnum.Gp_GiveOut.getName())) {
            result = (emptyKey & 4) > 0;
        } else if (name.equals(getString(R.string.quick_distribution))) {
            result = (emptyKey & 8) > 0;
        } else if (name.equals(BizEnum.Gp_GoBackIn.getName())) {
            result = (emptyKey & 16) > 0;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

}
