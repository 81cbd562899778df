/*
 * Drives the main screen from the launcher intent onward: tab switching, the sliding side menu,
 * the global square's hot list with refresh, paging, banner and country filter, the attention
 * list, and the actions on one feed row. Each test signs in, may set up server state with call
 * (raw HTTP using the user's access token) or post (the app's FeedRepository), and then runs
 * launch, which starts SplashActivity_ and the SlidingMenuActivity_ that it requests. Fragments
 * are found by type through a recursive search of child fragment managers, and list rows are built
 * straight from the adapters. pushBind reads the backend server's private user store by
 * reflection.
 */
package com.daldavex.paipai.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.NewCountryBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.fragment.DiscoverFragment_;
import com.daldavex.paipai.ui.fragment.FeedTagFragment_;
import com.daldavex.paipai.ui.fragment.HomeExploreFragment_;
import com.daldavex.paipai.ui.fragment.HomeFragment_;
import com.daldavex.paipai.ui.fragment.HomeGlobalFragment_;
import com.daldavex.paipai.ui.fragment.MenuFragment_;
import com.daldavex.paipai.ui.fragment.MessageFragment_;
import com.daldavex.paipai.ui.fragment.MineFragment_;
import com.daldavex.paipai.ui.fragment.TabHomeFragment;
import com.daldavex.paipai.utils.UserUtils_;
import com.daldavex.paipai.views.slidingmenu.SlidingMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the side menu and the home feeds, from the app's start (signed in, guide done). */
public class HomeJobsTest extends AppTestBase {

	/**
	 * Set from signIn at the start of each test; call reads me.access_token, so it can only run
	 * after that.
	 */
	private UserDetailBean me;
	/**
	 * Set by launch and read by fragment and the tests.
	 */
	private SlidingMenuActivity_ main;

