/*
 * Calls the app's biz classes directly against the local backend, each test with a freshly
 * signed-in WeChat user. Replies receives every object or list callback together with its request
 * code. take waits for the next callback and checks that code, so replies must be taken in the
 * order the calls were made. Tests that need timeline feeds first make the user-1 call answered
 * with code 106.
 */
package com.daldavex.paipai.biz;

import android.graphics.Bitmap;
import android.view.View;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.CountryBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FeedCommentBean;
import com.daldavex.paipai.models.FeedInfoBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.PostImageBean;
import com.daldavex.paipai.models.SubAllBean;
import com.daldavex.paipai.models.SubCountryBean;
import com.daldavex.paipai.models.UserDetailBean;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The biz classes as the screens call them, against the backend replacement on a free loopback port. */
public class BizJobsTest extends AppTestBase {

	/** Takes the callbacks the biz code fires on its executor thread. */
	static class Replies implements BaseCallbacks.ObjectCallback, BaseCallbacks.ArrayCallback {
		/**
		 * One queue for both callback kinds keeps replies in arrival order across all biz objects
		 * pointed at this instance.
		 */
		final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();

		@Override
		public void objectCallBack(int code, Object object) {
			// Stored as a pair of request code and payload; the payload may be null, as
			// failedCallGivesNullToTheCallback expects.
			queue.add(new Object[]{code, object});
		}

		@Override
		public void arrayCallBack(int code, List<?> list) {
			queue.add(new Object[]{code, list});
		}

		/**
		 * Waits up to 20 seconds and fails with "no reply" plus the expected code on timeout, or
		 * on a mismatched code. The cast is unchecked, so a wrong T surfaces as a
		 * ClassCastException at the caller's assignment.
		 */
		@SuppressWarnings("unchecked")
		<T> T take(int code) throws InterruptedException {
			Object[] reply = queue.poll(20, TimeUnit.SECONDS);
			assertNotNull("no reply " + code, reply);
			assertEquals(code, reply[0]);
			return (T) reply[1];
		}
	}

	/**
	 * Shared by every call in a test; each biz object is given it through its set-callback method
	 * before use.
	 */
	private final Replies replies = new Replies();

	private UserDetailBean signIn(String openId) throws Exception {
		// Passes false, so the guide flag is not saved for these users.
		return signIn(openId, false);
	}

	/** Follows a seed user, so the timeline (the followed users' feeds) has feeds. */
	private void followSeedUser() throws InterruptedException {
		UserApi users = BackgroundUserApi.getInstance(app);
		users.setTagCallback(replies);
		users.loadUserDetail(1);
		// Code 106 answers loadUserDetail; followsUserAndSeesFollowState shows this call leaves
		// user 1 with following set to 1.
		replies.take(106);
	}

	@Test
	public void oauthSignInCreatesUserOnceAndKnowsItAgain() throws Exception {
		UserDetailBean user = signIn("open-1");
		// The nick comes from the OauthInfoBean that signIn builds as "Nick " plus the open id.
		assertEquals("Nick open-1", user.nick);
		assertTrue(user.access_token.length() > 0);

		AccountRequester account = AccountRequesterAsync.getInstance(app);
		account.setCallback((BaseCallbacks.ObjectCallback) replies);
		// Looking up the same open id again, answered with code 9, must give the user the sign-in
		// created, not a new one.
		account.fetchUserById("open-1");
		UserDetailBean again = replies.take(9);
		assertEquals(user.user_id, again.user_id);
	}

	@Test
	public void loadsFeedListAndEmptyPageGivesEmptyList() throws Exception {
		signIn("open-2");
		followSeedUser();
		FeedRepository feeds = BackgroundFeedRepository.create(app);
		feeds.setArrayCallback(replies);
		// Page 1 of size 5 arrives with code 2 and each feed carries its user.
		feeds.loadFeeds(1, 5);
		List<FeedBean> page = replies.take(2);
		assertTrue(page.size() > 0);
		assertNotNull(page.get(0).user.nick);

		// Page 99 lies past the end, which yields an empty list rather than null.
		feeds.loadFeeds(99, 5);
		List<FeedBean> past = replies.take(2);
		assertEquals(0, past.size());
	}

