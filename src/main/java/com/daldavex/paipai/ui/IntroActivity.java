/*
 * Runs a four-page intro pager of three video pages and an end page, switching background music as
 * the user swipes. afterViews builds the fragments, marks only the first to play on its own, and
 * attaches the adapter, the page listener and a touch listener. It reads mViewPager, so the views
 * must be bound before it runs. Selecting pages 0 to 2 replaces the activity's player with that
 * page's track and starts it, and selecting page 3 stops it. onDestroy stops and releases
 * whichever player is left.
 */
package com.daldavex.paipai.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.IntroFragAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.ui.fragment.IntroEndFragment_;
import com.daldavex.paipai.ui.fragment.IntroVideoFragment_;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity
		extends
			BaseActivity
{

	VideoView					mVideoView;
	ViewPager					mViewPager;
	private IntroVideoFragment_	introFg1;
	private IntroVideoFragment_	introFg2;
	private IntroVideoFragment_	introFg3;
	private IntroEndFragment_	introFg4;
	private List<Fragment>		fragments;
	private Handler				handler;
	private static final int	PLAY_MUSIC	= 0;
	private static final int	STOP_MUSIC	= 1;
	private MediaPlayer			mediaPlayer;
	// 视频对应的音乐
	private int[]				soundRaws	= new int[]
											{R.raw.lmusic01, R.raw.lmusic02, R.raw.lmusic03};

	void afterViews()
	{

		fragments = new ArrayList<>();

		introFg1 = new IntroVideoFragment_();
		// Only page 0 starts playback once its video is prepared; the other pages wait for
		// visibility hints.
		introFg1.setSelectPosition(0, true);
		introFg2 = new IntroVideoFragment_();
		introFg2.setSelectPosition(1, false);
		introFg3 = new IntroVideoFragment_();
		introFg3.setSelectPosition(2, false);
		introFg4 = new IntroEndFragment_();

		fragments.add(introFg1);
		fragments.add(introFg2);
		fragments.add(introFg3);
		fragments.add(introFg4);

		IntroFragAdapter adapter = new IntroFragAdapter(
				getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		// The listener is attached after this call, so it never sees page 0 being selected, and
		// the activity starts no music for the first page.
		mViewPager.setCurrentItem(0, false);
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				log.d("action is :" + event.getAction());
				// DOWN and MOVE ask the parent not to intercept, so drags reach the pager. CANCEL
				// hands interception back to the parent.
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_MOVE:
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_CANCEL:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				// Returning false leaves the event to the pager's own touch handling.
				return false;
			}
		});
	}

	/**
	 * ViewPager页面变化监听器
	 */
	private final class GuidePageChangeListener
			implements
				ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Positions 0 to 2 index soundRaws, which has three entries; for example, swiping to 1
			// plays lmusic02. Position 3 is the end page.
			if (position < 3)
			{
				initMediaPlayer(position);
				mediaPlayer.start();
			} else
			{
				// 在播放时停止
				if (mediaPlayer.isPlaying())
				{
					mediaPlayer.stop();
				}
			}
		}
	}

	/**
	 * Try to initialize the MediaPlayer with the selected music item in
	 * soundRaws.
	 */
	private void initMediaPlayer(int position)
	{
		// Any exception is printed and swallowed, so the caller carries on with whatever value
		// mediaPlayer was last given.
		try
		{
			if (mediaPlayer != null)
			{
				// The old player is released first so that repeated swipes do not pile up live
				// players.
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(this, soundRaws[position]);
			mediaPlayer.prepare();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stop and release happen whenever a player exists.
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

}
