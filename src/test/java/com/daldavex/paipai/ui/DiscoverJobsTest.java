/*
 * Robolectric tests drive the discovery screens: topic lists and pages, destination and country
 * pages, explore, search, nearby and in-app web pages, all talking to the server at server.url().
 * Each test signs in under its own name, starts activities, and waits until list contents arrive.
 * It then clicks rows or buttons and checks the next started intent, a toast, a dialog, clipboard
 * text or the URL a WebView last loaded. The static helpers read a ListView through its adapter,
 * building each row with getView so rows off screen are counted and searched too. They gather the
 * text of visible TextViews depth first. Tests that set system properties for location or an OAuth
 * id clear them in finally blocks.
 */
package com.daldavex.paipai.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.biz.AccountRequesterAsync;
import com.daldavex.paipai.biz.FeedPostUploader;
import com.daldavex.paipai.biz.FeedPostUploaderAsync;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.CityBean;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.PostImageBean;
import com.daldavex.paipai.models.ResidenceBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.fragment.ExploreFragment_;
import com.daldavex.paipai.ui.fragment.RegionFragment_;
import com.daldavex.paipai.utils.UserUtils_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topics, destinations, discover, search, nearby and web pages, against the backend replacement. */
public class DiscoverJobsTest extends AppTestBase {

	/** Rows of a list without its headers and footers. */
	private static int rows(ListView list) {
		// A null adapter counts as zero, so waitFor conditions can run before the list is filled.
		// Otherwise headers and footers are taken off the adapter's count: 5 positions with one
		// header and no footer give 4.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The texts of every row the list's adapter makes (headers and footers too), whether on screen or not. */
	private static String rowTexts(ListView list) {
		StringBuilder out = new StringBuilder();
		// Unlike rows, this needs an adapter and throws on a null one. Each position gets a fresh
		// view from getView with no convertView, so rows the ListView has not laid out are read as
		// well.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), out);
		}
		return out.toString();
	}

	/**
	 * Texts of one view tree, one line per visible TextView, in depth-first order.
	 */
	private static String rowTexts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible or gone view is skipped with its whole subtree, so hidden labels never
		// reach the assertions.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Any TextView subclass, such as EditText or Button, adds its text here too.
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The subscribe label of a fresh topic page once its data is in. */
	private String bookText(Intent intent) throws Exception {
		// A new activity is started on each call, so the label comes from that page's own load
		// rather than from the state of a page opened earlier. Waiting for rows keeps the label
		// from being read before the data is in.
		TopicInfoActivity_ topic = start(TopicInfoActivity_.class, intent);
		final ListView list = (ListView) topic.findViewById(R.id.topicListView);
		waitFor(() -> rows(list) > 0);
		return ((TextView) topic.findViewById(R.id.tvBookTopic)).getText().toString();
	}

	/** The position of the list row whose texts contain the given text (headers and footers count). */
	private static int rowAt(ListView list, String text) {
		// Positions are scanned from zero and include headers, so the first match wins and the
		// result can go straight to performItemClick or getItem. No match fails the test with the
		// whole list's texts in the message.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (rowTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not in " + rowTexts(list));
	}

	private static View row(ListView list, String text) {
		// The view is a fresh one from getView, not a child of the list. Its listeners still run
		// on click, but it is not laid out on screen.
		return list.getAdapter().getView(rowAt(list, text), null, list);
	}

	private static void clickRow(ListView list, String text) {
		int at = rowAt(list, text);
		// performItemClick reaches the list's item click listener with the adapter position and
		// id, as a tap would, and works whether or not the row is on screen.
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
	}

