/*
 * Binds PictureSignActivity's tvCanSignExpCom to the tv_can_sign_exp_com TextView under the given
 * root, throwing if that id is missing or the view is not a TextView. unbind nulls the field and
 * throws IllegalStateException if called a second time.
 */
package com.braberio.comdelivery.sign.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class PictureSignActivity_ViewBinding implements Unbinder {
    private PictureSignActivity activity;

    @UiThread
    public PictureSignActivity_ViewBinding(PictureSignActivity activity, View source) {
        this.activity = activity;
        activity.tvCanSignExpCom = Utils.findRequiredViewAsType(source, R.id.tv_can_sign_exp_com, "field 'tvCanSignExpCom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureSignActivity view = activity;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        view.tvCanSignExpCom = null;
    }
}
