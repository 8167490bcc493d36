/*
 * Non-cancelable dialog for typing a number and saving it through an InputValidator. onCreateView
 * inflates the layout, binds the title, input and two buttons, and sets fixed texts and click
 * handlers. Save passes the entered text to validate; false keeps the dialog open, otherwise the
 * listener's dismiss runs and then the fragment closes. The left button closes without validating.
 * The listener is dropped in onDetach, so a recreated dialog has none and saves without any check.
 */
package com.braberio.comdelivery.comom.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

// 单号输入弹窗
public class InputBarcodeFragment extends AppCompatDialogFragment {
    private InputValidator listener;
    private TextView titleView = null;
    private StdEditText barcodeEdit = null;
    private TextView leftButton = null;
    private TextView rightButton = null;

    /**
     * Sets an empty argument bundle; nothing reads it here.
     */
    public static InputBarcodeFragment newInstance() {
        InputBarcodeFragment fragment = new InputBarcodeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held only in a field and not saved with fragment state; returns this for chaining.
     */
    public InputBarcodeFragment setListener(InputValidator listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout params on the XML root are ignored and the dialog
        // window decides the size.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_input_barcode, null);
        bindViews(rootView);
        setupListeners();
        setCancelable(false);
        return rootView;
    }

    private void bindViews(View rootView) {
        titleView = ((TextView) rootView.findViewById(R.id.tvTitle));
        barcodeEdit = (StdEditText) rootView.findViewById(R.id.et_barcode);
        leftButton = ((TextView) rootView.findViewById(R.id.tv_left));
        rightButton = ((TextView) rootView.findViewById(R.id.tv_right));
    }

    private void setupListeners() {
        titleView.setText("单号输入保存");
        rightButton.setText("保存");
        barcodeEdit.setContentAndFocus("");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String destination = barcodeEdit.getContent();
                if (listener != null) {
                    // Returning here leaves the dialog open so the user can correct the input.
                    if (!listener.validate(destination))
                        return;
                }
                // The listener is told before the fragment closes itself, on both the save path
                // and the left-button path.
                if (listener != null) {
                    listener.dismiss();
                }
                dismiss();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.dismiss();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Prevents a reference to the caller from outliving the attachment.
        listener = null;
    }

}
