/*
 * Holds typed references to the views of the view_dialog_single_alert layout: an image view used
 * as a cancel control, a confirm button and a message text, under a ConstraintLayout root. The
 * inflate methods inflate the layout and hand it to bind, which finds each view by id and throws
 * if one is absent.
 */
package com.braberio.comdelivery.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braberio.comdelivery.R;

public final class ViewDialogSingleAlertBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView btnCancel;
  @NonNull
  public final AppCompatButton btnConfirm;
  @NonNull
  public final AppCompatTextView tvMessage;

  private ViewDialogSingleAlertBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnCancel,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ViewDialogSingleAlertBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up, reported when it is missing.
    int id = R.id.btn_cancel;
    AppCompatImageView btnCancel = (AppCompatImageView) rootView.findViewById(R.id.btn_cancel);
    if (btnCancel != null) {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = (AppCompatButton) rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm != null) {
        id = R.id.tv_message;
        AppCompatTextView tvMessage = (AppCompatTextView) rootView.findViewById(R.id.tv_message);
        if (tvMessage != null) {
          // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
          return new ViewDialogSingleAlertBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, tvMessage);
        }
      }
    }
    // Reached when any lookup returns null. id names the first missing view, because the lookups
    // stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewDialogSingleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSingleAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens explicitly below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_dialog_single_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
