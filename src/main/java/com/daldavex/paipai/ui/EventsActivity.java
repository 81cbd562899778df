/*
 * Hosts a full-screen WebView for an events page, handles commands that the page sends through
 * special URLs or JavaScript alerts, and runs a WeChat account-binding flow. afterViews sets up
 * the WebView and its clients, and both URL interception and handleJsAlert route "share" to the
 * share popup and "binding" to bindWxTv. Binding goes bindWxTv, authorize, then handleMobResult
 * (directly or through the ShareSDK listener callbacks), then requestBind, which stores platDb and
 * calls mineBiz.loadUser. objectCallBack then reads the shared typeStr and platDb fields to either
 * report a conflict or call bindThirdParty. It handles code 11 by storing the returned user
 * details and showing success.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.TimeUtil;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.SharePopWindow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

@EActivity(R.layout.activity_events_detials)
public class EventsActivity extends BaseActivity implements
        PlatformActionListener, BaseCallbacks.ObjectCallback, ShareUtils.ShareResultCallBack {
    @Bean
    UserApi mineBiz;
    /**
     * Injected from the launching intent; it is loaded on start and reloaded when the error view
     * is tapped.
     */
    @Extra
    String loadUrl;
    @ViewById(R.id.id_left_btn)
    ImageView id_left_btn;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.id_right_btn)
    TextView id_right_btn;
    @ViewById(R.id.error_view)
    View mErrorView;
    @ViewById(R.id.id_progressbar)
    ProgressBar mProgressBar;
    @ViewById(R.id.loading_view)
    ImageView mLoadingView;
    AnimationDrawable aniDrawable;
    @ViewById(R.id.activity_events_web_view)
    WebView mWebView;
    @Bean
    UserUtils userUtils;
    SharePopWindow popWindow;
    @Bean
    ShareUtils shareUtils;
    private static final String WEI_XIN = "com.tencent.mm";
    private UserDetailBean userDetails;
    private Wechat wechat;
    private PlatformDb platDb;
    /**
     * Platform tag ("wx" is the only value set here), written before authorization so that
     * objectCallBack can pick the matching error message.
     */
    private String typeStr;
    private long userID;
    /**
     * Runs once the views are injected. The user details, callback and popup are set up here,
     * before any page command can trigger binding or sharing.
     */
    @AfterViews
    void afterViews() {
        userDetails = userUtils.getUserDetails();
        wechat = new Wechat(this);
        mineBiz.setTagCallback(this);
        // Removes stored accounts from every ShareSDK platform, so accounts from earlier sessions
        // are dropped before authorize checks isValid.
        clearPlatForm();
        userID = userUtils.getUserId();
        // The loading image's drawable must be an AnimationDrawable, or this cast throws. The page
        // callbacks start and stop it.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.events_page);
        id_right_btn.setText(R.string.close);
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setScrollBarStyle(0);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(getMyWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                // Starts the animation only if it is not already running, so redirects that fire
                // onPageStarted again don't restart it.
                if (null != aniDrawable && ! aniDrawable.isRunning()) {
                    aniDrawable.start();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a prefix match. showAlertDialog then drops everything up to the first '&',
                // so "alert&Done" shows "Done", without URL decoding.
                if(url.startsWith("alert&")){
                    log.e(url);
                    showAlertDialog(url);
                }
                else if(url.contains("showalert&")) {
                	String result = url.substring(url.indexOf('&') + 1);
					String decodeResult ="";
					try {
						decodeResult = URLDecoder.decode(result, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                	showAltertDialog(decodeResult);
                }
                else if(url.contains("action&")){
                	String action = url.substring(url.indexOf('&')+1);
                	if(action.equals("share")){
                		popWindow.showAtLocation((View) findViewById(R.id.rootLayout), 81, 0, 0);
                	}else if(action.equals("binding")){
                		bindWxTv();
                	}
                }
                else if(url.contains("showconfirm&")){
                	// Expects "showconfirm&message&target". The message sits between the first and
                	// last '&' and the target follows the last one. For
                	// "showconfirm&Go%3F&next.html", the dialog shows "Go?" and pressing OK loads
                	// "next.html". With only one '&', the begin index passes the end index and
                	// substring throws.
                	String result = url.substring(url.indexOf('&') + 1, url.lastIndexOf('&'));
					String decodeResult = "";
					final String jumpUrl = url.substring(url.lastIndexOf('&') + 1);
					try {
						decodeResult = URLDecoder.decode(result, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					new AlertDialog.Builder(EventsActivity.this)
							.setTitle(R.string.hint)
							.setMessage(decodeResult)
							.setPositiveButton(R.string.sure,new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int whichButton) {
											view.loadUrl(jumpUrl);
											dialog.dismiss();
										}
									}
							).create().show();
                }else {
                    log.e(url);
                    view.loadUrl(url);
                } 				
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The loading image is hidden only when its animation was still running. The error
                // view becomes tappable, which reloads loadUrl.
                mProgressBar.setVisibility(View.GONE);
                if (null != aniDrawable && aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
                mErrorView.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                if (null != aniDrawable && aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });
        // Fixes the scale at 100% and makes the background transparent before the first load.
        mWebView.setInitialScale(100);
        mWebView.setBackgroundColor(0x00);
        mWebView.loadUrl(loadUrl);
        // The popup is created after loadUrl is called, so a share command must not arrive before
        // this line runs.
        popWindow = new SharePopWindow(this,itemsOnClick);
        shareUtils.setShareResultListener(this);
    }
    private void clearPlatForm(){
        Platform[] platformList =  ShareSDK.getPlatformList();
        for (Platform p : platformList){
           p.removeAccount();
        }
    }


    /**
     * Strips everything up to and including the first '&'. A message without '&' is shown whole,
     * because indexOf gives -1 and substring(0) keeps it all.
     */
    final void showAlertDialog(String message){
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(message.substring(message.indexOf('&') + 1))
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                                dialog.dismiss();
                            }
                        }
                ).create().show();
    }
    @Click(R.id.id_left_btn)
    void id_left_btn(){
        // Routed through onBackPressed so the back button walks WebView history first.
        onBackPressed();
    }
    @Click(R.id.id_right_btn)
    void id_right_btn(){
        finish();
    }
    @Click(R.id.error_view)
    void mErrorView(){
        // Retries the initial URL, not the page that failed.
        mWebView.loadUrl(loadUrl);
    }


    protected WebChromeClient getMyWebChromeClient() {
        return new WebChromeClient() {
            // Returns true, so the WebView waits until handleJsAlert confirms the JsResult.
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                handleJsAlert(url, message, result);
                return true;
            }

            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Uses the outer field, because the parameter named title hides it.
                EventsActivity.this.title.setText(title);
                super.onReceivedTitle(view, title);
            }
        };
    }
	
    /**
     * Splits the alert text at the first '&' into a tag and a payload. "alert&Saved" shows
     * "Saved". "hello" has no '&', so the tag is empty and the whole text is shown. "action&share"
     * or "action&binding" runs the command without a dialog. Every path confirms the JsResult, so
     * the page's script does not stay blocked.
     */
    final void handleJsAlert(String url, String message,final JsResult result){
    	int baseStr = message.indexOf('&');
        String tag = baseStr < 0 ? "" : message.substring(0,baseStr);
        String alertStr = message.substring(baseStr+1);
        // For non-action alerts, result.confirm() is called only when OK is pressed.
        if(!tag.equals("action")){
        	new AlertDialog.Builder(this)
			.setMessage(message)
			.setTitle(R.string.hint)
			.setMessage(tag.equals("alert") ? alertStr : message)
			.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).create().show();
        }else{
        	if(alertStr.equals("share")){
        		popWindow.showAtLocation((View) findViewById(R.id.rootLayout), 81,
						0, 0);
        	}else if(alertStr.equals("binding")){
        		bindWxTv();
        	}
        	result.confirm();
        }
    }

    /**
     * Handles the share popup's buttons. Each target shares or copies the same registration link,
     * with the current user id appended as from_user_id.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed before the switch, so the popup closes even for unknown view ids.
            popWindow.dismiss();
            userUtils.getUserAvatar();
            switch (v.getId()) {
                case R.id.shareWeiXinBtn:
                    shareUtils.shareWeChatContent(
                            getResources().getString(R.string.share_activity_title_01)
                            ,getResources().getString(R.string.share_activity_content_01),
                    		"http://203.0.113.10/activity_reg?from_user_id="+userUtils.getUserId(),
                            BitmapFactory.decodeResource(getResources(),R.drawable.icon_share_activity));
                    break;
                case R.id.sharePyqBtn:
                    shareUtils.shareWeChatPy(
                            getResources().getString(R.string.share_activity_title_01)
                            , getResources().getString(R.string.share_activity_content_01),
                            "http://203.0.113.10/activity_reg?from_user_id="+userUtils.getUserId(),
                            BitmapFactory.decodeResource(getResources(),R.drawable.icon_share_activity));
                    break;
                case R.id.shareWeiBoBtn:
                    // Weibo sharing goes through a separate activity, with title and content
                    // joined into one string.
                    WeiboShareActivity_.intent(EventsActivity.this)
                    .shareTitle(getResources().getString(R.string.share_activity_title_01)
                    +getResources().getString(R.string.share_activity_content_01))
                    .shareUrl("http://203.0.113.10/activity_reg?from_user_id="+userUtils.getUserId())
                    .start();
                    break;
                case R.id.shareCopyBtn:
                	MyUtils.copyToClipBoard(EventsActivity.this,
							"http://203.0.113.10/activity_reg?from_user_id="+userUtils.getUserId());
					EventsActivity.this
							.showToastShort(R.string.has_copyed);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onBackPressed(){
        if(mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Stops ShareSDK when this activity is destroyed.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void shareResult(String result) {
        showToastShort(result);
    }
    /**
     * Starts binding only when the network is available, user details are loaded, the account has
     * no wx_bind value and the WeChat package is installed. If userDetails is null or already
     * bound, it silently does nothing.
     */
    void bindWxTv(){
    	if (!MyUtils.isNetworkAvailable(this)) {
			showAltertDialog(getResources().getString(
					R.string.network_disconnect));
			return;
		}
    	if (userDetails != null) {
			if (TextUtils.isEmpty(userDetails.wx_bind)) {
				boolean weixinAlreadyInstalled = MyUtils.isPackageExisted(this,
						WEI_XIN);
				if (weixinAlreadyInstalled) {
					progressBar.show();
					// Set before authorize, because the binding result handler reads typeStr
					// later.
					typeStr="wx";
					authorize(wechat);
				} else {
					showAltertDialog(getResources().getString(
							R.string.please_install_wechat_and_bind_account));
				}
			}
		}
    	
    }
    @UiThread
	@Override
	public void objectCallBack(int what, Object result) {
		// Code 11 carries updated user details. Storing them also fills wx_bind, which stops
		// bindWxTv from rebinding.
		if (11 == what) {
			if (result == null) {
				showToastShort(R.string.network_erro);
				return;
			}
            userDetails = (UserDetailBean) result;
            showBindSuccess();
		}else if(17 == what){
			// a non-null result means the third-party account is already bound elsewhere
			if(result != null){
				if(progressBar.isShowing()){
					progressBar.cancel();
				}
				if(typeStr!=null){
					if (typeStr.equals("wx")) {
						showBindErrorDialog(getResources().getString(R.string.the_wechat_account_has_bind_other_account));
					} else if (typeStr.equals("sina")) {
					showBindErrorDialog(getResources().getString(R.string.the_weibo_account_has_bind_other_account));
				    } else if (typeStr.equals("fb")){
				    showBindErrorDialog(getResources().getString(R.string.the_facebook_account_has_bind_other_account));
				    }
				}
			}else{
				// Depends on platDb having been set by requestBind. The expiry time is formatted
				// as "yyyy-MM-dd HH:mm:ss" before being sent with the platform user id and token.
				mineBiz.bindThirdParty(TimeUtil.longToString(
						platDb.getExpiresTime(), "yyyy-MM-dd HH:mm:ss"),
						platDb.getUserId(), platDb.getToken(), typeStr);
			}
			
		}
	}
	private void showBindErrorDialog(String message){
		new AlertDialog.Builder(this)
				.setTitle(R.string.bind_account_failed)
				.setMessage(message)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}
				).create().show();
	}
	private void showBindSuccess() {
        showAltertDialog("绑定微信成功！");
	}



	/**
	 * Result codes passed to handleMobResult, covering both the already-authorized path and the
	 * listener callbacks.
	 */
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 2;
	private static final int MSG_USERID_FOUND = 1;
	/**
	 * Clears platDb so that no earlier platform data is reused. A valid platform that already has
	 * a user id skips the authorization UI. Otherwise this activity receives the listener
	 * callbacks.
	 */
	private void authorize(Platform plat) {
		platDb = null;

		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				handleMobResult(MSG_USERID_FOUND,plat);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}
	void handleMobResult(int type, Platform platform) {
		// Cancels the progress dialog for every outcome. requestBind shows it again when binding
		// continues.
		progressBar.cancel();
		switch (type) {
		case MSG_USERID_FOUND:
			log.d("用户已授权");
			requestBind(platform);
			break;
		case MSG_AUTH_COMPLETE:
			log.d("授权验证完成");
			requestBind(platform);
			break;
		case MSG_AUTH_CANCEL:
			showToastShort(R.string.deauthorize);
			break;
		case MSG_AUTH_ERROR:
			showToastShort(R.string.authorization_validation_fails);
			break;
		}
	}
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		log.e(res);
		log.d("------User Name ---------" + platform.getDb().getUserName());
		log.d("------User ID ---------" + platform.getDb().getUserId());
		// Only action 8 advances the flow. Other actions are logged and ignored.
		if (action == 8) {
			handleMobResult(MSG_AUTH_COMPLETE, platform);
		}
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == 8) {
			handleMobResult(MSG_AUTH_ERROR,platform);
		}
		// Printed for every action, including those that don't reach handleMobResult.
		t.printStackTrace();
	}
	@Override
	public void onCancel(Platform platform, int action) {
		if (action == 8) {
			handleMobResult(MSG_AUTH_CANCEL,platform);
		}
	}
	/**
	 * Keeps the platform record in platDb so that a later objectCallBack can build the bind
	 * request from it.
	 */
	private void requestBind(Platform platform) {
		if (!progressBar.isShowing()) {
			progressBar.show();
		}
		platDb = platform.getDb();
		mineBiz.loadUser(platDb.getUserId());
	}
}
