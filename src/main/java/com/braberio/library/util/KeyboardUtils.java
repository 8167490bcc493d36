/*
 * Hides or shows the soft keyboard for an EditText through the InputMethodManager from the given
 * Context.
 */
package com.braberio.library.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */
public class KeyboardUtils {

    /**
     * 强制隐藏输入法键盘(java中使用)
     *
     * @param et 当前获得焦点的输入框
     * @param c  Context
     */
    public static void hideKeyboard(EditText et, Context c) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from et's window, so et must already be attached to one for the hide to
        // apply.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }


    /**
     * 显示输入法键盘(java中使用)
     *
     * @param et 当前获得焦点的输入框
     * @param c  Context
     */
    public static void showKeyboard(EditText et, Context c) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // et should already hold focus for showSoftInput to act on it.
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        //这里为了避免有些时候显示不出来 双重保险
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
