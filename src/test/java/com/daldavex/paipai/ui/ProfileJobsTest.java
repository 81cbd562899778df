/*
 * Drives the app's profile, friend, Mine-tab, wallet and withdrawal screens through their real
 * activities against a local backend, checking both what the screens show and what the server then
 * holds. Each test signs a user in, starts a screen, acts on its views or list rows, and waits for
 * the asynchronous loads to settle before asserting. The private helpers read views, unwrap list
 * adapters, build rows to tap, and send direct HTTP requests that stand for other users acting at
 * the same time. The nested content provider supplies an address book for the contacts test.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.R;
import com.daldavex.paipai.models.ExchangeBean;
import com.daldavex.paipai.models.LocalCityBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.fragment.IndexFragment_;
import com.daldavex.paipai.ui.fragment.MineFragment_;
import com.daldavex.paipai.utils.UserUtils_;
import com.easemob.chat.EMContactManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, friends, the Mine tab, income and withdrawal, through the screens as the app starts them. */
public class ProfileJobsTest extends AppTestBase {

	/** Seed user Pierre: two feeds, followed by users 1 and 3, 8.00 yuan income; signs in with this WeChat id. */
	private static final long PIERRE = 2;
	private static final String PIERRE_OPEN_ID = "wx-openid-pierre";

	/**
	 * Casts to TextView, so the id must name a text-bearing view or the cast fails.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Unwraps a HeaderViewListAdapter so positions and counts cover only the data rows, not header
	 * or footer rows added for pull-to-refresh or paging.
	 */
	private static ListAdapter adapter(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> items(AdapterView<?> list) {
		List<T> out = new ArrayList<>();
		ListAdapter adapter = adapter(list);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.add((T) adapter.getItem(i));
		}
		return out;
	}

	/** Taps the view with the id on the row the list's own adapter draws for the position. */
	private static void clickRow(AdapterView<?> list, int position, int id) {
		// Builds a fresh row with a null convertView instead of using an attached child, so this
		// works for rows off screen. It relies on the adapter wiring its click listeners inside
		// getView.
		adapter(list).getView(position, null, list).findViewById(id).performClick();
	}

	/** Scrolls the list to its last row and stops there, as a fling to the end does. */
	private void scrollToEnd(ListView list, AbsListView.OnScrollListener screen) throws Exception {
		// Selecting the last row alone does not page. The idle scroll-state callback is where the
		// screen decides whether the end was reached, so it is sent only once the last row is
		// visible.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private boolean toasted(int text) {
		// Compares against the latest toast only, so an earlier matching toast is hidden by any
		// later one.
		return app.getString(text).equals(ShadowToast.getTextOfLatestToast());
	}

