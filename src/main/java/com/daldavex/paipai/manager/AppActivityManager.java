package com.daldavex.paipai.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (each BaseActivity adds itself in onCreate and removes itself
 * in onDestroy), so logout and exit can close them all at once.
 */
public final class AppActivityManager {
	private static AppActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private AppActivityManager() {
	}

	public static synchronized AppActivityManager getInstance() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Whether an activity of the class is alive and not finishing.
	 */
	public boolean isOpen(Class<? extends Activity> type) {
		for (Activity activity : activities) {
			if (type.isInstance(activity) && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finishes every activity still alive, the newest first.
	 */
	public void finishAllActivities() {
		List<Activity> alive = new ArrayList<Activity>(activities);
		activities.clear();
		for (int i = alive.size() - 1; i >= 0; i--) {
			if (!alive.get(i).isFinishing()) {
				alive.get(i).finish();
			}
		}
	}
}
