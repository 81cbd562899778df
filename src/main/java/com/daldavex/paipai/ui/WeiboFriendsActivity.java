/*
 * Lists the user's Sina Weibo friends and lets them send each friend an invite. Setup clears the
 * stored ShareSDK accounts. Then authorize either reuses a valid platform that has a user id, or
 * runs showUser to log in, and both success paths reach handleMobResult, which requests the friend
 * list. ShareSDK reports results through onComplete, onError and onCancel. updateUI turns the
 * friend-list result into WeiboBean rows and updateListView shows them, while these steps switch
 * the loading, error and empty views and the loading animation. A row's invite button opens
 * WeiboInviteActivity.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.BaseListAdapter;
import com.daldavex.paipai.adapter.WeiboFriendAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.WeiboBean;
import com.daldavex.paipai.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiboFriendsActivity extends BaseActivity implements PlatformActionListener, BaseListAdapter.ViewClickListener, BaseCallbacks.ArrayCallback {
    /**
     * Result codes passed to handleMobResult; each one selects one branch of its switch.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_AUTH_COMPLETE = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_FRIENDS_ERROR = 5;

    ImageView id_left_btn;
    TextView title;

    ListView mListView;
    ImageView mLoadingView;
    View mErrorView;
    View mEmptyView;

    /**
     * Holds the platform from the first successful authorization; getPlatFormInfo reuses it for
     * every friend-list request.
     */
    private Platform wbPlat;
    private AnimationDrawable animationDrawable;
    /**
     * Created on the first non-empty friend list and reused afterwards, so the invite-button
     * listener is registered only once.
     */
    private WeiboFriendAdapter wbAdapter;
    private SinaWeibo weibo;
    UserApi mineBiz;
    UserUtils userUtils;

    /**
     * Runs once the views are bound. Accounts are cleared before the first authorize, so authorize
     * checks the platform state after removal. The animation drawable is read from mLoadingView
     * before getWeiboFriendsList starts it.
     */
    void afterViews() {
        ShareSDK.initSDK(this);
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.invite_weibo_friends);
        weibo = new SinaWeibo(this);
        mineBiz.setFriendsCallback(this);
        clearPlatForm();
        animationDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        getWeiboFriendsList();
    }

    /**
     * Puts the screen back in the loading state, hiding the empty and error views left by an
     * earlier attempt, then starts authorization.
     */
    private void getWeiboFriendsList() {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        authorize(weibo);
    }

    private void clearPlatForm() {
        // 先清除授权
        Platform[] plats = ShareSDK.getPlatformList();
        // Every platform known to ShareSDK loses its stored account, not only Weibo.
        for (Platform platform : plats) {
            platform.removeAccount();
        }
    }

    void id_left_btn() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    private void authorize(Platform plat) {
        // Takes the short path only when the platform is valid and has a non-empty stored user id.
        // Otherwise it registers this activity as the listener and calls showUser, whose outcome
        // arrives in onComplete, onError or onCancel with ACTION_USER_INFOR.
        if (plat.isValid() && !TextUtils.isEmpty(plat.getDb().getUserId())) {
            handleMobResult(MSG_USERID_FOUND, plat);
        } else {
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    void handleMobResult(int what, Platform plat) {
        // Shared dispatcher for authorization and friend-list outcomes; it dismisses progressBar
        // first on every call. Both success codes request the friend list, while both
        // authorization failures stop the animation, hide the list and show a toast.
        progressBar.cancel();
        switch (what) {
            case MSG_USERID_FOUND:
                log.d("用户已授权");
                getPlatFormInfo(plat);
                break;
            case MSG_AUTH_COMPLETE:
                log.d("授权验证完成");
                getPlatFormInfo(plat);
                break;
            case MSG_AUTH_CANCEL:
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                mListView.setVisibility(View.GONE);
                showToastShort(R.string.deauthorize);
                break;
            case MSG_AUTH_ERROR:
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                mListView.setVisibility(View.GONE);
                showToastShort(R.string.authorization_validation_fails);
                break;
            case MSG_FRIENDS_ERROR:
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        log.d("ACTION_USER_INFOR = 8");
        log.d("ACTION_GETTING_FRIEND_LIST = 2");
        log.e("action is : " + action);
        // Only two actions are handled: a finished showUser counts as completed authorization, and
        // a finished listFriend carries the friend data. Any other action is only logged.
        if (action == Platform.ACTION_USER_INFOR) {
            log.e(res);
            log.d("------User Name ---------" + plat.getDb().getUserName());
            log.d("------User ID ---------" + plat.getDb().getUserId());
            handleMobResult(MSG_AUTH_COMPLETE, plat);
        } else if (action == Platform.ACTION_GETTING_FRIEND_LIST) {
            log.e("获取好友回调：" + res);
            updateUI(res);
        }
    }

    private void updateUI(HashMap<String, Object> res) {
        // Reads the users array from the friend-list response and copies avatar_hd, name and idstr
        // of each entry into a WeiboBean. For a response with three users, three beans reach
        // updateListView in the same order. If users is absent, or the conversion throws, nothing
        // reaches updateListView.
        int total_num = (Integer) res.get("total_number");
        try {
            ArrayList<HashMap<String, Object>> usersList = (ArrayList<HashMap<String, Object>>) res.get("users");
            if (usersList != null) {
                log.e("解析不为空" + usersList.toString());
                ArrayList<WeiboBean> listData = new ArrayList<WeiboBean>();
                for (HashMap<String, Object> jsonObject : usersList) {
                    log.e("jsonObject is : " + jsonObject.toString());
                    WeiboBean beanItem = new WeiboBean();
                    beanItem.avatar = (String) jsonObject.get("avatar_hd");
                    beanItem.name = (String) jsonObject.get("name");
                    beanItem.open_id = (String) jsonObject.get("idstr");
                    listData.add(beanItem);
                }
                log.e("转换之后的数据：" + Model.toJson(listData));
                updateListView(listData);
            } else {
                log.e("解析为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.e("总条数：" + total_num);
    }

    protected void updateListView(ArrayList<WeiboBean> listData) {
        // Hides the loading view on every call. An empty list shows the empty view and leaves any
        // existing adapter untouched. Otherwise the first list creates the adapter and wires
        // inviteBtn clicks to this activity, and later lists replace the adapter's items through
        // setItems.
        mLoadingView.setVisibility(View.GONE);
        if (listData.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (wbAdapter == null) {
                wbAdapter = new WeiboFriendAdapter(this, listData);
                wbAdapter.setClickListener(R.id.inviteBtn, this);
                mListView.setAdapter(wbAdapter);
                wbAdapter.notifyDataSetChanged();
            } else {
                wbAdapter.setItems(listData);
            }
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable which) {
        // Failures of the user-info step and of the friend-list request both reach handleMobResult.
        // A failed friend-list request hides the loading view and shows the error view.
        if (action == Platform.ACTION_USER_INFOR) {
            handleMobResult(MSG_AUTH_ERROR, plat);
        } else if (action == Platform.ACTION_GETTING_FRIEND_LIST) {
            handleMobResult(MSG_FRIENDS_ERROR, plat);
        }
        which.printStackTrace();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Only a cancelled user-info step is reported; a cancelled friend-list request is ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            handleMobResult(MSG_AUTH_CANCEL, plat);
        }
    }

    /**
     * 请求微博好友列表，结果在 onComplete 中回调
     */
    private void getPlatFormInfo(Platform plat) {
        // Requests friends with a count of 200 and cursor 0 in a single call. The result returns
        // to onComplete as ACTION_GETTING_FRIEND_LIST, or to onError on failure.
        log.e(">>>>获取用户的朋友列表");
        // The first platform passed in is kept, so later calls reuse it even if a different
        // instance is given.
        if (wbPlat == null) {
            wbPlat = plat;
        }
        wbPlat.listFriend(200, 0, null);
    }

    @Override
    public void arrayCallBack(int type, List<? extends Object> data) {

    }

    @Override
    public void OnClickListener(View viewSon, View viewSupper, Integer position, Object object) {
        // The adapter calls this for registered child views; the row's WeiboBean arrives as
        // object, and viewSupper's id is compared with inviteBtn.
        WeiboBean bean = (WeiboBean) object;
        switch (viewSupper.getId()) {
            case R.id.inviteBtn:
                // Opens the invite editor with the friend's name prefixed by @, a message built
                // from two string resources, and an invite link that carries the current user's id
                // as the user_id query parameter.
                WeiboInviteActivity_.intent(this).shareUser("@" + bean.name).shareTitle(getResources().getString(R.string.share_app_to_friends_content) + getResources().getString(R.string.share_app_introduct_content)).shareUrl("http://203.0.113.10/app/invite?user_id=" + userUtils.getUserId()).start();
                break;
            default:
                break;
        }
    }

}
