/*
 * A popup list for choosing a country, with a "global" header row. afterInject builds the views
 * and registers the window as discoverBiz's callback. getCountryData shows a loading animation and
 * asks discoverBiz for the list. arrayCallBack then shows an empty or error view or fills the list
 * through updateUI. A click on the header or a country posts EVENT_CHOSE_COUNRTY on the default
 * EventBus and dismisses the window.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.CountryListAdapter;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.NewCountryBean;
import com.daldavex.paipai.utils.FastBlur;
import com.daldavex.paipai.utils.MyLogger;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 国家城市筛选
 */
public class CountryPopWindow extends PopupWindow implements AdapterView.OnItemClickListener, BaseCallbacks.ArrayCallback {

    /**
     * Root content view; setSupportBackKey also puts its key listener here.
     */
    private View mMenu;

    View popLayout;
    Context context;
    private ListView mListView;
    private ImageView mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private AnimationDrawable aniDrawable;

    ApiFetcher discoverBiz;

    private LayoutInflater inflater;
    private CountryListAdapter adapter;
    private MyLogger log = MyLogger.getLogger("CountryPopWindow");
    /**
     * Id handed to the adapter's setSelectedId; the value 0 marks the global header row as chosen.
     */
    private int selectedRegion;
    private TextView tvGlobal;


    /**
     * Must run before any other method, since it creates every view. It reads context and
     * discoverBiz, so both must already be set.
     */
    void afterInject() {
        log.e("afterViews");
        inflater = LayoutInflater.from(context);
        discoverBiz.setCallback(this);
        initPopWindow();
    }

    private void initPopWindow() {
        mMenu = inflater.inflate(R.layout.popup_country, null);
        mListView = (ListView) mMenu.findViewById(R.id.mListView);
        popLayout = mMenu.findViewById(R.id.pop_layout);
        mLoadingView = (ImageView) mMenu.findViewById(R.id.mLoadingView);
        mEmptyView = mMenu.findViewById(R.id.mEmptyView);
        mErrorView = mMenu.findViewById(R.id.mErrorView);
        // The loading ImageView's drawable must be an AnimationDrawable, or this cast throws.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        mListView.setOnItemClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(mMenu);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }


    private void applyBlur() {
        popLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                popLayout.buildDrawingCache();
                Bitmap bmp = popLayout.getDrawingCache();
                blur(bmp);
                return true;
            }
        });
    }

    final void blur(Bitmap bitmap) {
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap overlay = FastBlur.doBlur(bitmap, 10, true);
        // 设置模糊
        popLayout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), overlay));
        log.e("模糊耗时：" + (System.currentTimeMillis() - currentTimeMillis));
    }

    public void setSelectedRegion(int selectedRegion) {
        this.selectedRegion = selectedRegion;
    }

    public void getCountryData() {
        log.d("获取城市列表");
        // The loading view appears only while nothing is listed; a refresh over existing rows
        // fetches silently.
        if (adapter == null || adapter.getCount() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            if (aniDrawable != null && !aniDrawable.isRunning())
                aniDrawable.start();
        }

        discoverBiz.fetchCount();
    }

    @Override
    public void arrayCallBack(int requestCode, List<? extends Object> datas) {
        // For any request code the animation stops and the loading view hides, but only code 7
        // updates the list.
        if (aniDrawable != null && aniDrawable.isRunning())
            aniDrawable.stop();
        mLoadingView.setVisibility(View.GONE);
        if (7 == requestCode) {
            if (datas != null) {
                // An empty result shows the empty view but leaves any earlier adapter rows in
                // place.
                if (datas.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // Unchecked cast that relies on request code 7 delivering NewCountryBean
                    // items.
                    List<NewCountryBean> countries = (List<NewCountryBean>) datas;
                    updateUI(countries);
                }
            } else {
                // Null data is treated as a failure; the error view appears only when no rows are
                // listed yet.
                if (adapter == null || adapter.getCount() == 0)
                    mErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateUI(List<NewCountryBean> countries) {
        if (adapter == null) {
            // The header is added before the adapter is set, so it sits at position 0 ahead of the
            // countries.
            addListHeader();
            adapter = new CountryListAdapter(context, countries);
            adapter.setSelectedId(selectedRegion);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            // Later results reapply selectedRegion and recolour the header, since
            // setSelectedRegion may have changed it.
            if (adapter != null)
                adapter.setSelectedId(selectedRegion);
            adapter.setItems(countries);
            if (tvGlobal != null) {
                if (selectedRegion == 0) {
                    tvGlobal.setTextColor(context.getResources().getColor(R.color.purple));
                } else {
                    tvGlobal.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }

    }

    private void addListHeader() {
        View headerView = inflater.inflate(R.layout.item_pop_country, null);
        tvGlobal = (TextView) headerView.findViewById(R.id.tvCountryName);
        tvGlobal.setText(R.string.global);
        if (selectedRegion == 0) {
            tvGlobal.setTextColor(context.getResources().getColor(R.color.purple));
        } else {
            tvGlobal.setTextColor(context.getResources().getColor(R.color.black));
        }
        mListView.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is a static member, so the object set here replaces whatever an
                // earlier click stored; null stands for the global choice.
                PPEvent.ClickEvent event = PPEvent.ClickEvent.EVENT_CHOSE_COUNRTY;
                event.setObject(null);
                EventBus.getDefault().post(event);
                dismiss();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the header, so positions shift by one: the first country at position 1 is
        // adapter item 0.
        NewCountryBean countryBean = (NewCountryBean) adapter.getItem(position - 1);
        PPEvent.ClickEvent event = PPEvent.ClickEvent.EVENT_CHOSE_COUNRTY;
        event.setObject(countryBean);
        EventBus.getDefault().post(event);
        dismiss();

    }

    /***
     * 监听退后键
     *
     * @param supportBackKey 是否支持返回键
     */
    public void setSupportBackKey(final boolean supportBackKey) {

        // On a back press, returning true consumes the key here, while false lets it pass on.
        // mMenu exists only after afterInject.
        mMenu.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int action = event.getAction();
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && action == KeyEvent.ACTION_DOWN) {
                    return supportBackKey;
                }
                return false;
            }
        });
    }

}
