/*
 * A LinearLayout inflated from R.layout.view_label with an icon and a text, placed in a
 * RelativeLayout parent by margins. draw and addTo take the parent's width as the image width,
 * falling back to screen width, then call setupLocation. setupLocation clamps the position, builds
 * the layout params and stores the position in tagInfo as a fraction of the image size.
 * ImageViewOverlay drags a label through updateLocation, which also plays the wave animation on
 * the icon.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.utils.MyUtils;

public class LabelView extends LinearLayout {

	private LabelBean tagInfo = new LabelBean();
	private ImageView labelIcon;
	private TextView labelTxtRight;
	// 属于的ImageView的宽度
	private float parentWidth = 0;
	private float parentHeight = 0;
	// 坐标
	private int left = -1;
	private int top = -1;

	private int imageWidth = 0;
	private int imageHeight = 0;

	private boolean emptyItem;

	private static final int ANIMATIONEACHOFFSET = 600;
	private Context mContext;

	public LabelView(Context context) {
		super(context);
		emptyItem = false;

		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_label, this);
		labelIcon = (ImageView) findViewById(R.id.label_icon);
		labelTxtRight = (TextView) findViewById(R.id.label_text_right);

	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		emptyItem = false;

		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_label, this);
		labelIcon = (ImageView) findViewById(R.id.label_icon);
		labelTxtRight = (TextView) findViewById(R.id.label_text_right);

	}

	public LabelBean getTagInfo() {
		return tagInfo;
	}

	/**
	 * Copies the fields into this view's own bean; pos_x and pos_y are overwritten by
	 * setupLocation once the label is placed.
	 */
	public void init(LabelBean infoItem) {
		tagInfo.content = infoItem.content;
		tagInfo.photopath = infoItem.photopath;
		tagInfo.photoname = infoItem.photoname;
		tagInfo.pos_x = infoItem.pos_x;
		tagInfo.pos_y = infoItem.pos_y;
		labelTxtRight.setText(infoItem.content);
	}

	public void draw(ViewGroup parent, int left, int top, int height) {
		parentWidth = parent.getWidth();
		if (parentWidth <= 0) {
			parentWidth = MyUtils.getScreenWidth(mContext);
		}
		setImageWidth((int)parentWidth);

		// A height of 0 makes the area square, e.g. a parent width of 1080 gives a height of 1080.
		if (height == 0)
			parentHeight = parentWidth;
		else
			parentHeight = height;
		setImageHeight((int)parentHeight);

		labelTxtRight.setVisibility(View.VISIBLE);
		setupLocation(left, top);

		parent.addView(this);
	}

	public void addTo(ViewGroup parent, int left, int top) {
		parentWidth = parent.getWidth();
		if (parentWidth <= 0) {
			parentWidth = MyUtils.getScreenWidth(mContext);
		}
		setImageWidth((int)parentWidth);

		// Uses the height set earlier through setImageHeight, not the parent's height. The two
		// branches differ only in text visibility.
		if (imageHeight == 0)
			parentHeight = parentWidth; // 没有的话则为正方形
		else
			parentHeight = imageHeight;

		if (emptyItem) {
			labelTxtRight.setVisibility(View.GONE);
			setupLocation(left, top);

			parent.addView(this);
		} else {
			labelTxtRight.setVisibility(View.VISIBLE);
			setupLocation(left, top);

			parent.addView(this);
		}
	}

	// 设置坐标
	public void setupLocation(int left, int top) {
		this.left = left;
		this.top = top;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Keeps the label inside the image: width 1080, label 200, left 950 gives -70, so left
		// becomes 880. Before layout getWidth() is 0, so only the image edge is checked.
		if ((getImageWidth() - this.left - this.getWidth()) < 0) {
			this.left = getImageWidth() - this.getWidth();
		}
		if ((getImageHeight() - this.top - this.getHeight()) < 0) {
			this.top = getImageHeight() - this.getHeight();
		}

		// A negative coordinate, such as the default -1 or a label larger than the image, centers
		// the label on that axis instead of using a margin.
		if (this.left < 0 && this.top < 0) {
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else if (this.left < 0) {
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.setMargins(0, this.top, 0, 0);
		} else if (this.top < 0) {
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.setMargins(this.left, 0, 0, 0);
		} else {
			lp.setMargins(this.left, this.top, 0, 0);
		}
		// Stored as a fraction, e.g. left 540 in a width of 1080 gives 0.5.
		tagInfo.pos_x = ((double)this.left / getImageWidth());
		tagInfo.pos_y = ((double)this.top / getImageHeight());

		this.setLayoutParams(lp);
	}

	private void setImageWidth(int width) {
		this.imageWidth = width;
	}

	/**
	 * Falls back to screen width when no width has been set.
	 */
	private int getImageWidth() { // 像素
		if (imageWidth <= 0) {
			return MyUtils.getScreenWidth(mContext);
		}
		return imageWidth;
	}

	public void setImageHeight(int height) {
		this.imageHeight = height;
	}

	public int getImageHeight() {
		// Also falls back to screen width, which matches the square default.
		if (imageHeight <= 0) {
			return MyUtils.getScreenWidth(mContext);
		}
		return imageHeight;
	}

	/**
	 * addTo keeps the text hidden for a label marked this way.
	 */
	public void setEmpty() {
		emptyItem = true;

		labelTxtRight.setVisibility(View.GONE);

	}

	/**
	 * Scales the icon to 1.5x about its center while fading it to 0.1 alpha, repeated 10 more
	 * times. The set's 1800 ms duration also applies to the alpha animation, which sets none of
	 * its own.
	 */
	public void wave() {
		AnimationSet as = new AnimationSet(true);
		ScaleAnimation a = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(1800);   
		a.setRepeatCount(10);   
		  
		AlphaAnimation alphaa = new AlphaAnimation(1.0f, 0.1f); 
		alphaa.setRepeatCount(10);
		as.setDuration(1800);   
		as.addAnimation(a);   
		as.addAnimation(alphaa);   
		labelIcon.startAnimation(as);   
	}
	
	/**
	 * Raising negatives to 0 keeps dragged labels out of the centering branch. Each call restarts
	 * the wave, so it replays on every move.
	 */
	public void updateLocation(int left, int top) {
		if(left < 0)left = 0;
		if(top < 0)top = 0;
		setupLocation(left, top);
		wave();
	}

	/**
	 * Shows the text even if setEmpty hid it.
	 */
	public void updateText(String str) {

		tagInfo.content = str;
		labelTxtRight.setText(str);
		labelTxtRight.setVisibility(View.VISIBLE);
	}

	public TextView getLabelTxtRight() {
		return labelTxtRight;
	}

	public ImageView getLabelIcon() {
		return labelIcon;
	}
	
}
