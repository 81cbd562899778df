/*
 * Decodes one GIF resource into a Movie when built from XML and redraws it in onDraw, moving
 * playback forward by the uptime that passed between two draws. movieTime and lastFrame are the
 * shared clock: onDraw adds the elapsed time unless paused, setPaused restamps lastFrame so time
 * spent paused is not counted, and setMovieTime jumps to an absolute time. While playing and
 * visible, each draw schedules the next one, so the loop keeps itself going.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the GIF given as android:src (a raw .gif resource) in a loop, scaled to fit the view.
 * setMovieTime moves the playback to a time in milliseconds; setPaused holds it on that frame.
 */
public class GifMovieView extends View {

	/**
	 * Stays null when no src was given or decoding threw; onDraw then draws nothing.
	 */
	private Movie movie;
	private int movieTime;
	private long lastFrame;
	private boolean paused;

	public GifMovieView(Context context) {
		super(context);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src });
		int resId = a.getResourceId(0, 0);
		a.recycle();
		if (resId != 0) {
			try (InputStream in = getResources().openRawResource(resId)) {
				movie = Movie.decodeStream(in);
			} catch (IOException ignored) {
			}
		}
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieTime(int time) {
		movieTime = time;
		invalidate();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		lastFrame = SystemClock.uptimeMillis();
		invalidate();
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// lastFrame is 0 before the first draw, so the first frame starts at movieTime instead of
		// adding the whole uptime since boot.
		if (!paused && lastFrame != 0) {
			movieTime += (int) (now - lastFrame);
		}
		lastFrame = now;
		// A zero duration falls back to 1000 so the modulo never divides by zero; a 1200 ms GIF at
		// movieTime 2500 shows its frame at 100 ms.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime(movieTime % duration);
		// Fits the whole movie inside the view: for a 300x200 view and a 100x100 movie, scale is 2
		// and the 200x200 image is shifted 50 px right to center it.
		float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (!paused && getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
