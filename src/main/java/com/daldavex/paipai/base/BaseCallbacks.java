package com.daldavex.paipai.base;

import android.content.Context;
import android.text.TextUtils;

import com.daldavex.paipai.apis.AppApi;
import com.daldavex.paipai.apis.RewardApi;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.rest.RestClientErrorHandling;

/**
 * Common base of the biz classes. The subclasses read the callbacks, the token, the ready check and
 * the unwrap helper under different names; every name of one role holds the same value, so a
 * callback registered through any setter is the one each class calls back on.
 */
public class BaseCallbacks {

	public interface ObjectCallback {
		void objectCallBack(int type, Object object);
	}

	public interface ArrayCallback {
		void arrayCallBack(int type, List<?> list);
	}

	protected ObjectCallback objectCallback;
	protected ObjectCallback objectCallbacks;
	protected ObjectCallback callback;
	protected ObjectCallback objectListener;

	protected ArrayCallback arrayCallback;
	protected ArrayCallback arrayCallbacks;
	protected ArrayCallback listCallback;
	protected ArrayCallback arrayListener;

	/** Filled from the stored access token by each ready check. */
	protected String token;
	protected String sessionKey;
	protected String accessToken;

	protected MyLogger logger = MyLogger.getLogger(getClass().getSimpleName());
	protected MyLogger log = logger;

	protected AppApi api;
	protected AppApi baseApi;
	protected AppApi appApi;
	protected RewardApi baseApp;
	protected ApiFactory apiFactory;
	protected UserUtils_ userUtils;
	protected Context appContext;
	protected Context baseContext;

	public void setObjectCallback(ObjectCallback objectCallback) {
		this.objectCallback = objectCallback;
		this.objectCallbacks = objectCallback;
		this.callback = objectCallback;
		this.objectListener = objectCallback;
	}

	public void setArrayCallback(ArrayCallback arrayCallback) {
		this.arrayCallback = arrayCallback;
		this.arrayCallbacks = arrayCallback;
		this.listCallback = arrayCallback;
		this.arrayListener = arrayCallback;
	}

	public void setCallback(ObjectCallback objectCallback) {
		setObjectCallback(objectCallback);
	}

	public void setCallback(ArrayCallback arrayCallback) {
		setArrayCallback(arrayCallback);
	}

	public void addObjectCallback(ObjectCallback objectCallback) {
		setObjectCallback(objectCallback);
	}

	public void addArrayCallback(ArrayCallback arrayCallback) {
		setArrayCallback(arrayCallback);
	}

	public void registerCallback(ObjectCallback objectCallback) {
		setObjectCallback(objectCallback);
	}

	public void setContext(ObjectCallback objectCallback) {
		setObjectCallback(objectCallback);
	}

	public void setTagCallback(ObjectCallback objectCallback) {
		setObjectCallback(objectCallback);
	}

	/**
	 * Registers the listener for every callback type it implements. Takes Object because callers
	 * pass screens that implement both ObjectCallback and ArrayCallback.
	 */
	public void register(Object listener) {
		if (listener instanceof ObjectCallback) {
			setObjectCallback((ObjectCallback) listener);
		}
		if (listener instanceof ArrayCallback) {
			setArrayCallback((ArrayCallback) listener);
		}
	}

	public void setFriendsCallback(Object listener) {
		register(listener);
	}

	public void setUnreadListener(Object listener) {
		register(listener);
	}

	public void setRewardCallback(Object listener) {
		register(listener);
	}

	/** True when an access token is stored; the token is then in token, sessionKey and accessToken. */
	protected boolean isReady() {
		token = userUtils.getAccessToken();
		sessionKey = token;
		accessToken = token;
		return !TextUtils.isEmpty(token);
	}

	protected boolean checkSession() {
		return isReady();
	}

	protected boolean isAvailable() {
		return isReady();
	}

	protected boolean isActive() {
		return isReady();
	}

	/** The data of a successful response, else null. */
	@SuppressWarnings("unchecked")
	protected <T> T parseResponse(Response response) {
		if (response != null && response.success) {
			return (T) response.data;
		}
		return null;
	}

	protected <T> T toResult(Response response) {
		return parseResponse(response);
	}

	protected <T> T extract(Response response) {
		return parseResponse(response);
	}

	protected <T> T extract(Response response, boolean flag) {
		return parseResponse(response);
	}

	protected <T> T unwrap(Response response) {
		return parseResponse(response);
	}

	protected <T> T toList(Response response) {
		return parseResponse(response);
	}

	// Hooks run after the bean is bound to its screen; the subclasses call them from onViewChanged.
	// They hand the error handler on to the REST clients, so a failed call returns null to the callback.

	public void afterViews() {
		for (RestClientErrorHandling client : new RestClientErrorHandling[]{api, baseApi, appApi, baseApp}) {
			if (client != null && apiFactory != null) {
				client.setRestErrorHandler(apiFactory);
			}
		}
	}

	public void refresh() {
		afterViews();
	}

	public void attach() {
		afterViews();
	}

	// UI-thread hooks: the subclasses post them to the main thread and then run these.

	public void setLoading(boolean loading) {
	}

	public void hideLoading() {
	}

	public void showResult(Object result) {
	}

	public void stopLoading() {
	}

	public void notifyObject(Object object) {
	}

	public void updateUi(boolean flag) {
	}

	public void refreshUi() {
	}

	public void deliverResult(Object result) {
	}

	public void notifyDone() {
	}

	public void notifyMessage(Object message) {
	}

	public void notifyState(boolean state) {
	}

	public void handleObject(Object object) {
	}

	public void handleFlag(boolean flag) {
	}
}
