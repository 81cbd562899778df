/*
 * Lets the signed-in user link a WeChat, Sina Weibo or Facebook account through ShareSDK.
 * afterViews creates the three platform objects and requests the profile; results return through
 * objectCallBack, where type 1 fills userDetails and marks rows that are already linked. Tapping
 * an unlinked row authorizes that platform, the ShareSDK callbacks funnel into handleMobResult,
 * and on success requestBind keeps the platform data and queries its user id. A type-17 answer
 * either reports that the account is linked elsewhere or calls bindThirdParty, and a type-11
 * answer refreshes userDetails. typeStr and platDb carry the chosen platform across these
 * asynchronous steps.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.TimeUtil;

import java.util.HashMap;

/**
 * 绑定账户
 */
public class BindAccountActivity extends BaseActivity implements PlatformActionListener, BaseCallbacks.ObjectCallback {

    /**
     * Local codes passed to handleMobResult to say which authorization outcome occurred.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_AUTH_COMPLETE = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;

    /**
     * Package name that must be installed before WeChat authorization is started.
     */
    private static final String WEI_XIN = "com.tencent.mm";
    TextView title, bindFacebookTv, bindWbTv, bindWxTv;
    ImageView id_left_btn, mLoadingView;
    View mErrorView;
    ScrollView mScrollView;
    UserApi mineBiz;

    private Wechat wechat;
    private SinaWeibo weibo;
    private Facebook facebook;
    private PlatformDb platDb;
    private AnimationDrawable animDrawable;

    /**
     * It is set just before authorize and read back in the type-17 branch, both to pick the error
     * text and as the type sent to bindThirdParty.
     */
    private String typeStr;//判断是新浪、fb还是微信
    private UserDetailBean userDetails;

    void afterViews() {
        // ShareSDK is initialized before the platform objects are built, and the callback is
        // registered on mineBiz before loadData, so the profile result can reach objectCallBack.
        ShareSDK.initSDK(this);
        title.setText(R.string.account_binding);
        id_left_btn.setImageResource(R.drawable.ic_back);

        // The cast requires the drawable of mLoadingView to be an AnimationDrawable.
        animDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        // 初始化微信
        wechat = new Wechat(this);
        // 初始化新浪账户
        weibo = new SinaWeibo(this);
        //初始化facebook
        facebook = new Facebook(this);
        mineBiz.setFriendsCallback(this);
        loadData();
    }

    /**
     * Tapping the error view retries the profile load.
     */
    void mErrorView() {
        loadData();
    }

    private void loadData() {
        // While the request is pending only the loading view is visible; the type-1 branch of
        // objectCallBack then reveals either the content or the error view.
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        if (animDrawable != null && !animDrawable.isRunning()) {
            animDrawable.start();
        }
        mineBiz.loadMyProfile();

    }


    private void showBindDetails() {
        // Rows are only ever switched to the bound text in black; an empty bind field leaves that
        // row as the layout defines it, and a null userDetails changes nothing.
        if (userDetails != null) {
            if (!TextUtils.isEmpty(userDetails.wx_bind)) {
                bindWxTv.setText(R.string.has_binded_account);
                bindWxTv.setTextColor(getResources().getColor(R.color.black));
            }
            if (!TextUtils.isEmpty(userDetails.sina_bind)) {
                bindWbTv.setText(R.string.has_binded_account);
                bindWbTv.setTextColor(getResources().getColor(R.color.black));
            }
            if (!TextUtils.isEmpty(userDetails.fb_bind)) {
                bindFacebookTv.setText(R.string.has_binded_account);
                bindFacebookTv.setTextColor(getResources().getColor(R.color.black));
            }
        }

    }

    /**
     * 返回
     */
    void id_left_btn() {
        finish();
    }

    /**
     * 绑定微信帐号
     */
    void bindWxTv() {
        // The network is checked first. A click before the profile has loaded (userDetails null),
        // or when WeChat is already linked, does nothing.
        if (!MyUtils.isNetworkAvailable(this)) {
            showAltertDialog(getResources().getString(R.string.network_disconnect));
            return;
        }
        if (userDetails != null && TextUtils.isEmpty(userDetails.wx_bind)) {
            if (MyUtils.isPackageExisted(this, WEI_XIN)) {
                // The progress dialog opened here is closed in handleMobResult for every outcome.
                progressBar.show();
                typeStr = "wx";
                authorize(wechat);
            } else {
                showAltertDialog(getResources().getString(R.string.please_install_wechat_and_bind_account));
            }
        }
    }

    /**
     * 绑定微博帐号
     */
    void bindWbTv() {
        if (!MyUtils.isNetworkAvailable(this)) {
            showAltertDialog(getResources().getString(R.string.network_disconnect));
            return;
        }
        if (userDetails != null && TextUtils.isEmpty(userDetails.sina_bind)) {
            // Unlike WeChat, no installed app is checked before authorizing Weibo or Facebook.
            progressBar.show();
            typeStr = "sina";
            authorize(weibo);
        }
    }