	/** A request straight to the backend replacement, for what other users do meanwhile. */
	private JsonObject call(String method, String path, String form) throws Exception {
		// Paths are relative to the backend's /api root, for example "/follow?..." becomes
		// server.url() + "/api/follow?...". A non-null form switches to a url-encoded body. An
		// error status makes getInputStream throw, which fails the test instead of returning an
		// error body.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api" + path).openConnection();
		c.setRequestMethod(method);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private String otherUser(String openId) throws Exception {
		// Signs in through the oauth endpoint with the open id as nick as well, and returns the
		// new session's access token from data.access_token.
		return call("POST", "/oauth_login", "type=wx&open_id=" + openId + "&nick=" + openId).getAsJsonObject("data").get("access_token").getAsString();
	}

	private UserInfoActivity_ profile(long userId) throws Exception {
		UserInfoActivity_ screen = start(UserInfoActivity_.class, UserInfoActivity_.intent(app).userId(userId).get());
		// The bottom bar shows and the fan count view exists only once the profile has loaded, so
		// the assertions below read loaded values rather than placeholders.
		waitFor(() -> screen.findViewById(R.id.bottomLayout).isShown() && screen.findViewById(R.id.fansCountTv) != null);
		return screen;
	}

	/** The main screen as the launcher reaches it for a signed-in user, on its Mine tab. */
	private View mineTab() throws Exception {
		// The tab's fragment is created lazily after the tap. The wait ends only when its view
		// exists and the nick is filled, which means the user details have arrived.
		SlidingMenuActivity_ main = start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
		click(main, R.id.tabMine);
		waitFor(() -> mine(main) != null);
		View tab = mine(main).getView();
		waitFor(() -> tab.findViewById(R.id.shareCountTv) != null && !text(tab, R.id.nickName).isEmpty());
		return tab;
	}

	private static MineFragment_ mine(SlidingMenuActivity_ main) {
		// The Mine fragment is nested: it sits among the child fragments of the index fragment,
		// not in the activity's own manager. Other top-level fragments are skipped by iterating an
		// empty list, and null means no Mine fragment with a view yet.
		for (Fragment index : main.getSupportFragmentManager().getFragments()) {
			for (Fragment tab : index instanceof IndexFragment_ ? index.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
				if (tab instanceof MineFragment_ && tab.getView() != null) {
					return (MineFragment_) tab;
				}
			}
		}
		return null;
	}

	@Test
	public void profileShowsUserFollowsChatsAndBlacklists() throws Exception {
		signIn("profile-user", true);
		// The seed user's profile shows two feeds and two fans (users 1 and 3) before this user
		// acts.
		UserInfoActivity_ screen = profile(PIERRE);
		assertEquals("Pierre", text(screen, R.id.nickName));
		assertEquals("2", text(screen, R.id.shareCountTv));
		assertEquals("2", text(screen, R.id.fansCountTv));
		waitFor(() -> items((ListView) screen.findViewById(R.id.mListView)).size() == 2);
		assertEquals(screen.getString(R.string.add_attention), text(screen, R.id.btnAttention));

		click(screen, R.id.btnAttention);
		// Following raises the fan count from 2 to 3 on a freshly opened profile, and unfollowing
		// brings it back to 2. This shows the count comes from the server, not from the first
		// screen's state.
		waitFor(() -> screen.userInfo.follow.following == 1);
		UserInfoActivity_ again = profile(PIERRE);
		assertEquals("3", text(again, R.id.fansCountTv));
		assertEquals(screen.getString(R.string.has_attentioned), text(again, R.id.btnAttention));
		click(again, R.id.btnAttention);
		waitFor(() -> again.userInfo.follow.following == 0);
		assertEquals("2", text(profile(PIERRE), R.id.fansCountTv));

		// The chat extra is the prefix "pp" plus user id 2; the blacklist checks below use the
		// same id.
		click(screen, R.id.btnChat);
		Intent chat = nextStarted();
		assertEquals(ChatActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals("pp2", chat.getStringExtra("uuid"));
		start(ChatActivity_.class, chat);
		// Opening the chat is what binds the IM account, which the blacklist switch needs.
		waitFor(() -> UserUtils_.getInstance_(app).isIMBinded());

		click(screen, R.id.id_right_btn);
		Switch blacklist = (Switch) start(ChatSettingActivity_.class, nextStarted()).findViewById(R.id.switchBtn);
		assertFalse(blacklist.isChecked());
		blacklist.performClick();
		waitFor(() -> EMContactManager.getInstance().getBlackListUsernames().contains("pp2"));
		// The settings screen is started again so the switch state is read back from the chat
		// library's blacklist rather than from the old switch.
		click(screen, R.id.id_right_btn);
		blacklist = (Switch) start(ChatSettingActivity_.class, nextStarted()).findViewById(R.id.switchBtn);
		assertTrue(blacklist.isChecked());
		blacklist.performClick();
		waitFor(() -> !EMContactManager.getInstance().getBlackListUsernames().contains("pp2"));
	}

	@Test
	public void fansAndFollowingsArePagedAndFollowedBack() throws Exception {
		UserDetailBean me = signIn("fans-owner", true);
		// Twenty-one fans make one more than the first page of 20, so only a scroll to the end
		// brings in the last one. Rows keep follow order, so position 20 is fan-20.
		for (int i = 0; i < 21; i++) {
			call("GET", "/follow?access_token=" + otherUser("fan-" + i) + "&followed_id=" + me.user_id, null);
		}
		MineFansActivity_ fans = start(MineFansActivity_.class, MineFansActivity_.intent(app).get());
		ListView fanList = (ListView) fans.findViewById(R.id.mListView);
		waitFor(() -> items(fanList).size() == 20);
		scrollToEnd(fanList, fans);
		waitFor(() -> items(fanList).size() == 21);
		List<UserDetailBean> rows = items(fanList);
		assertEquals("fan-20", rows.get(20).nick);
		// The owner follows none of them yet, so each row starts at following 0.
		assertEquals(0, rows.get(0).follow.following);

		clickRow(fanList, 0, R.id.followStatusIv);
		// Row 0 is fan-0, which is why the followings list then holds exactly fan-0.
		waitFor(() -> items(fanList).size() == 21 && ((UserDetailBean) items(fanList).get(0)).follow.following == 1);

		MineAttentionActivity_ followings = start(MineAttentionActivity_.class, MineAttentionActivity_.intent(app).get());
		ListView followList = (ListView) followings.findViewById(R.id.mListView);
		waitFor(() -> items(followList).size() == 1);
		assertEquals("fan-0", ((UserDetailBean) items(followList).get(0)).nick);
		clickRow(followList, 0, R.id.followStatusIv);
		waitFor(() -> ((UserDetailBean) items(followList).get(0)).follow.following == 0);
		// A new screen is needed here: the old list still shows the row just unfollowed, while the
		// new one reloads and finds nothing.
		MineAttentionActivity_ none = start(MineAttentionActivity_.class, MineAttentionActivity_.intent(app).get());
		waitFor(() -> none.findViewById(R.id.mEmptyView).isShown());

		// Passing a userId shows another user's fans; the seed user has two.
		MineFansActivity_ his = start(MineFansActivity_.class, MineFansActivity_.intent(app).userId(PIERRE).get());
		waitFor(() -> items((ListView) his.findViewById(R.id.mListView)).size() == 2);
		assertEquals(app.getString(R.string.fans), text(his, R.id.title));
		assertEquals(app.getString(R.string.my_attention), text(start(MyAttentionActivity_.class, MyAttentionActivity_.intent(app).get()), R.id.title));
	}

	@Test
	public void addFriendsRecommendsFollowsAndListsNewFriends() throws Exception {
		UserDetailBean me = signIn("adder", true);
		AddFriendsActivity_ add = start(AddFriendsActivity_.class, AddFriendsActivity_.intent(app).get());
		ListView list = (ListView) add.findViewById(R.id.mListView);
		// The backend recommends four users. Following the first and asking for the next batch
		// returns three, none of them the one just followed.
		waitFor(() -> items(list).size() == 4);
		UserDetailBean first = (UserDetailBean) items(list).get(0);
		clickRow(list, 0, R.id.followStatusIv);
		waitFor(() -> ((UserDetailBean) items(list).get(0)).follow.following == 1);
		add.findViewById(R.id.tvNextRmd).performClick();
		waitFor(() -> items(list).size() == 3);
		for (Object other : items(list)) {
			assertTrue(((UserDetailBean) other).user_id != first.user_id);
		}

		// The recommended user follows back using its seed token, so it appears under new friends.
		// Its row starts at following 1 from the earlier tap, so the tap below unfollows it.
		call("GET", "/follow?access_token=seedtoken" + first.user_id + "&followed_id=" + me.user_id, null);
		add.findViewById(R.id.addNewFdLayout).performClick();
		Intent next = nextStarted();
		assertEquals(NewFriendsActivity_.class.getName(), next.getComponent().getClassName());
		NewFriendsActivity_ friends = start(NewFriendsActivity_.class, next);
		ListView friendList = (ListView) friends.findViewById(R.id.mListView);
		waitFor(() -> items(friendList).size() == 1);
		assertEquals(first.nick, ((UserDetailBean) items(friendList).get(0)).nick);
		clickRow(friendList, 0, R.id.followStatusIv);
		waitFor(() -> ((UserDetailBean) items(friendList).get(0)).follow.following == 0);
	}

	@Test
	public void searchFindsUsersByNickAndFollows() throws Exception {
		signIn("searcher", true);
		AddFriendsActivity_ add = start(AddFriendsActivity_.class, AddFriendsActivity_.intent(app).get());
		click(add, R.id.id_right_btn);
		SearchFriendsActivity_ search = start(SearchFriendsActivity_.class, nextStarted());
		ListView list = (ListView) search.findViewById(R.id.mListView);
		// A partial nick finds the one matching seed user.
		type(search, R.id.etContent, "Pier");
		click(search, R.id.btnSend);
		waitFor(() -> items(list).size() == 1);
		assertEquals("Pierre", ((UserDetailBean) items(list).get(0)).nick);
		clickRow(list, 0, R.id.followStatusIv);
		waitFor(() -> ((UserDetailBean) items(list).get(0)).follow.following == 1);
		// Searching again reloads from the server, so following 1 there proves the follow was
		// stored, not only drawn.
		click(search, R.id.btnSend);
		waitFor(() -> items(list).size() == 1 && ((UserDetailBean) items(list).get(0)).follow.following == 1);

		type(search, R.id.etContent, "nobody-such");
		click(search, R.id.btnSend);
		waitFor(() -> search.findViewById(R.id.mEmptyView).isShown());
		assertTrue(items(list).isEmpty());
	}

	/** The device's address book, as the contacts provider answers the app's queries. */
	public static class Contacts extends ContentProvider {
		static final String[][] PEOPLE = {{"1", "Alice", "13900000001"}, {"2", "Bob", "13900000002"}};

		@Override
		public boolean onCreate() {
			// Returns true so the provider counts as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			MatrixCursor out = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
					: new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA});
			for (String[] person : PEOPLE) {
				if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
					out.addRow(new Object[]{person[0], person[1], null});
				} else if (phones && selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + person[0])) {
					out.addRow(new Object[]{person[2]});
				}
			}
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsAreReadAndInvitedBySms() throws Exception {
		signIn("contacts-user", true);
		// Registered under the contacts authority, so the app's address-book queries reach the
		// provider above.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		AddFriendsActivity_ add = start(AddFriendsActivity_.class, AddFriendsActivity_.intent(app).get());
		add.findViewById(R.id.addContanctLayout).performClick();
		ContactFriendsActivity_ contacts = start(ContactFriendsActivity_.class, nextStarted());
		ListView list = (ListView) contacts.findViewById(R.id.mListView);
		waitFor(() -> items(list).size() == 2);
		// Row 1 is the second person, so the SMS goes to the number the provider returns for id 2,
		// with an invite link in the body.
		clickRow(list, 1, R.id.inviteBtn);
		Intent sms = nextStarted();
		assertEquals("smsto:13900000002", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("/app/invite?user_id="));
	}

