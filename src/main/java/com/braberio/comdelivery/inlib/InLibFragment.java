package com.braberio.comdelivery.inlib;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseFragment;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.comom.event.KeyDownEvent;
import com.braberio.comdelivery.inlib.topiece.SelectAreaToPiecesExpcomActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecceCarSignScanActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Menu screen for the in-library functions. It shows the to-piece note above the menu and offers
 * arrival by car sign and area arrival.
 */
public class InLibFragment extends BaseFragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        TextView textView = (AppCompatTextView) rootView.findViewById(R.id.tv_fun_note);
        textView.setText(getString(R.string.to_piece_note));
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadMenuItems(List<MenuItemEntity> items) {
        BizEnum biz = BizEnum.Gp_StoreIn;
        // The business name is both the entry label and the key passed to isFunctionEnabled, so
        // the entry's enabled state follows that name.
        items.add(new MenuItemEntity(biz.getName(), ToPiecceCarSignScanActivity.class, R.drawable.bg_storein_selector, isFunctionEnabled(biz.getName())));
        // Area arrival saves the same arrival records, so it follows the arrival switch.
        items.add(new MenuItemEntity(getString(R.string.area_to_pieces), SelectAreaToPiecesExpcomActivity.class, R.drawable.bg_storein_selector, isFunctionEnabled(biz.getName())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstKeyDownEvent(KeyDownEvent keyDownEvent) {
        // Key events arrive on the main thread, and the raw key code selects the menu item by
        // index.
        clickMenuByIndex(keyDownEvent.getKeyCode());
    }
}