	@Test
	public void topicListAndTopicPageShowFeedsUsersAndSubscribe() throws Exception {
		signIn("disc-topic", true);
		// the home feed's "more" opens the hot topics
		TopicListActivity_ hot = start(TopicListActivity_.class, TopicListActivity_.intent(app).get());
		final ListView topics = (ListView) hot.findViewById(R.id.mListView);
		// The exact count makes the wait end only once all four topics are listed.
		waitFor(() -> rows(topics) == 4);
		// The click goes to the topic name view inside the row, not to the row itself.
		row(topics, "#日落#").findViewById(R.id.topicNameTv).performClick();
		Intent intent = nextStarted();
		assertEquals(TopicInfoActivity_.class.getName(), intent.getComponent().getClassName());
		// The page is opened from the intent the click started, so the extras under test are the
		// ones the list put there.
		final TopicInfoActivity_ topic = start(TopicInfoActivity_.class, intent);
		final ListView list = (ListView) topic.findViewById(R.id.topicListView);
		// Two rows after the headers; the header's texts are also collected, which is why the
		// topic name is found alongside both feeds.
		waitFor(() -> rows(list) == 2);
		String page = rowTexts(list);
		assertTrue(page, page.contains("#日落#") && page.contains("铁塔下的傍晚") && page.contains("东京塔夜景"));
		// scrolled part way up the header, the title is part way faded in
		list.setSelectionFromTop(0, -list.getChildAt(0).getHeight() / 3);
		// Running the queued main-looper tasks lets the scroll handling finish before alpha is
		// read.
		ShadowLooper.idleMainLooper();
		float alpha = topic.findViewById(R.id.title).getAlpha();
		assertTrue(String.valueOf(alpha), alpha > 0 && alpha < 1);

		// the joined users row ends in the count badge that opens the list of all joined users
		final LinearLayout users = (LinearLayout) topic.findViewById(R.id.mTopicUsersLayout);
		waitFor(() -> users.getChildCount() > 0);
		// The last child is the count badge, so its index is the child count minus one.
		users.getChildAt(users.getChildCount() - 1).performClick();
		Intent joined = nextStarted();
		assertEquals(JoinedTopicUserActivity_.class.getName(), joined.getComponent().getClassName());
		JoinedTopicUserActivity_ people = start(JoinedTopicUserActivity_.class, joined);
		final ListView peopleList = (ListView) people.findViewById(R.id.mListView);
		waitFor(() -> rows(peopleList) == 2);
		String names = rowTexts(peopleList);
		assertTrue(names, names.contains("Pierre") && names.contains("樱子"));

		// subscribe: a second visit shows the topic as subscribed; unsubscribe turns it back
		topic.findViewById(R.id.btnTopicBook).performClick();
		// Waiting for the toast ensures the request has finished before a new page is opened to
		// check the label.
		waitFor(() -> "已订阅".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已订阅", bookText(intent));
		topic.findViewById(R.id.btnTopicBook).performClick();
		waitFor(() -> "已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
		// Both checks reuse the intent from the topic list, so every visit opens the same topic.
		assertEquals("订阅", bookText(intent));

		// join opens the photo picker for a post under this topic
		topic.findViewById(R.id.btnTopicJoin).performClick();
		assertEquals(ImageSelectorActivity_.class.getName(), nextStarted().getComponent().getClassName());
		// The topic name reaches the picker through the application's extras, without the
		// surrounding '#' shown in the list.
		assertEquals("日落", PPApplication.getInstance().getExtra("joinedTopic"));
	}

	@Test
	public void discoverTabLeadsToCountryCityAndTagFeeds() throws Exception {
		signIn("disc-dest", true);
		SlidingMenuActivity_ main = start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
		main.findViewById(R.id.tabDiscover).performClick();
		// The pager may be absent until the tab switches, so the wait checks for null before
		// isShown.
		waitFor(() -> main.findViewById(R.id.pager) != null && main.findViewById(R.id.pager).isShown());
		// The list is looked up inside the pager, so a list with the same id elsewhere in the
		// activity is not picked.
		final ListView countries = (ListView) main.findViewById(R.id.pager).findViewById(R.id.mListView);
		waitFor(() -> rows(countries) == 5);
		clickRow(countries, "日本");
		Intent regionIntent = nextStarted();
		// The region page is started only after the coupon services are checked, from this saved
		// intent.
		assertEquals(CountryRegionActivity_.class.getName(), regionIntent.getComponent().getClassName());

		// the coupon page's services: WiFi and car rental open their pages, the others say their name
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		// Idling lets the pager attach its second page before the grid is looked up.
		ShadowLooper.idleMainLooper();
		GridView services = (GridView) main.findViewById(R.id.pager).findViewById(R.id.mGridView);
		// A null view is passed, so only the position and id reach the grid's listener. Positions
		// 0 and 1 start activities; position 3 only shows the promote_hotel toast.
		services.performItemClick(null, 0, 0);
		assertEquals(WiFiActivity_.class.getName(), nextStarted().getComponent().getClassName());
		services.performItemClick(null, 1, 1);
		assertEquals(ZuCheActivity_.class.getName(), nextStarted().getComponent().getClassName());
		services.performItemClick(null, 3, 3);
		assertEquals(main.getString(R.string.promote_hotel), ShadowToast.getTextOfLatestToast());

		// the country's cities; a city opens its page
		CountryRegionActivity_ region = start(CountryRegionActivity_.class, regionIntent);
		final GridView cities = (GridView) region.findViewById(R.id.mGridView);
		// The adapter is null until the cities load, hence the null check before the count of two.
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
		View kyoto = cities.getAdapter().getView(1, null, cities);
		assertEquals("京都", ((CityBean) cities.getAdapter().getItem(1)).name);
		// The click goes to the photo view inside the cell, not to the grid item.
		kyoto.findViewById(R.id.ivPhoto).performClick();
		Intent cityIntent = nextStarted();
		assertEquals(ChosedCityActivity_.class.getName(), cityIntent.getComponent().getClassName());

		// the city page: hot regions (the people who posted there) and the city's hot topics
		ChosedCityActivity_ city = start(ChosedCityActivity_.class, cityIntent);
		final ListView hot = (ListView) city.findViewById(R.id.mListView);
		waitFor(() -> rows(hot) == 1);
		final LinearLayout topics = (LinearLayout) city.findViewById(R.id.topicsContainer);
		waitFor(() -> topics.getChildCount() == 1);
		assertTrue(rowTexts(topics), rowTexts(topics).contains("#赏樱#"));

		// a category tile opens the feeds of that tag in the city
		LinearLayout tiles = (LinearLayout) city.findViewById(R.id.categoryLayout);
		// Index 4 is the fifth child of the category row.
		tiles.getChildAt(4).performClick();
		Intent tagIntent = nextStarted();
		assertEquals(FeedsTagActivity_.class.getName(), tagIntent.getComponent().getClassName());
		FeedsTagActivity_ tag = start(FeedsTagActivity_.class, tagIntent);
		// The feed list sits in whatever fills fragment_container, so it is found through that
		// container.
		final ListView feeds = (ListView) tag.findViewById(R.id.fragment_container).findViewById(R.id.mListView);
		waitFor(() -> rows(feeds) == 1);
		assertTrue(rowTexts(feeds), rowTexts(feeds).contains("清水寺的樱花"));
	}

	/** Posts a photo feed at the given place through the app's uploader, as the post screen does. */
	private void post(String content, String place, double lat, double lng) throws Exception {
		// A real JPEG file in the cache directory gives the uploader a file to read.
		File photo = new File(app.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 40 by 30 ARGB bitmap compressed at quality 90; the size and quality only need to
			// yield a valid image.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// mkdirs creates the app directory and its parents if needed, and returns false without
		// failing when it already exists.
		new File(AppConstants.AppDirs.dir).mkdirs();
		PostImageBean image = new PostImageBean();
		image.photopath = photo.getAbsolutePath();
		image.photoname = "photo.jpg";
		GMapLocationBean location = new GMapLocationBean();
		location.name = place;
		location.lat = lat;
		location.lng = lng;
		// The callback's value is handed to this thread through a blocking queue. A null object
		// becomes the string "null", since the queue rejects null elements.
		final LinkedBlockingQueue<Object> reply = new LinkedBlockingQueue<>();
		FeedPostUploader uploader = FeedPostUploaderAsync.create(app);
		uploader.setCallback((BaseCallbacks.ObjectCallback) (type, object) -> reply.add(object == null ? "null" : object));
		uploader.uploadFeed("postimage", content, new ArrayList<>(Collections.singletonList(image)), location, null, new ArrayList<String>());
		// poll gives null after 20 seconds without a reply. String.valueOf turns that into "null",
		// so a timeout fails the assertion instead of throwing.
		assertTrue(String.valueOf(reply.poll(20, TimeUnit.SECONDS)).contains(content));
	}

	@Test
	public void countryPageShowsVisitorsFeedsSubscribesAndShares() throws Exception {
		signIn("disc-country", true);
		// This post adds the signed-in user's own feed to the country; the page below expects it
		// among three rows.
		post("卢浮宫前", "Louvre", 48.8611, 2.3358);
		// found by search
		ExploreSearchActivity_ search = start(ExploreSearchActivity_.class, new Intent(app, ExploreSearchActivity_.class));
		((EditText) search.findViewById(R.id.label_edit)).setText("法国");
		final ListView results = (ListView) search.findViewById(R.id.listview);
		waitFor(() -> results.getAdapter() != null && rows(results) == 1);
		// The click goes to destination_layout inside the result row.
		row(results, "法国").findViewById(R.id.destination_layout).performClick();
		Intent intent = nextStarted();
		final DestinationHomeActivity_ country = start(DestinationHomeActivity_.class, intent);
		final ListView feeds = (ListView) country.findViewById(R.id.mListView);
		// Three rows whose texts include the country name, the new post and an earlier feed.
		waitFor(() -> rows(feeds) == 3);
		String page = rowTexts(feeds);
		assertTrue(page, page.contains("法国") && page.contains("卢浮宫前") && page.contains("铁塔下的傍晚"));

		// the visitors row: Pierre's avatar, then the count that opens everyone who has been there
		final LinearLayout visitors = (LinearLayout) country.findViewById(R.id.mTopicUsersLayout);
		waitFor(() -> visitors.getChildCount() == 2);
		// Child 1 is the count view. Its "2" matches the two rows the visitors list shows below.
		View count = visitors.getChildAt(1);
		assertEquals("2", ((TextView) count.findViewById(R.id.tvNumber)).getText().toString());
		count.performClick();
		Intent visitorsIntent = nextStarted();
		assertEquals(DestionationUserActivity_.class.getName(), visitorsIntent.getComponent().getClassName());
		DestionationUserActivity_ people = start(DestionationUserActivity_.class, visitorsIntent);
		final ListView peopleList = (ListView) people.findViewById(R.id.mListView);
		waitFor(() -> rows(peopleList) == 2);
		assertTrue(rowTexts(peopleList), rowTexts(peopleList).contains("Pierre"));

		// subscribe; a new visit reads the state back from the server; unsubscribe
		final TextView book = (TextView) country.findViewById(R.id.tvBookDestination);
		country.findViewById(R.id.btnDestinationBook).performClick();
		// contentEquals compares the resource string with the label's CharSequence without
		// converting it first.
		waitFor(() -> country.getString(R.string.destination_has_subscriptioned).contentEquals(book.getText()));
		// A second activity from the same intent. The unsubscribe below is done on this page,
		// whose label begins as subscribed.
		DestinationHomeActivity_ again = start(DestinationHomeActivity_.class, intent);
		final TextView bookAgain = (TextView) again.findViewById(R.id.tvBookDestination);
		waitFor(() -> country.getString(R.string.destination_has_subscriptioned).contentEquals(bookAgain.getText()));
		again.findViewById(R.id.btnDestinationBook).performClick();
		waitFor(() -> country.getString(R.string.destination_subscription).contentEquals(bookAgain.getText()));

		// share a feed: the popup's copy button puts the feed's link on the clipboard
		View row = feeds.getAdapter().getView(feeds.getHeaderViewsCount(), null, feeds);
		row.findViewById(R.id.shareBtn).performClick();
		// Robolectric records the latest popup window shown in the application, which is the share
		// popup just opened.
		PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.shareCopyBtn).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard text is put in the message so a wrong link shows in the failure.
		assertTrue(clipboard.getText().toString(), clipboard.getText().toString().contains("/app/share?user_id="));
	}

	@Test
	public void destinationListsSubscribeFilterAndBeLocal() throws Exception {
		signIn("disc-lists", true);
		// all destinations, each with its subscribe button; a row opens its destination page
		CountryListActivity_ all = start(CountryListActivity_.class, CountryListActivity_.intent(app).get());
		final ListView countries = (ListView) all.findViewById(R.id.mListView);
		waitFor(() -> rows(countries) == 5);
		final TextView subscribe = (TextView) row(countries, "美国").findViewById(R.id.subscription_btn);
		subscribe.performClick();
		// String.valueOf copes with no toast yet; the awaited toast ends with the country's name.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("美国"));
		CountryListActivity_ again = start(CountryListActivity_.class, CountryListActivity_.intent(app).get());
		final ListView countriesAgain = (ListView) again.findViewById(R.id.mListView);
		waitFor(() -> rows(countriesAgain) == 5);
		// An is_sub of 1 on the new page's bean shows the subscription was stored and read back.
		assertEquals(1, ((DestinationBannerBean) countriesAgain.getAdapter().getItem(rowAt(countriesAgain, "美国"))).is_sub);
		clickRow(countriesAgain, "美国");
		assertEquals(DestinationHomeActivity_.class.getName(), nextStarted().getComponent().getClassName());

		// choosing a destination lists the countries; a region's hot places list the people who posted there
		ChooseDestActivity_ choose = start(ChooseDestActivity_.class, new Intent(app, ChooseDestActivity_.class));
		final ListView dests = (ListView) choose.findViewById(R.id.mListView);
		waitFor(() -> rows(dests) == 5);
		RegionFragment_ regions = new RegionFragment_();
		regions.setRegionId(1004);
		// commitNow attaches the fragment at once, so getView is ready on the next line; the
		// region id is set before that so the fragment loads that region.
		choose.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, regions).commitNow();
		final ListView places = (ListView) regions.getView().findViewById(R.id.mListView);
		waitFor(() -> rows(places) == 1);

		// the guider filter's residences: a choice is handed on and the screen closes
		FilterCountryActivity_ filter = start(FilterCountryActivity_.class, new Intent(app, FilterCountryActivity_.class));
		final ListView residences = (ListView) filter.findViewById(R.id.mListView);
		waitFor(() -> rows(residences) == 5);
		clickRow(residences, "法国");
		// Choosing a residence finishes the filter and leaves the chosen ResidenceBean on the
		// event constant; this row's region_id is 12.
		assertTrue(filter.isFinishing());
		assertEquals(12, ((ResidenceBean) PPEvent.ClickEvent.EVENT_FILTER_COUNTRY.getObject()).region_id);

		// be a local: choosing a city sends the application and opens its page on the server
		BeLocalActivity_ local = start(BeLocalActivity_.class, new Intent(app, BeLocalActivity_.class));
		final ListView cities = (ListView) local.findViewById(R.id.mListView);
		waitFor(() -> rows(cities) == 4);
		clickRow(cities, "巴黎");
		Intent details = nextStarted();
		assertEquals(BeLocalDetailsActivity_.class.getName(), details.getComponent().getClassName());
		BeLocalDetailsActivity_ page = start(BeLocalDetailsActivity_.class, details);
		WebView web = (WebView) page.findViewById(R.id.mWebView);
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		// The URL must point under /app/ on the test server, carry the user id and end with the
		// chosen city's region id.
		assertTrue(url, url.startsWith(server.url() + "/app/") && url.contains("user_id=") && url.endsWith("region_id=1004"));
		// Feeding a load error to the page's WebViewClient must bring up the error view.
		Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", url);
		assertTrue(page.findViewById(R.id.mErrorView).isShown());
	}

	@Test
	public void exploreShowsFeedsTopicAndCountryBannersAndSearch() throws Exception {
		signIn("disc-explore", true);
		ChooseDestActivity_ host = start(ChooseDestActivity_.class, new Intent(app, ChooseDestActivity_.class));
		ExploreFragment_ explore = new ExploreFragment_();
		host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, explore).commitNow();
		View view = explore.getView();
		final ListView feeds = (ListView) view.findViewById(R.id.mListView);
		// Nine rows of feeds under the explore headers.
		waitFor(() -> rows(feeds) == 9);
		final TextView topic = (TextView) view.findViewById(R.id.tvTopicName1);
		final TextView country = (TextView) view.findViewById(R.id.tvDestinationZhName1);
		// The banners fill after the feeds, so their texts are waited on separately.
		waitFor(() -> topic.getText().length() > 0 && country.getText().length() > 0);
		assertEquals("#街头美食#", topic.getText().toString());
		assertEquals("日本", country.getText().toString());

		view.findViewById(R.id.ivTopicImage1).performClick();
		// The topic id travels as a long extra; the default 0 would show if it were missing.
		assertEquals(1, nextStarted().getLongExtra(TopicInfoActivity_.TOPIC_ID_EXTRA, 0));
		view.findViewById(R.id.ivDestinationImage1).performClick();
		// The country travels as a serializable bean under the key "country".
		assertEquals(11, ((DestinationBannerBean) nextStarted().getSerializableExtra("country")).region_id);
		view.findViewById(R.id.dsTvMore).performClick();
		assertEquals(CountryListActivity_.class.getName(), nextStarted().getComponent().getClassName());
		view.findViewById(R.id.tvMore).performClick();
		assertEquals(TopicListActivity_.class.getName(), nextStarted().getComponent().getClassName());
		view.findViewById(R.id.search_layout).performClick();
		assertEquals(ExploreSearchActivity_.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void searchFindsAndSubscribesCountriesAndTopicsOrShowsEmpty() throws Exception {
		signIn("disc-search", true);
		ExploreSearchActivity_ search = start(ExploreSearchActivity_.class, new Intent(app, ExploreSearchActivity_.class));
		EditText box = (EditText) search.findViewById(R.id.label_edit);
		final ListView results = (ListView) search.findViewById(R.id.listview);
		box.setText("日");
		waitFor(() -> results.getAdapter() != null && rows(results) == 2);
		row(results, "日本").findViewById(R.id.subscription_btn).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("日本"));
		row(results, "日落").findViewById(R.id.subscription_btn).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("日落"));

		// searching again reads both subscriptions back from the server
		box.setText("");
		box.setText("日");
		waitFor(() -> rows(results) == 2 && ((DestinationBannerBean) results.getAdapter().getItem(0)).is_sub == 1);
		assertEquals(1, ((TopicsBean) results.getAdapter().getItem(1)).is_sub);
		// a second tap unsubscribes
		row(results, "日本").findViewById(R.id.subscription_btn).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals(search.getString(R.string.has_unsubscribed) + "日本"));

