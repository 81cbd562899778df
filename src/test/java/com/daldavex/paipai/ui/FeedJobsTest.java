/*
 * Drives the feed detail screen and the screens it opens under Robolectric against the test
 * backend, checking what the views show and what the server reports afterwards. Each test signs
 * in, opens a feed by id through FeedInfoActivity_'s intent builder or through the home list,
 * clicks views, and then compares view text and adapter items with the server's copy of the feed.
 * serverFeed builds a new FeedRepository on every call and turns its callback into a blocking
 * read, so it can be called again inside each waitFor condition. A screen that a click requests is
 * taken with nextStarted and then started explicitly before the test reads it.
 */
package com.daldavex.paipai.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.models.DiggerBean;
import com.daldavex.paipai.models.FeedCommentBean;
import com.daldavex.paipai.models.FeedInfoBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feed's detail, comments, diggers, sharing, photos and place, opened as the app's lists open them. */
public class FeedJobsTest extends AppTestBase {

	/**
	 * Set by homeRow; homeList reads it, so homeRow has to run before homeList.
	 */
	private SlidingMenuActivity_ main;

	/** Starts the main screen and returns the home list's row of the feed, bound by the list's own adapter. */
	private View homeRow(long feedId) throws Exception {
		// The explicit intent goes straight to the main screen instead of through the launcher.
		main = start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
		ListView list = homeList();
		// The row only exists once the list has its data, so the lookup repeats until position
		// stops returning a negative value.
		waitFor(() -> position(list, feedId) >= 0);
		// getView with a null convertView builds a new row from the adapter, so clicks on it run
		// the listeners the adapter attached.
		return list.getAdapter().getView(position(list, feedId), null, list);
	}

	private ListView homeList() {
		// Other screens also use the id mListView, so the search starts from the home tab's
		// container.
		return (ListView) main.findViewById(R.id.tabHomeContainer).findViewById(R.id.mListView);
	}

	/** Opens the feed's detail as the lists do. */
	private FeedInfoActivity_ open(long feedId, String content) throws Exception {
		FeedInfoActivity_ screen = start(FeedInfoActivity_.class, FeedInfoActivity_.intent(app).feedId(feedId).get());
		// The feed's content text appearing anywhere in the window is what marks the detail as
		// loaded.
		waitFor(() -> texts(screen.getWindow().getDecorView()).contains(content));
		return screen;
	}

	/** The feed as the server now tells it, read through the app's FeedRepository. */
	private FeedInfoBean serverFeed(long feedId) throws Exception {
		// LinkedBlockingQueue rejects null elements, so a null result is queued as the marker
		// string "none".
		LinkedBlockingQueue<Object> reply = new LinkedBlockingQueue<>();
		FeedRepository feeds = BackgroundFeedRepository.create(app);
		// The cast fixes the lambda's target type to ObjectCallback.
		feeds.setObjectCallback((BaseCallbacks.ObjectCallback) (type, object) -> reply.add(object == null ? "none" : object));
		feeds.getFeedDetail(feedId);
		// poll gives null after 20 seconds without a reply, and the assert below turns that into a
		// test failure.
		Object feed = reply.poll(20, TimeUnit.SECONDS);
		assertNotNull(feed);
		// Any reply that is not a FeedInfoBean, including the "none" marker, comes back as null;
		// the delete test relies on this to show the feed is gone.
		return feed instanceof FeedInfoBean ? (FeedInfoBean) feed : null;
	}

