/*
 * Shows all comments on one feed in a pull-to-refresh list, with an input at the bottom for
 * posting a comment or a reply. getAllComments and the pull listeners request pages through
 * feedBiz.loadTopicFeeds. arrayCallBack fills or extends the adapter under type 17, using pageNum
 * to tell a refresh from a load-more. Tapping a row through mListView sets replyItem, which
 * switches btnSend from commenting on feed_id to replying to that comment. objectCallBack adds the
 * new entry for types 13 and 16.
 */
package com.daldavex.paipai.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.FeedCommentAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.models.FeedCommentBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AllCommenterActivity extends BaseActivity implements BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	
	TextView title;
	PullToRefreshView mPullRefresh;
	ImageView id_left_btn;
	ListView mListView;
	ImageView mLoadingView;
	View mErrorView;
	View rlComment;
	EditText etContent;
	TextView btnSend;
	
	FeedRepository feedBiz;
	
	long feed_id;
	FeedCommentAdapter adapter;
	
	private AnimationDrawable animDraw;
	/**
	 * Page 1 means refresh: every result that arrives while this is 1 replaces the list, and any
	 * other value appends.
	 */
	private int pageNum = 1;
	private FeedCommentBean replyItem=null;
	
	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.comment_list);
		animDraw = (AnimationDrawable) mLoadingView.getDrawable();
		
		rlComment.setVisibility(View.VISIBLE);
		
		feedBiz.setArrayCallback(this);
		feedBiz.setObjectCallback(this);
		adapter.setLimit(0);
		mListView.setAdapter(adapter);
		
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterRefreshListener(this);
		// Only pull-down refresh is offered at first; arrayCallBack turns the footer on once the
		// first page holds at least 20 comments.
		mPullRefresh.isAllowDisplayHeader(true);
		mPullRefresh.isAllowDisplayFooter(false);
		
		setIsCloseKeyboardOnClickOtherPlace(false);
		
		getAllComments();
	}
	
	void id_left_btn() {
		finish();
	}
	
	void btnSend() {
		String content = etContent.getText().toString();
		// Empty input only shows a toast, worded for reply mode when replyItem is set, and nothing
		// is sent.
		if (TextUtils.isEmpty(content)) {
			if (replyItem==null) {
				showToastShort(R.string.please_input_comment_content);
			}else {
				showToastShort(R.string.please_input_reply_content);
			}
		} else {
			// Only objectCallBack cancels this, and only for type 13 or 16.
			progressBar.show();
			if (replyItem==null) {
				feedBiz.commentOnFeed(content, feed_id);
			}else {
				feedBiz.replyToComment(replyItem.comment_id, content);
			}
		}
	}
	
	void mErrorView() {
		getAllComments();
	}
	
	/**
	 * Full-screen loading state: the list and the error view stay hidden until arrayCallBack shows
	 * one of them.
	 */
	private void getAllComments() {
		mLoadingView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		mPullRefresh.setVisibility(View.GONE);
		if (animDraw != null && !animDraw.isRunning()) {
			animDraw.start();
		}
		feedBiz.loadTopicFeeds(feed_id, pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNum = 1;
		// With an empty list the full loading screen is shown again; otherwise page 1 is reloaded
		// in place behind the pull header.
		if (adapter.getCount()==0) {
			getAllComments();
		}else {
			feedBiz.loadTopicFeeds(feed_id, pageNum);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pageNum is advanced before the response arrives, so arrayCallBack treats the result as
		// load-more.
		pageNum++;
		feedBiz.loadTopicFeeds(feed_id, pageNum);
	}

	@Override
	public void arrayCallBack(int type, List<? extends Object> list) {
		if (17 == type) {
			// The indicator matching pageNum is closed even for the first load started by
			// getAllComments.
			if (pageNum == 1) { // 刷新
				mPullRefresh.onHeaderRefreshComplete();
			} else { // 获取更多
				mPullRefresh.onFooterRefreshComplete();
			}
			if (animDraw != null && animDraw.isRunning()) {
				animDraw.stop();
				mLoadingView.setVisibility(View.GONE);
			}
			if (list != null) {
				mPullRefresh.setVisibility(View.VISIBLE);
				if (pageNum == 1) {// 刷新
					log.e("刷新评论数据");
					adapter.setComments((List<FeedCommentBean>) list);
					// More than 19 rows enables load-more: a first page of 20 turns the footer on,
					// and one of 15 leaves it off.
					if (adapter.getCount()>19) {
						mPullRefresh.isAllowDisplayFooter(true);
					}
				} else {// 获取更多
					log.e("更多评论数据");
					// An empty page marks the end: a toast is shown and the footer is switched
					// off.
					if (list.size() == 0) {
						showToastShort(R.string.no_more_data);
						mPullRefresh.isAllowDisplayFooter(false);
					} else {
						adapter.appendComments((List<FeedCommentBean>) list);
					}
				}
			} else {
				// A null list counts as failure. With no rows, the error view is shown and
				// mErrorView() reloads from it; otherwise load-more is switched off.
				if (adapter.getCount()==0) {
					mErrorView.setVisibility(View.VISIBLE);
				}else {
					showToastLong(R.string.no_more_data);
					mPullRefresh.isAllowDisplayFooter(false);
				}
			}
		}
	}
	
    void mListView(FeedCommentBean item) {
		replyItem = item;
		showComment();
	}

	@Override
	public void objectCallBack(int type, Object t) {
	// Everything below runs only while MyUtils.isValidContext(this) returns true.
	if (MyUtils.isValidContext(this)) {
		if (13 == type) {
			progressBar.cancel();
			log.e("评论成功！");
			FeedCommentBean bean = (FeedCommentBean) t; 
			// The returned comment is added straight to the adapter, without reloading the page.
			adapter.addComment(bean);
			etContent.setText("");
			hideSoftInputView();
		}else if (16 == type) {
			progressBar.cancel();
			log.e("回复成功！");
			FeedCommentBean bean = (FeedCommentBean) t; 
			adapter.addComment(bean);
			etContent.setText("");
			// The reply is sent, so the next send comments on the feed again.
			replyItem = null;
			etContent.setHint(R.string.write_something);
			hideSoftInputView();
		}
	}
		
	}
	private void showComment(){
        // Reply mode shows the author's nick after @ as the hint; with no replyItem or no user on
        // it, the plain hint is used.
        if (replyItem!=null && replyItem.user!=null) {
        	etContent.setHint("@"+replyItem.user.nick);
        }else {
        	etContent.setHint(R.string.write_something);
        }
        etContent.requestFocus();
        
        // 延迟弹出软键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etContent,
                        0);
            }
        }, 200);
	}
	@Override
	public void onBackPressed() {
		// Back first clears the focused input and its text; only a press made with the input
		// unfocused closes the activity.
		if (etContent.isFocused()) {
			etContent.clearFocus();
			etContent.setText("");
		}else {
			finish();
		}
	}
}
