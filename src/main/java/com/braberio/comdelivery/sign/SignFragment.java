/*
 * Menu page for the signing functions: loadMenuItems fills the given list with five entries, each
 * pairing a label with the activity it opens. A main-thread event subscriber clicks an entry by
 * index.
 */
package com.braberio.comdelivery.sign;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseFragment;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.comom.event.KeyDownEvent2;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperActivity;
import com.braberio.comdelivery.sign.photo.PictureSignActivity;
import com.braberio.comdelivery.sign.signsales.OnLineRechargeActivity;
import com.braberio.comdelivery.sign.signsales.StorageSignScanActivity;
import com.braberio.comdelivery.sign.signscan.SignScanActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignFragment extends BaseFragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
       AppCompatTextView tvFunNote = view.findViewById(R.id.tv_fun_note);
        tvFunNote.setText(getString(R.string.sign_fun_note));
        tvFunNote.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadMenuItems(List<MenuItemEntity> menuItemEntities) {

        // Scan signing and picture signing are both enabled by the Gp_Sign function flag, so that
        // one flag switches both entries.
        menuItemEntities.add(new MenuItemEntity(BizEnum.Gp_Sign.getName(), SignScanActivity.class, R.drawable.selector_signin,
                isFunctionEnabled(BizEnum.Gp_Sign.getName())));

        // Passing true keeps this entry enabled regardless of function flags; the online recharge
        // entry does the same.
        menuItemEntities.add(new MenuItemEntity(
                getString(R.string.menu_today_dispatch), DispatchHelperActivity.class,
                R.drawable.selector_help, true));

        menuItemEntities.add(new MenuItemEntity(getString(R.string.picture_sign), PictureSignActivity.class, R.drawable.selector_signin,
                isFunctionEnabled(BizEnum.Gp_Sign.getName())));

        menuItemEntities.add(new MenuItemEntity(BizEnum.SignSales.getName(), StorageSignScanActivity.class, R.drawable.selector_signin,
                isFunctionEnabled(BizEnum.SignSales.getName())));

        menuItemEntities.add(new MenuItemEntity(getString(R.string.online_recharge), OnLineRechargeActivity.class,
                R.drawable.selector_help, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstKeyDownEvent(KeyDownEvent2 ev) {
        // The event's count is passed directly as the menu index. ThreadMode.MAIN delivers the
        // event on the main thread, where the click can touch views.
        clickMenuByIndex(ev.getCount());
    }
}
