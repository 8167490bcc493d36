/*
 * Application entry that plugs the delivery app into the shared BaseApplication framework.
 * onCreate registers the activity tracker, initializes DBFlow and installs GpBootLoader as the
 * startup lifecycle. The other overrides supply the login screen as the main activity, the logo,
 * the channel name from AppSettings, and the module start-up that launches GpService.
 * onBeforeStart loads the pending and today counts into CounterManager and asks the DAO to prune
 * old uploaded records.
 */
package com.braberio.comdelivery.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.service.GpService;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;

public class GpApplication extends BaseApplication {

	@Override
	public void initModules() {
		Intent intent = new Intent(this, GpService.class);
		startService(intent);
	}

	@Override
	protected void attachBaseContext(Context paramContext) {
		super.attachBaseContext(paramContext);
		// MultiDex has to be installed here, before any class from a secondary dex is loaded.
		MultiDex.install(GpApplication.this);
	}

	@Override
	public Class<? extends Activity> getMainActivityClass() {
		return LoginActivity.class;
	}

	@Override
	public int getLogoResId() {
		return R.mipmap.collection;
	}


	@Override
	public String getChannelName() {
		return AppSettings.getInstance().getBrandLogo();
	}

	@Override
	public void onBeforeStart() {
		BizDao dao = new BizDao();
		long pendingCount = dao.countPending();
		long todayCount = dao.countToday();
		// Both counts are narrowed from long to int for CounterManager.
		CounterManager.getInstance().setCounts((int) pendingCount, (int) todayCount);
		dao.deleteUploadedOlderThan5Days();
	}

	@Override
    public void onCreate() {
        super.onCreate();
        ActivityStackTracker.register(this);
        // DBFlow must be initialized before the boot loader or any BaseDao resolves model
        // adapters.
        FlowManager.init(this);
        setLifecycle(new GpBootLoader(this));
        //日志
		Logger.setTag("GpApp");
    }

	@Override
	public void onAppTerminate() {
	}

    public String getPicDir()
    {
        return CACHE_DIR + "GpApp/pic/";
    }

}
