/*
 * Dialog fragment that asks for a password and passes it to an OnPasswordConfirmListener. The
 * layout is inflated in onCreateView and its buttons are wired in onViewCreated. Confirm rejects
 * empty text with a toast; otherwise it passes the text on and dismisses. Cancel only dismisses.
 * The listener is not set by the caller: onAttach takes it from the parent fragment or the host
 * activity, and onDetach clears it. show() sets DialogFragment's shown flags by reflection and
 * commits the add allowing state loss.
 */
package com.braberio.comdelivery.comom.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.util2.ToastUtils;

import java.lang.reflect.Field;

// 输入密码弹窗
public class InputPasswordDialog extends AppCompatDialogFragment {

    private EditText passwordEdit;
    private OnPasswordConfirmListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.view_dialog_input_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View rootView) {
        passwordEdit = (EditText) rootView.findViewById(R.id.et_content);
        TextView confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        TextView cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length text, so a password made only of
                // spaces is accepted.
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    ToastUtils.showReplacing("密码不能为空");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(passwordEdit.getText().toString());
                }
                dismiss();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so when both it and the activity implement the
        // interface, the parent fragment receives the password. If neither implements it, confirm
        // just dismisses.
        if (getParentFragment() instanceof OnPasswordConfirmListener) {
            listener = (OnPasswordConfirmListener) getParentFragment();
        } else if (context instanceof OnPasswordConfirmListener) {
            listener = (OnPasswordConfirmListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops a click arriving after detach from reaching the old host.
        listener = null;
    }

    private static final String TAG = "InputPasswordDialog";

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // mDismissed / mShownByMe are private fields of DialogFragment itself; failures are only
        // logged. The add is committed even after state was saved, so it can be lost on restore.
        try {
            // Sets mDismissed to false and mShownByMe to true before adding the fragment, as
            // DialogFragment.show does before its own commit.
            Class c = DialogFragment.class;
            Field field = c.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
        }
        try {
            Class c = DialogFragment.class;
            Field field = c.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Implemented by the hosting parent fragment or activity, which onAttach finds by an
     * instanceof check.
     */
    public interface OnPasswordConfirmListener {
        void onConfirm(String password);
    }

}
