/*
 * A concrete MessageFragment that supplies the dependencies and views the parent uses. During
 * onCreate it obtains the chat DAO singleton, the chat-user adapter and the user utilities. Once
 * the view exists, it binds the list and title by id and forwards item taps and long presses to
 * the parent with the item at the tapped position, then calls afterViews. As in the menu fragment,
 * the inflated root is kept in contentView_ so view lookups resolve against it, and instances are
 * created through builder().
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedChatUserListAdapter;
import com.daldavex.paipai.dao.ChatUser;
import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment_ extends MessageFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public MessageFragment_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public View findViewById(int i) {
        // Lookups fail with null once the view is destroyed, not against an old layout.
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(i);
        }
    }

    public void onCreate(Bundle bundle) {
        // The notifier swap scopes this fragment's listener registration to init_, and injection
        // happens before super.onCreate so the DAO and adapter exist first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_message, viewgroup, false);
        return contentView_;
    }

    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        chatDaoUtils = ChatDaoUtilsSingleton.getInstance(getActivity());
        chatListAdapter = InjectedChatUserListAdapter.create(getActivity());
        userUtils = UserUtils_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated so contentView_ is set when onViewChanged queries it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        mListView = (ListView) hasViews.findViewById(R.id.mListView);
        title = (TextView) hasViews.findViewById(R.id.title);
        if (mListView != null) {
            mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                    // Items come from the list's own adapter, which accounts for the header row,
                    // so the header row maps to a null item that the parent ignores.
                    mListViewItemClicked((ChatUser) adapterview.getAdapter().getItem(i));
                }

            });
            mListView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

                public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
                    mListViewItemLongClicked((ChatUser) adapterview.getAdapter().getItem(i));
                    // Returning true consumes the long press, so it is not also delivered as a
                    // tap.
                    return true;
                }

            });
        }
        // afterViews calls title.setText and uses mListView directly, so both ids must exist in
        // the layout or it fails here.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessageFragment> {

        public MessageFragment build() {
            MessageFragment_ messagefragment_ = new MessageFragment_();
            messagefragment_.setArguments(args);
            return messagefragment_;
        }

        public FragmentBuilder_() {
        }
    }

}
