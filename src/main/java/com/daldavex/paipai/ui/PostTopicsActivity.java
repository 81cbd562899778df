/*
 * Lets the user pick topics for a post and hands the choice back to the previous screen through
 * the event bus. afterViews wires the adapter, registers this screen as the repository's array
 * callback and requests the full topic list. Typing into etContent instead starts a search. Both
 * kinds of request clear the list and show a loading animation until arrayCallBack receives the
 * reply. The current selection lives in choseTopics and is drawn as a row of tappable tags that
 * can be removed after a confirmation dialog. Every exit that returns a choice posts the shared
 * EVENT_CHOSE_TOPIC with a topic string or the list attached, then finishes.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.TopicChoseAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.TopicBean;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题编辑
 */
public class PostTopicsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,TopicChoseAdapter.TopicChoseListener,BaseCallbacks.ArrayCallback{
    /**
     * Selected topic names; may be supplied before afterViews, otherwise created empty there, and
     * replaced by the adapter's selection whenever the adapter reports a change.
     */
    ArrayList<String> choseTopics;
    ImageView mEmptyView;
    Button btnAddTopic;
    EditText etContent;
    TextView title;
    ListView mListView;
    ImageView mLoadingView;
    View mErrorView;
    ImageView id_left_btn;
    TextView id_right_btn;
    SwipeRefreshLayout mRefreshLayout;
    TopicChoseAdapter adapter;
    FeedRepository feedBiz;
    View horizonScrollView;
    LinearLayout topicContainer;
    TextView tvRmdTopic;
    private AnimationDrawable aniDrawable;
    private LinearLayout.LayoutParams lp;

