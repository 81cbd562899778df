package com.daldavex.paipai.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.MessageLoader;
import com.daldavex.paipai.event.PPEvent;

/**
 * The main screen's content: the bottom tabs home (0), discover (1), messages (2) and mine (3).
 * Tabs are switched by hide and show. Each tap is posted as ClickEvent.EVENT_CLICK_MAIN_BOTTOM
 * with the tab index and told to the activity; a second tap on home is EVENT_CLICK_HOME_TWICE.
 */
public class IndexFragment extends BaseFragment implements MessageLoader.UnreadCallback {

    /**
     * Implemented by the hosting activity.
     */
    public interface IndexBottomBtnClickListener {
        void onBottomBtnClick(int index);
    }

    TextView tabHome, tabDiscover, tabMessage, tabMine;
    MessageLoader messageLoader;

    private TextView[] tabs;
    private Fragment[] fragments;
    private int currentIndex;

    void afterViews() {
        tabs = new TextView[]{tabHome, tabDiscover, tabMessage, tabMine};
        fragments = new Fragment[]{new TabHomeFragment(), new DiscoverFragment_(), new MessageFragment_(), new MineFragment_()};
        getChildFragmentManager().beginTransaction().add(R.id.indexContainer, fragments[0]).commit();
        tabHome.setSelected(true);
        // The messages tab's notice badge shows the server's unread notice count, loaded again
        // whenever the main screen comes back and when the messages tab is shown.
        messageLoader.setUnreadListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        messageLoader.loadUnread();
    }

    @Override
    public void unreadMessage(final String unreadMessage) {
        if (unreadMessage != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MessageFragment) fragments[2]).updateNotice(Integer.parseInt(unreadMessage.trim()));
                }
            });
        }
    }

    void tabHome() {
        showTab(0);
    }

    void tabDiscover() {
        showTab(1);
    }

    void tabMessage() {
        showTab(2);
    }

    void tabMine() {
        showTab(3);
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            if (index == 0) {
                eventBus.post(PPEvent.ClickEvent.EVENT_CLICK_HOME_TWICE);
            }
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.hide(fragments[currentIndex]);
        if (!fragments[index].isAdded()) {
            ft.add(R.id.indexContainer, fragments[index]);
        }
        ft.show(fragments[index]).commit();
        tabs[currentIndex].setSelected(false);
        tabs[index].setSelected(true);
        currentIndex = index;
        if (index == 2) {
            messageLoader.loadUnread();
        }

        PPEvent.ClickEvent event = PPEvent.ClickEvent.EVENT_CLICK_MAIN_BOTTOM;
        event.setObject(index);
        eventBus.post(event);
        ((IndexBottomBtnClickListener) getActivity()).onBottomBtnClick(index);
    }
}
