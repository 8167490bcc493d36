/*
 * Attaches the web_view view of UserBindingHelpActivity's layout to its webView field, and unbind
 * clears that reference so the activity no longer holds the view.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class UserBindingHelpActivity_ViewBinding implements Unbinder {
  private UserBindingHelpActivity target;

  @UiThread
  public UserBindingHelpActivity_ViewBinding(UserBindingHelpActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindingHelpActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
