/*
 * Home screen fragment that fills a three-column grid with business menu entries and wires two
 * search controls. Tapping the search text opens OnlineQueryActivity directly. The search icon
 * opens ScanCodeActivity with the mail-number pattern, and a returned scan code opens
 * OnlineQueryActivity with that code as its barcode extra. Key presses arrive as EventBus events
 * on the main thread and are turned into menu clicks by index.
 */
package com.braberio.comdelivery.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseFragment;
import com.braberio.comdelivery.comom.base.ScanCodeActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.comom.event.KeyDownEvent;
import com.braberio.comdelivery.home.dispatch.DispatchSendScanActivity;
import com.braberio.comdelivery.home.question.QuestionScanActivity;
import com.braberio.comdelivery.home.sign.SignScanActivity;
import com.braberio.comdelivery.home.todispatchsend.ToPiecesDispatchSendInputItemActivity;
import com.braberio.comdelivery.home.topiece.ToPiecesScanActivity;
import com.braberio.comdelivery.main.OnlineQueryActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View mainView) {
        super.initView(mainView);

        TextView tv_search = mainView.findViewById(R.id.tv_search);
        ImageView btn_search = mainView.findViewById(R.id.btn_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), OnlineQueryActivity.class));
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner is given the configured mail-number regex under "result_reg" so it
                // can filter what it accepts.
                Intent intent = new Intent(requireActivity(), ScanCodeActivity.class);
                // 设置单号拦截规则
                intent.putExtra("result_reg", AppSettings.getInstance().getMailnoPattern());
                // Started from the host activity rather than the fragment, so request code 0x09 is
                // not remapped by the fragment manager and the result reaches the activity first.
                requireActivity().startActivityForResult(intent, 0x09);
            }
        });
    }

    @Override
    protected void loadMenuItems(List<MenuItemEntity> menuItems) {
        // Entries are added in grid order; each one's enabled flag comes from isFunctionEnabled,
        // keyed by the BizEnum name.
        BizEnum bizEnum = BizEnum.Gp_StoreIn;
        menuItems.add(new MenuItemEntity(bizEnum.getName(), ToPiecesScanActivity.class, R.drawable.bg_storein_selector, isFunctionEnabled(bizEnum.getName()))); // 快递入库

        bizEnum = BizEnum.Gp_GiveOut;
        menuItems.add(new MenuItemEntity(bizEnum.getName(), DispatchSendScanActivity.class, R.drawable.bg_give_out_selector, isFunctionEnabled(bizEnum.getName()))); // 快递派送

        // bizEnum is still Gp_GiveOut here, so this entry shares the delivery entry's enabled
        // flag; moving it below the next reassignment would tie it to Gp_Sign instead.
        menuItems.add(new MenuItemEntity(getString(R.string.to_pieces_dispatch_and_send), ToPiecesDispatchSendInputItemActivity.class, R.drawable.bg_give_out_selector, isFunctionEnabled(bizEnum.getName()))); // 派送及寄件
        bizEnum = BizEnum.Gp_Sign;
        menuItems.add(new MenuItemEntity(bizEnum.getName(), SignScanActivity.class, R.drawable.selector_signin, isFunctionEnabled(bizEnum.getName()))); // 快递签收

        bizEnum = BizEnum.Gp_GoBackIn;
        menuItems.add(new MenuItemEntity(bizEnum.getName(), QuestionScanActivity.class, R.drawable.bg_storein_selector, isFunctionEnabled(bizEnum.getName()))); // 问题件入库

        // Always enabled, with no isFunctionEnabled check.
        menuItems.add(new MenuItemEntity(getString(R.string.menu_today_dispatch), DispatchHelperActivity.class, R.drawable.selector_help, true)); // 当日派件
    }

    @Override
    protected void setupRecyclerView() {
        // Three columns, so the six entries form two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 0x09 with result code 0x88 and non-null data; super is still called
        // for every result.
        if (requestCode == 0x09 && resultCode == 0x88 && data != null) {
            String code = data.getStringExtra("scan_result");
            openOnlineQuery(code);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // ThreadMode可以切换方法执行的线程，这里是在UI线程执行此方法
    public void onFirstKeyDownEvent(KeyDownEvent event) {
        // The raw key code is passed straight through as the menu index.
        clickMenuByIndex(event.getKeyCode());
    }

    /**
     * A blank or null code still opens the query screen, just without the "bundle_barcode" extra.
     */
    private void openOnlineQuery(String guiid) {
        Intent intent = new Intent(requireActivity(), OnlineQueryActivity.class);
        if (StringUtils.isNotBlank(guiid)) {
            intent.putExtra("bundle_barcode", guiid);
        }
        startActivity(intent);
    }


}
