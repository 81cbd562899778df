/*
 * One video page of the intro. It plays videoRaws[currenPos] stretched to the screen in a
 * VideoView, with soundRaws[currenPos] looping in a separate MediaPlayer. setSelectPosition must
 * be called before the views are bound, because afterViews uses currenPos to pick the resources.
 * initVideoAndSound builds the player and a Handler; the VideoView's prepared and completion
 * callbacks post messages to that handler, which starts the music and restarts the video. After
 * initialisation, setUserVisibleHint switches between startPlay and stopPlay as the pager shows or
 * hides the page. onDestroy stops and releases the music player.
 */
package com.daldavex.paipai.ui.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.VideoView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseFragment;

/**
 * 引导页视频播放fragment
 * 
 */
public class IntroVideoFragment
		extends
			BaseFragment
		implements
			MediaPlayer.OnPreparedListener
{

	ImageView					mSloganView;

	VideoView					mVideoView;
	MediaPlayer					mediaPlayer;
	// 引导页视频
	private int[]				videoRaws	= new int[]
											{R.raw.lmovie01, R.raw.lmovie02, R.raw.lmovie03};
	// 视频对应的背景音乐
	private int[]				soundRaws	= new int[]
											{R.raw.lmusic01, R.raw.lmusic02, R.raw.lmusic03};
	/**
	 * Must be 0, 1 or 2, since it indexes both three-entry arrays.
	 */
	int							currenPos;

	private Uri					uri;
	private int					screenWidth;
	private int					screenHeight;
	private static final int	PLAY_MUSIC	= 0;
	private static final int	STOP_MUSIC	= 1;
	/**
	 * Static and shared by all instances, and each initVideoAndSound overwrites it. The callbacks
	 * therefore post to the local copy pageHandler, so each page reaches its own handler.
	 */
	static Handler				handler;
	/**
	 * Set by initVideoAndSound; until then, visibility hints are ignored.
	 */
	private boolean				isCreated	= false;
	// 视频准备好后是否立即播放
	boolean						isAllowDisplay	= false;

	void afterViews()
	{
		log.e("afterViews" + currenPos);
		mSloganView.setImageResource(R.drawable.splash_slogan);
		// 获取手机屏幕相关属性
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Full-screen pixel sizes, applied to the video view in initVideoAndSound.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		initVideoAndSound();
	}

	public void setSelectPosition(int currenPos, boolean isAllowDisplay)
	{
		this.currenPos = currenPos;
		this.isAllowDisplay = isAllowDisplay;
	}

	// 初始化视频和背景音乐
	public void initVideoAndSound()
	{
		// Set first, so visibility hints that arrive from now on start or stop playback.
		isCreated = true;

		// 背景音乐
		String uri1 = "android.resource://" + getActivity().getPackageName()
				+ "/" + soundRaws[currenPos];
		// When the view is recreated, afterViews runs again; the previous player is released
		// before it is replaced.
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(uri1));
		// Looping keeps the music going while the video restarts after each completion.
		mediaPlayer.setLooping(true);
		mediaPlayer.setOnPreparedListener(this);

		// A Handler built without a Looper is bound to the current thread's looper, so messages
		// are handled there.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case PLAY_MUSIC :
						// 未播放时，播放背景音乐
						if (!mediaPlayer.isPlaying())
						{
							mediaPlayer.start();
						}
						// PLAY_MUSIC starts the music only if it is not already playing, then
						// starts the video.
						mVideoView.start();
						break;
					case STOP_MUSIC :
						// Despite its name, STOP_MUSIC only restarts the video, so the video
						// replays after it finishes while the music keeps looping.
						mVideoView.start();
						break;
				}
			}
		};
		final Handler pageHandler = handler;

		mVideoView.getLayoutParams().width = screenWidth;
		mVideoView.getLayoutParams().height = screenHeight;

		String uri2 = "android.resource://" + getActivity().getPackageName()
				+ "/" + videoRaws[currenPos];
		log.e("uriPath is : " + uri2);

		uri = Uri.parse(uri2);

		mVideoView.setVideoURI(uri);
		// 设置准备完成监听
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{

			@Override
			public void onPrepared(MediaPlayer mp)
			{
				log.e("onPrepared" + currenPos);
				// Only the page created with isAllowDisplay true starts itself; the other pages
				// wait for setUserVisibleHint(true) to call startPlay.
				if (isAllowDisplay)
				{
					Message msgPlayMusic = new Message();
					msgPlayMusic.what = PLAY_MUSIC;
					pageHandler.sendMessage(msgPlayMusic);
				}
			}

		});
		// 设置播放完毕后的操作
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				log.e("onCompletion" + currenPos);
				Message msgStopMusic = new Message();
				msgStopMusic.what = STOP_MUSIC;
				pageHandler.sendMessage(msgStopMusic);
			}
		});
	}

	public void startPlay()
	{
		log.e("startPlay" + currenPos);
		try
		{
			mediaPlayer.start();
			// The URI is set again because stopPlay called stopPlayback, which the video needs
			// before it can start over.
			mVideoView.setVideoURI(uri);
			mVideoView.start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void stopPlay()
	{
		log.e("stopPlay" + currenPos);
		try
		{
			// A stopped MediaPlayer has to be prepared again before start, so prepare() comes
			// last. Exceptions are printed and swallowed.
			mediaPlayer.stop();
			mVideoView.pause();
			mVideoView.stopPlayback();
			mVideoView.destroyDrawingCache();
			mediaPlayer.prepare();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		log.e("onActivityCreated" + currenPos);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		log.e("onResume" + currenPos);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		log.e("onStop" + currenPos);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		log.e("onPause" + currenPos);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		log.e("onDestroy" + currenPos);
		// The player is stopped and released, but the field still refers to it afterwards.
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// Hints that arrive before initVideoAndSound do not start or stop playback.
		super.setUserVisibleHint(isVisibleToUser);
		if (isCreated)
		{
			if (isVisibleToUser)
			{
				startPlay();
			} else
			{
				stopPlay();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer player)
	{
		// This listener is registered on the music player and only logs.
		log.e("onPrepared" + currenPos);
	}

}
