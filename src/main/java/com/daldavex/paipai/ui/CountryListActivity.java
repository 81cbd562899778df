/*
 * Lists destinations and toggles subscriptions from the list. afterViews registers this activity
 * as the fetcher's array callback and the user API's object callback, then starts the load.
 * arrayCallBack fills the list, and objectCallBack applies a subscription change to the row
 * remembered by subCountry.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.CountryAllAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.DestinationBannerBean;

import java.util.List;

/**
 * All destinations (code 8) with their subscribe buttons; a row opens its destination page.
 * Subscribing answers with code 201, unsubscribing with 203.
 */
public class CountryListActivity extends BaseActivity implements BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback,
        CountryAllAdapter.CountrySubscribeListener {

    ImageView id_left_btn;
    TextView title;
    ListView mListView;
    ImageView mLoadingView;
    View mErrorView;

    CountryAllAdapter adapter;
    ApiFetcher discoverBiz;
    UserApi mineBiz;

    /**
     * Must be the loading view's drawable, because afterViews casts it; any other drawable type
     * fails at that cast.
     */
    private AnimationDrawable aniDrawable;
    /**
     * Set by subCountry and read by objectCallBack. A second tap before the answer arrives
     * replaces both, so the answer updates the later row.
     */
    private int clickPosition;
    private DestinationBannerBean clickCountry;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.destman);
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        adapter.setSubListener(this);
        mListView.setAdapter(adapter);
        // Callbacks are set before loadCountries so the first result finds a listener.
        discoverBiz.setArrayCallback(this);
        mineBiz.setTagCallback(this);
        loadCountries();
    }

    private void loadCountries() {
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        aniDrawable.start();
        discoverBiz.fetchSummary();
    }

    /**
     * Tapping the error view retries the load.
     */
    void mErrorView() {
        loadCountries();
    }

    void id_left_btn() {
        finish();
    }

    void mListView(DestinationBannerBean country) {
        DestinationHomeActivity_.intent(this).country(country).start();
    }

    @Override
    public void subCountry(int position, DestinationBannerBean country) {
        clickPosition = position;
        clickCountry = country;
        eventBus.post(PPEvent.ClickEvent.EVENT_BOOK_COUNTRY);
        progressBar.show();
        // The current is_sub picks which request to send; the new state comes from the answer
        // type, not from this branch.
        if (country.is_sub > 0) {
            mineBiz.saveCountry(country.region_id);
        } else {
            mineBiz.loadCountryBangs(country.region_id);
        }
    }

    @Override
    public void arrayCallBack(int type, List<?> list) {
        // Other types are ignored. A null list shows the error view, while an empty list goes to
        // the adapter like any other list.
        if (type == 8) {
            aniDrawable.stop();
            mLoadingView.setVisibility(View.GONE);
            if (list == null) {
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                adapter.setCountries((List<DestinationBannerBean>) list);
            }
        }
    }

    @Override
    public void objectCallBack(int type, Object result) {
        // Other types return before dismissing, so the progress bar stays up for them.
        if (type != 201 && type != 203) {
            return;
        }
        progressBar.dismiss();
        // On a null result, is_sub and the row stay as they were.
        if (result == null) {
            showToastShort(R.string.network_erro);
            return;
        }
        // Example: type 201 sets is_sub to 1 and shows has_subscribed followed by the country
        // name; type 203 sets it to 0 and uses has_unsubscribed.
        clickCountry.is_sub = type == 201 ? 1 : 0;
        adapter.updateCountry(clickPosition, clickCountry);
        showToastShort(getResources().getString(type == 201 ? R.string.has_subscribed : R.string.has_unsubscribed) + clickCountry.name);
    }
}