	@Test
	public void weiboFriendsAreListedAndInvited() throws Exception {
		signIn("weibo-user", true);
		String avatar = server.url() + "/files/avatar-1.png";
		// The property holds friends as id|name|avatar entries joined by semicolons, with avatars
		// served by the local backend. It is cleared in finally so later tests see no friends.
		System.setProperty("paipai.oauth.SinaWeibo.friends", "w1|Alice|" + avatar + ";w2|Bob|" + avatar);
		try {
			AddFriendsActivity_ add = start(AddFriendsActivity_.class, AddFriendsActivity_.intent(app).get());
			add.findViewById(R.id.addWbLayout).performClick();
			WeiboFriendsActivity_ weibo = start(WeiboFriendsActivity_.class, nextStarted());
			ListView list = (ListView) weibo.findViewById(R.id.mListView);
			waitFor(() -> items(list).size() == 2);
			clickRow(list, 1, R.id.inviteBtn);
			Intent next = nextStarted();
			// The invite is addressed with "@" plus the friend's name, and the message text starts
			// with it.
			assertEquals("@Bob", next.getStringExtra("shareUser"));
			WeiboInviteActivity_ invite = start(WeiboInviteActivity_.class, next);
			assertTrue(text(invite, R.id.etInviteContent).startsWith("@Bob"));
			click(invite, R.id.id_right_btn);
			// Sending finishes the invite screen; finishing is the only success signal checked.
			waitFor(() -> invite.isFinishing());
		} finally {
			System.clearProperty("paipai.oauth.SinaWeibo.friends");
		}
	}

