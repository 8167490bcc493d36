/*
 * Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner.holder), served by
 * no registry we reach. Written from this project's callers (minified there as c.a: a() = getLayoutId,
 * b(View) = createHolder).
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    /** The layout of one page. */
    int getLayoutId();

    /** The holder of a page inflated from getLayoutId(). */
    Holder createHolder(View itemView);
}
