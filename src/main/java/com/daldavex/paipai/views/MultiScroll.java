/*
 * A ScrollView that classifies each drag as horizontal or vertical and intercepts only vertical
 * drags, leaving horizontal ones to its children. ACTION_DOWN resets the state and records the
 * start position. ACTION_MOVE compares the distance from that baseline with the touch slop and
 * sets the direction once. Up and cancel return the state to rest, so each gesture is classified
 * afresh. init reads display density and the platform touch slop and fling limits at construction.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

public class MultiScroll extends ScrollView {

  /**
   * Pixels per second, computed in init as density times 600; on a 1.5-density screen that is 900.
   */
  private int mDensityAdjustedSnapVelocity;
  private static final int SNAP_VELOCITY_DIP_PER_SECOND = 600;

  private VelocityTracker mVelocityTracker;
  private Scroller mScroller;
  private boolean mFirstLayout = true;

  private static final int INVALID_SCREEN = -1;
  private static final int TOUCH_STATE_REST = 0;
  private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
  
  /**
   * Once a gesture enters this state, every later move in it is intercepted until up or cancel
   * resets it to rest.
   */
  private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;
  private int mNextScreen = INVALID_SCREEN;
  private int mTouchState = TOUCH_STATE_REST;
  private int mCurrentScreen;

  private int mLastSeenLayoutWidth = -1;

  private int mMaximumVelocity;

  private static final int ANIMATION_SCREEN_SET_DURATION_MILLIS = 500;
  private static final int FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE = 4;
  private int mTouchSlop;
  private static final int VELOCITY_UNIT_PIXELS_PER_SECOND = 1000;
  private float mLastMotionX;
  private float mLastMotionY;

  public MultiScroll(Context context) {
    super(context);
    init();
  }

  public MultiScroll(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MultiScroll(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Returns true only for move events that arrive while the state is already vertical.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    boolean ret = false;

    final int action = event.getAction();
    float x = event.getX();
    float y = event.getY();

    switch (action){
      case MotionEvent.ACTION_MOVE : {
        // Only vertical drags are intercepted; horizontal ones are left to the children
        if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING){
          break;
        } else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING){
          ret = true;
          break;
        }
        // Distances are measured from the last baseline, which moves only for the axis that passed
        // the slop, so slow drags accumulate. With slop 16, dx 20 and dy 5 gives horizontal; dx 5
        // and dy 30 gives vertical. Interception starts on the next move, because ret is decided
        // before this classification.
        final int xDiff = (int) Math.abs(x - mLastMotionX);
        boolean xMoved = xDiff > mTouchSlop;
        final int yDiff = (int) Math.abs(y - mLastMotionY);
        boolean yMoved = yDiff > mTouchSlop;
        
        if (xMoved){
          // Ties go to horizontal. If both axes pass the slop, the larger one wins: dx 20 and dy
          // 25 skips this branch and becomes vertical below.
          if (xDiff >= yDiff){
            mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
          }
          mLastMotionX = x;
        }
        if (yMoved){
          if (yDiff > xDiff){
            mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
          }
          mLastMotionY = y;
        }
      }
      break;
      case MotionEvent.ACTION_DOWN :{
        // The ScrollView still gets the down event so its own drag tracking starts; its return
        // value is ignored here.
        super.onInterceptTouchEvent(event);
        mTouchState = TOUCH_STATE_REST;
        mLastMotionY = y;
        mLastMotionX = x;
      } break;
      case MotionEvent.ACTION_CANCEL :
      case MotionEvent.ACTION_UP : {
        mTouchState = TOUCH_STATE_REST;
      }break;

      
    }
    
    
    Log.i("MultiScroll-->", ""+ret);
    return ret;
  }

  /**
   * Runs from every constructor; the slop used for direction detection scales with the screen.
   */
  private void init() {
    mScroller = new Scroller(getContext());

    final DisplayMetrics metrics = new DisplayMetrics();
    final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

    wm.getDefaultDisplay().getMetrics(metrics);
    final float density = metrics.density;
    mDensityAdjustedSnapVelocity =
        (int) (density * SNAP_VELOCITY_DIP_PER_SECOND);

    final ViewConfiguration configuration = ViewConfiguration.get(getContext());
    mTouchSlop = configuration.getScaledTouchSlop();
    mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
  }

}
