package com.daldavex.paipai.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.daldavex.paipai.manager.AppActivityManager;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.views.CustomProgressBar;
import com.daldavex.paipai.views.ToastMaster;
import com.daldavex.paipai.views.dialog.DialogTips;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: logger, loading dialog, event bus, screen width, toasts and keyboard
 * handling. A screen that has onEvent methods overrides registerEvent/unRegisterEvent; they run from
 * onCreate to onDestroy, so a screen in the background still gets the events of the screen above it.
 */
public class BaseActivity extends FragmentActivity {

	protected MyLogger log = MyLogger.getLogger(getClass().getSimpleName());
	protected EventBus eventBus = EventBus.getDefault();
	public CustomProgressBar progressBar;
	protected int mScreenWidth;

	private boolean isCloseKeyboardOnClickOtherPlace = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Ready before super.onCreate, which may already create restored fragments that use it.
		progressBar = new CustomProgressBar(this);
		super.onCreate(savedInstanceState);
		AppActivityManager.getInstance().addActivity(this);
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		registerEvent();
	}

	@Override
	protected void onDestroy() {
		unRegisterEvent();
		if (progressBar.isShowing()) {
			progressBar.dismiss();
		}
		AppActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Plain View result (Activity's is generic since API 26): the screens pass findViewById(R.id.rootLayout)
	 * straight to PopupWindow.showAtLocation, which the generic result makes ambiguous (View or IBinder).
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	/** Registers this screen's onEvent methods; the default has none to register. */
	protected void registerEvent() {
	}

	protected void unRegisterEvent() {
	}

	public void showToastShort(int resId) {
		ToastMaster.makeText(this, resId, Toast.LENGTH_SHORT);
	}

	public void showToastShort(String msg) {
		ToastMaster.makeText(this, msg, Toast.LENGTH_SHORT);
	}

	public void showToastLong(int resId) {
		ToastMaster.makeText(this, resId, Toast.LENGTH_LONG);
	}

	public void showToastLong(String msg) {
		ToastMaster.makeText(this, msg, Toast.LENGTH_LONG);
	}

	/** A message with one OK button. */
	public void showAltertDialog(String message) {
		new DialogTips(this, null, message, getString(android.R.string.ok), false, false).show();
	}

	/** true lets the content run under a translucent status bar; false gives the bar back its own space. */
	public void setTintStatus(boolean translucent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (translucent) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	/** Whether a touch outside the focused text field closes the keyboard (on by default). */
	public void setIsCloseKeyboardOnClickOtherPlace(boolean close) {
		isCloseKeyboardOnClickOtherPlace = close;
	}

	public void hideSoftInputView() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isCloseKeyboardOnClickOtherPlace && ev.getAction() == MotionEvent.ACTION_DOWN) {
			View focus = getCurrentFocus();
			if (focus instanceof EditText) {
				Rect rect = new Rect();
				focus.getGlobalVisibleRect(rect);
				if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					hideSoftInputView();
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
