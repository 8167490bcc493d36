/*
 * Builds a non-cancelable bottom-sheet dialog whose content comes from a subclass layout and whose
 * sheet is held open. onCreateDialog inflates the layout once, reuses that same view when the
 * dialog is created again, passes it to initView and then installs it in the dialog. The behavior
 * of the sheet container is made non-hideable, and its callback turns any drag back into the
 * expanded state. When isFixedHeight returns true, the sheet is sized to a fraction of the screen
 * height and its peek height is set to match after layout.
 */
package com.braberio.comdelivery.comom.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.braberio.comdelivery.R;
import com.braberio.library.util.ScreenUtils;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    private BottomSheetDialog dialog = null;
    /**
     * Null until the first onCreateDialog, which is why the drag callback checks it before use.
     */
    private BottomSheetBehavior bottomSheetBehavior = null;
    /**
     * Kept across dialog recreations so the inflated view and whatever initView did to it survive;
     * a reused view must be detached from its old parent before it is set again.
     */
    private View contentView = null;
    /**
     * Only handed to the dialog inside onCreateDialog, so it has an effect only when set before
     * the dialog is created.
     */
    private DialogInterface.OnDismissListener dismissListener = null;

    /**
     * Runs on every onCreateDialog, including the case where the previously inflated view is
     * passed in again.
     */
    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Resetting a drag to expanded cancels the user's gesture. With hideable off and the
            // fragment non-cancelable, the sheet cannot be swiped away and closes only through
            // dismiss().
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    protected boolean isFixedHeight() {
        return false;
    }

    /**
     * Read as tenths of the screen height, so 8 means 80%.
     */
    private int getHeightRatio() {
        return 8;
    }

    /**
     * Returns this for chaining.
     */
    public BaseBottomSheetDialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press and touches outside the sheet no longer dismiss it.
        setCancelable(false);

        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // A view can have only one parent, so a reused view is removed from its old container
        // before setContentView adds it again; adding it while still attached would throw
        // IllegalStateException.
        if (contentView == null) {
            contentView = View.inflate(getActivity(), getLayoutId(), null);
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        initView(contentView);

        dialog.setContentView(contentView);
        dialog.setOnDismissListener(dismissListener);

        // setContentView places contentView inside the bottom-sheet container, so its parent is
        // the view that carries the behavior; this must run after setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from(((View) contentView.getParent()));
        bottomSheetBehavior.setSkipCollapsed(false);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
        View parent = (View) contentView.getParent();
        // Making the container transparent lets the layout's own background show, for example
        // rounded corners.
        parent.setBackgroundColor(Color.TRANSPARENT);

        if (isFixedHeight()) {
            final View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            final int screenHeight = ScreenUtils.getScreenHeight(getActivity());
            // Multiplies before dividing to keep integer precision: a 1920 px screen gives 1920 *
            // 8 / 10 = 1536 px.
            final int height = screenHeight * getHeightRatio() / 10;
            bottomSheet.getLayoutParams().height = height;
            // The peek height is applied in a post, after the view has been attached and laid out,
            // so that the collapsed height matches the fixed height.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    bottomSheetBehavior.setPeekHeight(height);
                }
            });
        }

        return dialog;
    }
}
