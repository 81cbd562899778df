/*
 * Runs chat, notification and notice flows through real screens. User A is signed in to the app,
 * while B, and sometimes C, talk through their own EMChatManager instances as separate phones.
 * Tests click through screens and use waitFor so that the chat service and the looper can deliver
 * messages, receipts and notifications. twoUsers must run first in chat tests because it sets b
 * and phoneB and signs A in last. Push clicks are simulated as broadcasts to the app's package.
 */
package com.daldavex.paipai.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.R;
import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.models.IMBindBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.ui.fragment.MessageFragment;
import com.daldavex.paipai.utils.UserUtils_;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat between two signed-in users: user A in the app, user B as the other phone's Easemob client. */
public class ChatJobsTest extends AppTestBase {

	/** The other phone: user B signed in to the chat service with the IM account the server gave B. */
	private EMChatManager phoneB;
	/**
	 * Set by twoUsers or the notices test and read by openChatFromProfile, which opens B's
	 * profile.
	 */
	private UserDetailBean b;

	/** Signs B in (server and chat service) and then A in the app; returns A. */
	private UserDetailBean twoUsers(String name) throws Exception {
		// B goes first: signIn stores each user as the app's current one, so A, signed in second,
		// is the user the app runs as.
		b = signIn(name + "-b", true);
		// The IM binding is read straight from the API with B's token; its username must be B's
		// uuid and differ from A's.
		IMBindBean bindB = new BaseApi_(app).getImBinding(b.access_token).data;
		UserDetailBean a = signIn(name + "-a", true);
		IMBindBean bindA = new BaseApi_(app).getImBinding(a.access_token).data;
		assertNotEquals(bindA.username, bindB.username);
		assertEquals(b.uuid, bindB.username);
		// A separate manager acts as B's phone, apart from the app's own
		// EMChatManager.getInstance().
		phoneB = new EMChatManager();
		final boolean[] in = {false};
		phoneB.login(bindB.username, bindB.password, new Callback() {
			@Override
			public void onSuccess() {
				in[0] = true;
			}
		});
		// Passes only because onSuccess has run before login returns; the one-element array lets
		// the anonymous callback set the flag.
		assertTrue(in[0]);
		return a;
	}

	/** A user writes to A from their phone as their app does: the text plus their profile as attributes. */
	private void sends(EMChatManager phone, UserDetailBean from, String toUuid, String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setAttribute("user_id", String.valueOf(from.user_id));
		message.setAttribute("nick", from.nick);
		message.setAttribute("avatar", from.avatar);
		message.setAttribute("gender", from.gender);
		message.setAttribute("is_landowner", "0");
		// The receiver is named by uuid, which twoUsers checked is the chat username the server
		// binds.
		message.setReceipt(toUuid);
		// Callback turns any send error into an AssertionError.
		phone.sendMessage(message, new Callback());
	}

