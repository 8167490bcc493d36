/*
 * Shows a dialog where the user types a new signer name and confirms it. The confirm button
 * rejects an empty name or a name already stored, with a toast. Otherwise it hands the text to the
 * registered listener and closes. Callers chain setListener before show; onCreateView inflates the
 * layout, onViewCreated wires the two buttons, and onDetach drops the listener. show adds the
 * fragment through its own transaction, committed with state loss allowed.
 */
package com.braberio.comdelivery.comom.widget;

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
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.library.util2.ToastUtils;

import java.lang.reflect.Field;

/**
 * 新增签收人弹窗
 */
public class InputSignerDialog extends AppCompatDialogFragment {
    private EditText signerInput;//签收人输入框
    /**
     * Set only through setListener and cleared in onDetach, so the callback is not kept once the
     * fragment leaves its host.
     */
    private SignerListener listener;//签收人确认后的回调

    /**
     * 自定义View交互
     */
    private void setupViews(View contentView) {
        signerInput = (EditText) contentView.findViewById(R.id.signer);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);//取消按钮
        TextView confirmTv = (TextView) contentView.findViewById(R.id.tv_confirm);//确定按钮
        //取消按钮点击事件
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputSignerDialog.this.dismiss();
            }
        });
        //确定按钮点击事件
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断签收人是否为空
                if (TextUtils.isEmpty(signerInput.getText().toString())) {
                    ToastUtils.showReplacing("签收人不能为空");
                    return;
                }
                //判断签收人是否已存在
                if (SignerDao.getInstance().containsName(signerInput.getText().toString())) {
                    ToastUtils.showReplacing("签收人已存在");
                    return;
                }
                //回调签收人
                if (listener != null) {
                    listener.onSignerSelected(signerInput.getText().toString());
                }
                //弹窗消失
                InputSignerDialog.this.dismiss();
            }
        });
    }

    /**
     * 监听事件
     */
    public InputSignerDialog setListener(SignerListener signerListener) {
        listener = signerListener;
        return this;
    }

    /**
     * 创建View布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dialog_input_signer, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 组件交互
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring must follow inflation, because setupViews looks up the buttons and input by id
        // inside this view.
        setupViews(view);
    }

    /**
     * 显示弹窗
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // mDismissed / mShownByMe are private fields of DialogFragment itself
        Class<?> cls = DialogFragment.class;

        try {
            // Sets the same two flags that DialogFragment.show sets before adding itself. If a
            // field lookup fails, the error is only logged and the transaction below still runs.
            Field dismissField = cls.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("InputSignerDialog", e.toString());
        }
        try {
            Field shownField = cls.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("InputSignerDialog", e.toString());
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        // A plain commit throws IllegalStateException after the host has saved its state; this
        // variant does not, but the add can be lost if the host is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 签收人选择回调接口
     */
    public interface SignerListener {
        void onSignerSelected(String signer);
    }
}
