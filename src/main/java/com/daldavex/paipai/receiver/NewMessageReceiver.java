package com.daldavex.paipai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.dao.ChatUser;
import com.daldavex.paipai.dao.ChatUserDao;
import com.daldavex.paipai.dao.DaoSession;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 接收环信消息广播
 *
 */
public class NewMessageReceiver extends BroadcastReceiver {

    /**
     * Register NewMessageReceiver_ rather than this class. Only that subclass sets chatDaoUtils
     * and calls initDao, and handleMessage needs both.
     */
    MyLogger logger = MyLogger.getLogger("EMessageReceiver");

    private DaoSession daoSession;
    private ChatUserDao chatUserDao;
    private DecimalFormat decimalFormat;
    ChatDaoUtils chatDaoUtils;
    private Context context;
    // 正在聊天的用户
    private String userName = "";

    /**
     * Must run before onReceive. NewMessageReceiver_ calls it again on every broadcast.
     */
    void initDao() {
        daoSession = PPApplication.getInstance().getDaoSession();
        chatUserDao = daoSession.getChatUserDao();
        decimalFormat = new DecimalFormat("###0.00");
    }

    /**
     * Holds the uuid of the open chat. Messages from that chat are marked read instead of
     * notified. clearUserName sets it back to "", which lets every chat notify again.
     */
    public void setUserName(String userName) {
        logger.e("设置userName:" + userName);
        this.userName = userName;
    }

    public void clearUserName() {
        logger.e("清空userName");
        this.userName = "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stops lower-priority receivers from also handling this message.
        abortBroadcast();//设置广播不要往下传
        this.context = context;
        String msgId = intent.getStringExtra("msgid");
        String username = intent.getStringExtra("from");
        logger.e("msgid is:" + msgId + "  username is:" + username);
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        handleMessage(message, conversation);
    }

    private void handleMessage(EMMessage message, EMConversation conversation) {
        // The sender's profile travels in message attributes. Any missing attribute becomes "".
        String access_token = message.getStringAttribute("access_token", "");
        String user_id = message.getStringAttribute("user_id", "");
        String gender = message.getStringAttribute("gender", "");
        String lat = message.getStringAttribute("lat", "");
        String lng = message.getStringAttribute("lng", "");
        String nick = message.getStringAttribute("nick", "");
        String avatar = message.getStringAttribute("avatar", "");
        String isLandowner = message.getStringAttribute("is_landowner", "");
        String lastIMMessage;//最后一条环信消息

        if (message.getType() == EMMessage.Type.IMAGE) {
            // Image messages are shown as red packets, and the attribute holds cents. For example,
            // "250" gives 250 / 100f = 2.5, shown as "[2.50元红包]". A blank value is read as "0". A
            // non-numeric value throws NumberFormatException.
            String printStr = message.getStringAttribute("CORedPacketCellCount", "").trim();
            if(TextUtils.isEmpty(printStr)){
                printStr = "0";
            }
            int ppPacketAmount = Integer.valueOf(printStr);
            lastIMMessage = "["+decimalFormat.format(ppPacketAmount / 100f) + "元红包]";
        } else {
            // 转换环信消息内容
            lastIMMessage = StringUtils.getEMMessageStr(message.getBody().toString());
        }

        boolean is_landowner;
        // A missing attribute means not a landowner. Any value other than "0" means landowner.
        if(TextUtils.isEmpty(isLandowner)){
            is_landowner = false;
        }else {
            is_landowner = !isLandowner.equals("0");
        }
        IMUtils.logMessageAttributes(message);

        int unReadMsgCount = conversation.getUnreadMsgCount();
        String uuid = conversation.getUserName();
        // Reuses the first stored ChatUser found for this uuid, or starts a new one.
        // insertOrReplaceInTx below then updates or adds it.
        de.greenrobot.dao.query.QueryBuilder<ChatUser> chatUserQueryBuilder = chatUserDao.queryBuilder();
        chatUserQueryBuilder.where(ChatUserDao.Properties.Uuid.eq(uuid));
        List<ChatUser> chatUsers = chatUserQueryBuilder.list();
        ChatUser chatUser;
        if (chatUsers != null && chatUsers.size() != 0) {
            logger.e("OldChatUser：" + nick + "用户信息更新");
            chatUser = chatUsers.get(0);
        } else {
            logger.e("NewChatUser：" + nick + "用户信息插入");
            chatUser = new ChatUser();
        }
        chatUser.setAccess_token(access_token);
        chatUser.setUser_id(user_id);
        chatUser.setGender(gender);
        chatUser.setLat(lat);
        chatUser.setLng(lng);
        chatUser.setNick(nick);
        chatUser.setAvatar(avatar);
        chatUser.setIs_landowner(is_landowner);
        chatUser.setUuid(uuid);
        chatUser.setLast_msg(lastIMMessage);
        chatUser.setUnread_count(unReadMsgCount);
        // Stores the message time, not the local time, as the update time.
        chatUser.setUpdate_time(message.getMsgTime());
        ChatUser[] nearUserss = {chatUser};
        chatUserDao.insertOrReplaceInTx(nearUserss);
        PPEvent.IMEvent imEvent = PPEvent.IMEvent.EVENT_NEW_MESSAGE;
        imEvent.setObject(conversation);
        de.greenrobot.event.EventBus.getDefault().post(imEvent);
        //当chat界面不是当前用户并且用户信息里面有user_id时  触发notification
        if(!userName.equals(conversation.getUserName())&&!TextUtils.isEmpty(user_id)){
            NotificationUtilsSingleton.getInstance(context).showNotification(conversation.getUserName(), user_id,nick ,unReadMsgCount, lastIMMessage);
        }else if(userName.equals(conversation.getUserName())) {
            chatDaoUtils.markAsRead(user_id);
            conversation.markAllMessagesAsRead();
        }
    }
}
