/*
 * Maps ChatUser objects to and from the CHAT_USER table for greenDAO's AbstractDao, which does the
 * queries and calls these hooks. The schema, the Properties ordinals, the statement parameter
 * indexes and the cursor offsets all follow one column order. Writes go through bindValues, with
 * the new row id handed back to the entity afterwards. Reads go through readKey and readEntity at
 * a caller-given cursor offset, so a row can start partway through a wider cursor. Instances are
 * built by DaoSession with a per-session config.
 */
package com.daldavex.paipai.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHAT_USER.
 */
public class ChatUserDao extends AbstractDao<ChatUser, Long> {

    public static final String TABLENAME = "CHAT_USER";

    /**
     * Properties of entity ChatUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is that column's offset from the row start in readEntity; the matching
         * statement parameter is ordinal + 1 because SQLite parameters count from 1. Id, for
         * example, is ordinal 0, cursor offset + 0 and parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Access_token = new Property(1, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property Lat = new Property(4, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(5, String.class, "lng", false, "LNG");
        public final static Property Nick = new Property(6, String.class, "nick", false, "NICK");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Is_landowner = new Property(8, boolean.class, "is_landowner", false, "IS_LANDOWNER");
        public final static Property Uuid = new Property(9, String.class, "uuid", false, "UUID");
        public final static Property Last_msg = new Property(10, String.class, "last_msg", false, "LAST_MSG");
        public final static Property Unread_count = new Property(11, int.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Update_time = new Property(12, long.class, "update_time", false, "UPDATE_TIME");
    }

    public ChatUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on a database that already has the table;
        // DaoMaster's onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Text columns accept NULL. The boolean and the two numeric columns are NOT NULL, matching
        // the primitive fields that always bind a value.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_USER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCESS_TOKEN' TEXT," + // 1: access_token
                "'USER_ID' TEXT," + // 2: user_id
                "'GENDER' TEXT," + // 3: gender
                "'LAT' TEXT," + // 4: lat
                "'LNG' TEXT," + // 5: lng
                "'NICK' TEXT," + // 6: nick
                "'AVATAR' TEXT," + // 7: avatar
                "'IS_LANDOWNER' INTEGER NOT NULL ," + // 8: is_landowner
                "'UUID' TEXT," + // 9: uuid
                "'LAST_MSG' TEXT," + // 10: last_msg
                "'UNREAD_COUNT' INTEGER NOT NULL ," + // 11: unread_count
                "'UPDATE_TIME' INTEGER NOT NULL );"); // 12: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatUser entity) {
        // clearBindings resets every parameter to NULL. Any field skipped below because it is null
        // is therefore stored as NULL, rather than keeping a value bound for an earlier entity on
        // the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL after the clear, so SQLite assigns the next
        // AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getAccess_token());
        bindString(stmt, 3, entity.getUser_id());
        bindString(stmt, 4, entity.getGender());
        bindString(stmt, 5, entity.getLat());
        bindString(stmt, 6, entity.getLng());
        bindString(stmt, 7, entity.getNick());
        bindString(stmt, 8, entity.getAvatar());
        // The boolean becomes 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getIs_landowner() ? 1L : 0L);
        bindString(stmt, 10, entity.getUuid());
        bindString(stmt, 11, entity.getLast_msg());
        stmt.bindLong(12, entity.getUnread_count());
        stmt.bindLong(13, entity.getUpdate_time());
    }

    /**
     * Binds only non-null strings; a null leaves the parameter at the NULL set by clearBindings.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null for a NULL cell, so greenDAO can
        // check its identity scope before building a full entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChatUser readEntity(Cursor cursor, int offset) {
        ChatUser entity = new ChatUser();
        // Fills a new ChatUser through the three-argument overload, so both read paths share one
        // column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccess_token(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLng(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNick(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Reads the cell as a short and treats every nonzero value as true; the NOT NULL
        // constraint keeps the cell from being NULL.
        entity.setIs_landowner(cursor.getShort(offset + 8) != 0);
        entity.setUuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_msg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // No isNull check is needed here, because both numeric columns are NOT NULL in the schema
        // above.
        entity.setUnread_count(cursor.getInt(offset + 11));
        entity.setUpdate_time(cursor.getLong(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatUser entity, long rowId) {
        // Writes the row id from the insert back into the entity, so a later update or delete of
        // the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChatUser entity) {
        // A null entity, or one that has not been inserted, yields a null key.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on existing ChatUser rows.
        return true;
    }
}