	@Test
	public void mineTabShowsOwnProfileWishesTagsAndEditsIt() throws Exception {
		UserDetailBean me = signIn(PIERRE_OPEN_ID, true);
		// The wish is added before the tab opens, so the tab's first load already counts one wish.
		call("POST", "/location/wish?access_token=" + me.access_token, "feed_id=102");
		View tab = mineTab();
		assertEquals("Pierre", text(tab, R.id.nickName));
		assertEquals("2", text(tab, R.id.shareCountTv));
		assertEquals("1", text(tab, R.id.wishCountTv));
		waitFor(() -> items((ListView) tab.findViewById(R.id.mListView)).size() == 2);

		tab.findViewById(R.id.wishLayout).performClick();
		MineWantGoActivity_ wishes = start(MineWantGoActivity_.class, nextStarted());
		waitFor(() -> items((ListView) wishes.findViewById(R.id.mListView)).size() == 1);

		tab.findViewById(R.id.tagLayout).performClick();
		MineTagsActivity_ tags = start(MineTagsActivity_.class, nextStarted());
		waitFor(() -> items((AdapterView<?>) tags.findViewById(R.id.mGridView)).size() == 1);

		tab.findViewById(R.id.edit).performClick();
		ProfileActivity_ edit = start(ProfileActivity_.class, nextStarted());
		assertEquals("Pierre", text(edit, R.id.etNick));
		type(edit, R.id.etNick, "Pierre Neuf");
		type(edit, R.id.etSignature, "Salut");
		click(edit, R.id.id_right_btn);
		// Saving finishes the editor and toasts. The cached user details and the still-open tab
		// then update without the tab being reopened.
		waitFor(() -> edit.isFinishing());
		assertTrue(toasted(R.string.profile_saved));
		waitFor(() -> "Salut".equals(UserUtils_.getInstance_(app).getUserDetails().signature));
		waitFor(() -> "Pierre Neuf".equals(text(tab, R.id.nickName)) && "Salut".equals(text(tab, R.id.tvSignature)));

		// Checks only that the booking screen starts with its title.
		assertEquals(app.getString(R.string.mine_booking), text(start(MineBookingActivity_.class, MineBookingActivity_.intent(app).get()), R.id.title));
	}

