/*
 * Shows a side menu listing subscribed countries and topics under a user-avatar header, and opens
 * the matching screen when an entry is tapped. The adapter, the requester and the four views are
 * filled in by a subclass before onActivityCreated runs. onActivityCreated then binds the
 * callbacks, takes the loading animation and attaches the header and adapter. getDatas starts a
 * load through userBiz.loadTopics, and objectCallBack later hides the spinner and either fills the
 * adapter or reveals the error view. Subscription events from the event bus set a flag so that the
 * next onResume reloads the list.
 */
package com.daldavex.paipai.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.MenuAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.SubAllBean;
import com.daldavex.paipai.models.SubCountryBean;
import com.daldavex.paipai.models.SubTopicBean;
import com.daldavex.paipai.ui.DestinationHomeActivity_;
import com.daldavex.paipai.ui.MyAttentionActivity_;
import com.daldavex.paipai.ui.TopicInfoActivity_;
import com.daldavex.paipai.utils.MyUtils;

public class MenuFragment extends BaseFragment implements MenuAdapter.MenuItemClickListener, BaseCallbacks.ObjectCallback {

    MenuAdapter adapter;
    AccountRequester userBiz;

    View mErrorView;

    ListView mListView;
    View mEmptyView;

    ImageView mLoadingView;
    /**
     * Null until onActivityCreated reads it from mLoadingView, so getDatas and objectCallBack
     * depend on that having run first.
     */
    private AnimationDrawable anim;//动画


    //顶部用户头像
    private ImageView userAvatar;

    /**
     * Empty hook that the subclass calls once the views have been looked up.
     */
    void afterViews() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both listeners are set before any request can be made, so no result or click arrives
        // without a receiver.
        userBiz.setCallback(this);
        adapter.setListener(this);
        // The cast only works if the loading view's drawable is an AnimationDrawable.
        anim = (AnimationDrawable) mLoadingView.getDrawable();
        // The header goes in before setAdapter, because older ListView versions reject headers
        // added after an adapter is set.
        addHeaderView();
        mListView.setAdapter(adapter);

    }

    private void addHeaderView() {
        // Inflating with a null parent means the header's root layout params come from the
        // ListView, not from the item layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_menu_user, null);
        userAvatar = (ImageView) view.findViewById(R.id.ivImage);
        mListView.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyAttentionActivity_.intent(getActivity()).start();
			}
		});
    }

    /**
     * Retry handler for the error view, which the subclass wires to a click; it simply reruns the
     * load.
     */
    void mErrorView() {
        getDatas();
    }

    public void getDatas() {
        // baseActivity may still be unset if this runs before the base class has stored the
        // activity, so it is filled from getActivity here.
        if (baseActivity == null)
            baseActivity = (BaseActivity) getActivity();
        if (MyUtils.isNetworkAvailable(baseActivity)) {
            // The spinner appears only when the list is empty, so a refresh over existing content
            // keeps that content visible until the new data arrives.
            if (adapter.getCount() == 0) {
                mLoadingView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                if (!anim.isRunning()) {
                    anim.start();
                }
            }
            userBiz.loadTopics();
        } else {
            // Offline, no request is sent and the current views are left exactly as they were.
            showToastLong(R.string.network_disconnect);
        }
    }

    @Override
    public void objectCallBack(int code, Object object) {
        // Only callback code 15 is handled, and only while the fragment is attached. Every other
        // code is ignored.
        if (15 == code && getActivity() != null) {
            mLoadingView.setVisibility(View.GONE);
            if (anim.isRunning()) {
                anim.stop();
            }
            // For example, a non-null result loads the avatar at 80x80 and replaces the list,
            // while a null result with an empty adapter shows the error view; a null result with
            // rows already present changes nothing.
            if (object != null) {
                SubAllBean bean = (SubAllBean) object;
                // With no user in the result, the header keeps whatever image it already had.
                if(bean.user !=null){
                    Picasso.with(getActivity()).load(bean.user.avatar).resize(80,80).centerCrop().into(userAvatar);
                }
                adapter.setData((SubAllBean) object);
            } else if (adapter.getCount() == 0) {
                mErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCountryClicked(SubCountryBean subCountryBean) {
        // Copies the country fields into a banner bean and sets is_sub to 1 before handing the
        // bean to the destination screen.
        DestinationBannerBean country = new DestinationBannerBean();
        country.region_id = subCountryBean.region_id;
        country.name = subCountryBean.name;
        country.save_path_large = subCountryBean.save_path_large;
        country.ename = subCountryBean.ename;
        country.is_sub = 1;
        DestinationHomeActivity_.intent(baseActivity).country(country).start();
    }

    @Override
    public void onTopicClicked(SubTopicBean subTopicBean) {
        TopicInfoActivity_.intent(getActivity()).topicId(subTopicBean.id).start();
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
     * Set by either subscription event and consumed by onResume.
     */
    private boolean isShouldRefresh = false;

    public void onEvent(PPEvent.ClickEvent event) {
        if (event == PPEvent.ClickEvent.EVENT_BOOK_COUNTRY) {
            isShouldRefresh = true;
        } else if (event == PPEvent.ClickEvent.EVENT_BOOK_TOPICS) {
            isShouldRefresh = true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isShouldRefresh){//刷新
            // Cleared before reloading, so several events received while paused cause only one
            // reload.
            isShouldRefresh = false;
            getDatas();
        }
    }
    public interface MenuFgBtnClickListener {
        public void onMenuBtnClick();
    }

}
