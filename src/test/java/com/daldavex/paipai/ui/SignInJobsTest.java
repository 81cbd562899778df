/*
 * Drives sign-in, registration, the first-run guide, the intro and the settings screens under
 * Robolectric, and checks both what each screen shows and the account data the server returns.
 * Screens are chained the way the app chains them: each click's launched intent is checked and
 * then started as the next activity. Small helpers act on views by id, wait on toasts and seed a
 * picture into the media store. OAuth identities are set as system properties before the sign-in
 * clicks and are cleared in finally blocks, so later tests never inherit them.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.R;
import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Country;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.biz.AccountRequesterAsync;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.SignInfoBean;
import com.daldavex.paipai.models.SubAllBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.fragment.IntroEndFragment_;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils_;
import com.daldavex.paipai.views.MyLetterView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.sina.weibo.SinaWeibo;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration, the first-run guide and settings, from the screens the code starts. */
public class SignInJobsTest extends AppTestBase {

	/**
	 * Takes the intent the app launched most recently and fails unless it targets the expected
	 * activity class. It then starts that activity from the same intent, so any extras the app put
	 * in reach the new screen.
	 */
	private <T extends Activity> T follow(Class<T> screen) throws Exception {
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	/**
	 * The unchecked cast lets callers assign straight to AdapterView, TextView and similar types;
	 * a wrong type only fails at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Activity screen, int id) {
		return (T) screen.findViewById(id);
	}

	private void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/**
	 * The wanted text is resolved from the string resource before waiting, so the comparison is
	 * against the localized text. If waitFor gives up with an AssertionError, the assertEquals
	 * fails again with the expected and the latest toast text side by side, instead of a bare
	 * timeout.
	 */
	private void waitForToast(int text) throws Exception {
		String wanted = app.getString(text);
		try {
			waitFor(() -> wanted.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			assertEquals(wanted, ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Covers a first WeChat sign-in, which lands on the guide, and a second one after logout with
	 * is_guided set, which goes straight to the main screen for the same user and token.
	 */
	@Test
	public void weChatSignInOpensGuideFirstAndMainScreenNextTime() throws Exception {
		System.setProperty("paipai.oauth.Wechat.id", "wx-open-1");
		System.setProperty("paipai.oauth.Wechat.nick", "Lin");
		System.setProperty("paipai.oauth.Wechat.token", "wx-token-1");
		try {
			// Registers a package under the WeChat package name with the shadow package manager,
			// so the login screen finds WeChat installed and does not show the install prompt that
			// the last test checks for.
			PackageInfo weChat = new PackageInfo();
			weChat.packageName = "com.tencent.mm";
			shadowOf(app.getPackageManager()).installPackage(weChat);

			LoginActivity_ login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
			click(login, R.id.proxyBtn);
			Dialog agreement = ShadowDialog.getLatestDialog();
			assertTrue(agreement.isShowing());
			// The agreement dialog's WebView sits somewhere in its window's view tree, so it is
			// found by a recursive search rather than by id.
			WebView page = findWebView(agreement.getWindow().getDecorView());
			String url = shadowOf(page).getLastLoadedUrl();
			assertEquals(server.url() + "/app/user_agreement", url);
			// The "\\A" delimiter makes next() return the whole response body as one token, so the
			// check sees the full page text.
			try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8")) {
				assertTrue(body.useDelimiter("\\A").next().contains("用户协议"));
			}
			agreement.dismiss();

			click(login, R.id.btnWxLogin);
			follow(GuideCountryActivity_.class);
			UserDetailBean saved = UserUtils_.getInstance_(app).getUserDetails();
			assertEquals("Lin", saved.nick);
			// Checks the server side as well: the account found by the open id has the locally
			// saved user id and records that id in wx_bind.
			Response<UserDetailBean> atServer = new BaseApi_(app).getUserDetail("wx-open-1");
			assertTrue(atServer.success);
			assertEquals(saved.user_id, atServer.data.user_id);
			assertEquals("wx-open-1", atServer.data.wx_bind);

			// Signed out and guided, the same WeChat user signs in again: the server finds the account.
			UserUtils_.getInstance_(app).userLogout();
			MyUtils.savePara(app, "is_guided", "yes");
			login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
			click(login, R.id.btnWxLogin);
			follow(SlidingMenuActivity_.class);
			assertEquals(saved.user_id, UserUtils_.getInstance_(app).getUserId());
			assertEquals(atServer.data.access_token, UserUtils_.getInstance_(app).getAccessToken());
		} finally {
			System.clearProperty("paipai.oauth.Wechat.id");
			System.clearProperty("paipai.oauth.Wechat.nick");
			System.clearProperty("paipai.oauth.Wechat.token");
		}
	}

	/**
	 * Depth-first search that returns the first WebView in child order, or null when the tree
	 * holds none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** One picture in the device's media store. */
	private File picture() throws Exception {
		// Writes a real 800x600 JPEG at quality 90 into the cache directory, so code that decodes
		// or uploads the path gets a valid image file.
		File photo = new File(app.getCacheDir(), "me.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Answers every query with one row whose DATA column holds the picture's path, whatever
		// the uri, projection or selection. The other operations are inert.
		ContentProvider media = new ContentProvider() {
			@Override public boolean onCreate() { return true; }
			@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
				cursor.addRow(new Object[]{photo.getAbsolutePath()});
				return cursor;
			}
			@Override public String getType(Uri uri) { return null; }
			@Override public Uri insert(Uri uri, ContentValues values) { return null; }
			@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
			@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		};
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		return photo;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Registers a mobile user through the full screen chain: avatar pick and crop, nickname,
	 * gender, country search, verification code. It then signs in with the same mobile and
	 * password through the account requester.
	 */
	@Test
	public void mobileRegistrationMakesAUserWhoCanSignIn() throws Exception {
		picture();
		RegistActivity_ regist = start(RegistActivity_.class, new Intent(app, RegistActivity_.class));

		click(regist, R.id.avatarIv);
		ImageSelectorActivity_ selector = follow(ImageSelectorActivity_.class);
		AdapterView<?> grid = view(selector, R.id.mGridView);
		// With one picture in the media store the test waits for two cells and clicks position 1,
		// the cell after the first.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		ClipPictureActivity_ clip = follow(ClipPictureActivity_.class);
		click(clip, R.id.id_right_btn);
		// Confirming the crop must close both the clip screen and the selector, which returns
		// control to the registration form.
		waitFor(() -> clip.isFinishing() && selector.isFinishing());

		type(regist, R.id.nickNameEt, "Mei");
		click(regist, R.id.girlBtn);
		click(regist, R.id.countryNameTv);
		CountryActivity_ countries = follow(CountryActivity_.class);
		AdapterView<?> list = view(countries, R.id.mListView);
		int all = list.getAdapter().getCount();
		MyLetterView letters = view(countries, R.id.right_letter);
		// A down event at 17.5/27 of the letter bar's height lands in the middle of the 18th of 27
		// equal bands. The test expects that band to be the letter R, both in the popup letter and
		// in the first visible list row.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 17.5f / 27, 0));
		// Runs work posted to the main looper, such as the list scroll and the letter popup
		// update, before the assertions read them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("R", ((TextView) view(countries, R.id.letterDialog)).getText().toString());
		assertEquals("R", ((Country) list.getItemAtPosition(list.getFirstVisiblePosition())).sortLetters);
		// The search narrows the list to one country, clearing it restores the full count, and
		// searching again leaves that one country at position 0 for the click.
		type(countries, R.id.etSearch, "日本");
		assertEquals(1, list.getAdapter().getCount());
		type(countries, R.id.etSearch, "");
		assertEquals(all, list.getAdapter().getCount());
		type(countries, R.id.etSearch, "日本");
		shadowOf(list).performItemClick(0);
		assertTrue(countries.isFinishing());
		// Selecting a country closes the country screen and fills the form with the chosen name
		// followed by its code 81 in parentheses.
		assertEquals("日本(81)", ((TextView) regist.findViewById(R.id.countryNameTv)).getText().toString());
		type(regist, R.id.mobileEt, "13900000009");
		type(regist, R.id.passwordEt, "secret9");
		click(regist, R.id.id_right_btn);

		Intent verifyIntent = nextStarted();
		// The code the server sent comes back inside the signInfo extra, so the test types the
		// right code without reading any message.
		SignInfoBean info = (SignInfoBean) verifyIntent.getSerializableExtra("signInfo");
		VerifyMobileActivity_ verify = start(VerifyMobileActivity_.class, verifyIntent);
		// The verify screen shows the selected country code with a plus sign, a space, then the
		// mobile.
		assertEquals("+81 13900000009", ((TextView) verify.findViewById(R.id.tvMobile)).getText().toString());
		type(verify, R.id.etVerifyCode, info.verifyCode);
		click(verify, R.id.id_right_btn);
		follow(GuideCountryActivity_.class);
		UserDetailBean saved = UserUtils_.getInstance_(app).getUserDetails();
		assertEquals("Mei", saved.nick);

		LinkedBlockingQueue<Object> reply = new LinkedBlockingQueue<>();
		AccountRequester account = AccountRequesterAsync.getInstance(app);
		// LinkedBlockingQueue refuses null, so a null reply is queued as the string "none". That
		// string then fails the cast to UserDetailBean below instead of looking like a timeout.
		account.setCallback((BaseCallbacks.ObjectCallback) (type, object) -> reply.add(object == null ? "none" : object));
		account.login("13900000009", "secret9");
		// poll waits up to 20 seconds for the callback and yields null if none arrives.
		UserDetailBean signedIn = (UserDetailBean) reply.poll(20, TimeUnit.SECONDS);
		assertEquals(saved.user_id, signedIn.user_id);
		assertEquals("f", signedIn.gender);
		// The avatar is passed as the failure message so a mismatch shows the actual URL.
		assertTrue(signedIn.avatar, signedIn.avatar.startsWith(server.url() + "/files/"));
	}

	/**
	 * Completes the guide as a new user: one region, then topics and users with the first row's
	 * checkbox tapped. It then checks the subscriptions and the follow count on the server.
	 */
	@Test
	public void guideSavesCountriesTopicsAndFollows() throws Exception {
		signIn("guide-new", false);
		GuideCountryActivity_ countries = start(GuideCountryActivity_.class, new Intent(app, GuideCountryActivity_.class));
		AdapterView<?> grid = view(countries, R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		ListAdapter regions = (ListAdapter) grid.getAdapter();
		// The row view is built through the adapter and its layout is clicked directly, which
		// selects the first region for the submit.
		regions.getView(0, null, grid).findViewById(R.id.layout).performClick();
		click(countries, R.id.id_right_btn);
		follow(SlidingMenuActivity_.class);

		GuideTopicActivity_ topics = start(GuideTopicActivity_.class, new Intent(app, GuideTopicActivity_.class));
		AdapterView<?> topicList = view(topics, R.id.mListView);
		waitFor(() -> topicList.getAdapter().getCount() > 1);
		((ListAdapter) topicList.getAdapter()).getView(0, null, topicList).findViewById(R.id.cb_select_pic).performClick();
		click(topics, R.id.id_right_btn);
		GuideUserActivity_ users = follow(GuideUserActivity_.class);
		AdapterView<?> userList = view(users, R.id.mListView);
		waitFor(() -> userList.getAdapter().getCount() > 1);
		((ListAdapter) userList.getAdapter()).getView(0, null, userList).findViewById(R.id.cb_select_pic).performClick();
		click(users, R.id.id_right_btn);
		follow(SlidingMenuActivity_.class);

		String token = UserUtils_.getInstance_(app).getAccessToken();
		Response<SubAllBean> subs = new BaseApi_(app).getSubAll(token);
		assertEquals(1, subs.data.country.size());
		// Expecting one fewer topic than the list holds means tapping the first row's box
		// deselects it from an otherwise fully selected list. The same reasoning gives the
		// expected follow count below.
		assertEquals(topicList.getAdapter().getCount() - 1, subs.data.topic.size());
		int followed = userList.getAdapter().getCount() - 1;
		// The follow count is polled because it must reach the expected value on the server, which
		// may lag behind the screen change.
		waitFor(() -> new BaseApi_(app).getUserDetailByToken(token).data.count_info.following_count == followed);
	}

	@Test
	public void introPlaysThreeVideoPagesThenTheEndPage() throws Exception {
		// Every media source reports a 3000 ms duration and no preparation delay, so the
		// VideoViews can prepare under the shadow media player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		IntroActivity_ intro = start(IntroActivity_.class, new Intent(app, IntroActivity_.class));
		ViewPager pager = view(intro, R.id.mViewPager);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			// Each page is selected without smooth scrolling and the main looper is idled, so the
			// fragment's view exists before it is inspected.
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
			if (page < 3) {
				VideoView video = shown.getView().findViewById(R.id.mVideoView);
				// Pages 0 to 2 must load the raw resource at the same index in VIDEOS, addressed
				// by an android.resource URI built from the package name and resource id.
				assertEquals("android.resource://" + app.getPackageName() + "/" + VIDEOS[page], shadowOf(video).getVideoURIString());
			} else {
				assertTrue(shown instanceof IntroEndFragment_);
				assertTrue(shown.getView().isShown());
			}
		}
	}

	/**
	 * Expected video resource for each of the first three intro pages, in page order.
	 */
	private static final int[] VIDEOS = {R.raw.lmovie01, R.raw.lmovie02, R.raw.lmovie03};

	/**
	 * From the Mine tab, walks the settings entries: Weibo binding, the rules and agreement pages,
	 * about, update check, cache clearing and logout.
	 */
	@Test
	public void settingsBindPagesUpdateCacheAndLogout() throws Exception {
		signIn("settings-user", true);
		// Clears any account stored for the SinaWeibo platform before the open id property is set.
		new SinaWeibo(app).removeAccount();
		System.setProperty("paipai.oauth.SinaWeibo.id", "wb-open-7");
		try {
			SlidingMenuActivity_ main = start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
			click(main, R.id.tabMine);
			shadowOf(Looper.getMainLooper()).idle();
			click(main, R.id.setting);
			SettingsActivity_ settings = follow(SettingsActivity_.class);
			click(settings, R.id.accountBindLayout);
			BindAccountActivity_ bind = follow(BindAccountActivity_.class);
			TextView weibo = view(bind, R.id.bindWbTv);
			// The bind button is clicked only once the scroll view is visible.
			waitFor(() -> bind.findViewById(R.id.mScrollView).getVisibility() == View.VISIBLE);
			weibo.performClick();
			String bound = app.getString(R.string.has_binded_account);
			waitFor(() -> bound.equals(weibo.getText().toString()));
			// The server must record the Weibo open id in the account's sina_bind.
			assertEquals("wb-open-7", new BaseApi_(app).getUserDetail("wb-open-7").data.sina_bind);

			// The settings screen stays open under each launched page, so the next entry is
			// clicked on it directly without going back.
			click(settings, R.id.guiFanLayout);
			WebViewActivity_ rules = follow(WebViewActivity_.class);
			assertEquals(server.url() + "/app/rules", shadowOf((WebView) rules.findViewById(R.id.mWebView)).getLastLoadedUrl());
			click(settings, R.id.agreementLayout);
			WebViewActivity_ agreement = follow(WebViewActivity_.class);
			assertEquals(server.url() + "/app/user_agreement", shadowOf((WebView) agreement.findViewById(R.id.mWebView)).getLastLoadedUrl());
			click(settings, R.id.aboutLayout);
			follow(AboutActivity_.class);
			click(settings, R.id.updateLayout);
			waitForToast(R.string.app_is_the_newest_version);
			click(settings, R.id.clearCacheLayout);
			waitForToast(R.string.has_clear_up_cache);

			click(settings, R.id.logoutBtn);
			follow(LoginActivity_.class);
			// Logout finishes both settings and the main screen, and the stored session is reset
			// to an empty token and user id 0.
			assertTrue(settings.isFinishing() && main.isFinishing());
			assertEquals("", UserUtils_.getInstance_(app).getAccessToken());
			assertEquals(0, UserUtils_.getInstance_(app).getUserId());
		} finally {
			System.clearProperty("paipai.oauth.SinaWeibo.id");
		}
	}

	/**
	 * The payload is set on the enum constant before posting. Any enum other than a CommonEvent is
	 * cast to ClickEvent, so another event type throws ClassCastException.
	 */
	private void post(Enum<?> event, Object payload) {
		if (event instanceof PPEvent.CommonEvent) {
			((PPEvent.CommonEvent) event).setObject(payload);
		} else {
			((PPEvent.ClickEvent) event).setObject(payload);
		}
		EventBus.getDefault().post(event);
	}

	/**
	 * Each submit is refused with the toast for the first missing field, in the form's order:
	 * avatar, nickname, gender, country, mobile, password.
	 */
	@Test
	public void registrationRefusesEachMissingFieldInTurnAndARegisteredMobile() throws Exception {
		RegistActivity_ regist = start(RegistActivity_.class, new Intent(app, RegistActivity_.class));
		click(regist, R.id.id_right_btn);
		waitForToast(R.string.please_chose_avatar);
		// Posts the crop event the avatar flow sends, so the form gets an avatar without going
		// through the selector screens.
		post(PPEvent.CommonEvent.EVENT_CROP_AVATAR, picture().getAbsolutePath());
		click(regist, R.id.id_right_btn);
		waitForToast(R.string.please_input_nickname);
		// A nickname of only spaces is refused like an empty one.
		type(regist, R.id.nickNameEt, "  ");
		click(regist, R.id.id_right_btn);
		waitForToast(R.string.please_input_nickname);
		type(regist, R.id.nickNameEt, "Tao");
		click(regist, R.id.id_right_btn);
		waitForToast(R.string.chose_sex);
		click(regist, R.id.boyBtn);
		click(regist, R.id.id_right_btn);
		waitForToast(R.string.please_chose_cuntry_or_area);
		Country china = new Country();
		china.name = "中国(86)";
		china.countryCode = "86";
		// Posting the country click event fills the form's country as choosing in the list would.
		post(PPEvent.ClickEvent.EVENT_CLICK_COUNTRY, china);
		click(regist, R.id.id_right_btn);
		waitForToast(R.string.please_input_mobile_number);
		type(regist, R.id.mobileEt, "13800000001");
		click(regist, R.id.id_right_btn);
		waitForToast(R.string.please_input_password);

		// All filled, but the mobile belongs to a seed user: the server sends no code and no verify screen opens.
		type(regist, R.id.passwordEt, "pw");
		click(regist, R.id.id_right_btn);
		// Waits for the request to finish, then checks that no verify screen was started.
		waitFor(() -> !regist.progressBar.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Starts the verify screen with a prepared signInfo whose expected code is 123456. It then
	 * checks three submits in turn: an empty code, a wrong code, and the right code for a mobile
	 * the server refuses.
	 */
	@Test
	public void verifyRefusesAWrongCodeAndReportsASignUpTheServerRefuses() throws Exception {
		SignInfoBean info = new SignInfoBean();
		info.filePath = picture().getAbsolutePath();
		info.countryCode = "86";
		info.mobile = "13800000002";
		info.password = "pw";
		info.nickName = "Wen";
		info.gender = "m";
		info.verifyCode = "123456";
		VerifyMobileActivity_ verify = start(VerifyMobileActivity_.class,
				VerifyMobileActivity_.intent(app).signInfo(info).enterTag(1).get());
		click(verify, R.id.id_right_btn);
		waitForToast(R.string.please_input_verify_code);
		type(verify, R.id.etVerifyCode, "654321");
		click(verify, R.id.id_right_btn);
		waitForToast(R.string.verify_code_error);
		// The right code, but the mobile is a seed user's: the server refuses and nothing is saved.
		type(verify, R.id.etVerifyCode, "123456");
		click(verify, R.id.id_right_btn);
		waitForToast(R.string.regist_failed);
		assertNull(shadowOf(app).getNextStartedActivity());
		// No session is stored after the refused sign-up; the access token is still empty.
		assertEquals("", UserUtils_.getInstance_(app).getAccessToken());
	}

	/**
	 * Covers three refusals: WeChat sign-in without WeChat installed, submitting the guide with no
	 * region chosen, and binding a Weibo id that already belongs to another user.
	 */
	@Test
	public void missingWeChatEmptyGuideChoiceAndAnAccountBoundElsewhereAreRefused() throws Exception {
		LoginActivity_ login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
		click(login, R.id.btnWxLogin);
		String noWeChat = app.getString(R.string.please_install_wechat_then_login);
		// With no WeChat package installed in this test, the click opens a dialog whose texts
		// include the install prompt.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(noWeChat));

		UserDetailBean other = signIn("bound-elsewhere", false);
		GuideCountryActivity_ guide = start(GuideCountryActivity_.class, new Intent(app, GuideCountryActivity_.class));
		AdapterView<?> grid = view(guide, R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// Submits with no region selected, so the null-country toast appears and the server keeps
		// an empty country list for that user.
		click(guide, R.id.id_right_btn);
		waitForToast(R.string.null_country_hint);
		assertTrue(new BaseApi_(app).getSubAll(other.access_token).data.country.isEmpty());

		// The Weibo account the stand-in reports is already another user's sign-in.
		UserDetailBean me = signIn("binder", true);
		new SinaWeibo(app).removeAccount();
		// The open id is the id of the account signed in above, so the bind must fail with the
		// already-bound dialog.
		System.setProperty("paipai.oauth.SinaWeibo.id", "bound-elsewhere");
		try {
			BindAccountActivity_ bind = start(BindAccountActivity_.class, new Intent(app, BindAccountActivity_.class));
			waitFor(() -> bind.findViewById(R.id.mScrollView).getVisibility() == View.VISIBLE);
			click(bind, R.id.bindWbTv);
			String refused = app.getString(R.string.the_weibo_account_has_bind_other_account);
			waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused));
			// The refused bind leaves this user's sina_bind empty on the server.
			assertEquals("", new BaseApi_(app).getUserDetailByToken(me.access_token).data.sina_bind);
		} finally {
			System.clearProperty("paipai.oauth.SinaWeibo.id");
		}
	}
}
