/*
 * Final intro page: once views are bound, afterViews shows the slogan image in mSloganView.
 */
package com.daldavex.paipai.ui.fragment;

import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseFragment;

/**
 * 引导页结束fragment
 * 
 */
public class IntroEndFragment
		extends
			BaseFragment
{

	ImageView	mSloganView;

	void afterViews()
	{
		log.e("afterViews");
		mSloganView.setImageResource(R.drawable.splash_slogan);
	}
}
