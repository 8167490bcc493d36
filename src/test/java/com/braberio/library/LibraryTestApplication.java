package com.braberio.library;

import android.app.Activity;

import com.braberio.library.app.BaseApplication;

/** The library's tests run on this application until the app's own one is in the build. */
public class LibraryTestApplication extends BaseApplication {

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public void initModules() {
    }

    @Override
    public void onAppTerminate() {
    }
}