	@Test
	public void detailShowsFeedAndDiggsWishesAndFollowsAuthor() throws Exception {
		signIn("feed-detail", true);
		FeedInfoActivity_ screen = open(102, "浅草寺的雷门");
		String shown = texts(screen.getWindow().getDecorView());
		assertTrue(shown, shown.contains("樱子") && shown.contains("东京"));
		assertEquals(2, screen.adapter.getCount());

		// Each digg click has to change both the screen's feedInfo and the server's record, and
		// the second click undoes the first, so the feed ends in its starting state.
		screen.findViewById(R.id.layoutDigg).performClick();
		// serverFeed runs each time the condition is checked, so every check makes a new server
		// round trip.
		waitFor(() -> screen.feedInfo.actions.digg && serverFeed(102).actions.digg);
		assertEquals(screen.getString(R.string.digged), ((TextView) screen.findViewById(R.id.tvDiggText)).getText().toString());
		screen.findViewById(R.id.layoutDigg).performClick();
		waitFor(() -> !screen.feedInfo.actions.digg && !serverFeed(102).actions.digg);
		assertEquals(screen.getString(R.string.digg), ((TextView) screen.findViewById(R.id.tvDiggText)).getText().toString());

		// The wish button works the same way through location.wish_status: one click sets it and a
		// second click clears it on screen and on the server.
		screen.findViewById(R.id.layoutWish).performClick();
		waitFor(() -> screen.feedInfo.location.wish_status && serverFeed(102).location.wish_status);
		assertEquals(screen.getString(R.string.has_added_wishlish), ((TextView) screen.findViewById(R.id.tvWishText)).getText().toString());
		screen.findViewById(R.id.layoutWish).performClick();
		waitFor(() -> !screen.feedInfo.location.wish_status && !serverFeed(102).location.wish_status);

		// The avatar opens the author's profile; the follow there is checked through the feed's
		// embedded user.follow.following, which becomes 1.
		screen.findViewById(R.id.ivAvatar).performClick();
		UserInfoActivity_ author = start(UserInfoActivity_.class, nextStarted());
		waitFor(() -> texts(author.getWindow().getDecorView()).contains("樱子"));
		author.findViewById(R.id.btnAttention).performClick();
		waitFor(() -> serverFeed(102).user.follow.following == 1);
	}

