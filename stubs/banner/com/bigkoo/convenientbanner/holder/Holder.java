/*
 * Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner.holder), served by no registry we
 * reach. Written from this project's callers (minified there as c.b: a(View) = initView, b(T) = updateUI).
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /** Finds the page's views, once per page view. */
    protected abstract void initView(View itemView);

    /** Shows one item on the page. */
    public abstract void updateUI(T data);
}
