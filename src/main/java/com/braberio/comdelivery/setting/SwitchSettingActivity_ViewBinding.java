/*
 * Wires the switch views of a SwitchSettingActivity. The constructor looks up each of the five
 * switches by id in the source view, stores it in the activity's field, and installs a listener
 * that forwards checked changes to the activity's handler. unbind reverses this by clearing the
 * activity fields and removing the listeners, and it may run only once per instance.
 */
package com.braberio.comdelivery.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class SwitchSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private SwitchSettingActivity target;

  /**
   * Each view is kept here as well as in the activity field, so unbind can still detach its
   * listener after the activity fields are nulled.
   */
  private View softInputView;

  private View x7SfzView;

  private View gpsView;

  private View dispatchPicView;

  private View pdaModeView;

  @UiThread
  public SwitchSettingActivity_ViewBinding(final SwitchSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.switch_soft_input, "field 'switchSoftInput' and method 'onSoftInputCheckedChanged'");
    // castView checks that the found view is a SwitchCompat before it is assigned.
    target.switchSoftInput = Utils.castView(view, R.id.switch_soft_input, "field 'switchSoftInput'", SwitchCompat.class);
    softInputView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards the arguments unchanged, so the handler receives the switch itself and its new
        // state.
        target.onSoftInputCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_x7_sfz, "field 'switchX7Sfz' and method 'onX7SfzCheckedChanged'");
    target.switchX7Sfz = Utils.castView(view, R.id.switch_x7_sfz, "field 'switchX7Sfz'", SwitchCompat.class);
    x7SfzView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onX7SfzCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_gps, "field 'switchGps' and method 'onGpsCheckedChanged'");
    target.switchGps = Utils.castView(view, R.id.switch_gps, "field 'switchGps'", SwitchCompat.class);
    gpsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGpsCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_dispatch_pic, "field 'switchDispatchPic' and method 'onDispatchPic'");
    target.switchDispatchPic = Utils.castView(view, R.id.switch_dispatch_pic, "field 'switchDispatchPic'", SwitchCompat.class);
    dispatchPicView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDispatchPic(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_pda_mode, "field 'switchPDAMode' and method 'switchPDAMode'");
    target.switchPDAMode = Utils.castView(view, R.id.switch_pda_mode, "field 'switchPDAMode'", SwitchCompat.class);
    pdaModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.switchPDAMode(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchSettingActivity target = this.target;
    // A second unbind call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, so the activity no longer holds them after
    // unbinding.
    target.switchSoftInput = null;
    target.switchX7Sfz = null;
    target.switchGps = null;
    target.switchDispatchPic = null;
    target.switchPDAMode = null;

    ((CompoundButton) softInputView).setOnCheckedChangeListener(null);
    // The listener has already been removed, so later state changes on this view no longer call
    // into the activity.
    softInputView = null;
    ((CompoundButton) x7SfzView).setOnCheckedChangeListener(null);
    x7SfzView = null;
    ((CompoundButton) gpsView).setOnCheckedChangeListener(null);
    gpsView = null;
    ((CompoundButton) dispatchPicView).setOnCheckedChangeListener(null);
    dispatchPicView = null;
    ((CompoundButton) pdaModeView).setOnCheckedChangeListener(null);
    pdaModeView = null;
  }
}
