/*
 * Loads recommended users into a list with loading, empty and error states. The right button sends
 * a request for each selected id and opens SlidingMenuActivity_. Both guideBiz and mineBiz report
 * to objectCallBack, which handles only type 2. The screen stays open after the main screen starts
 * and closes when EVENT_ENTER_MAIN arrives on the event bus, registered through registerEvent.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.GuideUserAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FilterSettings;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.GuideUsersBean;
import com.daldavex.paipai.utils.MyUtils;

/**
 * 推荐用户: the last guide step. Lists recommended users, all checked; "next" follows the checked
 * ones and enters the main screen.
 */
public class GuideUserActivity extends BaseActivity implements BaseCallbacks.ObjectCallback {

	TextView id_right_btn, title;

	ImageView id_left_btn;

	ImageView mLoadingView;

	ListView mListView;
	View mEmptyView, mErrorView;

	private AnimationDrawable aniDrawable;

	GuideUserAdapter adapter;

	FilterSettings guideBiz;

	UserApi mineBiz;

	void afterViews() {
		title.setText(R.string.guide_user_title);
		id_left_btn.setImageResource(R.drawable.ic_back);
		id_right_btn.setText(R.string.next_step);
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();

		mListView.setAdapter(adapter);

		// Both callbacks are set before getAllUsers so the first result is delivered.
		guideBiz.setObjectCallback(this);
		mineBiz.setObjectCallback(this);
		getAllUsers();
	}

	private void getAllUsers() {
		mErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		// The null and isRunning checks avoid restarting a running animation on retry.
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}
		guideBiz.loadCountry();
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		getAllUsers();
	}

	/**
	 * Follows every checked user, then enters the main screen, which closes the guide screens.
	 */
	void id_right_btn() {
		if (MyUtils.isNetworkAvailable(this)) {
			String ids = adapter.getSelectedUserIds();
			// An empty selection sends no requests but still opens the main screen.
			if (!TextUtils.isEmpty(ids)) {
				// For example, "12,34" gives requests for 12 and 34; split drops trailing empty
				// parts, but an empty part in the middle or a non-numeric part makes parseLong
				// throw NumberFormatException.
				for (String id : ids.split(",")) {
					mineBiz.loadUserDetail(Long.parseLong(id));
				}
			}
			SlidingMenuActivity_.intent(this).start();
		} else {
			showToastLong(R.string.network_disconnect);
		}
	}

	@Override
	public void objectCallBack(int type, Object obj) {
		// 2: recommended users loaded
		if (type == 2) {
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
			// Null means the request failed; a bean with a null or empty users list shows the
			// empty view instead.
			if (obj == null) {
				mErrorView.setVisibility(View.VISIBLE);
			} else if (((GuideUsersBean) obj).users == null || ((GuideUsersBean) obj).users.isEmpty()) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				adapter.setUsers(((GuideUsersBean) obj).users);
			}
		}
	}

	@Override
	protected void registerEvent() {
		eventBus.register(this);
	}

	@Override
	protected void unRegisterEvent() {
		eventBus.unregister(this);
	}

	public void onEvent(PPEvent.CommonEvent event) {
		if (event == PPEvent.CommonEvent.EVENT_ENTER_MAIN) {
			finish();
		}
	}

}
