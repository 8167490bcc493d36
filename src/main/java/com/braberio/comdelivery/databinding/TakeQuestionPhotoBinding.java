/*
 * Holds typed references to the views of the activity_take_question_photo layout: a save button, a
 * recycler view and two text views under a LinearLayoutCompat root. Both inflate methods inflate
 * that layout and pass the result to bind, which looks up each view by id and builds the instance.
 * bind can also be called directly on a view inflated elsewhere.
 */
package com.braberio.comdelivery.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braberio.comdelivery.R;

public final class TakeQuestionPhotoBinding {
  @NonNull
  private final LinearLayoutCompat rootView;
  @NonNull
  public final AppCompatButton btnSave;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final AppCompatTextView tvLimit;
  @NonNull
  public final AppCompatTextView tvStandard;

  private TakeQuestionPhotoBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton btnSave,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvLimit,
      @NonNull AppCompatTextView tvStandard) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.recyclerView = recyclerView;
    this.tvLimit = tvLimit;
    this.tvStandard = tvStandard;
  }

  @NonNull
  public static TakeQuestionPhotoBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up, reported when it is missing.
    int id = R.id.btn_save;
    AppCompatButton btnSave = (AppCompatButton) rootView.findViewById(R.id.btn_save);
    if (btnSave != null) {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
      if (recyclerView != null) {
        id = R.id.tv_limit;
        AppCompatTextView tvLimit = (AppCompatTextView) rootView.findViewById(R.id.tv_limit);
        if (tvLimit != null) {
          id = R.id.tv_standard;
          AppCompatTextView tvStandard = (AppCompatTextView) rootView.findViewById(R.id.tv_standard);
          if (tvStandard != null) {
            // The root itself must be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            return new TakeQuestionPhotoBinding((LinearLayoutCompat) rootView, btnSave, recyclerView, tvLimit,
                tvStandard);
          }
        }
      }
    }
    // Reached when any lookup returns null. id still holds the first id that failed, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TakeQuestionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeQuestionPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view. The view is then attached below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_take_question_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
