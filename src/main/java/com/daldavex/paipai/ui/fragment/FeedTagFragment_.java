/*
 * Wraps FeedTagFragment: it supplies its helper objects, inflates its layout, binds its views and
 * moves three data callbacks onto the main thread. onCreate installs this fragment's notifier
 * while init_ registers the fragment as a listener and creates the helpers. After onCreateView has
 * stored the content view, onViewCreated fires that notifier, so onViewChanged looks up each view
 * through findViewById, attaches the error-view click and then calls afterViews. builder() returns
 * a FragmentBuilder_ whose build() creates this subclass and gives it the collected arguments.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.adapter.DefaultFeedTagListAdapter;
import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedTagFragment_ extends FeedTagFragment
		implements HasViews, OnViewChangedListener {

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
		// init_ attach to it, and restoring the previous notifier afterwards leaves any outer
		// notifier as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// init_ runs before super.onCreate, so every helper field is already set when the
		// superclass's onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so view lookups only succeed
		// while a content view is held.
		return (contentView_ == null ? null : contentView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass's view is used when it returns one; the layout is inflated only when it
		// returns null, with attachToRoot false so the container is left to the fragment manager.
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_feed_tag,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Cleared before calling super so that findViewById stops reaching into the destroyed
		// hierarchy.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		feedBiz = BackgroundFeedRepository.create(getActivity());
		shareUtils = ShareUtils_.getInstance_(getActivity());
		errorHandler = ApiFactory.getInstance(getActivity());
		adapter = DefaultFeedTagListAdapter.getInstance(getActivity());
		userUtils = UserUtils_.getInstance_(getActivity());
		mineBiz = BackgroundUserApi.getInstance(getActivity());
		baseApi = new BaseApi_(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Passes this fragment as the HasViews, so every lookup in onViewChanged goes through the
		// findViewById override above.
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	public static FeedTagFragment_.FragmentBuilder_ builder() {
		return new FeedTagFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		mErrorView = hasViews.findViewById(R.id.mErrorView);
		mListView = ((ListView) hasViews.findViewById(R.id.mListView));
		mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
		mEmptyView = hasViews.findViewById(R.id.mEmptyView);
		mSwipeLayout = ((SwipeRefreshLayout) hasViews
				.findViewById(R.id.mSwipeLayout));
		// Any lookup can yield null when the layout lacks that id, but only the error view is
		// checked before use.
		if (mErrorView != null) {
			mErrorView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					mErrorView();
				}
			});
		}
		// Runs last, once every view field has been assigned.
		afterViews();
	}

	@Override
	public void arrayCallBack(final int tag, final List<?> list) {
		// The callback may arrive on any thread; posting to the main-looper handler runs the
		// superclass handling later on the UI thread, after this method has returned.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				FeedTagFragment_.super.arrayCallBack(tag, list);
			}
		});
	}

	@Override
	public void objectCallBack(final int tag, final Object object) {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				FeedTagFragment_.super.objectCallBack(tag, object);
			}
		});
	}

	@Override
	public void showCacheHomeData(final List<FeedBean> users) {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				FeedTagFragment_.super.showCacheHomeData(users);
			}
		});
	}

	public static class FragmentBuilder_ extends
			FragmentBuilder<FragmentBuilder_, FeedTagFragment> {

		@Override
		public FeedTagFragment build() {
			FeedTagFragment_ fragment_ = new FeedTagFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
