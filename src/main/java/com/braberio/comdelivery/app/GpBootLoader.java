/*
 * Startup sequence run by the AppBootstrap base class. prepare sets up logging, sounds and the
 * device id. loadInBackground does the steps that may use the network: it deletes cached log
 * files, runs the init-config download, removes expired uploads, migrates tables, builds indexes,
 * and reloads the counters. onLoaded then schedules the recurring alarms. loadInBackground and
 * onLoaded call their super implementation first, while prepare initializes the logger before
 * calling super.
 */
package com.braberio.comdelivery.app;

import com.braberio.comdelivery.common.upload.UploadFileUtils;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.network.download.InitConfigDownloader;
import com.braberio.comdelivery.database.DatabaseMigrations;
import com.braberio.comdelivery.database.DbSchema;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.boot.AppBootstrap;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.Logs;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.io.File;
import java.io.FilenameFilter;

public class GpBootLoader extends AppBootstrap {

    public GpBootLoader(BaseApplication app) {
        super(app);
    }

    /**
     * A migration failure is logged and swallowed so that index creation below still runs on every
     * boot.
     */
    private void initDbIndexes() {
        try
        {
			DatabaseMigrations.initTables();
        }
        catch (Exception e ){
			e.printStackTrace();
			Logs.debugThrowable("initDbIndex", e);
        }
    	DbSchema.createIndexes();
	}

    /**
     * 可进行网络操作的启动步骤
     * @throws NetworkException
     */
    @Override
    public void loadInBackground() throws NetworkException {
        super.loadInBackground();

        // 只匹配 .log 文件
        FileUtil.deleteFiles(BaseApplication.CACHE_DIR + "GpApp", new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				Logger.info(filename);
				// Matches any name that contains ".log" anywhere, so "a.log.bak" is deleted too;
				// every name examined is logged.
				return filename.contains(".log");
			}
        });

		InitConfigDownloader downloader = new InitConfigDownloader();
		downloader.execute2();


        UploadFileUtils.deleteExpiredUploads();

        //创建关键字索引
        initDbIndexes();
        applyDeviceConfig();
    }

    /**
     * Reloads the pending and today counts into CounterManager, narrowing them from long to int,
     * then runs the DAO's cleanup of old uploaded records.
     */
    private void applyDeviceConfig() {
		BizDao dao = new BizDao();
		long pendingCount = dao.countPending();
		long todayCount = dao.countToday();
		CounterManager.getInstance().setCounts((int) pendingCount, (int) todayCount);
		dao.deleteUploadedOlderThan5Days();
    }

    @Override
    public void prepare() {
    	initLogger("GpApp");

    	super.prepare();
        SoundPlayer.getInstance();

		AppSettings settings = AppSettings.getInstance();
		// Only a blank stored id is replaced, so the id saved on first boot stays the same across
		// launches.
		if (StringUtils.isBlank(settings.getDeviceId())) {
			settings.setDeviceId(app.getDeviceUuid());
		}

        SoundPlayer.getInstance().loadAllSounds();
    }

    @Override
	public void onLoaded() {
		super.onLoaded();
		AlarmScheduler.getInstance().registerAlarms(null);
		// 清掉旧的闹钟后排定自动上传、心跳与快件下载, 之后每次执行时由 GpService 再排下一次
		for (String action : new String[]{"com.braberio.comdelivery.auto_upload_action",
				"com.braberio.comdelivery.auto_pulse_action", "com.braberio.comdelivery.download.goods"}) {
			// Each of the three action strings is scheduled from configuration by AlarmScheduler.
			AlarmScheduler.getInstance().scheduleByConfig(action);
		}
	}

	@Override
    public void release() {
	}

}
