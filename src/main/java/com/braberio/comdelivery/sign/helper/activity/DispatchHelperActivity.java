/*
 * Shows three swipeable tabs, one per DateEnum constant, each holding a DispatchHelperFragment for
 * that day's dispatched parcels. onCreate inflates the layout, binds the views, sets the title and
 * then builds the tabs. The tab list feeds TabPagerAdapter, and the TabLayout takes its tab titles
 * from that adapter.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.sign.helper.DateEnum;
import com.braberio.comdelivery.sign.helper.adapter.TabPagerAdapter;
import com.braberio.comdelivery.sign.helper.bean.FragmentTab;
import com.braberio.comdelivery.sign.helper.fragment.DispatchHelperFragment;

import java.util.ArrayList;
import java.util.List;

public class DispatchHelperActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Owned by this activity and handed by reference to TabPagerAdapter, which reads titles and
     * fragments from it.
     */
    private List<FragmentTab> tabs = new ArrayList<>();

    //初始化tab项
    private void initTabs() {
        // Each title is the day name plus a fixed suffix, and the order of these three adds sets
        // the tab order from left to right.
        tabs.add(new FragmentTab(DateEnum.today.getName() + "派件", DispatchHelperFragment.newInstance(DateEnum.today)));
        tabs.add(new FragmentTab(DateEnum.yesterday.getName() + "派件", DispatchHelperFragment.newInstance(DateEnum.yesterday)));
        tabs.add(new FragmentTab(DateEnum.beforeYesterday.getName() + "派件", DispatchHelperFragment.newInstance(DateEnum.beforeYesterday)));

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(tabAdapter);
        // Keeps one page on each side alive, so when the middle tab is shown both of its
        // neighbours stay built.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must come after setAdapter, because the TabLayout creates its tabs from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_td);
        // Binding must happen before initTabs, which uses tabLayout and viewPager.
        ButterKnife.bind(this);
        initViews(getString(R.string.menu_today_dispatch), true);
        initTabs();
    }
}
