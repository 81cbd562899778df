/*
 * Loads residences with a loading animation, a retryable error view and a back button. afterViews
 * makes this screen mineBiz's array callback and starts the load. arrayCallBack ends the loading
 * state and then either shows the error view or fills the adapter. A row click posts the chosen
 * residence and closes the screen.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.ResidenceAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.ResidenceBean;

import java.util.List;

/**
 * Picks a country of residence (code 10) to filter the guider list by; the choice goes out as
 * ClickEvent.EVENT_FILTER_COUNTRY.
 */
public class FilterCountryActivity extends BaseActivity implements BaseCallbacks.ArrayCallback {

    ImageView id_left_btn;
    TextView title;
    ListView mListView;
    ImageView mLoadingView;
    View mErrorView;

    ResidenceAdapter adapter;
    UserApi mineBiz;

    private AnimationDrawable aniDrawable;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.chose_residence);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        mListView.setAdapter(adapter);
        // Registered before loadResidences so the result of the first request reaches
        // arrayCallBack.
        mineBiz.setArrayCallback(this);
        loadResidences();
    }

    private void loadResidences() {
        // Hides an earlier error so a retry from the error view starts from the loading state.
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        aniDrawable.start();
        mineBiz.searchBangs("");
    }

    void mErrorView() {
        loadResidences();
    }

    void id_left_btn() {
        finish();
    }

    void mListView(ResidenceBean residence) {
        PPEvent.ClickEvent event = PPEvent.ClickEvent.EVENT_FILTER_COUNTRY;
        event.setObject(residence);
        eventBus.post(event);
        finish();
    }

    @Override
    public void arrayCallBack(int type, List<?> list) {
        if (type == 10) {
            aniDrawable.stop();
            mLoadingView.setVisibility(View.GONE);
            // A null list means the request failed; results of other types are ignored and leave
            // the animation running.
            if (list == null) {
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                adapter.setResidences((List<ResidenceBean>) list);
            }
        }
    }
}
