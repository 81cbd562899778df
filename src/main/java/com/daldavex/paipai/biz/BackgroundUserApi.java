/*
 * Runs each UserApi request on a BackgroundExecutor worker and reposts updateUi, refreshUi and
 * deliverResult to the main looper. The private constructor wires the inherited collaborators
 * (userUtils, apiFactory, baseApp, baseApi, appContext) from one Context before any request can
 * run. It also registers the instance with OnViewChangedNotifier, so a view-change notification
 * leads to afterViews. Request methods return at once, and their results come later through the
 * callbacks the parent invokes on the worker thread. A Throwable from a request goes to the
 * default uncaught-exception handler instead of stopping inside the executor.
 */
package com.daldavex.paipai.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.BaseApp_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.models.BangBangBean;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The private constructor means instances come only from getInstance, and the class is final, so
 * these overrides are the last layer over UserApi.
 */
public final class BackgroundUserApi extends UserApi implements OnViewChangedListener {

	/**
	 * Used only to build the dependencies; appContext receives the same reference, so the Context
	 * passed to getInstance stays referenced for as long as this object lives.
	 */
	private Context context;
	/**
	 * Bound to the main looper when the field is initialised, so a post from any thread, including
	 * an executor worker, runs on the UI thread in the order posted.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Field initialisers run before this body, so mainHandler already exists when initDependencies
	 * runs. The context must be assigned first because every factory below reads it.
	 */
	private BackgroundUserApi(Context context) {
		this.context = context;
		initDependencies();
	}

	/**
	 * Each call returns a new instance with freshly built dependencies and its own listener
	 * registration; nothing is cached, so callers wanting shared state must keep the returned
	 * object.
	 */
	public static BackgroundUserApi getInstance(Context context) {
		return new BackgroundUserApi(context);
	}

	/**
	 * Populates fields declared in the parent classes. The parent's request methods call baseApi,
	 * so this must finish before any of them runs, which the constructor ensures.
	 */
	private void initDependencies() {
		this.userUtils = UserUtils_.getInstance_(this.context);
		this.apiFactory = ApiFactory.getInstance(this.context);
		this.baseApp = new BaseApp_(this.context);
		this.baseApi = new BaseApi_(this.context);
		this.appContext = this.context;
		// Registered only after the fields above are assigned, so an onViewChanged delivered later
		// finds them in place.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Runs afterViews on whatever thread fires the notifier; unlike the UI methods below,
		// nothing is posted to the handler here.
		afterViews();
	}

