/*
 * Binds the address-book edit screen's views to fields of ModifyAddressBookActivity and forwards
 * typing in the mobile, name and address fields to the activity's matching change handlers. The
 * constructor looks up each view in the source tree, checks its type, stores it on the target and
 * attaches one TextWatcher per edit field. unbind reverses this by nulling the target's fields and
 * detaching each watcher from the view it was added to. The views and watchers are kept as fields
 * so unbind can remove exactly these listeners. A second unbind throws.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ModifyAddressBookActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ModifyAddressBookActivity target;

  /**
   * Each edit field's view is kept beside its watcher so unbind can call removeTextChangedListener
   * on the same view with the same watcher instance.
   */
  private View etMobileView;
  private TextWatcher etMobileWatcher;
  private View etNameView;
  private TextWatcher etNameWatcher;
  private View etAddressView;
  private TextWatcher etAddressWatcher;

  @UiThread
  public ModifyAddressBookActivity_ViewBinding(ModifyAddressBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.etMobile is absent from source; the description string names
    // the field and handler in that error, and castView then requires a StdEditText.
    view = Utils.findRequiredView(source, R.id.etMobile, "field 'etMobile' and method 'onMobileTextChanged'");
    target.etMobile = Utils.castView(view, R.id.etMobile, "field 'etMobile'", StdEditText.class);
    etMobileView = view;
    // Only onTextChanged forwards; the activity receives the text plus start, before and count as
    // TextWatcher defines them, while the other two callbacks do nothing.
    etMobileWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMobileTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etMobileWatcher);
    view = Utils.findRequiredView(source, R.id.etName, "field 'etName' and method 'onNameTextChanged'");
    target.etName = Utils.castView(view, R.id.etName, "field 'etName'", StdEditText.class);
    etNameView = view;
    etNameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameWatcher);
    view = Utils.findRequiredView(source, R.id.etAddress, "field 'etAddress' and method 'onAddressTextChanged'");
    target.etAddress = Utils.castView(view, R.id.etAddress, "field 'etAddress'", StdEditText.class);
    etAddressView = view;
    etAddressWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAddressTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etAddressWatcher);
    // tvTemplate is bound as a field only, with no listener, so unbind has nothing to detach for
    // it.
    target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tvTemplate, "field 'tvTemplate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAddressBookActivity target = this.target;
    // Guards against unbinding twice: the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are nulled before listeners are detached; detaching uses the stored views, not
    // these fields, so this order does not affect it.
    target.etMobile = null;
    target.etName = null;
    target.etAddress = null;
    target.tvTemplate = null;

    ((TextView) etMobileView).removeTextChangedListener(etMobileWatcher);
    etMobileWatcher = null;
    etMobileView = null;
    ((TextView) etNameView).removeTextChangedListener(etNameWatcher);
    etNameWatcher = null;
    etNameView = null;
    ((TextView) etAddressView).removeTextChangedListener(etAddressWatcher);
    etAddressWatcher = null;
    etAddressView = null;
  }
}
