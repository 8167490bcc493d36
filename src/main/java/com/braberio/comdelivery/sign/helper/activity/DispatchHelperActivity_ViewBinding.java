/*
 * Assigns the activity's tabLayout and viewPager fields from the inflated view and sets them back
 * to null on unbind. The constructor throws if either view is missing or has the wrong type.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class DispatchHelperActivity_ViewBinding implements Unbinder {
  private DispatchHelperActivity target;

  @UiThread
  public DispatchHelperActivity_ViewBinding(DispatchHelperActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchHelperActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