	// the UI callbacks below always run on the main thread
	@Override
	public void updateUi(final boolean skip) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The qualified super call reaches UserApi's implementation; a plain
				// updateUi(skip) here would re-enter this override and post again endlessly.
				BackgroundUserApi.super.updateUi(skip);
			}
		});
	}

	@Override
	public void refreshUi() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				BackgroundUserApi.super.refreshUi();
			}
		});
	}

	/**
	 * Only the reference is captured, so changes the caller makes to the result object before the
	 * main thread runs the post are visible to the parent's deliverResult.
	 */
	@Override
	public void deliverResult(final Object result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				BackgroundUserApi.super.deliverResult(result);
			}
		});
	}

	@Override
	public void loadUser(final String username) {
		// Pattern shared by every request below: the call returns at once, the parent's baseApi
		// call runs on an executor thread, and any callback the parent invokes directly also runs
		// on that thread, not on the main one.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					// The parent's loadUser does no session check, so this request is sent even
					// without a session and reports under object code 17.
					BackgroundUserApi.super.loadUser(username);
				} catch(Throwable e) {
					// Catching Throwable and forwarding it sends a failed request to the app-wide
					// uncaught handler, which decides whether to crash or report; the executor
					// never sees the error.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * If the parent's checkSession returns false, the parent sends nothing and fires no callback,
	 * so the task ends silently; the same holds for every session-gated request here.
	 */
	@Override
	public void updateNickname(final String nickname) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.updateNickname(nickname);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Any failure while the parent builds or sends the upload happens on the worker thread and
	 * reaches the default handler, not this caller.
	 */
	@Override
	public void uploadAvatar(final String avatarPath) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.uploadAvatar(avatarPath);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * An empty or null keyword makes the parent send the session key instead, and only when a
	 * session is held; a non-empty keyword skips the session check.
	 */
	@Override
	public void searchBangs(final String keyword) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.searchBangs(keyword);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Both values reach the parent unchanged. This method and loadBangCategory both report under
	 * array code 17, so a listener cannot tell them apart by code.
	 */
	@Override
	public void loadBangsInCategory(final int categoryId, final long oldestTimestamp) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangsInCategory(categoryId, oldestTimestamp);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Reports under array code 18, the same code as loadBangSection.
	 */
	@Override
	public void loadBangDetail(final int bangId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangDetail(bangId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadBangSection(final int bangId, final long latestFeedId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangSection(bangId, latestFeedId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * On the worker thread the parent also sets its requestType to 1 before reporting under object
	 * code 1.
	 */
	@Override
	public void loadMyProfile() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadMyProfile();
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadNearbyUsers(final int sex, final int age) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadNearbyUsers(sex, age);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadHotBangs() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadHotBangs();
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadBangCategory(final int categoryId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangCategory(categoryId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Reports under object code 8, a different channel from the array code 8 used by
	 * loadNearbyUsers.
	 */
	@Override
	public void loadHomeBangs() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadHomeBangs();
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * The four strings are captured as they were at this call; the parent sets requestType to 11
	 * and logs only the key names before sending.
	 */
	@Override
	public void bindThirdParty(final String expire, final String openId, final String token, final String type) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.bindThirdParty(expire, openId, token, type);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void updateGender(final String gender) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.updateGender(gender);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void updateDisplayName(final String displayName) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.updateDisplayName(displayName);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadRegionBangs(final int region_id) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadRegionBangs(region_id);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * The parent reports through friendsCallback rather than the array or object callbacks, so
	 * setFriendsCallback must be called beforehand; that callback also runs on the worker thread.
	 */
	@Override
	public void loadFriends() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadFriends();
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadUserDetail(final long profileId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadUserDetail(profileId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void updateSignature(final String signature) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.updateSignature(signature);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadBangStatus(final long bangId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangStatus(bangId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadBangStatusOf(final long userId, final int bangId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangStatusOf(userId, bangId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadBangMembers(final long bangId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangMembers(bangId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * The result goes to tagCallback. For an empty tag name the parent sends no request and skips
	 * the session check.
	 */
	@Override
	public void loadTags(final String tagName, final int offset) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadTags(tagName, offset);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void updateTitle(final String title) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.updateTitle(title);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Only the bean reference is captured, and its id and desc are read on the worker thread, so
	 * changing the bean after this call returns can change what is sent.
	 */
	@Override
	public void joinBang(final long fromUserId, final BangBangBean bangBangBean) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.joinBang(fromUserId, bangBangBean);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void editBang(final long fromUserId, final BangBangBean bangBangBean) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.editBang(fromUserId, bangBangBean);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadUserGallery(final long profileId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadUserGallery(profileId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadNearbyBangs(final double lon, final double lat, final int page) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadNearbyBangs(lon, lat, page);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadBangsByPage(final int page, final int pageSize) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangsByPage(page, pageSize);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadTopicBangs(final long topicId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadTopicBangs(topicId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Goes through verifyForm with key "topic" and code 202; saveCountry uses the same form with
	 * countryKey and code 203.
	 */
	@Override
	public void saveTopic(final long topicId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.saveTopic(topicId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadCountryBangs(final long countryId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadCountryBangs(countryId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void saveCountry(final long countryId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.saveCountry(countryId);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadBangTypes() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadBangTypes();
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadRanking(final int rankingType) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundUserApi.super.loadRanking(rankingType);
				} catch(Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
