/*
 * Each constructor inflates R.layout.top_image_textview into this layout and keeps its image and
 * text children, so the setters work right after construction. setSelected and unSelected change
 * both children together: the image's selected state, which a state-list drawable can react to,
 * and the text colour taken from two colour resources.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;

// image above a text label, with selected and unselected states
public class TopImageTextView extends RelativeLayout {
	private ImageView topImage;
	private TextView bottomText;
	
	public TopImageTextView(Context context) {
		super(context);
		initViews(context);
	}
	public TopImageTextView(Context context,AttributeSet attrs){
		super(context,attrs);
		initViews(context);
	}
	public TopImageTextView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
	    LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View views=mInflater.inflate(R.layout.top_image_textview, this, true);
		topImage=(ImageView)views.findViewById(R.id.topImg);
		bottomText=(TextView)views.findViewById(R.id.bottomText);
	}
	
	public void setImageAndText(int imgResId, int textResId) {
		topImage.setImageResource(imgResId);
		bottomText.setText(textResId);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * This no-argument method does not override View.setSelected(boolean). Calling
	 * setSelected(true) on the view propagates the selected state to the children but leaves the
	 * text colour unchanged.
	 */
	public void setSelected(){
		topImage.setSelected(true);
		bottomText.setTextColor(getResources().getColor(R.color.bottom_txt_selected_color));
	}
	public void unSelected(){
		topImage.setSelected(false);
		bottomText.setTextColor(getResources().getColor(R.color.bottom_txt_unselected_color));
	}
}
