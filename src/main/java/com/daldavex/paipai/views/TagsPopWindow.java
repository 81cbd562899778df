/*
 * Popup that lists nearby map locations for the user to pick from. afterInject needs context,
 * feeBiz and adapter already set, as TagsPopWindow_ does; it builds the content view and makes
 * this object the repository callback. getGMapList shows the spinner, clears the list and requests
 * data. The result comes back through arrayCallBack with action id 8, which stops the spinner and
 * either fills the list or shows the empty view. Tapping a row dismisses the popup and posts the
 * chosen location on the default EventBus, while the search row opens LocationActivity_ instead.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.GMapLocationAdapter;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.ui.LocationActivity_;
import com.daldavex.paipai.utils.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TagsPopWindow extends PopupWindow implements  AdapterView.OnItemClickListener, BaseCallbacks.ArrayCallback {
    private MyLogger              log     = MyLogger.getLogger("LocationPopWindow");

    Context                       context;

    /**
     * Loads the nearby data; its results arrive in arrayCallBack because afterInject registers
     * this object as its callback.
     */
    FeedRepository                feeBiz;

    GMapLocationAdapter               adapter;

    private View                  mEmptyView;
    private View                  mErrorView;
    private ListView              mListView;
    private View                  mMenu;
    private ImageView             mLoadingView;
    private AnimationDrawable     aniDrawable;
    private LayoutInflater inflater;

    void afterInject() {
        log.e("afterViews");
        inflater = LayoutInflater.from(context);

        feeBiz.setCallback(this);
        initPopWindow();
    }

    private void initPopWindow() {
        // Inflated with a null parent because the view becomes the popup's content view below
        // rather than a child of an existing layout.
        mMenu = inflater.inflate(R.layout.popup_tags, null);
        mListView = (ListView) mMenu.findViewById(R.id.mListView);
        mLoadingView = (ImageView) mMenu.findViewById(R.id.mLoadingView);
        mEmptyView = mMenu.findViewById(R.id.mEmptyView);
        mErrorView = mMenu.findViewById(R.id.mErrorView);
        // getGMapList starts this animation and arrayCallBack stops it, and both skip that step
        // when the drawable is null.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();

        /* set adapter */
        mListView.setAdapter(adapter);

        /* set listener for searching */
        mMenu.findViewById(R.id.layoutSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationActivity_.intent(context).start();
                dismiss();
            }
        });

        mListView.setOnItemClickListener(this);

        setContentView(mMenu);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // Translucent black with alpha 0x90, drawn behind the menu.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        setBackgroundDrawable(dw);
    }

    public void getGMapList(double lat, double lon) {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // Clearing the list first keeps stale rows from showing while the new request loads.
        adapter.setLocations(null);
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        feeBiz.loadNearbyFeeds(lat, lon);
    }

    @Override
    public void arrayCallBack(int action_id, List<? extends Object> arrayList) {
        switch (action_id) {
            // Only action id 8 is handled; any other id does nothing.
            case 8:
                if (aniDrawable != null && aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
                if (arrayList != null) {
                    // The empty view is shown only when the list is empty and the result has no
                    // rows. Any other result replaces the list through an unchecked cast.
                    if (adapter.getCount() == 0 && arrayList.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.setLocations((List<GMapLocationBean>) arrayList);
                    }
                } else {
                    // A null result closes the popup, and the empty view is set visible only if
                    // the list holds nothing.
                    dismiss();
                    if (adapter.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        GMapLocationBean location = (GMapLocationBean) adapter.getItem(position);
        // The event is a shared constant, not a new object, so setObject replaces whatever
        // location it carried before it is posted.
        PPEvent.CommonEvent event = PPEvent.CommonEvent.EVENT_GET_GMAP_LOCATION  ;
        event.setObject(location);
        EventBus.getDefault().post(event);
    }
    /**
     * Must be called after afterInject, since mMenu is created there. On a Back key-down the
     * listener returns supportBackKey, so true consumes that event; every other key or action
     * returns false.
     */
    public void setSupportBackKey(final boolean supportBackKey){
        mMenu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                int action = event.getAction();
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (action == KeyEvent.ACTION_DOWN) ) {
                   return supportBackKey;
                }
                return false;
            }
        });
    }

}
