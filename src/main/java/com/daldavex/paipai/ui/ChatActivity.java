/*
 * Runs a one-to-one chat screen on the Easemob SDK. After the views are injected, it either
 * fetches IM credentials through messageBiz and logs in, or goes straight to loading the
 * conversation named by uuid into ChatMessageAdapter. Typed text is sent as a TXT message that
 * carries sender attributes; it is recorded through chatDaoUtils, appended to the conversation,
 * and the list then scrolls to the end. For a reward, the popup picks a price, RewardPresenter
 * asks for a WeChat prepay order, rewardResult turns that order into a PayReq and sends it, and a
 * later PAY_SUCCESS event sends an image message tagged with the amount. Incoming messages arrive
 * as event-bus events and reload the adapter only when they belong to uuid.
 */
package com.daldavex.paipai.ui;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.tencent.mm.sdk.g.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.EmoViewPagerAdapter;
import com.daldavex.paipai.adapter.FaceTextAdapter;
import com.daldavex.paipai.adapter.ChatMessageAdapter;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.FaceText;
import com.daldavex.paipai.biz.MessageLoader;
import com.daldavex.paipai.biz.RewardPresenter;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.IMBindBean;
import com.daldavex.paipai.models.RewardBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.receiver.ChatDaoUtils;
import com.daldavex.paipai.receiver.IMUtils;
import com.daldavex.paipai.utils.FaceTextUtils;
import com.daldavex.paipai.utils.PhotoUtil;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.EmoticonsEditText;
import com.daldavex.paipai.views.GifMovieView;
import com.daldavex.paipai.views.PullToRefreshView;
import com.daldavex.paipai.views.RewardPopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;
import com.daldavex.paipai.wxapi.WxPayUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * AndroidAnnotations generates a ChatActivity_ subclass that injects the views, beans, extras and
 * click handlers. The implemented interfaces let the presenter, adapter, loader, pull view and
 * popup all call back into this activity.
 */
