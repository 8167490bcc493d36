/*
 * Calls onUserVisible when the fragment is shown to the user, but only once onCreate has run.
 * Visibility hints that arrive before creation are logged and dropped.
 */
package com.braberio.comdelivery.comom.base;

import android.os.Bundle;

import com.braberio.library.util.Logger;
import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseNewFragment extends RxFragment {

    protected boolean isCreated = false;

    public void onUserVisible() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        Logger.info("isCreated=" + isCreated);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info("isVisibleToUser=" + isVisibleToUser);
        // A false hint never triggers the hook, and a true hint received before onCreate is not
        // replayed later.
        if (!isCreated) {
            return;
        } else {
            Logger.info("isVisibleToUser=" + isVisibleToUser);
            if (isVisibleToUser) {
                onUserVisible();
            }
        }
    }
}
