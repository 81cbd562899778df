package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

/**
 * Stand-in for ShareSDK (not served by any registry): hook that restyles the authorization page.
 * The stand-in authorizes from settings and shows no page, so nothing calls onCreate; the members
 * a subclass uses are here.
 */
public class AuthorizeAdapter {
	private TitleLayout titleLayout;
	private boolean logoHidden;
	private boolean popUpAnimationDisabled;

	public void onCreate() {
	}

	protected TitleLayout getTitleLayout() {
		return titleLayout;
	}

	protected void hideShareSDKLogo() {
		logoHidden = true;
	}

	protected void disablePopUpAnimation() {
		popUpAnimationDisabled = true;
	}
}
