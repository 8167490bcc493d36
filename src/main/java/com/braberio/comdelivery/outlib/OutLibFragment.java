/*
 * Builds the dispatch menu screen on top of BaseFragment. initView shows a note line.
 * loadMenuItems appends six menu entries, each pairing a title, the activity it opens, an icon
 * selector and an enabled flag from isFunctionEnabled. A ValueEvent that EventBus delivers on the
 * main thread has its value passed to clickMenuByIndex, so the order in which loadMenuItems adds
 * entries fixes the list positions those values point at.
 */
package com.braberio.comdelivery.outlib;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseFragment;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.comom.event.ValueEvent;
import com.braberio.comdelivery.home.dispatch.DispatchSendScanActivity;
import com.braberio.comdelivery.inlib.gobackin.GoBackInScanActivity;
import com.braberio.comdelivery.outlib.binding.GridBindingPackageActivity;
import com.braberio.comdelivery.outlib.giveout.activity.DispatchCarSignScanActivity;
import com.braberio.comdelivery.outlib.giveout.activity.SelectBranchActivity;
import com.braberio.comdelivery.outlib.gobackout.GoBackOutScanActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 外出派件Fragment
 */

public class OutLibFragment extends BaseFragment {
    @Override
    protected void initView(View v) {
        super.initView(v);
        // The view is cast to AppCompatTextView, so tv_fun_note in the layout must be one or this
        // line throws ClassCastException; it is then given the dispatch note text and made
        // visible.
        TextView tvNote = (AppCompatTextView)v.findViewById(R.id.tv_fun_note);
        tvNote.setText(getString(R.string.dispatch_note));
        tvNote.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadMenuItems(List<MenuItemEntity> menuItems) {
        menuItems.add(new MenuItemEntity(BizEnum.Gp_GiveOut.getName(), SelectBranchActivity.class, R.drawable.bg_give_out_selector,
                isFunctionEnabled(BizEnum.Gp_GiveOut.getName())));

        // This entry's enabled flag is keyed by the Gp_GiveOut name rather than its own title, so
        // it is on or off together with the entry above.
        menuItems.add(new MenuItemEntity(getString(R.string.dispatch_and_send_scan), DispatchSendScanActivity.class, R.drawable.bg_give_out_selector,
                isFunctionEnabled(BizEnum.Gp_GiveOut.getName())));

        // Entries without a BizEnum constant use their localized string both as the title and as
        // the key for isFunctionEnabled.
        menuItems.add(new MenuItemEntity(getString(R.string.dispatch_incar_scan), DispatchCarSignScanActivity.class, R.drawable.bg_incar_scan_selector,
                isFunctionEnabled(getString(R.string.dispatch_incar_scan))));


        menuItems.add(new MenuItemEntity(BizEnum.Gp_GoBackIn.getName(), GoBackInScanActivity.class, R.drawable.bg_goback_in_selector,
                isFunctionEnabled(BizEnum.Gp_GoBackIn.getName())));

        menuItems.add(new MenuItemEntity(getString(R.string.grid_binding_package), GridBindingPackageActivity.class, R.drawable.bg_grid_binding_selector,
                isFunctionEnabled(getString(R.string.grid_binding_package))));

        menuItems.add(new MenuItemEntity(BizEnum.Gp_OLD_GoBackOut.getName(), GoBackOutScanActivity.class, R.drawable.bg_goback_out_selector,
                isFunctionEnabled(BizEnum.Gp_OLD_GoBackOut.getName())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondFragmentKeyEvent(ValueEvent event) {
        clickMenuByIndex(event.getValue());
    }
}
