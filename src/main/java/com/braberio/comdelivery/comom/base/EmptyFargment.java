/*
 * Fragment with no content or behaviour beyond the support Fragment.
 */
package com.braberio.comdelivery.comom.base;

import android.support.v4.app.Fragment;

public class EmptyFargment extends Fragment {
}
