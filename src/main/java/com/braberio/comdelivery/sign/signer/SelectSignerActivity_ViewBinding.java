/*
 * Connects SelectSignerActivity to its layout. The constructor looks up the SwipeRecyclerView and
 * the add button in the given root view. It routes the button's clicks to onAddClick through a
 * listener that drops repeat clicks arriving before the first is handled, and unbind undoes both.
 */
package com.braberio.comdelivery.sign.signer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SelectSignerActivity_ViewBinding implements Unbinder {
  private SelectSignerActivity target;

  private View btnAddView;

  @UiThread
  public SelectSignerActivity_ViewBinding(final SelectSignerActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field or method when the id is absent
    // from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSignerActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