	/** Starts the launcher as Android does and the main screen it opens. */
	private void launch() throws Exception {
		// The launch intent comes from the package manager, as the device's launcher would use it.
		start(SplashActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Intent next = nextStarted();
		// A user who is signed in and has finished the guide goes from the splash screen straight
		// to the main screen.
		assertEquals(SlidingMenuActivity_.class.getName(), next.getComponent().getClassName());
		main = start(SlidingMenuActivity_.class, next);
	}

	private <T extends Fragment> T fragment(Class<T> type) {
		return find(main.getSupportFragmentManager(), type);
	}

	/**
	 * Searches depth-first and returns the first fragment of the requested type in manager order,
	 * or null. It only searches a fragment's children when that fragment is added.
	 */
	private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
		for (Fragment f : manager.getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
			T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** The feed list of the global square's first page (hot). */
	private FeedTagFragment_ hot() {
		// hot is looked up again on each call rather than stored, so callers always get the
		// pager's current item 0.
		ViewPager pager = (ViewPager) fragment(HomeGlobalFragment_.class).getView().findViewById(R.id.mViewPager);
		return (FeedTagFragment_) ((HomeGlobalFragment_.MyPagerAdapter) pager.getAdapter()).getItem(0);
	}

	private static ListView list(Fragment fragment) {
		return (ListView) fragment.getView().findViewById(R.id.mListView);
	}

	/** The row of the feed as the list's own adapter binds it. */
	private static View row(ListView list, long feedId) {
		return list.getAdapter().getView(position(list, feedId), null, list);
	}

	/**
	 * Counts only FeedBean items, so header rows and any other items are skipped; it returns 0
	 * while the adapter is null.
	 */
	private static int feeds(ListView list) {
		int n = 0;
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			n += list.getAdapter().getItem(i) instanceof FeedBean ? 1 : 0;
		}
		return n;
	}

	/** Calls the server as the signed-in user; returns the reply body. */
	private String call(String method, String path, String form) throws Exception {
		// The token is joined with "&" when the path already has a query, for example
		// "/follow?followed_id=1&access_token=…", and with "?" otherwise.
		String sep = path.contains("?") ? "&" : "?";
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api" + path + sep + "access_token=" + me.access_token).openConnection();
		c.setRequestMethod(method);
		// A form is sent as a UTF-8 url-encoded body; a null form sends no body.
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws from getInputStream on an error status, so a refused call fails
		// the test instead of returning text.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Posts a photo feed through the app's FeedRepository. */
	private void post(String content) throws Exception {
		// The picture is written once into the cache dir and reused by later posts; a new
		// BufferedImage is all black.
		File photo = new File(app.getCacheDir(), "home-photo.png");
		if (!photo.exists()) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		}
		LinkedBlockingQueue<Object> reply = new LinkedBlockingQueue<>();
		FeedRepository feeds = BackgroundFeedRepository.create(app);
		// Same null-to-"none" marker as in the other repositories' callbacks, because the queue
		// rejects null.
		feeds.setObjectCallback((BaseCallbacks.ObjectCallback) (code, object) -> reply.add(object == null ? "none" : object));
		feeds.publishFeed(content, Collections.singletonList(photo.getPath()), null, null, null, null, "postimage");
		Object posted = reply.poll(20, TimeUnit.SECONDS);
		// Fails, showing the reply, if nothing came back within 20 seconds or the reply was the
		// "none" marker.
		assertTrue(String.valueOf(posted), posted != null && !"none".equals(posted));
	}

	/**
	 * Takes the next started intent, checks that it targets the given screen, and returns it so
	 * its extras can be read.
	 */
	private Intent started(Class<?> screen) throws Exception {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField does not search superclasses, so the name has to be declared on the
		// object's runtime class itself.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The push bind id the server holds for the user. */
	private Object pushBind(long userId) throws Exception {
		// Goes through server.store.users and returns the bind_id of the user with this id; null
		// means no such user or no bind yet.
		for (Object user : (List<?>) field(field(server, "store"), "users")) {
			if ((long) field(user, "id") == userId) {
				return field(user, "bind_id");
			}
		}
		return null;
	}

	@Test
	public void mainScreenTabsSideMenuPushAndLogout() throws Exception {
		me = signIn("home-main", true);
		// Subscribes to country 11 and topic 1 before launch, so the side menu lists them as rows
		// 1 and 2.
		call("POST", "/v2/user/sub_one", "key=country&value=11");
		call("POST", "/v2/user/sub_one", "key=topic&value=1");
		launch();
		waitFor(() -> pushBind(me.user_id) != null);

		// The SlidingMenu is the first child of the activity's content view.
		SlidingMenu menu = (SlidingMenu) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		main.findViewById(R.id.tabDiscover).performClick();
		waitFor(() -> fragment(DiscoverFragment_.class) != null && fragment(DiscoverFragment_.class).isVisible());
		// Sliding is turned off while a tab other than home is shown and turned back on when home
		// returns.
		assertFalse(menu.isSlidingEnabled());
		assertFalse(fragment(TabHomeFragment.class).isVisible());
		main.findViewById(R.id.tabMessage).performClick();
		waitFor(() -> fragment(MessageFragment_.class) != null && fragment(MessageFragment_.class).isVisible());
		main.findViewById(R.id.tabMine).performClick();
		waitFor(() -> fragment(MineFragment_.class) != null && fragment(MineFragment_.class).isVisible());
		main.findViewById(R.id.tabHome).performClick();
		waitFor(() -> fragment(TabHomeFragment.class).isVisible());
		assertTrue(menu.isSlidingEnabled());

		main.findViewById(R.id.id_left_btn).performClick();
		ListView menuList = list(fragment(MenuFragment_.class));
		// The menu has three rows: 0 opens the attention screen, 1 the subscribed country, 2 the
		// subscribed topic.
		waitFor(() -> menu.isMenuShowing() && menuList.getAdapter() != null && menuList.getAdapter().getCount() == 3);
		View country = menuList.getAdapter().getView(1, null, menuList);
		View topic = menuList.getAdapter().getView(2, null, menuList);
		assertEquals("日本", ((TextView) country.findViewById(R.id.tvContent)).getText().toString());
		assertEquals("#街头美食#", ((TextView) topic.findViewById(R.id.tvContent)).getText().toString());
		country.findViewById(R.id.menuLayout).performClick();
		// The country row passes a DestinationBannerBean with region_id 11 as the "country" extra.
		assertEquals(11, ((DestinationBannerBean) started(DestinationHomeActivity_.class).getSerializableExtra("country")).region_id);
		topic.findViewById(R.id.menuLayout).performClick();
		assertEquals(1L, started(TopicInfoActivity_.class).getLongExtra("topicId", 0));
		menuList.getAdapter().getView(0, null, menuList).performClick();
		started(MyAttentionActivity_.class);

		// Logging out closes the screens.
		UserUtils_.getInstance_(app).userLogout();
		// After userLogout the main screen is finishing.
		assertTrue(main.isFinishing());
	}

	@Test
	public void globalSquareShowsRefreshesPagesOpensBannerAndFiltersByCountry() throws Exception {
		me = signIn("home-square", true);
		// With these twelve extra posts, the hot list's first load holds 20 feeds and feed 100 is
		// not among them; it only appears once the next page loads and the count reaches 22.
		for (int i = 1; i <= 12; i++) {
			post("square " + i);
		}
		launch();
		ListView hotList = list(hot());
		waitFor(() -> feeds(hotList) == 20);
		assertTrue(position(hotList, 100) < 0);

		post("square new");
		((SwipeRefreshLayout.OnRefreshListener) hot()).onRefresh();
		// Called directly as a pull-to-refresh would call it; the newest post then shows in the
		// first row after the headers.
		waitFor(() -> "square new".equals(((FeedBean) hotList.getAdapter().getItem(hotList.getHeaderViewsCount())).content));

		// Scrolling to the last row and then reporting the idle scroll state to the fragment is
		// what loads the next page.
		hotList.setSelection(hotList.getCount() - 1);
		waitFor(() -> hotList.getLastVisiblePosition() == hotList.getCount() - 1);
		hot().onScrollStateChanged(hotList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> feeds(hotList) == 22);
		assertTrue(position(hotList, 100) > 0);

		hotList.setSelection(0);
		// The banner pager is in header row 0; clicking its first page opens EventsActivity_ with
		// a loadUrl on the test server.
		ViewPager banner = (ViewPager) hotList.getAdapter().getView(0, null, hotList).findViewById(R.id.mBanner);
		waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		assertTrue(started(EventsActivity_.class).getStringExtra("loadUrl").startsWith(server.url() + "/"));

		HomeFragment_ home = fragment(HomeFragment_.class);
		// leftLayout opens the country popup; the scan starts at 1 because item 0 is not a country
		// bean, and it keeps the last entry whose ename is "Japan".
		home.getView().findViewById(R.id.leftLayout).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView countries = (ListView) popup.getContentView().findViewById(R.id.mListView);
		waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 1);
		int japan = -1;
		for (int i = 1; i < countries.getAdapter().getCount(); i++) {
			if ("Japan".equals(((NewCountryBean) countries.getAdapter().getItem(i)).ename)) {
				japan = i;
			}
		}
		// Picking a country closes the popup, puts its ename in the title, and narrows the hot
		// list to feeds 102, 103 and 108.
		countries.performItemClick(countries.getAdapter().getView(japan, null, countries), japan, japan);
		assertFalse(popup.isShowing());
		assertEquals("Japan", ((TextView) home.getView().findViewById(R.id.titleLeft)).getText().toString());
		waitFor(() -> feeds(hotList) == 3 && position(hotList, 102) >= 0 && position(hotList, 103) >= 0 && position(hotList, 108) >= 0);
	}

	@Test
	public void attentionShowsFeedsOfFollowedUsers() throws Exception {
		me = signIn("home-attention", true);
		launch();
		// titleRight switches to the explore fragment, which shows its empty view while the user
		// follows no one.
		fragment(HomeFragment_.class).getView().findViewById(R.id.titleRight).performClick();
		waitFor(() -> fragment(HomeExploreFragment_.class) != null && fragment(HomeExploreFragment_.class).isVisible());
		HomeExploreFragment_ explore = fragment(HomeExploreFragment_.class);
		waitFor(() -> explore.getView().findViewById(R.id.mEmptyView).getVisibility() == View.VISIBLE);

		// Following user 1 through the raw API and refreshing brings in that user's two feeds, 104
		// and 105, and hides the empty view.
		call("GET", "/follow?followed_id=1", null);
		((SwipeRefreshLayout.OnRefreshListener) explore).onRefresh();
		ListView attention = list(explore);
		waitFor(() -> feeds(attention) == 2);
		assertEquals(View.VISIBLE, attention.getVisibility());
		assertEquals(View.GONE, explore.getView().findViewById(R.id.mEmptyView).getVisibility());
		assertTrue(position(attention, 104) >= 0 && position(attention, 105) >= 0);

		// A digg on feed 105 raises its digg_count to 1 on the server and in the row's count text.
		row(attention, 105).findViewById(R.id.zanLayout).performClick();
		waitFor(() -> call("GET", "/v2/feed/detail?feed_id=105", null).contains("\"digg_count\":1"));
		waitFor(() -> "1".equals(((TextView) row(attention, 105).findViewById(R.id.zanCountTv)).getText().toString()));

		View ask = row(attention, 105).findViewById(R.id.layoutAsk);
		assertEquals(View.VISIBLE, ask.getVisibility());
		// The ask button opens a chat whose toId is 1, the followed user.
		ask.performClick();
		assertEquals(1L, started(ChatActivity_.class).getLongExtra("toId", 0));
	}

	@Test
	public void feedRowDiggsFollowsSharesAndOpensTopicUserPlaceAndImages() throws Exception {
		me = signIn("home-row", true);
		launch();
		ListView hotList = list(hot());
		waitFor(() -> position(hotList, 100) >= 0);

		// Feed 100 starts at digg_count 2: the first click makes it 3 and the second brings it
		// back to 2, on screen and on the server.
		row(hotList, 100).findViewById(R.id.zanLayout).performClick();
		waitFor(() -> call("GET", "/v2/feed/detail?feed_id=100", null).contains("\"digg_count\":3"));
		waitFor(() -> "3".equals(((TextView) row(hotList, 100).findViewById(R.id.zanCountTv)).getText().toString()));
		row(hotList, 100).findViewById(R.id.zanLayout).performClick();
		waitFor(() -> "2".equals(((TextView) row(hotList, 100).findViewById(R.id.zanCountTv)).getText().toString()));
		assertTrue(call("GET", "/v2/feed/detail?feed_id=100", null).contains("\"digg_count\":2"));

		// Follow shows has_attentioned and a toast naming the author; the second click shows
		// add_attention, and the server's following flag goes 1 then 0.
		row(hotList, 100).findViewById(R.id.follow_btn).performClick();
		waitFor(() -> main.getString(R.string.has_attentioned).equals(((TextView) row(hotList, 100).findViewById(R.id.follow_btn)).getText().toString()));
		assertEquals(main.getString(R.string.followed) + "Pierre", ShadowToast.getTextOfLatestToast());
		assertTrue(call("GET", "/v2/user/detail?user_id=2", null).contains("\"follow\":{\"following\":1"));
		row(hotList, 100).findViewById(R.id.follow_btn).performClick();
		waitFor(() -> main.getString(R.string.add_attention).equals(((TextView) row(hotList, 100).findViewById(R.id.follow_btn)).getText().toString()));
		assertEquals(main.getString(R.string.unattentioned) + "Pierre", ShadowToast.getTextOfLatestToast());
		assertTrue(call("GET", "/v2/user/detail?user_id=2", null).contains("\"follow\":{\"following\":0"));

		// This row is built once and reused for the navigation clicks; its first tag opens topic
		// 3.
		View row = row(hotList, 100);
		((ViewGroup) row.findViewById(R.id.tagsLayoutVi)).getChildAt(0).performClick();
		assertEquals(3L, started(TopicInfoActivity_.class).getLongExtra("topicId", 0));
		row.findViewById(R.id.avatarIv).performClick();
		assertEquals(2L, started(UserInfoActivity_.class).getLongExtra("userId", 0));
		row.findViewById(R.id.mapLayout).performClick();
		assertEquals("埃菲尔铁塔", started(GoogleMapActivity_.class).getStringExtra("locationTitle"));
		row.findViewById(R.id.photoIv).performClick();
		assertEquals(100L, started(FeedInfoActivity_.class).getLongExtra("feedId", 0));
		// Feed 102's row hands both of its photos to the image browser in mPhotos.
		row(hotList, 102).findViewById(R.id.morePicIv).performClick();
		assertEquals(2, started(ImageBrowserActivity_.class).getStringArrayListExtra("mPhotos").size());

		// The row's share popup copies a link that ends with the /app/share path for user 2 and
		// feed 100.
		row.findViewById(R.id.shareBtn).performClick();
		PopupWindow share = shadowOf(app).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.shareCopyBtn).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/app/share?user_id=2&feed_id=100"));
	}

	@Test
	public void globalChosenAfterACountryPutsTheBannerBack() throws Exception {
		me = signIn("home-global", true);
		launch();
		ListView hotList = list(hot());
		// The hot list has two headers in the global view; choosing the country at popup row 1
		// leaves one.
		waitFor(() -> hotList.getHeaderViewsCount() == 2 && feeds(hotList) > 0);
		View left = fragment(HomeFragment_.class).getView().findViewById(R.id.leftLayout);
		left.performClick();
		ListView countries = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
		waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 1);
		countries.performItemClick(countries.getAdapter().getView(1, null, countries), 1, 1);
		waitFor(() -> hotList.getHeaderViewsCount() == 1);

		left.performClick();
		ListView again = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
		// Popup row 0 is the global choice, clicked through the row view's own listener; it brings
		// the second header back.
		again.getAdapter().getView(0, null, again).performClick();
		waitFor(() -> hotList.getHeaderViewsCount() == 2);
	}
}
