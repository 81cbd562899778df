/*
 * Lets the user search for other users by nickname, show the matches in a list, open a user's
 * profile, and follow or unfollow a listed user. A search or follow request is sent through
 * mineBiz, and every reply comes back through objectCallBack, where the callback type selects the
 * branch that updates the loading, empty and error views or the list. clickFollowBtn stores the
 * pressed row in clickedItem and clickPos, which objectCallBack later reads, so the two must be
 * paired. afterViews needs the views, mineBiz and adapter to be assigned first.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.FriendListAdapter2;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.SearchFriendsResultBean;
import com.daldavex.paipai.models.UserDetailBean;

public class SearchFriendsActivity extends BaseActivity implements FriendListAdapter2.FollowClickListener, BaseCallbacks.ObjectCallback {

    ImageView id_left_btn;
    TextView title;
    View mEmptyView;
    View mErrorView;
    ImageView mLoadingView;
    ListView mListView;
    EditText etContent;
    TextView btnSend;


    UserApi mineBiz;
    FriendListAdapter2 adapter;


    /**
     * Set by clickFollowBtn and read by the follow and unfollow replies. A second click before the
     * first reply arrives overwrites both, so that reply updates the newer row.
     */
    private UserDetailBean clickedItem;
    private String nickname;
    private AnimationDrawable animDrawale;
    private int clickPos;

    /**
     * Registers this activity as the receiver of mineBiz replies and of the adapter's follow
     * clicks. The cast requires the loading image's drawable to be an AnimationDrawable, or it
     * throws ClassCastException.
     */
    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.find_friends);
        animDrawale = (AnimationDrawable) mLoadingView.getDrawable();

        mineBiz.setFriendsCallback(this);
        adapter.setFollowListener(this);
        mListView.setAdapter(adapter);
    }

    void id_left_btn() {
        finish();
    }

    /**
     * The retry reuses the nickname stored by the last btnSend rather than rereading the text
     * field.
     */
    void mErrorView() {
        searchFriends();
    }

    void btnSend() {
        nickname = etContent.getText().toString();
        // TextUtils.isEmpty is true only for null or "", so a nickname of spaces is still sent.
        if (TextUtils.isEmpty(nickname)) {
            etContent.requestFocus();
            showToastShort(R.string.please_input_search_content);
        } else {
            searchFriends();
        }
    }

    private void searchFriends() {
        // Clears the old results and shows only the loading view, so exactly one of the list,
        // empty view or error view is visible once the reply arrives.
        adapter.setUsers(null);
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // The running check keeps a second search from restarting an animation that is already
        // playing.
        if (animDrawale != null && !animDrawale.isRunning()) {
            animDrawale.start();
        }
        mineBiz.updateDisplayName(nickname);
    }

    void mListView(UserDetailBean userDetailBean) {
        long userId = userDetailBean.user_id;
        UserInfoActivity_.intent(this).userId(userId).start();
    }

    @Override
    public void objectCallBack(int callBackType, Object obj) {
        // Type 12 is the search reply. The loading view is hidden only inside the running check,
        // so it stays visible when animDrawale is null.
        if (callBackType == 12) {
            if (animDrawale != null && animDrawale.isRunning()) {
                animDrawale.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            if (obj != null) {
                SearchFriendsResultBean resultBean = (SearchFriendsResultBean) obj;
                // A null or empty users list shows the empty view, and the list stays cleared by
                // searchFriends.
                if (resultBean.users != null && resultBean.users.size() != 0) {
                    adapter.setUsers(resultBean.users);
                } else {
                    log.e("\u6ca1\u6709\u8be5\u7528\u6237");
                    mEmptyView.setVisibility(View.VISIBLE);// 没有该用户
                }
            } else {
                // A null reply shows the error view only when the adapter has no rows to show
                // instead.
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        } else if (106 == callBackType) {
            progressBar.cancel();
            if (obj != null) {
                log.e("\u5df2\u5173\u6ce8" + clickedItem.nick);
                FollowBean followBean = (FollowBean) obj;
                clickedItem.follow = followBean;
                adapter.replaceUser(clickedItem, clickPos);
            }
        } else if (109 == callBackType) {
            progressBar.cancel();
            if (obj != null) {
                log.e("\u53d6\u6d88\u5173\u6ce8" + clickedItem.nick);
                FollowBean followBean = (FollowBean) obj;
                clickedItem.follow = followBean;
                adapter.replaceUser(clickedItem, clickPos);
            }
        }
    }

    @Override
    public void clickFollowBtn(UserDetailBean userDetailBean, int pos) {
        clickedItem = userDetailBean;
        clickPos = pos;
        FollowBean followBean = clickedItem.follow;
        // Only the following flag decides the action: following 0 means follow, following 1 means
        // unfollow, for follower 0 or 1. For example, following 1 and follower 0 leads to
        // unFollowTheUser. Any other flag value matches no branch and sends nothing.
        if (followBean.following == 0 && followBean.follower == 0) {
            followTheUser();
        } else if (followBean.following == 1 && followBean.follower == 0) {
            unFollowTheUser();
        } else if (followBean.following == 1 && followBean.follower == 1) {
            unFollowTheUser();
        } else if (followBean.following == 0 && followBean.follower == 1) {
            followTheUser();
        }
    }

    // 关注用户
    private void followTheUser() {
        // The progress bar opened here is cancelled in objectCallBack's 106 or 109 branch.
        progressBar.show();
        mineBiz.loadUserDetail(clickedItem.user_id);
    }

    // 取消关注
    private void unFollowTheUser() {
        progressBar.show();
        mineBiz.loadUserGallery(clickedItem.user_id);
    }

}