	@Test
	public void deletesOwnFeedFromHomeListAfterConfirm() throws Exception {
		signIn("wx-openid-pierre", true);
		// Delete on feed 100's home row opens a confirm dialog, and only its yes button carries
		// out the deletion.
		homeRow(100).findViewById(R.id.deleteBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		ListView list = homeList();
		waitFor(() -> position(list, 100) < 0);
		// After the deletion the server has no feed 100, so serverFeed returns null.
		assertNull(serverFeed(100));
		// Feed 101 is still listed, so only the chosen row was removed.
		assertTrue(position(list, 101) >= 0);
	}

	@Test
	public void commentsRepliesAndListsAllCommentsAndDiggers() throws Exception {
		signIn("feed-comment", true);
		FeedInfoActivity_ screen = open(100, "铁塔下的傍晚");
		ListView feedList = (ListView) screen.findViewById(R.id.mFeedListView);
		// The comments list is inside the detail list's last row, built here through getView; the
		// later footer lookups use this same built row.
		View footer = feedList.getAdapter().getView(feedList.getAdapter().getCount() - 1, null, feedList);
		ListView comments = (ListView) footer.findViewById(R.id.mListView);
		assertEquals(2, comments.getAdapter().getCount());

		// Opening the comment bar shows etContent and btnSend; a plain send raises the comment
		// count from 2 to 3 on screen and on the server.
		screen.findViewById(R.id.layoutComment).performClick();
		((TextView) screen.findViewById(R.id.etContent)).setText("好想去");
		screen.findViewById(R.id.btnSend).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 3 && serverFeed(100).comment_count == 3);
		// Index 2 still holds the older comment after the send, so the new comment went in ahead
		// of it and not at the end.
		assertEquals("太美了！", ((FeedCommentBean) comments.getAdapter().getItem(2)).content);
		// Clicking comment 2 switches the input to a reply; the hint becomes "@" followed by that
		// comment's author nick.
		comments.performItemClick(null, 2, 2);
		assertEquals("@小旅", ((TextView) screen.findViewById(R.id.etContent)).getHint().toString());
		((TextView) screen.findViewById(R.id.etContent)).setText("同感");
		screen.findViewById(R.id.btnSend).performClick();
		waitFor(() -> serverFeed(100).comment_count == 4);
		// comments.get(0) is the reply, so the server lists comments newest first; to_user records
		// whose comment it answers.
		FeedCommentBean reply = serverFeed(100).comments.get(0);
		assertEquals("同感", reply.content);
		assertEquals("小旅", reply.to_user.nick);
		// The footer link's text picks up the new total of 4.
		waitFor(() -> ((TextView) footer.findViewById(R.id.tvCheckAllComment)).getText().toString().contains("4"));

		footer.findViewById(R.id.tvCheckAllComment).performClick();
		AllCommenterActivity_ all = start(AllCommenterActivity_.class, nextStarted());
		waitFor(() -> texts(all.getWindow().getDecorView()).contains("同感"));
		// A reply there; the next send comments on the feed itself.
		((ListView) all.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
		// Clicking row 0 on the all-comments screen also switches its input to a reply.
		assertTrue(((TextView) all.findViewById(R.id.etContent)).getHint().toString().startsWith("@"));
		((TextView) all.findViewById(R.id.etContent)).setText("谢谢");
		all.findViewById(R.id.btnSend).performClick();
		// An emptied input is the sign that the reply went out; the next text is sent without
		// picking a row.
		waitFor(() -> ((TextView) all.findViewById(R.id.etContent)).getText().length() == 0);
		((TextView) all.findViewById(R.id.etContent)).setText("下次一起");
		all.findViewById(R.id.btnSend).performClick();
		// The count reaches 6: the 4 from before, the reply and the plain comment.
		waitFor(() -> serverFeed(100).comment_count == 6 && texts(all.getWindow().getDecorView()).contains("下次一起"));
		// The newest comment has no to_user, so the screen did not stay in reply mode after the
		// reply was sent.
		assertNull(serverFeed(100).comments.get(0).to_user);

		footer.findViewById(R.id.tvCheckAllDigg).performClick();
		AllDiggerActivity_ diggers = start(AllDiggerActivity_.class, nextStarted());
		ListView people = (ListView) diggers.findViewById(R.id.mListView);
		waitFor(() -> texts(people).contains("小旅") && texts(people).contains("樱子"));
		// The follow button on the first digger row changes that digger's following flag to 1 in
		// the adapter's item.
		people.getAdapter().getView(0, null, people).findViewById(R.id.followStatusIv).performClick();
		waitFor(() -> ((DiggerBean) people.getAdapter().getItem(0)).follow.following == 1);
	}

	/** Shows the detail's share popup and taps one of its buttons. */
	private static void share(FeedInfoActivity_ screen, int button) {
		// The title bar's right button shows the popup kept in the screen's popWindow field, and
		// the button is looked up in that popup's content view.
		screen.findViewById(R.id.id_right_btn).performClick();
		screen.popWindow.getContentView().findViewById(button).performClick();
	}

	@Test
	public void sharesToWeChatMomentsWeiboAndCopiesLink() throws Exception {
		signIn("feed-share", true);
		FeedInfoActivity_ screen = open(100, "铁塔下的傍晚");
		// The expected end of the shared link, holding the author's user id and the feed id.
		String link = "user_id=2&feed_id=100";
		String done = screen.getString(R.string.share_success);
		share(screen, R.id.shareWeiXinBtn);
		// The WeChat and Moments shares report completion only through the share_success toast.
		waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));

