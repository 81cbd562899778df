/*
 * Topic picker screen. afterViews sets the title bar, attaches the adapter to the list, makes
 * guideBiz report both the topic list and the save result here, and starts loading. Choosing next
 * saves the selected topic ids, and the save callback opens GuideUserActivity_. An
 * EVENT_ENTER_MAIN event closes the screen.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.FilterSettings;
import com.daldavex.paipai.adapter.GuideTopicAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.utils.MyUtils;

import java.util.List;

/**
 * 选择话题
 */
public class GuideTopicActivity extends BaseActivity  implements BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback{
	
	TextView id_right_btn, title;
	
	ImageView  id_left_btn;
	
	ImageView mLoadingView;
	
	ListView mListView;
	View mEmptyView, mErrorView;	//页面状态
	
	private AnimationDrawable aniDrawable; 
	
	GuideTopicAdapter adapter;
	
	FilterSettings guideBiz;

	void afterViews() {
		title.setText(R.string.sub_interes_topic);
		id_left_btn.setImageResource(R.drawable.ic_back);
		id_right_btn.setText(R.string.next_step);
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		
		mListView.setAdapter(adapter);
		
		// The same guideBiz both loads and saves topics; both callbacks are set before getAllTopic
		// so that the first result is received.
		guideBiz.setArrayCallback(this);
		guideBiz.setObjectCallback(this);
		getAllTopic();
	}

	/**
	 * Resets the error and empty views and restarts the loading animation; the error view's retry
	 * comes back here.
	 */
	private void getAllTopic() {
		mErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}
		guideBiz.loadTopics();
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		getAllTopic();
	}

	/**
	 * 点击下一步，保存话题列表
	 */
	void id_right_btn() {
		if(MyUtils.isNetworkAvailable(this)){
			String ids = adapter.getSelectedTopicIds();
			// An empty id string means no topic is selected, so no save request is made.
			if(TextUtils.isEmpty(ids)){
				showToastShort(R.string.null_topic_hint);
			}else{
				progressBar.show();
				guideBiz.saveTopic(ids);
			}
		}else{
			showToastLong(R.string.network_disconnect);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void arrayCallBack(int requestType, List<? extends Object> list) {
		switch (requestType) {
		// topic list loaded
		case 1:
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
				mLoadingView.setVisibility(View.GONE);
			}
			
			// A null list leaves the existing topics, shows the error view only when none are
			// shown, and logs it; any non-null list replaces the topics.
			if(list !=null)
				adapter.setTopics((List) list);
			else{
				if (adapter.getCount() == 0) {
					mErrorView.setVisibility(View.VISIBLE);
				}
				log.e("guide topic List is null");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void objectCallBack(int type, Object obj) {
		// The progress dialog is dismissed for every callback type before the switch, not only for
		// case 3.
		progressBar.dismiss();
		switch (type) {
		// topics saved
		case 3:
			GuideUserActivity_.intent(this).start();			
			break;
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
		if(event == PPEvent.CommonEvent.EVENT_ENTER_MAIN){
			finish();
		}
	}

}
