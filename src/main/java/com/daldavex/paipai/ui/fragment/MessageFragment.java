/*
 * Shows the chat conversation list below a header with notice and Wi‑Fi entries and an
 * unread-notice badge. The list content always comes from chatDaoUtils.getChatUsers() through
 * updateChatUserList. That reload runs after the views are set up, on resume, when an IM count
 * update arrives, when the bottom tab at index 2 is selected, on each new IM message and after a
 * confirmed delete. The unread count is kept in unReadNotice, so updateNotice can be called before
 * the header exists and addHeaderView will apply the stored value. Tapping a row opens that chat,
 * and a long press asks to delete it.
 */
package com.daldavex.paipai.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.ChatUserListAdapter;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.dao.ChatUser;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.receiver.ChatDaoUtils;
import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.ui.ChatActivity_;
import com.daldavex.paipai.ui.InformListActivity_;
import com.daldavex.paipai.ui.WiFiActivity_;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.util.List;

public class MessageFragment extends BaseFragment {
    ChatUserListAdapter chatListAdapter;
    ChatDaoUtils chatDaoUtils;
    TextView title;
    UserUtils userUtils;

    public void updateNotice(int count) {
        // The count is stored first, so a call made before the badge exists is not lost.
        unReadNotice = count;
        if (tvUnReadNotice != null) {
            // For example, a count of 3 shows the badge with "3", while 0 or any negative count
            // hides it and clears its text.
            if (unReadNotice > 0) {
                tvUnReadNotice.setVisibility(View.VISIBLE);
                tvUnReadNotice.setText(String.valueOf(unReadNotice));
            } else {
                tvUnReadNotice.setVisibility(View.GONE);
                tvUnReadNotice.setText("");
            }
        }
    }

    private TextView tvUnReadNotice;
    private int unReadNotice;

    ListView mListView;

    /**
     * The count argument is ignored; the whole list is reloaded from the DAO instead.
     */
    public void updateIMCount(int count) {
        updateChatUserList();
    }

    void afterViews() {
        // Needs title and mListView to be bound already; the header is added before the adapter is
        // set inside addHeaderView.
        title.setText(R.string.message);
        addHeaderView();
        updateChatUserList();
    }

    final void updateChatUserList() {
        // The DAO is fetched lazily in case this runs before it is assigned.
        if (chatDaoUtils == null)
            chatDaoUtils = ChatDaoUtilsSingleton.getInstance(getActivity());
        List<ChatUser> users = chatDaoUtils.getChatUsers();
        // Without an adapter the query still runs, but its result is dropped.
        if (chatListAdapter != null) {
            chatListAdapter.setUsers(users);
        }
    }

    void mListViewItemClicked(ChatUser user) {
        // A tap on the header row yields a null item, so only real conversations open a chat. The
        // stored user id is converted to a Long for toId.
        if (user != null) {
            ChatActivity_.intent(baseActivity).uuid(user.getUuid()).nick(user.getNick())
                    .toId(Long.valueOf(user.getUser_id()))
                    .start();
        }
    }


    void mListViewItemLongClicked(final ChatUser user) {
        // Null here also means the header row was long-pressed, so no delete dialog appears.
        if (user != null) {
            deleteFeedItem(user);
        }
    }

    private void deleteFeedItem(final ChatUser user) {

        DialogTips dialog = new DialogTips(baseActivity, getResources().getString(
                R.string.hint), getResources().getString(
                R.string.sure_to_delete_information), getResources().getString(
                R.string.sure), true, true);
        // Cancel only closes the dialog and leaves the chat in place.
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
                // On confirm, the chat with this user id is deleted and the list is then re-read
                // so the row disappears.
                chatDaoUtils.deleteChat(user.getUser_id());
                updateChatUserList();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void addHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_message_header, null);
        headerView.findViewById(R.id.layoutNotice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InformListActivity_.intent(getActivity()).start();
            }
        });
        // The Wi‑Fi row is forced visible whatever the layout's default is.
        View wifi = headerView.findViewById(R.id.layoutWiFi);
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WiFiActivity_.intent(baseActivity).start();
            }
        });
        wifi.setVisibility(View.VISIBLE);
        tvUnReadNotice = ((TextView) headerView.findViewById(R.id.tvUnReadNotice));
        // Mirrors updateNotice, so a count set before the header existed appears as soon as the
        // header is built.
        if (unReadNotice > 0) {
            tvUnReadNotice.setVisibility(View.VISIBLE);
            tvUnReadNotice.setText(String.valueOf(unReadNotice));
        } else {
            tvUnReadNotice.setVisibility(View.GONE);
            tvUnReadNotice.setText("");
        }

        mListView.addHeaderView(headerView);
        // The adapter is set only after the header is added, which ListView requires on older
        // platform versions.
        mListView.setAdapter(chatListAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The reload is skipped until the adapter has been assigned.
        if (chatListAdapter != null) {
            updateChatUserList();
        }
    }

    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.ClickEvent event) {
        switch (event) {
            case EVENT_CLICK_MAIN_BOTTOM:
                // The event carries the selected bottom-tab index as an Integer; only index 2
                // triggers a reload.
                int index = (Integer) event.getObject();
                if (index == 2) {
                    updateChatUserList();
                }

                break;

        }
    }

    public void onEvent(PPEvent.IMEvent event) {
        switch (event) {
            case EVENT_NEW_MESSAGE:
                // The event object is a chat-library conversation. Its user name is logged and
                // then the whole list is re-read, not just the one row.
                EMConversation conversation = ((EMConversation) event.getObject());
                log.e("MessageFragment收到消息：name:" + conversation.getUserName());

                updateChatUserList();
                break;
        }
    }
}
