/*
 * Application subclass that sets up process-wide services when the app starts and hands them to
 * the rest of the code. onCreate stores the static instance and opens the database session
 * synchronously. It then starts external directory creation on a background thread. After that it
 * initialises the helper, the chat SDK, the analytics flags, the Glide caches and Stetho, in that
 * order. Components can share objects through a string-keyed extras map, and exitApp tears down
 * location updates and notifications before ending the process.
 */
package com.daldavex.paipai;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.facebook.stetho.Stetho;
import com.mob.tools.log.c;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.dao.DaoMaster;
import com.daldavex.paipai.dao.DaoSession;
import com.daldavex.paipai.db.DbOpenHelper;
import com.daldavex.paipai.helper.AppHelper;
import com.daldavex.paipai.manager.AppLocationHelper;
import com.daldavex.paipai.receiver.IMUtilsSingleton;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.MyUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class PPApplication extends MultiDexApplication {
	/**
	 * Set in onCreate, so getInstance returns null until the framework has run it.
	 */
	private static PPApplication instance;
	private Context appContext;
	private MyLogger logger;
	/**
	 * Shared key-value store for passing objects between components. A put with an existing key
	 * replaces the old value, and getExtra returns null for unknown keys.
	 */
	private HashMap<String, Object> extras;
	private DbOpenHelper dbHelper;
	private DaoMaster daoMaster;
	private DaoSession daoSession;

	public PPApplication() {
		this.logger = MyLogger.getLogger("MyApplication");
		this.extras = new HashMap<String, Object>();
	}

	public static PPApplication getInstance() {
		return instance;
	}

	public void setAppContext(final Context appContext) {
		this.appContext = appContext;
	}

	public void putExtra(final String key, final Object value) {
		this.extras.put(key, value);
	}

	public Object getExtra(final String key) {
		return this.extras.get(key);
	}

	public void removeExtra(final String key) {
		this.extras.remove(key);
	}

	/**
	 * Stops location updates and clears every notification from this app before System.exit(0),
	 * which ends the process so nothing after it runs.
	 */
	public void exitApp() {
		AppLocationHelper.getInstance(this).stopLocating();
		((NotificationManager) this.getSystemService("notification")).cancelAll();
		com.umeng.analytics.b.c(this);
		System.exit(0);
	}

	@Override
	public void onCreate() {
		MultiDex.install(this.getApplicationContext());
		super.onCreate();
		PPApplication.instance = this;
		this.logger.d("Application Created");

		// Runs on the main thread before the helpers below, so getDaoSession is ready once
		// onCreate returns.
		this.initDatabase();
		// Directory creation runs on its own thread so the file checks don't hold up startup.
		this.startDirectoryCreation();
		AppHelper.getInstance(this).init(this.getApplicationContext());

		new c();
		c.a();
		this.initEaseMob();
		this.initUmeng();
		this.initGlide();
		this.initStetho();
		this.initNothing();
	}

	private void initUmeng() {
		com.umeng.analytics.b.b(false);
		com.umeng.analytics.b.a(false);
		this.logger.e("umeng添加设备需要：" + MyUtils.getDeviceInfo(this));
	}

	private void initDatabase() {
		// Opens the database named ppdb. getWritableDatabase creates or upgrades it here if needed
		// and blocks until that is done.
		this.dbHelper = new DbOpenHelper(this, "ppdb", null);
		final SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
		this.daoMaster = new DaoMaster(writableDatabase);
		this.daoSession = this.daoMaster.newSession();
	}

	public DaoSession getDaoSession() {
		return this.daoSession;
	}

	private void startDirectoryCreation() {
		new Thread(new ExternalDirsCreator(this)).start();
	}

	private void initEaseMob() {
		final String processName = this.getProcessName(android.os.Process.myPid());
		// Chat setup happens only in the process whose name equals the package name. Any other
		// process of the app, or a null name, gets the log line instead.
		if (processName != null && processName.equalsIgnoreCase("com.daldavex.paipai")) {
			EMChat.getInstance().init(this);
			IMUtilsSingleton.getInstance(this);
			EMChat.getInstance().setDebugMode(false);
			EMChatManager.getInstance().getChatOptions().setShowNotificationInBackgroud(false);
		} else {
			this.logger.e("enter the service process!");
		}
	}

	/**
	 * Finds the running process with the given pid and returns its name, but only when that name
	 * also resolves as an installed package. If the lookup throws, the exception is swallowed, the
	 * loop moves on and the result is null.
	 */
	private String getProcessName(final int n) {
		String string = null;
		final Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) this.getSystemService("activity")).getRunningAppProcesses().iterator();
		final PackageManager packageManager = this.getPackageManager();
		while (iterator.hasNext()) {
			final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
			try {
				if (runningAppProcessInfo.pid != n) {
					continue;
				}
				string = packageManager.getApplicationLabel(packageManager.getApplicationInfo(runningAppProcessInfo.processName, 128)).toString();
				final String processName = runningAppProcessInfo.processName;
				return processName;
			} catch (Exception ex) {}
		}
		return string;
	}

	private void initGlide() {
		// Glide can be configured only before first use. If it is already set up, the builder is
		// skipped and an error is logged.
		if (!Glide.isSetup()) {
			// A sixth of the max heap each for the cache and the pool: a 192 MB max heap gives 32 MB.
			final int n = (int) (Runtime.getRuntime().maxMemory() / 6);
			final GlideBuilder glideBuilder = new GlideBuilder(this);
			glideBuilder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
			glideBuilder.setMemoryCache(new LruResourceCache(n));
			glideBuilder.setBitmapPool(new LruBitmapPool(n));
			// Disk cache in the image cache directory, capped at 104857600 bytes, which is 100 ×
			// 1024 × 1024.
			glideBuilder.setDiskCache(DiskLruCacheWrapper.get(new File(AppConstants.AppDirs.IMAGE_CACHE_DIR), 104857600));
			Glide.setup(glideBuilder);
			return;
		}
		this.logger.e("初始化Glide设置 失败~");
	}

	private void initStetho() {
		Stetho.initializeWithDefaults(this);
	}

	private void initNothing() {
	}
}
