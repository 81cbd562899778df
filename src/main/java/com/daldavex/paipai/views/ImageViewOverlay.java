/*
 * An ImageView that keeps a list of LabelView overlays and sends each touch either to dragging a
 * selected label or to spotting a tap on bare image. Once setCurrentLabel picks a label, every
 * event moves it by the stored finger offset, and a release within 15 raw pixels of the press goes
 * to OnDrawableEventListener.onDelClick. With no label selected, a press starts a 250 ms timer,
 * and a release within 100 pixels on each axis calls onSingleClick, which forwards to
 * OnAddLabelListener.onAddClick. Both listener setters write the same imageLayout field, so the
 * last call wins.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldavex.paipai.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class ImageViewOverlay extends ImageView{

	private MyLogger log = MyLogger.getLogger("ImageViewOverlay");
	private LabelView currentLabel;
	private List<LabelView> labels = new ArrayList<LabelView>();
	private float labelX;
	private float labelY;
	private float downLabelX;
	private float downLabelY;
	private OnDrawableEventListener mDrawableListener;
	private OnAddLabelListener mOnAddLabelListener;
	private RelativeLayout imageLayout;
	
	public ImageViewOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewOverlay(Context context) {
		super(context);
	}
	
	/**
	 * x and y are screen coordinates; labelX/labelY keep the finger's offset inside the label,
	 * e.g. label at (200,300) touched at (230,310) gives (30,10). A label not in the list, other
	 * than null, leaves the selection unchanged.
	 */
	public void setCurrentLabel(LabelView label, float x, float y){
		if(labels.contains(label)){
			this.currentLabel = label;
			int[] location = new int[2];
			label.getLocationOnScreen(location);
			this.labelX = x - (float)location[0];
			this.labelY = y - (float)location[1];
			this.downLabelX = x;
			this.downLabelY = y;
		}else if(label == null){
			this.currentLabel = null;
		}
	}
	
	public void addLabel(LabelView label){
		this.labels.add(label);
	}
	
	public void removeLabel(LabelView label){
		// Clears the selection whichever label is removed.
		currentLabel = null;
		this.labels.remove(label);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;
		// Runs for every action, down and up included, so the label follows the finger on each
		// event.
		if(currentLabel != null){
			currentLabel.updateLocation((int)(event.getX()-labelX), (int)(event.getY()-labelY));
			currentLabel.invalidate();
		}
		if(currentLabel != null){
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// Keep the parent from intercepting touch events while dragging.
					this.getParent().requestDisallowInterceptTouchEvent(true);
					break;
					
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Let the parent intercept touch events again.
					this.getParent().requestDisallowInterceptTouchEvent(false);
					float x = event.getRawX();
					float y = event.getRawY();
					// Euclidean distance from the press: press (100,100), release (110,108) gives
					// about 12.8, under 15, so this counts as a tap on the label.
					if(Math.sqrt(Math.abs(x-downLabelX)*Math.abs(x-downLabelX)
							+ Math.abs(y-downLabelY)*Math.abs(y-downLabelY)) < 15){
						if(mDrawableListener != null){
							mDrawableListener.onDelClick(currentLabel, imageLayout);
						}
					}
					// Ends the drag, so the next gesture takes the else branch.
					currentLabel = null;
					break;
					
			}
		}else{
			switch(event.getAction()){

			case MotionEvent.ACTION_DOWN:
				mDownX = (int)event.getX();
				mDownY = (int)event.getY();
				mIsWaitUpEvent = true;
				this.getRootView().getParent().requestDisallowInterceptTouchEvent(true);
				postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
				break;
			case MotionEvent.ACTION_UP:
				this.getRootView().getParent().requestDisallowInterceptTouchEvent(false);
				mTempX = (int)event.getX();
				mTempY = (int)event.getY();
				// Each axis is checked on its own: press (50,50), release (160,60) gives dx 110 >
				// 100, so no click and false is returned.
				if (Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK
						|| Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK) {
					mIsWaitUpEvent = false;
					removeCallbacks(mTimerForUpEvent);
					return false;
				}
				mIsWaitUpEvent = false;
                removeCallbacks(mTimerForUpEvent);
				onSingleClick(event.getX(), event.getY());
				return super.onTouchEvent(event);
			case MotionEvent.ACTION_CANCEL:
				mIsWaitUpEvent = false;
				this.getRootView().getParent().requestDisallowInterceptTouchEvent(false);
				removeCallbacks(mTimerForUpEvent);
				return false;
			case MotionEvent.ACTION_MOVE:
				this.getRootView().getParent().requestDisallowInterceptTouchEvent(true);
				mTempX = (int)event.getX();
				mTempY = (int)event.getY();
				if (Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK
						|| Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK) {
					mIsWaitUpEvent = false;
					removeCallbacks(mTimerForUpEvent);
				}
				return false;
		}
		// For ACTION_DOWN this is the true just set, so the view keeps receiving the gesture;
		// other unhandled actions return whatever the timer has left.
		result = mIsWaitUpEvent;
		}
		return result;
	}
	
    private static final int MAX_DISTANCE_FOR_CLICK = 100;
    private static final int MAX_INTERVAL_FOR_CLICK = 250;

	//保存按下时的X
    int mDownX = 0;
    //保存按下时的Y
    int mDownY = 0;
    //保存临时数据
    int mTempX = 0;
    int mTempY = 0;
    boolean mIsWaitUpEvent = false;
    
    class UpEventTimer implements Runnable {

        final ImageViewOverlay overlay;

        UpEventTimer(ImageViewOverlay overlay) {
            this.overlay = overlay;
        }

        public void run() {
            if(overlay.mIsWaitUpEvent){
            	overlay.mIsWaitUpEvent = false;
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks cancels the same runnable postDelayed queued.
     */
    Runnable mTimerForUpEvent = new UpEventTimer(this);
    
	public void onSingleClick(float x, float y) {
		if(mOnAddLabelListener != null){
			mOnAddLabelListener.onAddClick(x,y, this, imageLayout);
		}
	}
	
	public void setOnDrawableEventListener(OnDrawableEventListener listener, RelativeLayout imageLayout){
		this.mDrawableListener = listener;
		this.imageLayout = imageLayout;
	}

	public void setOnAddLabelListener(OnAddLabelListener listener, RelativeLayout imageLayout){
		this.mOnAddLabelListener = listener;
		this.imageLayout = imageLayout;
	}
	
	public interface OnDrawableEventListener{
		public void onDelClick(LabelView labelView, RelativeLayout imageLayout);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<LabelView> getLabels() {
		return labels;
	}

	public interface OnAddLabelListener {
		void onAddClick(float x, float y, ImageViewOverlay overlay, RelativeLayout imageLayout);
	}
}
