/*
 * Sends share requests through ShareSDK to WeChat friends, WeChat Moments, Sina Weibo and SMS;
 * each method builds a ShareParams, registers this object as the platform's listener and calls
 * share. Results arrive in onComplete, onError or onCancel, which turn them into localized hint
 * strings for an optional ShareResultCallBack. The context field must be set and afterInject run
 * before use; ShareUtils_ does both when it is created or rebound.
 */
package com.daldavex.paipai.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.AttachesBean;

import java.util.HashMap;

// 处理分享到第三方的一些操作
public class ShareUtils implements PlatformActionListener {
	public static final int SHARE_COMPLETE = 1;
	public static final int SHARE_ERROR = 2;
	public static final int SHARE_CANCEL = 3;
	/**
	 * Assigned by ShareUtils_ and used both to initialize ShareSDK and to read the result strings.
	 */
	Context context;
	/**
	 * Told each share's outcome; screens that show no outcome (contacts and WeChat invites, feed
	 * shares from lists) leave it unset.
	 */
	private ShareResultCallBack shareResultListener;

	/**
	 * Runs after context is assigned, so ShareSDK is initialized with that context.
	 */
	void afterInject() {
		ShareSDK.initSDK(context);
	}

	/**
	 * Uses the current context field, which rebind may have replaced since initialization.
	 */
	public void stopShareSDK() {
		ShareSDK.stopSDK(context);
	}

	public void setShareResultListener(ShareResultCallBack listener) {
		this.shareResultListener = listener;
	}

	/*
	 * 分享到微信好友
	 */
	public void shareWeChatContent(String title, String text, String url, AttachesBean object) {
		// Only the small saved image path of object, when there is one, is sent as the thumbnail.
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		Platform.ShareParams wx = new Platform.ShareParams();
		wx.setShareType(Platform.SHARE_WEBPAGE);
		wx.setTitle(title);
		wx.setText(text);
		wx.setUrl(url);// 设置用户点击分享消息跳转的url
		wx.setImageUrl(object == null ? null : object.save_path_small);
		// Registering this object routes the outcome to onComplete, onError or onCancel below.
		wechat.setPlatformActionListener(this);
		wechat.share(wx);
	}

	/*
	 * 分享到朋友圈
	 */
	public void shareByWeChatPy(String content, String url, AttachesBean object) {
		Platform wxpy = ShareSDK.getPlatform(WechatMoments.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		// The content goes into the title; no separate text is set for Moments here.
		shareParams.setTitle(content);
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setUrl(url);
		shareParams.setImageUrl(object == null ? null : object.save_path_small);
		wxpy.setPlatformActionListener(this);
		wxpy.share(shareParams);
	}

	/*
	 * 分享到新浪微博
	 */
	public void shareByWeibo(String title, String text, AttachesBean object) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Title and text are joined with no separator, so "A" and "B" become "AB".
		sp.setText(title + text);
		// Unlike the WeChat variants, object is read without a null check, so it must not be null
		// here.
		sp.setImageUrl(object.save_path_small);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(this);
		weibo.share(sp);
	}

	
	/*
	 * 分享网页到微信好友
	 */
	public void shareWeChatContent(String title, String text, String url, Bitmap bitmap) {
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		Platform.ShareParams wx = new Platform.ShareParams();
		wx.setShareType(Platform.SHARE_WEBPAGE);
		wx.setTitle(title);
		wx.setText(text);
		wx.setUrl(url);// 设置用户点击分享消息跳转的url
		// Sends the bitmap itself as the thumbnail instead of an image URL.
		wx.setImageData(bitmap);
		wechat.setPlatformActionListener(this);
		wechat.share(wx);
	}

	/*
	 * 分享网页到微信好友
	 */
	public void shareWeChatContent(String title, String text, String url, String imageUrl) {
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		Platform.ShareParams wx = new Platform.ShareParams();
		wx.setShareType(Platform.SHARE_WEBPAGE);
		wx.setTitle(title);
		wx.setText(text);
		wx.setUrl(url);// 设置用户点击分享消息跳转的url
		// The image is given by URL, for the SDK to fetch, in place of bitmap data.
		wx.setImageUrl(imageUrl);
		wechat.setPlatformActionListener(this);
		wechat.share(wx);
	}

	/*
	 * 分享到朋友圈
	 */
	public void shareWeChatPy(String title, String text, String url, String imageUrl) {
		Platform wxpy = ShareSDK.getPlatform(WechatMoments.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setTitle(title);
		shareParams.setText(text);
		shareParams.setUrl(url);
		shareParams.setImageUrl(imageUrl);
		wxpy.setPlatformActionListener(this);
		wxpy.share(shareParams);
	}

	/*
	 * 分享到朋友圈
	 */
	public void shareWeChatPy(String title, String text, String url, Bitmap bitmap) {
		Platform wxpy = ShareSDK.getPlatform(WechatMoments.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setTitle(title);
		shareParams.setText(text);
		shareParams.setUrl(url);
		shareParams.setImageData(bitmap);
		wxpy.setPlatformActionListener(this);
		wxpy.share(shareParams);
	}

	/*
	 * 分享到短信
	 */
	public void shareSMSContent(String destPhoneNumber, String title, String content1, String content2, Bitmap bitmap) {
		Platform sd = ShareSDK.getPlatform(ShortMessage.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		// The destination number goes in as the address; the three text parts are joined below
		// with no separators.
		sp.setAddress(destPhoneNumber);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setText(title + content1 + content2);
		sd.setPlatformActionListener(this);
		sd.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
		// With no listener set, the outcome is dropped; otherwise the hint text comes from string
		// resources through context.
		if (shareResultListener != null)
			shareResultListener.shareResult(context.getResources().getString(R.string.share_success));
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		if (shareResultListener != null)
			shareResultListener.shareResult(context.getResources().getString(R.string.share_failed));
	}

	@Override
	public void onCancel(Platform platform, int i) {
		if (shareResultListener != null)
			shareResultListener.shareResult(context.getResources().getString(R.string.share_cancel));
	}

	/**
	 * Receives the localized success, failure or cancel text for each share outcome.
	 */
	public interface ShareResultCallBack {
		public void shareResult(String hint);
	}
}
