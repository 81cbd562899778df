package com.daldavex.paipai.receiver;

import com.easemob.chat.EMMessage;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.dao.ChatUser;
import com.daldavex.paipai.dao.ChatUserDao;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyLogger;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Reads and writes the ChatUser rows behind the chat list. Each method fetches the DAO itself if
 * it is null, so none depends on initDao having run.
 */
public class ChatDaoUtils {

    private ChatUserDao chatUserDao;
    private MyLogger logger = MyLogger.getLogger("ChatDaoUtils");

    void initDao() {
        chatUserDao = PPApplication.getInstance().getDaoSession().getChatUserDao();
    }

    /**
     * 获取未读消息
     */
    public int getUnreadCount() {
        if (chatUserDao == null) {
            chatUserDao = PPApplication.getInstance().getDaoSession().getChatUserDao();
        }
        QueryBuilder<ChatUser> chatUserQueryBuilder = chatUserDao.queryBuilder();
        // Sums unread_count over the rows selected here. Returns 0 when no rows match.
        chatUserQueryBuilder.where(ChatUserDao.Properties.Unread_count.notEq(0));
        List<ChatUser> chatUserList = chatUserQueryBuilder.list();
        int totalUnreadCount = 0;
        for (ChatUser chatUser : chatUserList) {
            totalUnreadCount += chatUser.getUnread_count();
        }
        logger.e("统计的未读数量：" + totalUnreadCount);
        return totalUnreadCount;
    }

    /**
     * 获取聊天用户列表
     */
    public List<ChatUser> getChatUsers() {
        if (chatUserDao == null) {
            chatUserDao = PPApplication.getInstance().getDaoSession().getChatUserDao();
        }
        QueryBuilder<ChatUser> chatUserQueryBuilder = chatUserDao.queryBuilder();
        chatUserQueryBuilder.orderDesc(ChatUserDao.Properties.Update_time);
        List<ChatUser> chatUserList = chatUserQueryBuilder.list();
        return chatUserList;
    }

    /**
     * 标记成已读
     *
     */
    public void markAsRead(String user_id) {
        if (chatUserDao == null) {
            chatUserDao = PPApplication.getInstance().getDaoSession().getChatUserDao();
        }
        QueryBuilder<ChatUser> chatUserQueryBuilder = chatUserDao.queryBuilder();
        chatUserQueryBuilder.where(ChatUserDao.Properties.User_id.eq(user_id));
        List<ChatUser> chatUsers = chatUserQueryBuilder.list();
        // Resets every row with this user_id, each one in its own transaction.
        for (ChatUser chatUser : chatUsers) {
            chatUser.setUnread_count(0);
            ChatUser[] nearUserss = {chatUser};
            chatUserDao.updateInTx(nearUserss);
        }
    }

    /**
     * 保存信息到已聊天表
     */
    public boolean saveUser(String uuid, UserDetailBean nearUser) {
        //判断数据库中是否有这个ChatUser
        if (chatUserDao == null) {
            chatUserDao = PPApplication.getInstance().getDaoSession().getChatUserDao();
        }
        QueryBuilder<ChatUser> chatUserQueryBuilder = chatUserDao.queryBuilder();
        chatUserQueryBuilder.where(ChatUserDao.Properties.User_id.eq(uuid));
        List<ChatUser> chatUsers = chatUserQueryBuilder.list();
        //if true 用户信息更新  else 插入
        ChatUser chatUser;
        // New rows start with an empty last message, zero unread and the current time. Existing
        // rows keep those three values.
        if (chatUsers != null && chatUsers.size() != 0) {
            logger.e("OldChatUser》" + nearUser.nick + "用户信息更新");
            chatUser = chatUsers.get(0);
        } else {
            logger.e("NewChatUser》" + nearUser.nick + "用户信息插入");
            chatUser = new ChatUser();
            chatUser.setLast_msg("");
            chatUser.setUnread_count(0);
            chatUser.setUpdate_time(System.currentTimeMillis());
        }
        // Profile fields are overwritten on both paths. lat and lng are stored as text, so 1.0
        // becomes "1.0".
        chatUser.setAccess_token(nearUser.access_token);
        chatUser.setUser_id(String.valueOf(nearUser.user_id));
        chatUser.setGender(nearUser.gender);
        chatUser.setLat(String.valueOf(nearUser.lat));
        chatUser.setLng(String.valueOf(nearUser.lng));
        chatUser.setNick(nearUser.nick);
        chatUser.setAvatar(nearUser.avatar);
        chatUser.setIs_landowner(nearUser.is_landowner);
        chatUser.setUuid(nearUser.uuid);
        ChatUser[] nearUserss = {chatUser};
        chatUserDao.insertOrReplaceInTx(nearUserss);
        // Always returns true.
        return true;
    }


    /**
     * 更新最后一条消息
     */
    public void updateLastMessage(EMMessage message, String user_id, String lastIMMessage) {
        if (chatUserDao == null) {
            chatUserDao = PPApplication.getInstance().getDaoSession().getChatUserDao();
        }
        QueryBuilder<ChatUser> chatUserQueryBuilder = chatUserDao.queryBuilder();
        chatUserQueryBuilder.where(ChatUserDao.Properties.User_id.eq(user_id));
        List<ChatUser> chatUsers = chatUserQueryBuilder.list();
        if (chatUsers != null && chatUsers.size() != 0) {
            for (ChatUser chatUser : chatUsers) {
                // Only text and image messages change last_msg. Other types only bump the update
                // time. For images, "元红包" is appended here, so "2.50" becomes "2.50元红包".
                if (message.getType() == EMMessage.Type.TXT) {
                    chatUser.setLast_msg(lastIMMessage);
                } else if (message.getType() == EMMessage.Type.IMAGE) {
                    chatUser.setLast_msg(lastIMMessage + "元红包");
                }
                // Uses local time, unlike NewMessageReceiver, which stores the message time.
                chatUser.setUpdate_time(System.currentTimeMillis());
                ChatUser[] nearUserss = {chatUser};
                chatUserDao.insertOrReplaceInTx(nearUserss);
            }
        } else {
            // An unknown user_id creates no row and is only logged.
            logger.e("聊天列表中没有该选项");
        }
    }

    /**
     * 删除聊天
     */
    public void deleteChat(String user_id) {
        if (chatUserDao == null) {
            chatUserDao = PPApplication.getInstance().getDaoSession().getChatUserDao();
        }

        QueryBuilder<ChatUser> chatUserQueryBuilder = chatUserDao.queryBuilder();
        chatUserQueryBuilder.where(ChatUserDao.Properties.User_id.eq(user_id));
        List<ChatUser> chatUsers = chatUserQueryBuilder.list();
        // Deletes every row for this user_id. An unknown id is only logged.
        if (chatUsers != null && chatUsers.size() != 0) {
            for (ChatUser chatUser : chatUsers) {
                chatUserDao.delete(chatUser);
            }
        } else {
            logger.e("聊天列表中没有该选项");
        }
    }
}
