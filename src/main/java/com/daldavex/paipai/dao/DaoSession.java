/*
 * Builds the ChatUserDao for one session from the master's config. The DAO can be looked up by
 * entity class through AbstractDaoSession or fetched with getChatUserDao.
 */
package com.daldavex.paipai.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatUserDaoConfig;

    private final ChatUserDao chatUserDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned, so this session's identity scope stays separate from the config in
        // the master's map and from every other session built from it.
        chatUserDaoConfig = daoConfigMap.get(ChatUserDao.class).clone();
        chatUserDaoConfig.initIdentityScope(type);

        chatUserDao = new ChatUserDao(chatUserDaoConfig, this);

        // Lets AbstractDaoSession route generic calls for ChatUser objects to this DAO.
        registerDao(ChatUser.class, chatUserDao);
    }

    public ChatUserDao getChatUserDao() {
        return chatUserDao;
    }
}
