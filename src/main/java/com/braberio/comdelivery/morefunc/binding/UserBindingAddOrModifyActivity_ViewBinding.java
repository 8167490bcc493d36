/*
 * Looks up every view the add-or-modify screen needs inside the given root view, casts each one to
 * its declared widget type and stores it in the activity's fields. Three of those views are also
 * wired to the activity's click handlers. The constructor does all lookups in one pass, and unbind
 * later clears the same fields and detaches the same three listeners, so both must be kept in step
 * when a field is added or removed. A missing id or a wrong widget type fails inside the lookup
 * helpers while the constructor runs.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class UserBindingAddOrModifyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private UserBindingAddOrModifyActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the next two fields serve
   * the same purpose for their views.
   */
  private View expComView;

  private View expComTypeView;

  private View saveView;

  /**
   * Each clickable view is fetched once as a plain View, cast for the field, and the same
   * reference is kept for unbind. The quoted description is what the lookup helpers put into their
   * error message when the id is absent or the type differs.
   */
  @UiThread
  public UserBindingAddOrModifyActivity_ViewBinding(UserBindingAddOrModifyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_expcom, "field 'tvExpcom' and method 'onSelectExpCom'");
    target.tvExpcom = Utils.castView(view, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
    expComView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a double tap calls onSelectExpCom once; the clicked view is forwarded as
    // is.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectExpCom(clickedView);
      }
    });
    // Fields with no click handler use the single typed lookup and keep no extra reference in this
    // class.
    target.tvGetDeviceImei = Utils.findRequiredViewAsType(source, R.id.tv_get_device_imei, "field 'tvGetDeviceImei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exp_com_type, "field 'tvExpComType' and method 'onSelectExpComType'");
    target.tvExpComType = Utils.castView(view, R.id.tv_exp_com_type, "field 'tvExpComType'", TextView.class);
    expComTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectExpComType(clickedView);
      }
    });
    target.etUserCode = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'etUserCode'", StdEditText.class);
    target.etUserPasswd = Utils.findRequiredViewAsType(source, R.id.et_user_passwd, "field 'etUserPasswd'", StdEditText.class);
    // The save button is both a field and a click target, so it follows the fetch, cast and keep
    // pattern rather than the single typed lookup.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClick(clickedView);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", StdEditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", StdEditText.class);
    target.etDispatchCode = Utils.findRequiredViewAsType(source, R.id.et_dispatch_code, "field 'etDispatchCode'", StdEditText.class);
    target.etSiteCode = Utils.findRequiredViewAsType(source, R.id.et_site_code, "field 'etSiteCode'", StdEditText.class);
    target.etDeviceCode = Utils.findRequiredViewAsType(source, R.id.et_device_code, "field 'etDeviceCode'", StdEditText.class);
    target.btnGetDeviceId = Utils.findRequiredViewAsType(source, R.id.btn_get_device_id, "field 'btnGetDeviceId'", Button.class);
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutExpComType = Utils.findRequiredViewAsType(source, R.id.layout_exp_com_type, "field 'layoutExpComType'", LinearLayout.class);
    target.itemBanding = Utils.findRequiredViewAsType(source, R.id.item_banding, "field 'itemBanding'", LinearLayout.class);
    target.llDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
    target.itemRemark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'itemRemark'", LinearLayout.class);
    target.etBindingCode = Utils.findRequiredViewAsType(source, R.id.et_binding_code, "field 'etBindingCode'", StdEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", StdEditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", StdEditText.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.llModel, "field 'llModel'", LinearLayout.class);
    target.llMac = Utils.findRequiredViewAsType(source, R.id.llMac, "field 'llMac'", LinearLayout.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'etModel'", StdEditText.class);
    target.etMac = Utils.findRequiredViewAsType(source, R.id.et_mac, "field 'etMac'", StdEditText.class);
    target.etAndroidVersion = Utils.findRequiredViewAsType(source, R.id.et_AndroidVersion, "field 'etAndroidVersion'", StdEditText.class);
  }

  /**
   * The target is read into a local and this.target is nulled first, so a repeated unbind throws
   * IllegalStateException instead of clearing twice. Every field reference is then dropped so the
   * activity no longer holds views once its layout is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserBindingAddOrModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpcom = null;
    target.tvGetDeviceImei = null;
    target.tvExpComType = null;
    target.etUserCode = null;
    target.etUserPasswd = null;
    target.btnSave = null;
    target.etUserName = null;
    target.etUserPhone = null;
    target.etDispatchCode = null;
    target.etSiteCode = null;
    target.etDeviceCode = null;
    target.btnGetDeviceId = null;
    target.layoutHint = null;
    target.layoutPhone = null;
    target.layoutExpComType = null;
    target.itemBanding = null;
    target.llDeviceInfo = null;
    target.itemRemark = null;
    target.etBindingCode = null;
    target.etRemark = null;
    target.etBrand = null;
    target.llModel = null;
    target.llMac = null;
    target.etModel = null;
    target.etMac = null;
    target.etAndroidVersion = null;

    // The listeners capture the target, so each one is removed before its view reference is
    // dropped; a view that still had a listener attached would keep the activity reachable.
    expComView.setOnClickListener(null);
    expComView = null;
    expComTypeView.setOnClickListener(null);
    expComTypeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