    /**
     * 绑定facebook帐号
     */
    void bindFacebookTv() {
        if (!MyUtils.isNetworkAvailable(this)) {
            showAltertDialog(getResources().getString(R.string.network_disconnect));
            return;
        }
        if (userDetails != null && TextUtils.isEmpty(userDetails.fb_bind)) {
            progressBar.show();
            typeStr = "fb";
            authorize(facebook);
        }
    }

    private void authorize(Platform plat) {
        // platDb is cleared at the start of each attempt and set again only in requestBind.
        platDb = null;
        // A platform that is already valid and has a stored user id skips the authorization screen
        // and goes straight to the bind request.
        if (plat.isValid() && !TextUtils.isEmpty(plat.getDb().getUserId())) {
            // 已授权过
            handleMobResult(MSG_USERID_FOUND, plat);
        } else {
            // The listener is registered before showUser so that the outcome arrives in
            // onComplete, onError or onCancel.
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    void handleMobResult(int msgWhat, Platform plat) {
        // The dialog is closed first for every code; requestBind reopens it in the two success
        // cases, and an unrecognized code only closes it.
        progressBar.cancel();
        switch (msgWhat) {
            // 授权验证完成
            case MSG_AUTH_COMPLETE: {
                log.d("授权验证完成");
                requestBind(plat);
            }
            break;
            // 用户已授权
            case MSG_USERID_FOUND: {
                log.d("用户已授权");
                requestBind(plat);
            }
            break;
            // 授权失败
            case MSG_AUTH_ERROR: {
                showToastShort(R.string.authorization_validation_fails);
            }
            break;
            // 用户取消授权
            case MSG_AUTH_CANCEL: {
                showToastShort(R.string.deauthorize);
            }
            break;
        }

    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        log.e(res);
        log.d("------User Name ---------" + platform.getDb().getUserName());
        log.d("------User ID ---------" + platform.getDb().getUserId());
        // Only the user-info action, the one started by showUser in authorize, is acted on; other
        // actions are only logged.
        if (action == Platform.ACTION_USER_INFOR) {
            handleMobResult(MSG_AUTH_COMPLETE, platform);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Errors from other actions are printed but not shown to the user.
        if (action == Platform.ACTION_USER_INFOR) {
            handleMobResult(MSG_AUTH_ERROR, platform);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handleMobResult(MSG_AUTH_CANCEL, platform);
        }
    }

    private void requestBind(Platform plat) {
        // The check keeps an already visible dialog from being shown a second time.
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
        // platDb is kept because the type-17 branch later reads its expiry time, user id and
        // token.
        platDb = plat.getDb();
        mineBiz.loadUser(platDb.getUserId());
    }

    @Override
    protected void onDestroy() {
        // This pairs with ShareSDK.initSDK in afterViews.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void objectCallBack(int type, Object obj) {

        // The type-1 branch does not return, so the checks for 11 and 17 below still run; they
        // simply do not match.
        if (1 == type) {
            // The loading view is hidden only together with stopping a running animation.
            if (animDrawable != null && animDrawable.isRunning()) {
                animDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            if (obj != null) {
                mScrollView.setVisibility(View.VISIBLE);
                userDetails = (UserDetailBean) obj;
                log.e("=====用户详情======" + Model.toJson(userDetails));
                showBindDetails();
            } else {
                mErrorView.setVisibility(View.VISIBLE);
            }
        }
        if (11 == type) {
            // A null type-11 result closes the dialog and shows a network error toast, and the row
            // labels stay as they were.
            if (progressBar.isShowing()) {
                progressBar.cancel();
            }
            if (obj != null) {
                userDetails = (UserDetailBean) obj;
                showBindDetails();
            } else {
                showToastShort(R.string.network_erro);
            }
            return;
        }
        //判断第三方登录时账号是否存在
        if (17 == type) {
            // A non-null result means the platform account is already linked to another user, and
            // typeStr chooses which message is shown.
            if (obj != null) {
                if (progressBar.isShowing()) {
                    progressBar.cancel();
                }
                if (typeStr != null) {
                    if (typeStr.equals("wx")) {
                        showBindErrorDialog(getResources().getString(R.string.the_wechat_account_has_bind_other_account));
                    } else if (typeStr.equals("sina")) {
                        showBindErrorDialog(getResources().getString(R.string.the_weibo_account_has_bind_other_account));
                    } else if (typeStr.equals("fb")) {
                        showBindErrorDialog(getResources().getString(R.string.the_facebook_account_has_bind_other_account));
                    }
                }
            } else {
                // Otherwise the expiry time is formatted as yyyy-MM-dd HH:mm:ss and sent with the
                // platform user id, token and typeStr. The progress dialog stays open until the
                // type-11 branch closes it.
                String dateStr = TimeUtil.longToString(platDb.getExpiresTime(), "yyyy-MM-dd HH:mm:ss");
                mineBiz.bindThirdParty(dateStr, platDb.getUserId(), platDb.getToken(), typeStr);
            }

        }

    }


    /**
     * A single-button dialog whose button only dismisses it.
     */
    private void showBindErrorDialog(String msgStr) {
        new AlertDialog.Builder(this).setTitle(R.string.bind_account_failed).setMessage(msgStr).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