	@Test
	public void appliedLocalOpensTheApplicationFromTheMineTab() throws Exception {
		signIn("local-applicant", true);
		mineTab().findViewById(R.id.tvLocalMan).performClick();
		ListView cities = (ListView) start(BeLocalActivity_.class, nextStarted()).findViewById(R.id.mListView);
		waitFor(() -> items(cities).size() == 4);
		// The item click uses position 1; the details screen later opened from the tab must carry
		// that city's region id.
		cities.performItemClick(null, 1, 0);
		assertEquals(BeLocalDetailsActivity_.class.getName(), nextStarted().getComponent().getClassName());

		// A fresh tab reloads the user, whose local application is now under review, so the label
		// reads as auditing and opens the details.
		View tab = mineTab();
		assertEquals(app.getString(R.string.auditing), text(tab, R.id.tvLocalMan));
		tab.findViewById(R.id.tvLocalMan).performClick();
		BeLocalDetailsActivity_ details = start(BeLocalDetailsActivity_.class, nextStarted());
		assertEquals(((LocalCityBean) items(cities).get(1)).region_id, details.regionID);
		String page = shadowOf((WebView) details.findViewById(R.id.mWebView)).getLastLoadedUrl();
		// The page the web view last loaded must exist on the backend, which a 200 status shows.
		assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
	}

