/*
 * Binds a list of chat messages to list rows, choosing one of four row layouts from whether a
 * message is text and whether it was sent or received. Messages arrive through loadConversation,
 * setMessages or addMessage, and each of these calls notifyDataSetChanged. getView then inflates a
 * row only when no recycled view is offered, and fills in the avatar and the text. Text messages
 * show their converted body, and every other type shows an amount read from a message attribute.
 * init must run after activity and userUtils are assigned, because it builds the inflater and
 * reads the user details from them.
 */
package com.daldavex.paipai.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.receiver.IMUtils;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.StringUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.EmoticonsTextView;

import java.text.DecimalFormat;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {


	private MyLogger logger = MyLogger.getLogger("ChatMsgListAdapter");

	private List<EMMessage> messages;
	private EMConversation conversation;
	private LayoutInflater inflater;
	Activity activity;

	/**
	 * The four type constants must stay between 0 and getViewTypeCount() - 1, because the list
	 * uses them as indexes into its pools of recycled views.
	 */
	private final int leftTextType = 0;
	private final int rightTextType = 1;
	private final int rightImageType = 2;
	private final int leftImageType = 3;
	UserUtils userUtils;
	private UserDetailBean userDetail;
	private String currentUuid;

	/**
	 * The pattern ###0.00 always prints two decimals and at least one integer digit, so 5 cents
	 * becomes 0.05.
	 */
	private DecimalFormat moneyFormat;

	public ChatMessageAdapter() {
		super();
	}

	public interface ContentLongClickListener {
		void onContentLongClick(String input);
	}

	ContentLongClickListener contentLongClickListener;

	public void setContentLongClickListener(
			ContentLongClickListener contentLongClickListener) {
		this.contentLongClickListener = contentLongClickListener;
	}

	void init() {
		inflater = LayoutInflater.from(activity);
		userDetail = userUtils.getUserDetails();
		currentUuid = (userDetail == null) ? "" : userDetail.uuid;

		moneyFormat = new DecimalFormat("###0.00");
	}

	public void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}

	/**
	 * Replaces the list with the conversation's messages but does not keep the conversation
	 * itself; setConversation does that separately.
	 */
	public void loadConversation(final EMConversation conversation) {
		logger.e("扩展字段："+conversation.getExtField());
		messages = conversation.getAllMessages();
		notifyDataSetChanged();
	}

	public void setMessages(List<EMMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * Requires messages to be non-null, so setMessages or loadConversation must be called first.
	 */
	public void addMessage(EMMessage message) {
		messages.add(message);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = messages.get(position);
		IMUtils.logMessageAttributes(message);
		// A recycled convertView already has the layout for this position's view type, because
		// getViewTypeCount and getItemViewType keep the pools apart; only a fresh row is inflated
		// here.
		if (convertView == null) {
			convertView = createItemView(message, position);
		}

		ImageView ivAvatar = ViewHolder.get(convertView, R.id.ivAvatar);
		EmoticonsTextView tvContent = ViewHolder.get(convertView, R.id.tvContent);
		// Without an avatar attribute the row shows the default avatar and has no click listener.
		String avatar = message.getStringAttribute("avatar", "");
		if (!TextUtils.isEmpty(avatar)) {
			Glide.with(activity).load(avatar).override(110, 110)
					.placeholder(R.drawable.default_hd_avatar).error(R.drawable.default_hd_avatar).centerCrop().dontAnimate().into(ivAvatar);
			ivAvatar.setOnClickListener(new ChatMsgUserClickListener(this,
					message));
		} else {
			// Clearing cancels any pending Glide load on this recycled view, so an earlier avatar
			// request cannot land on top of the default image.
			Glide.clear(ivAvatar);
			ivAvatar.setImageResource(R.drawable.default_hd_avatar);
			ivAvatar.setOnClickListener(null);
		}

		String contentStr = "";
		if (message.getType() == EMMessage.Type.TXT) {
			contentStr = StringUtils.getEMMessageStr(message.getBody()
					.toString());
		} else {
			// non-text messages are shown as red packets; the amount is stored in cents
			String money = message.getStringAttribute("CORedPacketCellCount","");
			// An empty attribute counts as 0, and a non-numeric value makes Integer.valueOf throw
			// NumberFormatException. Example: "1250" gives m = 1250, 1250/100f = 12.5, which is
			// formatted as 12.50.
			int m = Integer.valueOf(TextUtils.isEmpty(money) ? "0" : money);
			logger.e("===> moneyStr is :"+money+" money is:"+m+"  money/100f is:"+(m/100f));

			contentStr = moneyFormat.format(m/100f)+"元红包";
		}

		tvContent.setText(contentStr);
		// A new listener is created on every bind, so a recycled row carries the text of the
		// message it now shows.
		tvContent.setOnLongClickListener(new ChatMsgLongClickListener(this,contentStr));

		return convertView;
	}

	/**
	 * Text messages use the plain bubble layouts and all other types use the orange ones; the side
	 * comes from getItemViewType, where SEND maps to the right-hand layout.
	 */
	private View createItemView(EMMessage message, int position) {
		View convertView;
		if (message.getType() == Type.TXT) {
			if (getItemViewType(position) == rightTextType) {
				convertView = inflater.inflate(R.layout.item_chat_right, null);
			} else {
				convertView = inflater.inflate(R.layout.item_chat_left, null);
			}
		} else {
			if (getItemViewType(position) == rightImageType) {
				convertView = inflater.inflate(
						R.layout.item_chat_right_orange, null);
			} else {
				convertView = inflater
						.inflate(R.layout.item_chat_left_orange, null);
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = messages.get(position);
		// Both branches overwrite -1, giving 0 or 1 for text and 2 or 3 for other types.
		int viewType = -1;
		if (message.getType() == Type.TXT) {
			viewType = message.direct == Direct.SEND ? rightTextType
					: leftTextType;
		} else {
			viewType = message.direct == Direct.SEND ? rightImageType
					: leftImageType;
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}
}