    /**
     * Expects every view field, adapter and feedBiz to be assigned already. The adapter listener
     * and selection are set before the adapter is attached, and the callback is registered before
     * the first request so its reply reaches arrayCallBack.
     */
    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.chose_topices);
        id_right_btn.setText(R.string.pp_complete);

        // Assumes the loading view's drawable is an AnimationDrawable; any other drawable makes
        // this cast throw.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);

        if (choseTopics == null) {
            choseTopics = new ArrayList<String>();
        }

        adapter.setListener(this);
        adapter.setSelectedTopics(choseTopics);

        // One params object shared by every tag view; setMargins takes pixels, so each tag gets
        // 10px on the left and right.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 0, 10, 0);


        feedBiz.setArrayCallback(this);
        // Draws any preselected topics before the list loads, so they are visible at once.
        updateTopics();
        mListView.setAdapter(adapter);

        loadTopics();
    }

    /**
     * A tapped row returns only that topic's name, not the accumulated selection.
     */
    void mListView(int position) {
        TopicBean item = (TopicBean) adapter.getItem(position);
        PPEvent.CommonEvent event = PPEvent.CommonEvent.EVENT_CHOSE_TOPIC;
        event.setObject(item.name);
        eventBus.post(event);
        finish();
    }

    /**
     * Whitespace-only input trims to empty, so "  " shows the prompt and refocuses the field
     * instead of returning a topic.
     */
    void btnAddTopic() {
        String topic = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(topic)) {
            showToastLong(R.string.please_input_topices);
            etContent.requestFocus();
        } else {
            PPEvent.CommonEvent event = PPEvent.CommonEvent.EVENT_CHOSE_TOPIC;
            event.setObject(topic);
            eventBus.post(event);
            finish();
        }
    }

    /**
     * Runs on every text change, so each keystroke issues a new request; clearing the field back
     * to blank reloads the full list.
     */
    void etContent(CharSequence text, int start, int before, int count) {
        filterTopics(text.toString());
    }

    private void filterTopics(String filter) {
        if (!TextUtils.isEmpty(filter.trim())) {
            getTopic(filter);
        } else {
            loadTopics();
        }
    }

    /**
     * Clearing the adapter first makes the reply decide alone between rows and the empty view,
     * since arrayCallBack shows the empty view only while the adapter has no rows.
     */
    private void getTopic(String filter) {
        adapter.setTopics((List<TopicBean>) null);
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        if (!aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        feedBiz.searchTopics(filter);
    }

    /**
     * Rebuilds the tag row from scratch; removeAllViews keeps repeated calls from stacking
     * duplicates. For ["a","b"] it adds two views reading "#a#" and "#b#".
     */
    final void updateTopics() {
        if (choseTopics == null || choseTopics.size() == 0) {
            horizonScrollView.setVisibility(View.GONE);
        } else {
            log.e("话题信息：" + choseTopics.toString());
            horizonScrollView.setVisibility(View.VISIBLE);
            topicContainer.removeAllViews();
            for (final String topic : choseTopics) {
                final String tag = "#" + topic + "#";
                // Inflated without a parent, so the layout params come from lp instead of the item
                // layout's root.
                TextView tvTopic = (TextView) LayoutInflater.from(this).inflate(R.layout.item_home_tag, null);
                tvTopic.setText(tag);
                tvTopic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteFeedItem(topic);
                    }
                });
                tvTopic.setLayoutParams(lp);
                topicContainer.addView(tvTopic);
            }
            topicContainer.requestLayout();
        }
    }

    /**
     * Removes the topic only on confirmation; remove(Object) drops the first equal string, then
     * the tag row is redrawn.
     */
    final void deleteFeedItem(final String topic) {
        DialogTips dialog = new DialogTips(PostTopicsActivity.this, getResources().getString(R.string.hint),
                getResources().getString(R.string.sure_to_delete_topics),
                getResources().getString(R.string.sure), true, true);
        dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                choseTopics.remove(topic);
                updateTopics();
            }
        });
        dialog.show();
    }

    void id_left_btn() {
        finish();
    }

    /**
     * Unlike the row tap and the add button, this sends the whole selection list as the event
     * object.
     */
    void id_right_btn() {
        PPEvent.CommonEvent event = PPEvent.CommonEvent.EVENT_CHOSE_TOPIC;
        event.setObject(choseTopics);
        eventBus.post(event);
        finish();
    }

    /**
     * Retries whichever request matches the current text: a search when text is present, otherwise
     * the full list.
     */
    void mErrorView() {
        String filter = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(filter)) {
            loadTopics();
        } else {
            getTopic(filter);
        }
    }

    private void loadTopics() {
        adapter.setTopics((List<TopicBean>) null);
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        feedBiz.loadTopics(0);
    }

    /**
     * Both flags stop the animation and end any pull-to-refresh. An empty reply shows the empty
     * view only when the adapter is also empty, so after a refresh with existing rows the old rows
     * stay. A null reply shows the error view for flag 18 but the empty view for flag 19.
     */
    @Override
    public void arrayCallBack(int flag, List<? extends Object> dataList) {
        // 18: suggested topics, 19: filtered topics
        if (18 == flag) {
            // The loading view is hidden only when the animation was running, which loadTopics and
            // getTopic ensure.
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            mRefreshLayout.setRefreshing(false);
            if (dataList != null) {
                if (dataList.size() == 0 && adapter.getCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setTopics((List<TopicBean>) dataList);

                }

            } else {
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        } else if (19 == flag) {
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            mRefreshLayout.setRefreshing(false);
            if (dataList != null) {
                if (dataList.size() == 0 && adapter.getCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setTopics((List<TopicBean>) dataList);
                }
            } else {
                if (adapter.getCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private boolean isExist(String topic) {
        boolean result = false;
        for (String tag : choseTopics) {
            if (tag.equals(topic)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Ignores the topics argument and rereads the adapter's selection; the cast requires the
     * adapter to return an ArrayList.
     */
    @Override
    public void choseTopics(List<String> topics) {
        choseTopics = (ArrayList<String>) adapter.getSelectedTopics();
        updateTopics();
    }

    @Override
    public void onRefresh() {
        // With no rows, take the full loading path with its animation; otherwise request quietly
        // and keep the current rows until the reply replaces them.
        if (adapter.getCount() == 0) {
            loadTopics();
        } else {
            feedBiz.loadTopics(0);
        }
    }
}
