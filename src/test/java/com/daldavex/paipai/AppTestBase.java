package com.daldavex.paipai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.base.AppConstants;
import com.easemob.chat.EMChatManager;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.biz.AccountRequesterAsync;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.OauthInfoBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils_;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend replacement on a free loopback port, a signed-in user, and waiting for the app's work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// The app's singletons keep the context of the first application they saw; each test has a new one.
		for (Class<?> c : new Class<?>[]{com.daldavex.paipai.receiver.IMUtilsSingleton.class,
				com.daldavex.paipai.receiver.ChatDaoUtilsSingleton.class,
				com.daldavex.paipai.receiver.NotificationUtilsSingleton.class, com.daldavex.paipai.manager.AppActivityManager.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		Field f = com.daldavex.paipai.wxapi.WxPayUtils_.class.getDeclaredField("instance_");
		f.setAccessible(true);
		f.set(null, null);
		// The chat service's accounts and this phone's conversations follow the server's users, which start
		// afresh with each test's server.
		for (Field account : Class.forName("com.easemob.chat.EMChatHub").getDeclaredFields()) {
			account.setAccessible(true);
			((Map<?, ?>) account.get(null)).clear();
		}
		f = EMChatManager.class.getDeclaredField("conversationsByUser");
		f.setAccessible(true);
		((Map<?, ?>) f.get(EMChatManager.getInstance())).clear();
		server = BackendServer.start(0);
		System.setProperty(AppConstants.SERVER_PROPERTY, server.url());
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			screens.get(i).destroy();
		}
		server.stop();
		System.clearProperty(AppConstants.SERVER_PROPERTY);
	}

	/** Signs in through the app's AccountRequester as a WeChat user and stores the user as the login screen does. */
	protected UserDetailBean signIn(String openId, boolean guided) throws Exception {
		final LinkedBlockingQueue<Object> reply = new LinkedBlockingQueue<>();
		AccountRequester account = AccountRequesterAsync.getInstance(app);
		account.setCallback((BaseCallbacks.ObjectCallback) (type, object) -> reply.add(object == null ? "null" : object));
		OauthInfoBean info = new OauthInfoBean();
		info.type = "wx";
		info.open_id = openId;
		info.token = "token-" + openId;
		info.nick = "Nick " + openId;
		info.gender = "m";
		account.signInWithOauth(info);
		Object user = reply.poll(20, TimeUnit.SECONDS);
		assertNotNull("no sign-in reply", user);
		final UserDetailBean bean = (UserDetailBean) user;
		final UserUtils_ userUtils = UserUtils_.getInstance_(app);
		userUtils.saveAccessToken(bean.access_token);
		userUtils.saveUserId(bean.user_id);
		userUtils.saveUserDetails(bean);
		if (guided) {
			MyUtils.savePara(app, "is_guided", "yes");
		}
		waitFor(() -> userUtils.getUserDetails() != null && bean.access_token.equals(userUtils.getAccessToken())
				&& userUtils.getUserId() == bean.user_id);
		return bean;
	}

	/** Runs the main looper and lets background work go on until the condition holds (at most 20 s). */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not met in time");
	}

	/** The screens the test started, closed after it: the event bus outlives a test. */
	protected final List<ActivityController<?>> screens = new ArrayList<>();

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Waits for the next activity the app starts and returns its intent. */
	protected Intent nextStarted() throws Exception {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** The position of the feed in the list's adapter, or -1. */
	protected static int position(ListView list, long feedId) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof FeedBean && ((FeedBean) adapter.getItem(i)).feed_id == feedId) {
				return i;
			}
		}
		return -1;
	}

	/** The texts of the visible TextViews under the view, joined by new lines. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
