/*
 * afterViews attaches a pager adapter that makes one full-size image page per entry, keeps the
 * title in step through onPageSelected, and jumps to the start page without animation. Pages are
 * built on demand with Glide and removed again when the pager drops them.
 */
package com.daldavex.paipai.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.views.CustomViewPager;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片浏览: pages through mPhotos (URLs, or file paths when isFile) starting at mPosition; the
 * title shows "current/total".
 */
public class ImageBrowserActivity extends BaseActivity {

	TextView title;
	CustomViewPager mViewPager;

	ArrayList<String> mPhotos;
	int mPosition;
	boolean isFile;

	void afterViews() {
		// A missing list becomes empty so getCount and the title never see null; with mPosition 0
		// the title then reads "1/0".
		if (mPhotos == null) {
			mPhotos = new ArrayList<String>();
		}
		mViewPager.setAdapter(new PhotoPagerAdapter());
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		mViewPager.setCurrentItem(mPosition, false);
		// The title is set directly because no page-change callback fires when the start page is
		// already current, such as page 0.
		showTitle(mPosition);
	}

	private void showTitle(int position) {
		// Turns the zero-based index into one-based text: position 2 of 5 photos shows "3/5".
		title.setText((position + 1) + "/" + mPhotos.size());
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPhotos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// matches a view to its page.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageBrowserActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String photo = mPhotos.get(position);
			if (isFile) {
				Glide.with(ImageBrowserActivity.this).load(new File(photo)).placeholder(R.drawable.default_error).into(imageView);
			} else {
				Glide.with(ImageBrowserActivity.this).load(photo).placeholder(R.drawable.default_error).into(imageView);
			}
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