@EActivity(R.layout.activity_chat)
public class ChatActivity extends BaseActivity implements
		RewardPresenter.RewardCallback,ChatMessageAdapter.ContentLongClickListener, BaseCallbacks.ObjectCallback
		,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,RewardPopWindow.RewardListener {
	@ViewById(R.id.header_left)
	ImageView id_left_btn;

	@ViewById(R.id.header_right)
	ImageView id_right_btn;

	@ViewById(R.id.title)
	TextView title;

	@ViewById(R.id.edit_user_comment)
	EmoticonsEditText edit_user_comment;

	@ViewById(R.id.btn_chat_add)
	Button btn_chat_add;


	@ViewById(R.id.btn_chat_send)
	Button btn_chat_send;

	@ViewById(R.id.btn_chat_emo)
	Button btn_chat_emo;

	@ViewById(R.id.layout_emo)
	View layout_emo;

	@ViewById(R.id.pager_emo)
	ViewPager pager_emo;

	@ViewById(R.id.layout_more)
	View layout_more;

	@ViewById(R.id.mPullRefresh)
	PullToRefreshView mPullRefresh;

	@ViewById(R.id.mListView)
	ListView mListView;

	/**
	 * Numeric user id of the chat partner, used for the profile screen, the reward request and the
	 * DAO keys.
	 */
	@Extra
	long toId;

	/**
	 * IM user name of the partner. It serves as the conversation key, the message receipt, the
	 * notification id (via hashCode) and the filter for incoming-message events, so it must be
	 * non-null.
	 */
	@Extra
	String uuid;

	@Extra
	String nick;

	@Bean
	ChatMessageAdapter adapter;

	@Bean
	ChatDaoUtils chatDaoUtils;

	@Bean
	MessageLoader messageBiz;

	@Bean
	IMUtils imUtils;

	@Bean
	UserUtils userUtils;

	@Bean
	RewardPresenter payBiz;
	@Bean
	WxPayUtils wxPayUtils;

	private EMConversation conversation;
	private List<FaceText> emos;
	/**
	 * Snapshot of conversation.getAllMessages() taken by the last initOrRefresh call.
	 */
	private List<EMMessage> messageList;
	/**
	 * IM credentials delivered by objectCallBack with what == 2; LoginIMServer uses them and
	 * loginIMServerSuccess saves them.
	 */
	private IMBindBean bindData;

	@ViewById
	GifMovieView mGifMovieView;

	@Bean
	RewardPopWindow popWindow;

	@SystemService
	NotificationManager notificationManager;

	/**
	 * Current user's id, read in afterViews and sent as the payer in requestReward.
	 */
	private long fromId;

	/**
	 * Price chosen in the popup, kept so the PAY_SUCCESS handler can send the image message with
	 * the same amount.
	 */
	private int price;

	//微信相关
	private PayReq req;
	/**
	 * Upper bound on messages preloaded from the database in initConversation.
	 */
	private final int pagesize = 20;
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);



	/**
	 * The listeners and fromId are set up before any loading starts, because the load can call
	 * straight back into objectCallBack or the adapter.
	 */
	@AfterViews
	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		if (!TextUtils.isEmpty(nick)) {
			title.setText(nick);
		}
		adapter.setContentLongClickListener(this);
		fromId = userUtils.getUserDetails().user_id;
		payBiz.setRewardCallback(this);
		wxPayUtils.init();
		id_right_btn.setImageResource(R.drawable.ic_people);
		id_right_btn.setVisibility(View.VISIBLE);
		mGifMovieView.setMovieTime(5000);
		setIsCloseKeyboardOnClickOtherPlace(false);
		messageBiz.setUnreadListener(this);
		// Removes the notification posted under this chat's id, uuid.hashCode().
		notificationManager.cancel(uuid.hashCode());
		popWindow.setListener(this);
		// Starts unclickable; edit_user_commentTextChanged toggles this as text appears or
		// disappears.
		btn_chat_send.setClickable(false);
		initEmoView();
		imUtils.forwardToReceiver(uuid);
		// When unbound, loadSummary returns credentials asynchronously to objectCallBack, and
		// initConversation runs only after login succeeds. Until then conversation stays null and
		// sends are ignored.
		if (!userUtils.isIMBinded()) {
			bindMessageIM();
		} else {
			initConversation();
		}
	}

	@Click(R.id.header_right)
	void id_right_btn() {
		UserInfoActivity_.intent(this).userId(toId).start();
	}

	@Click(R.id.header_left)
	void id_left_btn() {
		finish();
	}

	Handler handler = new Handler();
	// 倒计时五秒，开始时显示动画

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			for (int i = 5; i > 0; i--) {
				SystemClock.sleep(1000);
				playGifView(i);
				log.e("倒计时开始：" + String.valueOf(i));
			}
		}
	};

	private void bindMessageIM() {
		messageBiz.loadSummary();
	}

	/**
	 * Looks up the Chat conversation for uuid and tops up its in-memory messages from the database
	 * when too few are loaded. The adapter must receive the conversation before initXListView,
	 * because initOrRefresh reads it.
	 */
	private void initConversation() {
		conversation = EMChatManager.getInstance().getConversationByType(uuid, EMConversation.EMConversationType.Chat);
		if (conversation == null) {
			log.e("初始化ChatConfig失败conversation为空");
		} else {
			List<EMMessage> messages = conversation.getAllMessages();
			int msgCount = messages != null ? messages.size() : 0;
			// Loads more only when messages exist in the database beyond those in memory and fewer
			// than pagesize are in memory. Example: 3 in memory and 50 in total gives
			// loadMoreMsgFromDB(id of the earliest, 20).
			if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
				// With no messages in memory, msgId stays null.
				String msgId = null;
				if (messages != null && messages.size() > 0) {
					msgId = messages.get(0).getMsgId();
				}
				conversation.loadMoreMsgFromDB(msgId, pagesize);
			}
			adapter.setConversation(conversation);
			initXListView();
		}
	}


	private void getMessageUserInfo() {
		messageBiz.markRead(uuid);
	}

	/**
	 * Both pull-to-refresh ends are disabled. setSelection(getCount()) jumps to the bottom after
	 * the initial fill.
	 */
	private void initXListView() {
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterRefreshListener(this);
		mPullRefresh.isAllowDisplayFooter(false);
		mPullRefresh.isAllowDisplayHeader(false);
		mListView.setAdapter(adapter);
		initOrRefresh();
		mListView.setSelection(adapter.getCount());
		// Touching the list hides the keyboard and both panels. It returns false, so the list
		// still receives the touch and scrolls.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputView();
				layout_emo.setVisibility(View.GONE);
				layout_more.setVisibility(View.GONE);
				return false;
			}
		});
	}

	private void showRewardPopWindow() {
		if (!isFinishing()) {
			popWindow.showAtLocation(findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			log.e("isFinishing was true");
		}
	}

	/**
	 * An empty adapter gets the whole list. Otherwise only the trailing unread messages are
	 * appended, oldest first.
	 */
	private void initOrRefresh() {
		messageList = conversation.getAllMessages();
		if (adapter.getCount() > 0) {
			int newMsgCount = conversation.getUnreadMsgCount();
			if (newMsgCount != 0) {
				int count = messageList.size();
				// Example: 30 messages with 2 unread gives i=1, which adds index 28, then i=0,
				// which adds index 29.
				for (int i = newMsgCount - 1; i >= 0; i--) {
					adapter.addMessage(messageList.get(count - (i + 1)));
				}
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.smoothScrollToPosition(adapter.getCount() - 1);
					}
				}, 200);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			adapter.setMessages(messageList);
		}
	}


	/**
	 * Returns silently while no conversation is loaded, which is the case before an IM login
	 * completes.
	 */
	private void sendTextMsg(String text) {
		if (conversation == null) {
			return;
		}
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.Chat);
		TextMessageBody body = new TextMessageBody(text);
		message.addBody(body);
		// Passes 0 as redPacketCount, so a text message never carries the red-packet attribute.
		addMessageAttr(0,userUtils.getUserDetails(),message);
		message.setReceipt(uuid);
		// The send is asynchronous; the callbacks only log, and the local update below happens
		// whatever the outcome.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				log.e("发送消息成功");
			}

			@Override
			public void onError(int i, String s) {
				log.e("发送消息失败");
			}

			@Override
			public void onProgress(int i, String s) {
				log.e("发送消息中");
			}
		});
		chatDaoUtils.updateLastMessage(message, String.valueOf(toId), text);
		conversation.addMessage(message);
		adapter.loadConversation(conversation);
		// The 200 ms delay lets the list lay out the new row before scrolling to it.
		mListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.smoothScrollToPosition(adapter.getCount() - 1);
			}
		}, 200);
		edit_user_comment.setText("");
	}


	/**
	 * Attaches the sender profile and location so the receiver can render the sender without
	 * another lookup. Most values are strings; is_landowner becomes "1" or "0", and
	 * CORedPacketCellCount is added only for a positive count.
	 */
	private void addMessageAttr(int redPacketCount, UserDetailBean userDetails, EMMessage message) {
		message.setAttribute("avatar", userDetails.avatar);
		message.setAttribute("nick", userDetails.nick);
		message.setAttribute("gender", userDetails.gender);
		message.setAttribute("user_id", String.valueOf(userDetails.user_id));
		message.setAttribute("lat", String.valueOf(userUtils.getLat()));
		message.setAttribute("lng", String.valueOf(userUtils.getLng()));
		message.setAttribute("is_landowner", userDetails.is_landowner ? "1" : "0");
		if (redPacketCount > 0) {
			message.setAttribute("CORedPacketCellCount", String.valueOf(redPacketCount));
		}
	}


	@Click
	void btn_chat_add() {
		showRewardPopWindow();
	}

	/**
	 * A hidden emoticon panel is opened through showEditState(true), which also hides the
	 * keyboard.
	 */
	@Click
	void btn_chat_emo() {
		if (layout_emo.getVisibility() == View.GONE) {
			showEditState(true);
		} else {
			layout_emo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With isEmo, shows both panels and hides the keyboard; otherwise hides the more panel and
	 * requests the keyboard.
	 */
	private void showEditState(boolean isEmo) {
		edit_user_comment.setVisibility(View.VISIBLE);
		edit_user_comment.requestFocus();
		if (isEmo) {
			layout_more.setVisibility(View.VISIBLE);
			layout_more.setVisibility(View.VISIBLE);
			layout_emo.setVisibility(View.VISIBLE);
			hideSoftInputView();
		} else {
			layout_more.setVisibility(View.GONE);
			showSoftInputView();
		}
	}

	@Click
	void btn_chat_send() {
		// Trimming means whitespace-only input gets the empty-content toast, even though the send
		// button is clickable.
		String content = edit_user_comment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToastShort(R.string.send_content_should_not_empty);
		} else {
			sendTextMsg(content);
		}
	}

	/**
	 * Builds three pager pages, each an emoticon grid taken from FaceTextUtils.faceLists.
	 */
	private void initEmoView() {
		emos = FaceTextUtils.faceLists;
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < 3; ++i) {
			views.add(getGridView(i));
		}
		pager_emo.setAdapter(new EmoViewPagerAdapter(views));
	}

	/**
	 * Page 0 shows indices 0–20, page 1 shows 21–41 and page 2 shows 42 to the end, so the list
	 * needs at least 42 entries or subList throws.
	 */
	private View getGridView(final int i) {
		View view = View.inflate(this, R.layout.include_emo_gridview, null);
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		List<FaceText> list = new ArrayList<FaceText>();
		if (i == 0) {
			list.addAll(emos.subList(0, 21));
		} else if (i == 1) {
			list.addAll(emos.subList(21, 42));
		} else if (i == 2) {
			list.addAll(emos.subList(42, emos.size()));
		}
		final FaceTextAdapter gridAdapter = new FaceTextAdapter(this, list);
		gridview.setAdapter(gridAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FaceText name = (FaceText) gridAdapter.getItem(position);
				String key = name.text;
				try {
					if (edit_user_comment != null && !TextUtils.isEmpty(key)) {
						// Inserts the face's text at the cursor and re-sets the text. The cursor
						// then goes just past the insertion: a cursor at 3 with a 4-character key
						// ends at 7.
						int start = edit_user_comment.getSelectionStart();
						CharSequence content = edit_user_comment.getText().insert(start, key);
						edit_user_comment.setText(content);
						// 定位光标位置
						CharSequence info = edit_user_comment.getText();
						if (info != null) {
							Spannable spanText = (Spannable) info;
							Selection.setSelection(spanText, start + key.length());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return view;
	}

	public void showSoftInputView() {
		// Requests the keyboard only when the window's soft input mode is STATE_HIDDEN and some
		// view has focus.
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.showSoftInput(edit_user_comment, 0);
		}
	}


	/**
	 * Tapping the input scrolls to the last message after 200 ms and collapses any open panel.
	 */
	@Click
	void edit_user_comment() {
		log.e("当前的mListViewCount is ："+(adapter.getCount()-1));
		mListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.smoothScrollToPosition(adapter.getCount() - 1);
			}
		}, 200);
		if (layout_more.getVisibility() == View.VISIBLE || layout_emo.getVisibility() == View.VISIBLE) {
			layout_emo.setVisibility(View.GONE);
			layout_more.setVisibility(View.GONE);
		}

	}

	@TextChange(R.id.edit_user_comment)
	void edit_user_commentTextChanged(CharSequence s, TextView hello, int before,
									  int start, int count) {
		// Not trimmed, so spaces alone make the button clickable.
		if (!TextUtils.isEmpty(s)) {
			btn_chat_send.setClickable(true);
		} else {
			btn_chat_send.setClickable(false);
		}
	}

	/**
	 * Runs on the UI thread. what == 2 carries IM credentials and triggers login. what == 3
	 * carries the partner's details: it sets the title and hides the reward button when the
	 * partner is a landowner.
	 */
	@Override
	@UiThread
	public void objectCallBack(int what, Object object) {
		if (2 == what) {
			bindData = (IMBindBean) object;
			if (bindData != null) {
				LoginIMServer();
			}
		} else if (3 == what) {
			if (object != null) {
				UserDetailBean detail = (UserDetailBean) object;
				title.setText(detail.nick);
				if (detail.is_landowner) {
					btn_chat_add.setVisibility(View.GONE);
				}else
				btn_chat_add.setVisibility(View.VISIBLE);
			}
		}
	}

	public void LoginIMServer() {
		if (bindData != null) {
			EMChatManager.getInstance().login(bindData.username, bindData.password, new EMCallBack() {
				@Override
				public void onSuccess() {
					loginIMServerSuccess();
				}

				@Override
				public void onProgress(int i, String s) {
				}

				@Override
				public void onError(int i, String s) {
					log.e("登陆聊天服务器失败！");
				}
			});
		}

	}

	/**
	 * Saves the binding so the next afterViews skips login, and loads groups and conversations
	 * before initConversation looks up this chat.
	 */
	@UiThread
	void loginIMServerSuccess() {
		userUtils.saveIMBind(bindData);
		EMGroupManager.getInstance().loadAllGroups();
		EMChatManager.getInstance().loadAllConversations();
		log.d("登陆聊天服务器成功！");
		initConversation();
	}


	/**
	 * Keeps price for the later image message and requests price * 100. Example: 5 becomes 500.
	 */
	@Override
	public void rewardClick(int price) {
		progressBar.show();
		this.price = price;
		requestReward(price * 100);
	}

	/**
	 * Dismisses the popup before the request; RewardPresenter answers through rewardResult.
	 */
	private void requestReward(int rmb) {
		popWindow.dismiss();
		progressBar.show();
		payBiz.requestReward(fromId, toId, rmb);
	}

	/**
	 * Copies the server's prepay fields into a single reused PayReq. A null reward shows the
	 * network-error toast and sends nothing.
	 */
	@Override
	@UiThread
	public void rewardResult(RewardBean reward) {
		progressBar.cancel();
		if (reward != null) {
			if (req == null) {
				req = new PayReq();
			}
			req.appId = reward.appid;
			req.partnerId = reward.partnerid;
			req.prepayId = reward.prepayid;
			req.packageValue = reward.package1;
			req.nonceStr = reward.noncestr;
			req.timeStamp = reward.timestamp;
			req.sign = reward.sign;
			sendPayReq();
		} else {
			showToastShort(R.string.network_erro);
		}
	}

	private void sendPayReq() {
		// Registers the app id with the WeChat API before every send and logs the request as JSON.
		msgApi.registerApp("YOUR_WX_APP_ID");
		log.e("服务器返回封装后：req的值：" + Model.toJson(req));
		msgApi.sendReq(req);
	}

	private void sendImageMsg(int rmb) {
		// 创建一个图片类型的消息
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setChatType(EMMessage.ChatType.Chat);
		// The image is a cached file in the app directory, written from the ic_pai drawable the
		// first time; a NullPointerException while saving is printed and ignored.
		File file = new File(AppConstants.AppDirs.dir, "imagemsg.jpg");
		if (!file.exists()) {
			BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_pai);
			try {
				PhotoUtil.saveBitmap(AppConstants.AppDirs.dir, "imagemsg.jpg", drawable.getBitmap(), true);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		// 设置消息body
		ImageMessageBody body = new ImageMessageBody(file);
		message.addBody(body);
		// The red-packet attribute gets rmb * 100, the same scaling as the reward request. For
		// price 5 it is "500".
		addMessageAttr(rmb * 100,userUtils.getUserDetails(),message);
		message.setReceipt(uuid);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				log.e("发送ImageMsg成功");
			}

			@Override
			public void onError(int i, String s) {
				log.e("发送ImageMsg失败");
			}

			@Override
			public void onProgress(int i, String s) {
			}
		});
		// The stored last-message text for this chat becomes the amount as a string.
		chatDaoUtils.updateLastMessage(message, String.valueOf(toId), String.valueOf(rmb));
		conversation.addMessage(message);
		adapter.loadConversation(conversation);
		mListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.smoothScrollToPosition(adapter.getCount() - 1);
			}
		}, 200);
		edit_user_comment.setText("");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	/**
	 * Releases imUtils and marks both the DAO record and the SDK conversation read before the base
	 * class tears down.
	 */
	@Override
	protected void onDestroy() {
		imUtils.release();
		chatDaoUtils.markAsRead(String.valueOf(toId));
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
		}
		super.onDestroy();
	}


	@Override
	protected void registerEvent() {
		eventBus.register(this);
	}

	@Override
	protected void unRegisterEvent() {
		eventBus.unregister(this);
	}

	/**
	 * Handles only EVENT_NEW_MESSAGE, and reloads the list only when the event's conversation user
	 * name equals uuid.
	 */
	public void onEvent(PPEvent.IMEvent event) {
		switch (event) {
			case EVENT_NEW_MESSAGE:
				EMConversation tempCon = (EMConversation) event.getObject();
				if (tempCon.getUserName().equals(uuid)) {
					log.e("ChatActivity接收到新的的消息");
					adapter.loadConversation(tempCon);
					mListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mListView.smoothScrollToPosition(adapter.getCount() - 1);
						}
					}, 200);
				} else {
					log.e("当前消息不属于该聊天用户");
				}
				break;
		}
	}


	/**
	 * Toggles pause on the clicked GifMovieView.
	 */
	public void onGifClick(View v) {
		GifMovieView view = (GifMovieView) v;
		view.setPaused(!view.isPaused());
	}

	/**
	 * 5 shows the GIF view and 0 hides it; any other second leaves it unchanged.
	 */
	void playGifView(int second) {
		if (second == 5) {
			log.e("开始播放");
			mGifMovieView.setVisibility(View.VISIBLE);
		} else if (second == 0) {
			log.e("停止播放");
			mGifMovieView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onContentLongClick(String msgText) {
		coptyChatMsg(msgText);
	}

	/**
	 * Asks for confirmation; on confirm, puts the text on the clipboard and toasts it.
	 */
	private void coptyChatMsg(final String msgText) {
		DialogTips dialog = new DialogTips(this, getResources().getString(R.string.hint), getResources().getString(R.string.confirm_sure_copy_content) + "\"" + msgText + "\"", getResources().getString(R.string.sure), true, true);
		dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(msgText);
				showToastShort("\"" + msgText + "\"" + getResources().getString(R.string.has_copied_to_clipboard));
			}
		});
		dialog.show();
	}


	/**
	 * PAY_SUCCESS sends the reward image message using the price stored by rewardClick; PAY_FAILED
	 * only logs and toasts.
	 */
	public void onEvent(PPEvent.PayEvent event) {
		if (event == PPEvent.PayEvent.PAY_FAILED) {
			log.e("支付失败");
			showToastShort("支付失败");
		} else if (event == PPEvent.PayEvent.PAY_SUCCESS) {
			log.e("支付成功");
			sendImageMsg(price);
		}
	}



}