	private ActivityController<ChatActivity_> openChatFromProfile() throws Exception {
		UserInfoActivity_ profile = start(UserInfoActivity_.class,
				UserInfoActivity_.intent(app).userId(b.user_id).get());
		// Chat is pressed only after the profile has loaded userInfo.
		waitFor(() -> profile.userInfo != null);
		profile.findViewById(R.id.btnChat).performClick();
		Intent chat = nextStarted();
		assertEquals(ChatActivity_.class.getName(), chat.getComponent().getClassName());
		// Robolectric records started activities without launching them, so the chat is built from
		// the recorded intent; it is not added to screens, so callers close it.
		ActivityController<ChatActivity_> screen = Robolectric.buildActivity(ChatActivity_.class, chat).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.mListView);
		// The adapter appears once the conversation has loaded.
		waitFor(() -> list.getAdapter() != null);
		return screen;
	}

	@Test
	public void chatWithUserFromProfile() throws Exception {
		UserDetailBean a = twoUsers("chat1");
		start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
		ChatActivity_ chat = openChatFromProfile().get();
		assertEquals(b.nick, chat.title.getText().toString());

		chat.edit_user_comment.setText("hello ");
		// The cursor sits after the trailing space, so the emoticon lands at the end.
		chat.edit_user_comment.setSelection(6);
		chat.findViewById(R.id.btn_chat_emo).performClick();
		ViewPager pager = (ViewPager) chat.findViewById(R.id.pager_emo);
		waitFor(() -> pager.getChildCount() > 0);
		GridView faces = (GridView) pager.getChildAt(0).findViewById(R.id.gridview);
		// Clicking face 0 inserts the first emoticon as its text code, which B receives as "hello
		// [微笑]".
		faces.performItemClick(null, 0, 0);
		chat.findViewById(R.id.btn_chat_send).performClick();

		List<EMMessage> atB = phoneB.getConversation(a.uuid).getAllMessages();
		waitFor(() -> atB.size() == 1);
		assertEquals("txt:\"hello [微笑]\"", atB.get(0).getBody().toString());
		// B's phone got it: the delivery receipt reaches A's message.
		waitFor(() -> EMChatManager.getInstance().getConversation(b.uuid).getAllMessages().get(0).isDelivered);

		sends(phoneB, b, a.uuid, "hi A");
		ListView list = (ListView) chat.findViewById(R.id.mListView);
		// Two rows: A's sent message and B's reply.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(texts(list), texts(list).contains("hi A"));
	}

	@Test
	public void messageWhileAwayIsNotifiedAndListed() throws Exception {
		UserDetailBean a = twoUsers("chat2");
		SlidingMenuActivity_ main = start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
		// A writes first (that signs A in to the chat service), then leaves the chat.
		ActivityController<ChatActivity_> chat = openChatFromProfile();
		chat.get().edit_user_comment.setText("hello");
		chat.get().findViewById(R.id.btn_chat_send).performClick();
		// Clicking header_left must finish the screen; the controller is then taken through pause,
		// stop and destroy.
		chat.get().findViewById(R.id.header_left).performClick();
		assertTrue(chat.get().isFinishing());
		chat.pause().stop().destroy();

		sends(phoneB, b, a.uuid, "are you there?");
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// With no chat screen open, B's message must raise exactly one notification.
		waitFor(() -> notices.size() == 1);
		Notification notice = notices.getAllNotifications().get(0);
		// The title is has_unread_message formatted with B's nick and a count of 1; the content
		// intent must carry B's user id as toId.
		assertEquals(app.getString(R.string.has_unread_message, b.nick, 1), shadowOf(notice).getContentTitle().toString());
		assertEquals("are you there?", shadowOf(notice).getContentText().toString());
		Intent fromNotice = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(b.user_id, fromNotice.getLongExtra("toId", 0));
		ActivityController<ChatActivity_> opened = Robolectric.buildActivity(ChatActivity_.class, fromNotice).setup();
		ListView messages = (ListView) opened.get().findViewById(R.id.mListView);
		// The chat opened from the notice lists both messages, A's hello and B's question.
		waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2);
		opened.pause().stop().destroy();

		// Messages tab: the conversation with B, its last message; open it, then delete it.
		sends(phoneB, b, a.uuid, "still there?");
		main.findViewById(R.id.tabMessage).performClick();
		waitFor(() -> messageTab(main) != null);
		ListView list = (ListView) messageTab(main).getView().findViewById(R.id.mListView);
		// Row 0 is the notices row and row 1 the chat with B, showing its last message and an
		// unread count of 1.
		waitFor(() -> list.getAdapter().getCount() == 2 && texts(list).contains("still there?"));
		assertTrue(texts(list), texts(list).contains(b.nick));
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tvUnReadCount)).getText().toString());
		// Tapping row 1 opens B's chat with uuid and toId extras; long-pressing it offers a dialog
		// whose yes button deletes the conversation, leaving one row.
		list.performItemClick(null, 1, 1);
		Intent open = nextStarted();
		assertEquals(ChatActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(b.uuid, open.getStringExtra("uuid"));
		assertEquals(b.user_id, open.getLongExtra("toId", 0));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void twoChatsNotifiedEachOpenTheirOwnChat() throws Exception {
		// C signs in before twoUsers, so A stays the app's user.
		UserDetailBean c = signIn("notify-c", true);
		IMBindBean bindC = new BaseApi_(app).getImBinding(c.access_token).data;
		UserDetailBean a = twoUsers("notify");
		start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
		// Opening a chat signs A in to the chat service; A then leaves it.
		openChatFromProfile().pause().stop().destroy();
		EMChatManager phoneC = new EMChatManager();
		phoneC.login(bindC.username, bindC.password, new Callback());
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		sends(phoneB, b, a.uuid, "from B");
		waitFor(() -> notices.size() == 1);
		sends(phoneC, c, a.uuid, "from C");
		waitFor(() -> notices.size() == 2);
		for (Notification notice : notices.getAllNotifications()) {
			// The sender is told apart by the content text, and each notice's saved intent must
			// name that sender's uuid.
			UserDetailBean from = "from C".equals(shadowOf(notice).getContentText().toString()) ? c : b;
			assertEquals(from.uuid, shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("uuid"));
		}
	}

	@Test
	public void nextUserAfterLogoutChatsFromTheirOwnAccount() throws Exception {
		UserDetailBean a = twoUsers("logout");
		openChatFromProfile().pause().stop().destroy();
		// Logging A out must clear the chat users kept on the phone before C signs in.
		UserUtils_.getInstance_(app).userLogout();
		UserDetailBean c = signIn("logout-c", true);
		// The chat list A kept on the phone is gone, and C writes to B from C's own chat account.
		assertEquals(0, ChatDaoUtilsSingleton.getInstance(app).getChatUsers().size());
		ChatActivity_ chat = openChatFromProfile().get();
		chat.edit_user_comment.setText("hello from C");
		chat.findViewById(R.id.btn_chat_send).performClick();
		waitFor(() -> phoneB.getConversation(c.uuid).getAllMsgCount() == 1);
		// B's phone must see C's message under C's uuid and nothing from A's account.
		assertEquals(0, phoneB.getConversation(a.uuid).getAllMsgCount());
	}

	@Test
	public void noticesPagedWithFollowBackAndPushesOpenTheirScreens() throws Exception {
		b = signIn("notice-b", true);
		UserDetailBean a = signIn("notice-a", true);
		BaseApi_ api = new BaseApi_(app);
		for (int i = 0; i < 21; i++) {
			// B follows A 21 times (unfollowing in between): 21 notices, one more than a page.
			api.getFollowStatus(b.access_token, a.user_id);
			if (i < 20) {
				// Follow and unfollow alternate, and the last round skips the unfollow, so B ends
				// up following A.
				api.getFollowers(b.access_token, a.user_id);
			}
		}
		// The messages tab's notice badge shows the unread count.
		ActivityController<SlidingMenuActivity_> home = Robolectric.buildActivity(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class)).setup();
		screens.add(home);
		SlidingMenuActivity_ main = home.get();
		main.findViewById(R.id.tabMessage).performClick();
		// The badge shows 21 once the tab has fetched the unread count.
		waitFor(() -> messageTab(main) != null
				&& "21".equals(((TextView) messageTab(main).getView().findViewById(R.id.tvUnReadNotice)).getText().toString()));
		TextView badge = (TextView) messageTab(main).getView().findViewById(R.id.tvUnReadNotice);
		// A push without a payload opens the notice list.
		Intent opened = push(null);
		assertEquals(InformListActivity_.class.getName(), opened.getComponent().getClassName());
		InformListActivity_ notices = start(InformListActivity_.class, opened);
		ListView rows = (ListView) notices.findViewById(R.id.mListView);
		// The first page holds 20 rows; onFooterRefresh loads the next page with the 21st.
		waitFor(() -> rows.getAdapter().getCount() == 20);
		notices.onFooterRefresh(null);
		waitFor(() -> rows.getAdapter().getCount() == 21);
		TextView follow = (TextView) rows.getChildAt(0).findViewById(R.id.follow_btn);
		assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).contains(b.nick));
		// Row 0 is B's notice; its button starts as add_attention because A does not follow B, and
		// it turns to has_attentioned after the click.
		assertEquals(app.getString(R.string.add_attention), follow.getText().toString());
		follow.performClick();
		waitFor(() -> app.getString(R.string.has_attentioned).equals(follow.getText().toString()));
		// The badge follows the server when the tab is shown again, and when the main screen comes back.
		main.findViewById(R.id.tabHome).performClick();
		main.findViewById(R.id.tabMessage).performClick();
		// Showing the tab again refetches the count; after the notice list was opened the badge
		// must hide.
		waitFor(() -> !badge.isShown());
		api.getFollowers(b.access_token, a.user_id);
		api.getFollowStatus(b.access_token, a.user_id);
		// One more unfollow and follow by B adds a single notice, which resuming the main screen
		// must show as 1.
		home.pause().resume();
		waitFor(() -> "1".equals(badge.getText().toString()));

		// Payload type 2 opens the profile of the user with that id; type 3 opens the feed with
		// that id, passed as a long extra.
		opened = push("{\"type\":\"2\",\"id\":\"" + b.user_id + "\"}");
		assertEquals(UserInfoActivity_.class.getName(), opened.getComponent().getClassName());
		assertEquals(b.user_id, opened.getLongExtra("userId", 0));
		opened = push("{\"type\":\"3\",\"id\":\"42\"}");
		assertEquals(FeedInfoActivity_.class.getName(), opened.getComponent().getClassName());
		assertEquals(42, opened.getLongExtra("feedId", 0));
	}

	@Test
	public void noNoticesShowsTheEmptyView() throws Exception {
		signIn("notice-none", true);
		InformListActivity_ notices = start(InformListActivity_.class, InformListActivity_.intent(app).get());
		View empty = notices.findViewById(R.id.mEmptyView);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// With no notices, the empty view shows and the error view stays gone.
		assertEquals(View.GONE, notices.findViewById(R.id.mErrorView).getVisibility());
	}

	/** The push service reports a tapped notification with this payload; returns the screen the app opens. */
	private Intent push(String customContent) throws Exception {
		// setPackage limits the broadcast to the app's own receivers; the custom content may be
		// null.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_NOTIFICATION_CLICKED)
				.putExtra(PushMessageReceiver.EXTRA_TITLE, "PaiPai")
				.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent));
		return nextStarted();
	}

	@Test
	public void rewardInChatGoesToWeChatPayAndShowsUnpaid() throws Exception {
		UserDetailBean a = twoUsers("reward");
		ChatActivity_ chat = openChatFromProfile().get();
		chat.findViewById(R.id.btn_chat_add).performClick();
		PopupWindow popup = chat.popWindow;
		assertTrue(popup.isShowing());
		ViewGroup amounts = (ViewGroup) popup.getContentView().findViewById(R.id.rewardLayout);
		// The add button shows the reward popup; clicking the second amount closes it, and the
		// payment attempt ends in the 支付失败 toast.
		amounts.getChildAt(1).performClick();
		assertFalse(popup.isShowing());
		waitFor(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Unpaid: no red packet went to B.
		assertEquals(0, chat.adapter.getCount());
		assertEquals(0, phoneB.getConversation(a.uuid).getAllMsgCount());
	}

	/**
	 * Returns the message tab once its view exists, else null; tabs are child fragments of the
	 * fragment in content_frame.
	 */
	private static Fragment messageTab(SlidingMenuActivity_ main) {
		Fragment index = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		for (Fragment tab : index.getChildFragmentManager().getFragments()) {
			if (tab instanceof MessageFragment && tab.getView() != null) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * One EMCallBack for logins and sends: errors fail the test, while success and progress are
	 * ignored.
	 */
	private static class Callback implements EMCallBack {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onError(int code, String message) {
			throw new AssertionError(message);
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	}

	@Test
	public void chatOpenedWithTheServerUnreachableKeepsTheTextAndClosesCleanly() throws Exception {
		twoUsers("offline");
		// With the server down before the chat opens, sending must keep the typed text and the
		// screen must still pass through destroy without error.
		server.stop();
		ActivityController<ChatActivity_> screen = Robolectric.buildActivity(ChatActivity_.class,
				ChatActivity_.intent(app).uuid(b.uuid).toId(b.user_id).get()).setup();
		ChatActivity_ chat = screen.get();
		chat.edit_user_comment.setText("hello");
		chat.findViewById(R.id.btn_chat_send).performClick();
		assertEquals("hello", chat.edit_user_comment.getText().toString());
		screen.pause().stop().destroy();
	}

	@Test
	public void longPressOnTheNoticesRowOffersNoDelete() throws Exception {
		signIn("chat-notices-row", true);
		SlidingMenuActivity_ main = start(SlidingMenuActivity_.class, new Intent(app, SlidingMenuActivity_.class));
		main.findViewById(R.id.tabMessage).performClick();
		waitFor(() -> messageTab(main) != null);
		ListView list = (ListView) messageTab(main).getView().findViewById(R.id.mListView);
		// Row 0 is the notices row; a long press must show no dialog, meaning none exists or the
		// latest is not showing.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}
}
