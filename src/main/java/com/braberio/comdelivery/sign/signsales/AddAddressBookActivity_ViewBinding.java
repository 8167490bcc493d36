/*
 * Connects AddAddressBookActivity to its layout. For each of the mobile, name and address fields
 * it looks the view up, casts it to StdEditText, keeps it, and attaches a TextWatcher whose
 * onTextChanged forwards to the matching activity handler. tvTemplate is looked up last. unbind
 * clears the activity's fields and detaches each watcher, so later text changes no longer reach
 * the activity.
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

public class AddAddressBookActivity_ViewBinding implements Unbinder {
  private AddAddressBookActivity target;

  /**
   * Each field view and its watcher are kept as a pair, because removeTextChangedListener in
   * unbind needs the same watcher instance that was added.
   */
  private View etMobileView;

  private TextWatcher etMobileTextWatcher;

  private View etNameView;

  private TextWatcher etNameTextWatcher;

  private View etAddressView;

  private TextWatcher etAddressTextWatcher;

  @UiThread
  public AddAddressBookActivity_ViewBinding(final AddAddressBookActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a missing id reports which
    // binding failed. castView likewise fails if the view is not a StdEditText.
    view = Utils.findRequiredView(source, R.id.etMobile, "field 'etMobile' and method 'onMobileTextChanged'");
    target.etMobile = Utils.castView(view, R.id.etMobile, "field 'etMobile'", StdEditText.class);
    etMobileView = view;
    // Only onTextChanged forwards; the before and after hooks stay empty, so the activity sees one
    // call per change.
    etMobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMobileTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etMobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.etName, "field 'etName' and method 'onNameTextChanged'");
    target.etName = Utils.castView(view, R.id.etName, "field 'etName'", StdEditText.class);
    etNameView = view;
    etNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.etAddress, "field 'etAddress' and method 'onAddressTextChanged'");
    target.etAddress = Utils.castView(view, R.id.etAddress, "field 'etAddress'", StdEditText.class);
    etAddressView = view;
    etAddressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAddressTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etAddressTextWatcher);
    // The template view is only written by the activity, so it gets no listener.
    target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tvTemplate, "field 'tvTemplate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressBookActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first. The watcher removals below use this binding's
    // own saved views, which stay set until each is cleared.
    target.etMobile = null;
    target.etName = null;
    target.etAddress = null;
    target.tvTemplate = null;

    ((TextView) etMobileView).removeTextChangedListener(etMobileTextWatcher);
    etMobileTextWatcher = null;
    etMobileView = null;
    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    etNameView = null;
    ((TextView) etAddressView).removeTextChangedListener(etAddressTextWatcher);
    etAddressTextWatcher = null;
    etAddressView = null;
  }
}
