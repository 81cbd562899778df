/*
 * Shows the tags returned by mineBiz in a grid, switching between loading, empty and error states
 * by visibility. afterViews registers this activity as the tag callback and starts the first load,
 * and tagResult ends it. A tap on the error view retries through the same loadTags path.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.TagAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.TagBean;

import java.util.List;

/**
 * The stamps (tags) of the user whose access token is passed, each shown with its first feed's
 * picture; a tap opens that feed.
 */
public class MineTagsActivity extends BaseActivity implements UserApi.TagCallback {

	TextView title;
	ImageView id_left_btn;
	GridView mGridView;
	ImageView mLoadingView;
	View mEmptyView;
	View mErrorView;

	String token;
	UserApi mineBiz;
	TagAdapter adapter;

	private AnimationDrawable animDraw;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.mine_tags);
		// Assumes the loading image's drawable is an AnimationDrawable; it is started and stopped
		// around each request.
		animDraw = (AnimationDrawable) mLoadingView.getDrawable();
		mineBiz.setTagCallback(this);
		mGridView.setAdapter(adapter);
		loadTags();
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		loadTags();
	}

	/**
	 * Resets to the loading state before each request, so a retry hides a previous error or empty
	 * view.
	 */
	private void loadTags() {
		mLoadingView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		if (animDraw != null && !animDraw.isRunning()) {
			animDraw.start();
		}
		// Always asks for page 1 with the passed token.
		mineBiz.loadTags(token, 1);
	}

	@Override
	public void tagResult(List<TagBean> tags) {
		if (animDraw != null && animDraw.isRunning()) {
			animDraw.stop();
		}
		mLoadingView.setVisibility(View.GONE);
		// A null list means the load failed and shows the error view, which can be tapped to
		// retry; an empty list shows the empty view instead.
		if (tags == null) {
			mErrorView.setVisibility(View.VISIBLE);
		} else {
			adapter.setTags(tags);
			mEmptyView.setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
