/*
 * Connects AddressBooksActivity to its layout. The constructor looks up the list and the two
 * panels, then wires four buttons through listeners that drop repeat clicks arriving before the
 * first is handled. The create and add buttons both call onCreateAddressBook, and the two sync
 * buttons both call onSyncAddressBook. unbind nulls the activity's fields and removes every click
 * listener.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class AddressBooksActivity_ViewBinding implements Unbinder {
  private AddressBooksActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener later.
   */
  private View tvCreateAddressBookView;

  private View tvAddAddressBookView;

  private View tvSyncAddressBookView;

  private View tvSyncAddressBook2View;

  @UiThread
  public AddressBooksActivity_ViewBinding(final AddressBooksActivity target, View source) {
    this.target = target;

    View view;
    // These three lookups fail with an exception naming the field if the id is missing or the view
    // is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llBooksList = Utils.findRequiredViewAsType(source, R.id.llBooksList, "field 'llBooksList'", LinearLayout.class);
    target.llCreateBooks = Utils.findRequiredViewAsType(source, R.id.llCreateBooks, "field 'llCreateBooks'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCreateAddressBook, "method 'onCreateAddressBook'");
    tvCreateAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAddressBook(v);
      }
    });
    // A second button feeding the same handler, matching the two ids in the activity's @OnClick.
    view = Utils.findRequiredView(source, R.id.tvAddAddressBook, "method 'onCreateAddressBook'");
    tvAddAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAddressBook(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSyncAddressBook, "method 'onSyncAddressBook'");
    tvSyncAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSyncAddressBook(v);
      }
    });
    // The second sync button also goes to onSyncAddressBook, so either one starts the same backend
    // sync.
    view = Utils.findRequiredView(source, R.id.tvSyncAddressBook2, "method 'onSyncAddressBook'");
    tvSyncAddressBook2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSyncAddressBook(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBooksActivity target = this.target;
    // A repeat unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llBooksList = null;
    target.llCreateBooks = null;

    tvCreateAddressBookView.setOnClickListener(null);
    tvCreateAddressBookView = null;
    tvAddAddressBookView.setOnClickListener(null);
    tvAddAddressBookView = null;
    tvSyncAddressBookView.setOnClickListener(null);
    tvSyncAddressBookView = null;
    tvSyncAddressBook2View.setOnClickListener(null);
    tvSyncAddressBook2View = null;
  }
}