	@Test
	public void avatarTappedOnTheProfileIsCroppedUploadedAndShownOnTheMineTab() throws Exception {
		signIn(PIERRE_OPEN_ID, true);
		View tab = mineTab();
		String before = UserUtils_.getInstance_(app).getUserDetails().avatar;
		tab.findViewById(R.id.edit).performClick();
		click(start(ProfileActivity_.class, nextStarted()), R.id.avatarIv);
		File face = new File(app.getExternalFilesDir(null), "face.jpg");
		PostJobsTest.picture(face);
		start(ImageSelectorActivity_.class, nextStarted()).onSingleImageSelected(face.getAbsolutePath());
		ClipPictureActivity_ clip = start(ClipPictureActivity_.class, nextStarted());
		click(clip, R.id.id_right_btn);
		// Success is judged only by the cached avatar differing from its value before the crop was
		// confirmed.
		waitFor(() -> !before.equals(UserUtils_.getInstance_(app).getUserDetails().avatar));
	}

	@Test
	public void walletWithdrawsToCardAndListsPaymentsByPage() throws Exception {
		UserDetailBean me = signIn(PIERRE_OPEN_ID, true);
		View tab = mineTab();
		// The seed income of 8.00 is shown with a currency sign on the tab and without one in the
		// wallet.
		assertEquals("￥8.00", text(tab, R.id.tvCashNum));
		tab.findViewById(R.id.mineWalletVi).performClick();
		RMBActivity_ wallet = start(RMBActivity_.class, nextStarted());
		assertEquals("8.00", text(wallet, R.id.tvAllCount));

		click(wallet, R.id.tvTiXian);
		DrawCashActivity_ draw = start(DrawCashActivity_.class, nextStarted());
		type(draw, R.id.etCardNum, "6222020200001234");
		type(draw, R.id.etName, "Pierre Martin");
		type(draw, R.id.etMoney, "5");
		click(draw, R.id.tvNext);
		Intent done = nextStarted();
		// Typing 5 produces the extra "5.00", the amount formatted to two decimals.
		assertEquals("5.00", done.getStringExtra("drawCash"));
		assertEquals("6222020200001234", done.getStringExtra("drawCardNum"));
		DrawCashSubmitedActivity_ summary = start(DrawCashSubmitedActivity_.class, done);
		assertEquals("Pierre Martin", text(summary, R.id.tvCardHolder));
		click(summary, R.id.tvComplete);
		assertTrue(summary.isFinishing());
		// Completing the summary also finishes the form beneath it, and the wallet, still open,
		// reloads to 8.00 minus 5.00 = 3.00.
		assertTrue(draw.isFinishing());
		waitFor(() -> "3.00".equals(text(wallet, R.id.tvAllCount)));

		// Twenty more withdrawals fill the first page of payments exactly. The footer refresh then
		// brings the two older records: the 5.00 withdrawal (500, type 2) and the 8.00 income
		// (800). So amounts are stored in cents.
		for (int i = 0; i < 20; i++) {
			call("POST", "/withdrawal?access_token=" + me.access_token, "amount=10&card_holder=P&card_no=1234");
		}
		click(wallet, R.id.id_right_btn);
		PaymentDetailsActivity_ payments = start(PaymentDetailsActivity_.class, nextStarted());
		ListView list = (ListView) payments.findViewById(R.id.mListView);
		waitFor(() -> items(list).size() == 20);
		payments.onFooterRefresh(null);
		waitFor(() -> items(list).size() == 22);
		List<ExchangeBean> records = items(list);
		assertEquals(500, records.get(20).amount);
		assertEquals(2, records.get(20).type);
		assertEquals(800, records.get(21).amount);

		IncomeActivity_ income = start(IncomeActivity_.class, IncomeActivity_.intent(app).get());
		// This user has no income in that screen's terms, so the toast refuses the action.
		click(income, R.id.tvOut);
		assertTrue(toasted(R.string.have_no_revenue));
	}

