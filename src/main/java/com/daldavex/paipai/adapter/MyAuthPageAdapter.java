/*
 * Restyles the ShareSDK authorization page when it is created. It hides the SDK logo, turns off
 * the pop-up animation, and recolours the title bar with a local back icon, an empty centred grey
 * title and a hidden second child. dpToPx converts the title height from dp using the application
 * context's screen density.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;

public class MyAuthPageAdapter extends AuthorizeAdapter {

    @Override
    public void onCreate() {

        Context context = PPApplication.getInstance().getApplicationContext();

        //隐藏标题栏右部的ShareSDK Logo
        hideShareSDKLogo();

        //禁用页面切换的动画效果
        disablePopUpAnimation();
        // 抬头栏
        TitleLayout layout = getTitleLayout();
        layout.setBackgroundResource(R.color.header_bg_color);
        layout.getBtnBack().setImageResource(R.drawable.ic_back);
        layout.getChildAt(1).setVisibility(View.GONE);
        TextView tvTitle = layout.getTvTitle();
        tvTitle.setText("");
        tvTitle.setTextColor(Color.parseColor("#656565"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTypeface(null, Typeface.NORMAL);
        // Example: 50 dp at density 3.0 gives 150.5, which truncates to 150; adding 0.5 before
        // truncating rounds to the nearest pixel.
        tvTitle.setHeight(dpToPx(context, 50));
        // This 50 is raw pixels and is not converted from dp.
        tvTitle.setPadding(0, 0, 50, 0);

    }

    private int dpToPx(Context context, float dp) {

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
