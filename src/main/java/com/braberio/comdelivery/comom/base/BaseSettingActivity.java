/*
 * Settings-style menu screen. Subclasses fill menuEntries, and digit keys open the matching entry
 * by its class, or by its action string when no class is set, or show a toast when neither exists.
 */
package com.braberio.comdelivery.comom.base;

import android.content.Intent;
import android.view.KeyEvent;

import com.braberio.comdelivery.comom.entity.MenuEntry;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSettingActivity extends BaseActivity {
    protected List<MenuEntry> menuEntries = new ArrayList<>();

    @Override
    protected void exitActivity() {
        finish();
    }

    /**
     * The class takes priority over the action; an entry with no class and a blank action counts
     * as not opened.
     */
    private void openMenuItem(int position) {
        MenuEntry menuEntry = menuEntries.get(position);
        Intent intent;
        if (menuEntry.getMClass() != null) {
            intent = new Intent(context, menuEntry.getMClass());
        } else {
            if (StringUtils.isBlank(menuEntry.getAction())) {
                showNotOpened(menuEntry);
                return;
            }
            intent = new Intent(menuEntry.getAction());
        }
        startActivity(intent);
    }

    protected void showNotOpened(MenuEntry menuEntry) {
        ToastUtils.show2("功能未开启");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // KEYCODE_1 gives index 0 and KEYCODE_0 gives 9. Indexes past the list are ignored,
            // and the key always continues to super.onKeyDown.
            int value = keyCode - KeyEvent.KEYCODE_1;
            if (keyCode == KeyEvent.KEYCODE_0)
                value = 9;
            if (value < menuEntries.size()) {
                openMenuItem(value);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