	@Test
	public void withdrawalFormRefusesMissingFieldsAndMoreThanTheBalance() throws Exception {
		UserDetailBean me = signIn(PIERRE_OPEN_ID, true);
		// A balance shown before another withdrawal: the form lets 50.00 through, the server refuses it.
		DrawCashActivity_ stale = start(DrawCashActivity_.class, DrawCashActivity_.intent(app).money(100000).get());
		type(stale, R.id.etCardNum, "6222020200001234");
		type(stale, R.id.etName, "Pierre Martin");
		type(stale, R.id.etMoney, "50");
		click(stale, R.id.tvNext);
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

		// With 800 cents the form checks card number, name, then amount, in that order, toasting
		// for the first field that is empty. An amount of 9 is refused as too small before any
		// request is sent.
		DrawCashActivity_ draw = start(DrawCashActivity_.class, DrawCashActivity_.intent(app).money(800).get());
		click(draw, R.id.tvNext);
		assertTrue(toasted(R.string.please_input_card_number));
		type(draw, R.id.etCardNum, "6222020200001234");
		click(draw, R.id.tvNext);
		assertTrue(toasted(R.string.please_input_your_real_name));
		type(draw, R.id.etName, "Pierre Martin");
		click(draw, R.id.tvNext);
		assertTrue(toasted(R.string.please_input_money_number));
		type(draw, R.id.etMoney, "9");
		click(draw, R.id.tvNext);
		assertTrue(toasted(R.string.with_draw_money_is_less));
		// One extra settle before checking that no screen was started by the refused submits.
		waitFor(() -> true);
		assertNull(shadowOf(app).getNextStartedActivity());
		// Only the seed income record exists, so neither attempt created a withdrawal.
		assertEquals(1, call("GET", "/exchange_detail?access_token=" + me.access_token, null).getAsJsonArray("data").size());
	}

	@Test
	public void fanRowRedrawnForAUserWithoutAvatarOpensNoOtherFan() throws Exception {
		UserDetailBean me = signIn("fan-without-avatar", true);
		// The user joins users 1 and 3 as the seed user's third fan.
		call("GET", "/follow?access_token=" + me.access_token + "&followed_id=" + PIERRE, null);
		MineFansActivity_ fans = start(MineFansActivity_.class, MineFansActivity_.intent(app).userId(PIERRE).get());
		ListView list = (ListView) fans.findViewById(R.id.mListView);
		// At least three row views must be attached, so the refresh below reuses a row view that
		// already showed user 3.
		waitFor(() -> items(list).size() == 3 && list.getChildCount() >= 3);
		// User 3 stops following Pierre: the row that showed her is drawn again for the fan without an avatar.
		call("GET", "/unfollow?access_token=seedtoken3&followed_id=" + PIERRE, null);
		fans.onRefresh();
		waitFor(() -> items(list).size() == 2);
		// After user 3 leaves, position 1 holds this avatar-less user, drawn into the reused row.
		assertEquals(me.user_id, ((UserDetailBean) items(list).get(1)).user_id);
		list.getChildAt(1).findViewById(R.id.avatarIv).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		// Tapping the redrawn avatar may open nothing or this user's profile, but never the fan
		// the row showed before.
		assertTrue(opened == null || opened.getLongExtra("userId", 0) == me.user_id);
	}
}
