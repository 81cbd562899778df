/*
 * Drives social login. If a user is already logged in, it jumps straight to the main screen.
 * Otherwise each login button checks the network, stores a type code in typeStr and asks the
 * ShareSDK platform for the user's info. A valid authorization copies the platform's stored
 * profile and token into oauthInfo and looks the user up by platform id through userBiz.
 * objectCallBack then either saves the returned user and moves on, or falls back to an OAuth
 * sign-in with oauthInfo. isCallbackSuccess and onResume keep the progress spinner from staying up
 * when no platform callback arrives.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.OauthInfoBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.TimeUtil;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.SelectLoginPopupWindow;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements PlatformActionListener, BaseCallbacks.ObjectCallback {

  /**
   * 用户已授权的消息
   */
  private static final int MSG_USERID_FOUND = 1;
  /**
   * 授权成功后的消息
   */
  private static final int MSG_AUTH_COMPLETE = 2;
  /**
   * 取消授权的消息
   */
  private static final int MSG_AUTH_CANCEL = 3;
  /**
   * 授权失败后的消息
   */
  private static final int MSG_AUTH_ERROR = 4;

  private SelectLoginPopupWindow loginPop;
  /**
   * Built by requestUserLogin and read again by objectCallBack when the id lookup returns no user,
   * so it must exist before that answer arrives.
   */
  private OauthInfoBean oauthInfo;
  View btnFbLogin, btnWbLogin, btnWxLogin;
  ImageView diBg;
  private Wechat wechat;
  private SinaWeibo weibo;
  private Facebook facebook;
  UserUtils userUtils;
  AccountRequester userBiz;
  /**
   * Login type code ("wx", "sina" or "fb"), set by the button handler just before authorize;
   * requestUserLogin copies it into oauthInfo.type.
   */
  private String typeStr;
  /**
   * Package name looked up by btnWxLogin; WeChat login is refused when it is not installed.
   */
  private static final String WEI_XIN = "com.tencent.mm";
  /**
   * Reset by authorize and set by each ShareSDK callback; onResume reads it to tell whether the
   * platform has answered yet.
   */
  private boolean isCallbackSuccess = false;

  /**
   * Runs once the layout is set, so userUtils and userBiz are already assigned by then.
   */
  void afterViews() {
    setTintStatus(true);
    if (userUtils.isUserLogin()) {
      if (MyUtils.isValidContext(this)) {
        SlidingMenuActivity_.intent(this).start();
        finish();
      }
    } else {
      // Registers for userBiz answers before any lookup can start, then starts the SDK and drops
      // stored accounts so a login needs a fresh authorization.
      userBiz.setCallback(this);
      ShareSDK.initSDK(this);
      clearPlatForm();
      wechat = new Wechat(this);
      weibo = new SinaWeibo(this);
      facebook = new Facebook(this);
    }
  }

  private void clearPlatForm() {
    // Removing every platform's account means the isValid shortcut in authorize only fires for an
    // authorization made since this screen opened.
    Platform[] allPlatforms = ShareSDK.getPlatformList();
    for (Platform platform : allPlatforms) {
      platform.removeAccount();
    }
  }

  /**
   * 请求用户登录
   */
  private void requestUserLogin(Platform platform) {
    progressBar.show();
    // Reads everything from the platform's local store, which the SDK fills on authorization;
    // typeStr must already be set by the button handler.
    PlatformDb db = platform.getDb();
    oauthInfo = new OauthInfoBean();
    oauthInfo.avatar = db.getUserIcon();
    oauthInfo.nick = db.getUserName();
    oauthInfo.gender = db.getUserGender();
    oauthInfo.open_id = db.getUserId();
    oauthInfo.token = db.getToken();
    oauthInfo.tokenSecret = db.getTokenSecret();
    oauthInfo.type = typeStr;
    oauthInfo.expire = TimeUtil.longToString(db.getExpiresTime(), "yyyy-MM-dd HH:mm:ss");
    // objectCallBack's type 9 branch falls back to signing in with oauthInfo when this lookup
    // yields no user.
    userBiz.fetchUserById(db.getUserId());
  }

  void proxyBtn() {
    if (!MyUtils.isNetworkAvailable(this)) {
      showAltertDialog(getResources().getString(R.string.network_disconnect));
    } else {
      showUserProxyDialog();
    }
  }

  private void showUserProxyDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.user_agreement);
    WebView wv = new WebView(this);
    wv.loadUrl(AppConstants.serverUrl("http://203.0.113.1/app/user_agreement"));
    // Returning true after loading the URL in the same view keeps followed links inside the
    // dialog.
    wv.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    builder.setView(wv);
    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  /**
   * 微信登录
   */
  void btnWxLogin() {
    if (!MyUtils.isNetworkAvailable(this)) {
      showAltertDialog(getResources().getString(R.string.network_disconnect));
    } else if (!MyUtils.isPackageExisted(this, WEI_XIN)) {
      showAltertDialog(getResources().getString(R.string.please_install_wechat_then_login));
    } else {
      // This spinner is cancelled by handleMobResult, or by onResume if no callback arrives.
      progressBar.show();
      typeStr = "wx";
      authorize(wechat);
    }
  }

  /**
   * 微博登录
   */
  void btnWbLogin() {
    if (!MyUtils.isNetworkAvailable(this)) {
      showAltertDialog(getResources().getString(R.string.network_disconnect));
    } else {
      progressBar.show();
      typeStr = "sina";
      authorize(weibo);
    }
  }

  void btnFbLogin() {
    if (!MyUtils.isNetworkAvailable(this)) {
      showAltertDialog(getResources().getString(R.string.network_disconnect));
    } else {
      progressBar.show();
      typeStr = "fb";
      authorize(facebook);
    }
  }

  private void authorize(Platform plat) {
    isCallbackSuccess = false;
    // A platform that is still valid and has a user id skips the SDK round trip and goes straight
    // to the lookup.
    if (plat.isValid() && !TextUtils.isEmpty(plat.getDb().getUserId())) {
      handleMobResult(MSG_USERID_FOUND, plat);
      return;
    }
    // Otherwise the listener must be set before showUser, which asks the SDK for the user's
    // profile and reports through onComplete, onError or onCancel.
    plat.setPlatformActionListener(this);
    plat.SSOSetting(false);
    plat.showUser(null);
  }

  /**
   * 处理mob返回的结果
   */
  void handleMobResult(int tag, Platform plat) {
    // The button's spinner is cancelled for every tag; requestUserLogin shows it again for tags 1
    // and 2.
    progressBar.cancel();
    switch (tag) {
      case MSG_USERID_FOUND:
        log.d("用户已授权");
        requestUserLogin(plat);
        break;
      case MSG_AUTH_COMPLETE:
        log.d("授权验证完成");
        requestUserLogin(plat);
        break;
      case MSG_AUTH_CANCEL:
        showToastShort(R.string.deauthorize);
        break;
      case MSG_AUTH_ERROR:
        showToastShort(R.string.authorization_validation_fails);
        break;
    }
  }

  @Override public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
    // Any callback marks the attempt as answered, even for other actions, so onResume leaves the
    // spinner alone.
    isCallbackSuccess = true;
    log.e(res);
    log.d("------User Name ---------" + platform.getDb().getUserName());
    log.d("------User ID ---------" + platform.getDb().getUserId());
    // Only the user-info action started by authorize continues the login.
    if (action == Platform.ACTION_USER_INFOR) {
      handleMobResult(MSG_AUTH_COMPLETE, platform);
    }
  }

  @Override public void onError(Platform platform, int action, Throwable t) {
    isCallbackSuccess = true;
    if (action == Platform.ACTION_USER_INFOR) {
      handleMobResult(MSG_AUTH_ERROR, platform);
    }
    t.printStackTrace();
  }

  @Override public void onCancel(Platform platform, int action) {
    isCallbackSuccess = true;
    if (action == Platform.ACTION_USER_INFOR) {
      handleMobResult(MSG_AUTH_CANCEL, platform);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Cancels a spinner still showing on return to this screen when no platform callback has
    // arrived.
    if (!isCallbackSuccess && progressBar.isShowing()) {
      progressBar.cancel();
    }
  }

  @Override protected void onDestroy() {
    // Stops the SDK before the base teardown.
    ShareSDK.stopSDK(this);
    super.onDestroy();
  }

  /**
   * For type 9 with a user, it stores the details and token, then opens the country guide if the
   * "is_guided" parameter is empty, or the main menu otherwise. With null, it signs in with
   * oauthInfo instead.
   */
  @Override public void objectCallBack(int type, Object objBean) {
    if (9 == type) {
      if (objBean != null) {
        UserDetailBean bean = (UserDetailBean) objBean;
        userUtils.saveUserDetails(bean);
        userUtils.saveAccessToken(bean.access_token);
        userUtils.saveUserDetails(bean);
        if (TextUtils.isEmpty(MyUtils.getPara("is_guided", this))) {
          GuideCountryActivity_.intent(this).start();
        } else {
          SlidingMenuActivity_.intent(this).start();
        }
        finish();
      } else {
        userBiz.signInWithOauth(oauthInfo);
      }
    } else if (6 == type) {
      if (progressBar.isShowing()) {
        progressBar.cancel();
      }
      if (objBean != null) {
        UserDetailBean bean = (UserDetailBean) objBean;
        userUtils.saveUserDetails(bean);
        GuideCountryActivity_.intent(this).start();
        finish();
      } else {
        showToastShort(R.string.network_erro);
      }
    }
  }

  @Override protected void registerEvent() {
    // Subscribes this activity to eventBus so onEvent receives CommonEvent posts.
    eventBus.register(this);
  }

  @Override protected void unRegisterEvent() {
    eventBus.unregister(this);
  }

  /**
   * Another screen posting EVENT_ENTER_MAIN closes this one; other events are ignored.
   */
  public void onEvent(PPEvent.CommonEvent event) {
    switch (event) {
      case EVENT_ENTER_MAIN:
        finish();
        break;
    }
  }
}