		box.setText("");
		box.setText("没有这样的地方");
		final View empty = search.findViewById(R.id.null_search_res_layout);
		waitFor(() -> empty.isShown());
		assertTrue(!results.isShown());
	}

	@Test
	public void nearbyListsFeedsClosestFirstOrTellsLocatingFailed() throws Exception {
		signIn("disc-nearby", true);
		// A non-numeric latitude leads to the locating-failed toast. The properties are cleared in
		// finally so later tests do not see them.
		System.setProperty("paipai.lat", "unknown");
		try {
			start(NearbyActivity_.class, new Intent(app, NearbyActivity_.class));
			waitFor(() -> app.getString(R.string.locatio_failed_check_permission).equals(ShadowToast.getTextOfLatestToast()));
			System.setProperty("paipai.lat", "48.8566");
			System.setProperty("paipai.lng", "2.3522");
			// With a usable position set, a fresh activity is started; the first one is left as it
			// was.
			NearbyActivity_ nearby = start(NearbyActivity_.class, new Intent(app, NearbyActivity_.class));
			final ListView feeds = (ListView) nearby.findViewById(R.id.mListView);
			waitFor(() -> rows(feeds) == 9);
			// Items 0 and 1 must be the two nearest feeds in that order, so the list runs closest
			// first.
			assertEquals("卢浮宫的玻璃金字塔", ((FeedBean) feeds.getAdapter().getItem(0)).content);
			assertEquals("铁塔下的傍晚", ((FeedBean) feeds.getAdapter().getItem(1)).content);
		} finally {
			System.clearProperty("paipai.lat");
			System.clearProperty("paipai.lng");
		}
	}

	@Test
	public void webPagesLoadFromServerWithAlertConfirmShareAndWeChatBind() throws Exception {
		// a user who signed in by mobile, with no WeChat account bound yet (seed user Marco)
		final LinkedBlockingQueue<Object> reply = new LinkedBlockingQueue<>();
		// Signs in by phone and password through the account requester, then saves the token, id
		// and details as the app would on sign-in.
		AccountRequester account = AccountRequesterAsync.getInstance(app);
		account.setCallback((BaseCallbacks.ObjectCallback) (type, object) -> reply.add(object == null ? "null" : object));
		account.login("13800000004", "123456");
		// A timeout gives null here, and the next line then fails on me.
		final UserDetailBean me = (UserDetailBean) reply.poll(20, TimeUnit.SECONDS);
		final UserUtils_ userUtils = UserUtils_.getInstance_(app);
		userUtils.saveAccessToken(me.access_token);
		userUtils.saveUserId(me.user_id);
		userUtils.saveUserDetails(me);
		// The wait ensures the saved details and id can be read back before any page uses them.
		waitFor(() -> userUtils.getUserDetails() != null && userUtils.getUserId() == me.user_id);
		// a banner opens its page
		String banner = server.url() + "/files/banner-kyoto.jpg";
		EventsActivity_ events = start(EventsActivity_.class, EventsActivity_.intent(app).loadUrl(banner).get());
		final WebView web = (WebView) events.findViewById(R.id.activity_events_web_view);
		// The loadUrl extra is loaded unchanged.
		assertEquals(banner, Shadows.shadowOf(web).getLastLoadedUrl());

		// the page's alert: a dialog whose OK answers the page
		assertAlertShownAndAnswered(web, banner, "alert&报名成功", "报名成功");
		// the page's confirm: OK goes on to the page it names
		String next = server.url() + "/files/banner-paris.jpg";
		// The address is "showconfirm&", the URL-encoded question, "&" and the next address; the
		// dialog must show the decoded question.
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "showconfirm&" + URLEncoder.encode("去看看?", "UTF-8") + "&" + next);
		final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("去看看?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the load queued by the OK button run before the URL is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(next, Shadows.shadowOf(web).getLastLoadedUrl());
		// a plain link whose address holds one of those words loads as it is
		String plain = server.url() + "/files/transaction.html";
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, plain);
		assertEquals(plain, Shadows.shadowOf(web).getLastLoadedUrl());

		// the page's share: the popup copies the invitation link
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "action&share");
		PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.shareCopyBtn).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied invitation link ends with the signed-in user's id as from_user_id.
		assertTrue(clipboard.getText().toString().endsWith("activity_reg?from_user_id=" + me.user_id));

		// the page's WeChat binding: the WeChat account is bound to this user on the server
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// The shadow package manager now reports a package named com.tencent.mm as installed.
		Shadows.shadowOf(app.getPackageManager()).installPackage(wechat);
		// The OAuth id names the WeChat account the binding uses; signing in with the same id
		// afterwards must return the same user id.
		System.setProperty("paipai.oauth.Wechat.id", "wx-disc-events");
		try {
			Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "action&binding");
			// The dialog's whole decor view is searched for the success text.
			waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("绑定微信成功"));
			assertEquals(me.user_id, signIn("wx-disc-events", true).user_id);
		} finally {
			System.clearProperty("paipai.oauth.Wechat.id");
		}

		// the coupon page's services load their pages from the app's server; a play list shows its title
		ZuCheActivity_ zuche = start(ZuCheActivity_.class, new Intent(app, ZuCheActivity_.class));
		// Both service pages must load from the test server under /app/.
		assertTrue(Shadows.shadowOf((WebView) zuche.findViewById(R.id.browser)).getLastLoadedUrl().startsWith(server.url() + "/app/"));
		WiFiActivity_ wifi = start(WiFiActivity_.class, new Intent(app, WiFiActivity_.class));
		assertTrue(Shadows.shadowOf((WebView) wifi.findViewById(R.id.browser)).getLastLoadedUrl().startsWith(server.url() + "/app/"));
		PlayActivesActivity_ play = start(PlayActivesActivity_.class, PlayActivesActivity_.intent(app).titleName("京都玩法").get());
		assertEquals("京都玩法", ((TextView) play.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void plainPageAlertShowsItsTextAndAnswersThePage() throws Exception {
		signIn("disc-plain-alert", true);
		String banner = server.url() + "/files/banner-kyoto.jpg";
		EventsActivity_ events = start(EventsActivity_.class, EventsActivity_.intent(app).loadUrl(banner).get());
		final WebView web = (WebView) events.findViewById(R.id.activity_events_web_view);
		assertAlertShownAndAnswered(web, banner, "报名成功", "报名成功");
	}

	/** The page raises an alert: a dialog shows the text, and its OK answers the page. */
	private void assertAlertShownAndAnswered(WebView web, String url, String message, String shown) {
		// A one-element array lets the anonymous receiver set a flag the method reads, since
		// captured locals must be effectively final.
		final boolean[] confirmed = {false};
		// The receiver's onJsResultComplete runs once the result is answered, so the flag records
		// that the dialog's OK reached the page.
		Shadows.shadowOf(web).getWebChromeClient().onJsAlert(web, url, message, new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult result) {
				confirmed[0] = true;
			}
		}));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(shown, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work the click queued before the flag is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(confirmed[0]);
	}

	@Test
	public void tagFeedsShowOnceAndStayUnderTheirTagWhenTheScreenIsRecreated() throws Exception {
		signIn("disc-tag-recreate", true);
		// Built through ActivityController rather than start so the test can recreate it; it is
		// added to screens along with the others.
		ActivityController<FeedsTagActivity_> controller = Robolectric.buildActivity(FeedsTagActivity_.class,
				FeedsTagActivity_.intent(app).tagId(2).tagName("美食").get()).setup();
		screens.add(controller);
		final ListView shown = (ListView) controller.get().findViewById(R.id.mListView);
		waitFor(() -> rows(shown) == 2);
		// After recreate, views must be looked up again in the new activity. The container must
		// hold exactly one child, so a restored fragment and a new one are not stacked.
		controller.recreate();
		ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.fragment_container);
		final ListView feeds = (ListView) container.findViewById(R.id.mListView);
		waitFor(() -> rows(feeds) == 2);
		assertEquals(1, container.getChildCount());
		String page = rowTexts(feeds);
		// Both feeds of the tag must still show after recreation.
		assertTrue(page, page.contains("外滩边的生煎包") && page.contains("罗马的冰淇淋"));
	}
}