	@Test
	public void postsFeedWithImageAndReadsItBack() throws Exception {
		UserDetailBean me = signIn("open-3");
		File photo = new File(app.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 40 by 30 JPEG is written so the upload has image bytes to send.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		new File(AppConstants.AppDirs.dir).mkdirs();
		PostImageBean image = new PostImageBean();
		image.photopath = photo.getAbsolutePath();
		image.photoname = "photo.jpg";
		image.content = "晚霞";
		GMapLocationBean place = new GMapLocationBean();
		place.name = "Louvre";
		place.lat = 48.86;
		place.lng = 2.33;

		FeedPostUploader uploader = FeedPostUploaderAsync.create(app);
		uploader.setCallback((BaseCallbacks.ObjectCallback) replies);
		uploader.uploadFeed("postimage", "巴黎的晚上", new ArrayList<>(Collections.singletonList(image)), place, null,
				Collections.singletonList("Paris"));
		// Code 1 answers the upload; only a non-null result is checked.
		assertNotNull(replies.take(1));

		FeedRepository feeds = BackgroundFeedRepository.create(app);
		feeds.setArrayCallback(replies);
		// The signed-in user's own feeds, answered with code 9; a fresh user has exactly the one
		// just posted.
		feeds.loadFeedsAround(1, 10, me.user_id);
		List<FeedBean> mine = replies.take(9);
		assertEquals(1, mine.size());
		assertEquals("巴黎的晚上", mine.get(0).content);
		// The first attachment's save_path is fetched over HTTP, and status 200 shows the image is
		// served.
		String url = mine.get(0).attaches.get(0).save_path;
		java.net.HttpURLConnection image2 = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(200, image2.getResponseCode());
		image2.disconnect();
	}

	@Test
	public void commentsAndDiggsFeed() throws Exception {
		signIn("open-4");
		followSeedUser();
		FeedRepository feeds = BackgroundFeedRepository.create(app);
		feeds.setArrayCallback(replies);
		feeds.setObjectCallback(replies);
		feeds.loadFeeds(1, 1);
		// Page size 1 yields the first timeline feed, whose counts serve as the baseline below.
		FeedBean feed = (FeedBean) replies.<List<FeedBean>>take(2).get(0);

		feeds.commentOnFeed("好看", feed.feed_id);
		// Code 13 answers a comment and echoes the saved comment.
		FeedCommentBean comment = replies.take(13);
		assertEquals("好看", comment.content);
		feeds.likeFeed(feed.feed_id);
		assertNotNull(replies.take(3));

		feeds.getFeedDetail(feed.feed_id);
		FeedInfoBean info = replies.take(1);
		// The detail, code 1, must show exactly one more comment and one more digg than the
		// listing, plus the digg flag for this user.
		assertEquals(feed.comment_count + 1, info.comment_count);
		assertEquals(feed.digg_count + 1, info.digg_count);
		assertTrue(info.actions.digg);
	}

	@Test
	public void followsUserAndSeesFollowState() throws Exception {
		signIn("open-5");
		UserApi users = BackgroundUserApi.getInstance(app);
		users.setTagCallback(replies);
		users.loadUserDetail(1);
		FollowBean follow = replies.take(106);
		assertEquals(1, follow.following);
		users.loadUserGallery(1);
		// Codes 106 and then 109 leave following at 1 and then 0, so this pair of calls sets and
		// clears the follow.
		FollowBean unfollow = replies.take(109);
		assertEquals(0, unfollow.following);
	}

	@Test
	public void loadsCountriesAndSubscribesOne() throws Exception {
		signIn("open-6");
		ApiFetcher fetcher = ApiFetcherImpl.create(app);
		fetcher.setCallback((BaseCallbacks.ArrayCallback) replies);
		fetcher.fetchList();
		List<CountryBean> countries = replies.take(3);
		assertTrue(countries.size() > 0);
		// The first country returned with code 3 is the one subscribed to next.
		int countryId = countries.get(0).id;

		UserApi users = BackgroundUserApi.getInstance(app);
		users.setTagCallback(replies);
		users.loadCountryBangs(countryId);
		// loadCountryBangs answers with code 201 and Boolean.TRUE.
		assertEquals(Boolean.TRUE, replies.take(201));

		AccountRequester account = AccountRequesterAsync.getInstance(app);
		account.setCallback((BaseCallbacks.ObjectCallback) replies);
		account.loadTopics();
		SubAllBean subscribed = replies.take(15);
		boolean found = false;
		for (SubCountryBean country : subscribed.country) {
			// Code 15 returns the subscriptions; the country counts as found if any entry's
			// region_id matches.
			found |= country.region_id == countryId;
		}
		assertTrue(found);
	}

	@Test
	public void failedCallGivesNullToTheCallback() throws Exception {
		signIn("open-7");
		// Stopped after sign-in so the next request fails.
		server.stop();
		// Created inside a screen's view notifier, as a screen's generated class creates its beans.
		OnViewChangedNotifier screen = new OnViewChangedNotifier();
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(screen);
		FeedRepository feeds = BackgroundFeedRepository.create(app);
		// The notifier that was current before is restored right after create, so only this
		// repository is tied to screen.
		OnViewChangedNotifier.replaceNotifier(previous);
		// The views source finds no view for any id.
		screen.notifyViewChanged(new HasViews() {
			@Override
			public <T extends View> T findViewById(int id) {
				return null;
			}
		});
		feeds.setArrayCallback(replies);
		feeds.loadFeeds(1, 5);
		// A failed request still calls back with code 2, passing null instead of a list.
		assertNull(replies.take(2));
	}
}
