/*
 * Shows the hot topic list with loading, empty and error states. afterViews wires the adapter and
 * callback and calls loadTopics, which shows the spinner and asks discoverBiz for the array.
 * arrayCallBack hides the spinner and picks a state from the result; tapping the error view loads
 * again.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.HotTopicAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.models.HotTopicBean;

import java.util.List;

/**
 * The hot topics, each with its pictures count and joined users. The rows open the topic page
 * themselves; the list arrives as callback type 2.
 */
public class TopicListActivity extends BaseActivity implements BaseCallbacks.ArrayCallback {

	TextView title;
	ImageView id_left_btn;
	ListView mListView;
	ImageView mLoadingView;
	View mEmptyView;
	View mErrorView;

	HotTopicAdapter adapter;
	ApiFetcher discoverBiz;

	private AnimationDrawable animDraw;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.hot_topics);
		// A missing drawable yields null, which the isRunning checks allow; a drawable that is not
		// an animation throws here.
		animDraw = (AnimationDrawable) mLoadingView.getDrawable();
		discoverBiz.setArrayCallback(this);
		mListView.setAdapter(adapter);
		loadTopics();
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		loadTopics();
	}

	private void loadTopics() {
		mLoadingView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		if (animDraw != null && !animDraw.isRunning()) {
			animDraw.start();
		}
		discoverBiz.fetchArray();
	}

	@Override
	public void arrayCallBack(int type, List<? extends Object> list) {
		// Other callback types are ignored and leave the spinner running.
		if (2 != type) {
			return;
		}
		if (animDraw != null && animDraw.isRunning()) {
			animDraw.stop();
		}
		mLoadingView.setVisibility(View.GONE);
		// A null list shows the error view; an empty list still reaches the adapter and shows
		// mEmptyView, e.g. 0 topics gives the empty state.
		if (list == null) {
			mErrorView.setVisibility(View.VISIBLE);
		} else {
			adapter.setTopics((List<HotTopicBean>) list);
			mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