		share(screen, R.id.shareCopyBtn);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the link on the clipboard and shows its toast right away, without a wait.
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(link));
		assertEquals(screen.getString(R.string.has_copyed), ShadowToast.getTextOfLatestToast());

		share(screen, R.id.sharePyqBtn);
		waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));

		share(screen, R.id.shareWeiBoBtn);
		// The Weibo share opens its own screen with the text filled in; sending from there
		// finishes it and shows the same success toast.
		WeiboShareActivity_ weibo = start(WeiboShareActivity_.class, nextStarted());
		String text = ((TextView) weibo.findViewById(R.id.etShareContent)).getText().toString();
		assertTrue(text, text.contains("Pierre") && text.endsWith(link));
		weibo.findViewById(R.id.id_right_btn).performClick();
		waitFor(weibo::isFinishing);
		assertEquals(done, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensPlaceOnMapAndPagesAuthorsPhotos() throws Exception {
		signIn("feed-images", true);
		FeedInfoActivity_ screen = open(102, "浅草寺的雷门");
		// The place title holds a ClickableSpan, and calling onClick on the first span does what a
		// tap on that text would do.
		TextView place = (TextView) screen.findViewById(R.id.feedInfoTitle);
		((Spanned) place.getText()).getSpans(0, place.length(), ClickableSpan.class)[0].onClick(place);
		MapLocationActivity_ map = start(MapLocationActivity_.class, nextStarted());
		// The map screen receives the feed's place name and coordinates; the 1e-9 tolerance allows
		// for double rounding.
		assertEquals(screen.feedInfo.location.name, ((TextView) map.findViewById(R.id.title)).getText().toString());
		assertEquals(screen.feedInfo.location.lat, map.latlng.latitude, 1e-9);
		assertEquals(screen.feedInfo.location.lng, map.latlng.longitude, 1e-9);

		screen.findViewById(R.id.ivAvatar).performClick();
		UserInfoActivity_ author = start(UserInfoActivity_.class, nextStarted());
		ListView feeds = (ListView) author.findViewById(R.id.mListView);
		waitFor(() -> position(feeds, 102) >= 0);
		View row = feeds.getAdapter().getView(position(feeds, 102), null, feeds);
		// morePicIv opens the image browser, whose title reads current page over total: "1/2" at
		// first and "2/2" once the pager is moved to item 1.
		row.findViewById(R.id.morePicIv).performClick();
		ImageBrowserActivity_ photos = start(ImageBrowserActivity_.class, nextStarted());
		TextView count = (TextView) photos.findViewById(R.id.title);
		assertEquals("1/2", count.getText().toString());
		((ViewPager) photos.findViewById(R.id.mViewPager)).setCurrentItem(1);
		assertEquals("2/2", count.getText().toString());

		// mapLayout on the same row opens the web map, which loads a URL containing "lat,lng"
		// built by the same double-to-string concatenation.
		row.findViewById(R.id.mapLayout).performClick();
		GoogleMapActivity_ web = start(GoogleMapActivity_.class, nextStarted());
		assertEquals(screen.feedInfo.location.name, ((TextView) web.findViewById(R.id.title)).getText().toString());
		String url = shadowOf((WebView) web.findViewById(R.id.googleMapView)).getLastLoadedUrl();
		assertTrue(url, url.contains(screen.feedInfo.location.lat + "," + screen.feedInfo.location.lng));
	}

	@Test
	public void emptyCommentIsRefusedAndMissingFeedShowsErrorView() throws Exception {
		signIn("feed-errors", true);
		FeedInfoActivity_ screen = open(104, "故宫的红墙");
		screen.findViewById(R.id.layoutComment).performClick();
		// A send with no text shows the please_input_comment_content toast and sends nothing, so
		// the server count stays at 1.
		screen.findViewById(R.id.btnSend).performClick();
		assertEquals(screen.getString(R.string.please_input_comment_content), ShadowToast.getTextOfLatestToast());
		// The back press with the comment bar open keeps the screen open, and mBottom is visible
		// afterwards.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mBottom).getVisibility());
		assertEquals(1, serverFeed(104).comment_count);

		// Feed id 999 does not load: the error view appears and the share button is hidden as
		// INVISIBLE.
		FeedInfoActivity_ missing = start(FeedInfoActivity_.class, FeedInfoActivity_.intent(app).feedId(999).get());
		waitFor(() -> missing.findViewById(R.id.mErrorView).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, missing.findViewById(R.id.id_right_btn).getVisibility());
	}

	@Test
	public void likeAndWishOnAFeedThatFailedToLoadChangeNothing() throws Exception {
		signIn("feed-missing-taps", true);
		FeedInfoActivity_ missing = start(FeedInfoActivity_.class, FeedInfoActivity_.intent(app).feedId(999).get());
		waitFor(() -> missing.findViewById(R.id.mErrorView).getVisibility() == View.VISIBLE);
		// Digg and wish taps on a feed that failed to load leave both labels at their default
		// strings.
		missing.findViewById(R.id.layoutDigg).performClick();
		missing.findViewById(R.id.layoutWish).performClick();
		assertEquals(missing.getString(R.string.digg), ((TextView) missing.findViewById(R.id.tvDiggText)).getText().toString());
		assertEquals(missing.getString(R.string.wishlish), ((TextView) missing.findViewById(R.id.tvWishText)).getText().toString());
	}
}
