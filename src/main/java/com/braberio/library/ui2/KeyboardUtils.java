/*
 * Soft keyboard helpers built on InputMethodManager.
 */
package com.braberio.library.ui2;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

/*
 * 软键盘工具类
 */
public final class KeyboardUtils {
    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 隐藏view所在窗口的软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = getInputMethodManager(view.getContext());
        // Uses the view's window token, so the view must be attached to a window for the hide to
        // reach it.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 使编辑框获取焦点时不弹出软键盘
     */
    public static void hideSoftInput(EditText editText) {
        // At API level 10 and below, TYPE_NULL stops the keyboard but also changes the field's
        // input type.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                // setShowSoftInputOnFocus is looked up by reflection; if the lookup or call fails,
                // the exception is printed and the field keeps its normal keyboard behaviour.
                Method method =
                        EditText.class.getMethod("setShowSoftInputOnFocus", new Class<?>[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText, Boolean.FALSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
