/*
 * Dialog showing one message with confirm and cancel buttons. It reports which button was pressed
 * to an optional listener and then dismisses. The message travels through the fragment arguments
 * from newInstance and is read back in onCreate. It is then written to the view in onViewCreated,
 * so it is available before the buttons and text are bound.
 */
package com.braberio.comdelivery.comom.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braberio.comdelivery.databinding.ViewDialogSingleAlertBinding;
import com.braberio.library.util.StringUtils;

public class SingleAlertDialog extends BaseDialogFragment {

    private ViewDialogSingleAlertBinding binding;
    /**
     * Null when no message or a blank one was given, which leaves the message view with no text.
     */
    private String message;

    /**
     * Unlike the message, the listener is held only as a field, so a recreated dialog needs it set
     * again.
     */
    private OnResultListener listener;

    public interface OnResultListener {
        void onResult(boolean isConfirm);
    }

    /**
     * 取消（false）确定（true）
     */
    public static SingleAlertDialog newInstance(String message) {
        SingleAlertDialog singleAlertDialog = new SingleAlertDialog();
        Bundle arguments = new Bundle();
        // A blank message is not stored, so the key is absent and getString returns null later.
        if (!StringUtils.isBlank(message)) {
            arguments.putString("alert_dialog_message", message);
        }
        singleAlertDialog.setArguments(arguments);
        return singleAlertDialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent container, so the root view gets no layout params from one.
        binding = ViewDialogSingleAlertBinding.inflate(inflater);
        return binding.getRoot();
    }

    public SingleAlertDialog setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString("alert_dialog_message");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(true);
                }
                dismiss();
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(false);
                }
                dismiss();
            }
        });

        // Set after both click handlers, using the message onCreate read from the arguments.
        binding.tvMessage.setText(message);
    }
}
