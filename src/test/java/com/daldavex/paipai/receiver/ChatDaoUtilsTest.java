/*
 * Checks the chat DAO wrapper against the app's own database under Robolectric. A user is saved
 * twice under one id and read back as a single row with the later nick. The row is then found with
 * plain SQL and deleted. The singleton is reset before each test so that it is built from that
 * test's application.
 */
package com.daldavex.paipai.receiver;

import android.database.Cursor;

import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.dao.ChatUser;
import com.daldavex.paipai.models.UserDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatDaoUtilsTest {

    @Before
    public void freshSingleton() throws Exception {
        // The singleton keeps the DAO of the first application it saw; each test has a new one.
        Field instance = ChatDaoUtilsSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void savesUpdatesFindsAndDeletesChatUser() {
        ChatDaoUtils chat = ChatDaoUtilsSingleton.getInstance(RuntimeEnvironment.getApplication());
        UserDetailBean user = new UserDetailBean();
        user.user_id = 7;
        user.uuid = "pp7";
        user.nick = "Ann";
        user.gender = "f";
        user.lat = 1.5;
        // The second save under "7" updates the existing row instead of adding one, as the count
        // of 1 below shows.
        assertTrue(chat.saveUser("7", user));
        user.nick = "Anna";
        chat.saveUser("7", user);

        List<ChatUser> users = chat.getChatUsers();
        assertEquals(1, users.size());
        assertEquals("Anna", users.get(0).getNick());
        assertEquals("pp7", users.get(0).getUuid());
        // Latitude is kept as text, so 1.5 reads back as "1.5"; a new chat user has an empty last
        // message and no unread count.
        assertEquals("1.5", users.get(0).getLat());
        assertEquals("", users.get(0).getLast_msg());
        assertEquals(0, chat.getUnreadCount());

        // The row is in the app's own database file.
        Cursor cursor = PPApplication.getInstance().getDaoSession().getDatabase()
                .rawQuery("SELECT NICK FROM CHAT_USER WHERE USER_ID = ?", new String[]{"7"});
        // moveToFirst is false when no row matched the user id.
        assertTrue(cursor.moveToFirst());
        assertEquals("Anna", cursor.getString(0));
        cursor.close();

        // Deleting the chat removes the user's row, leaving an empty list.
        chat.deleteChat("7");
        assertEquals(0, chat.getChatUsers().size());
    }
}
