package com.daldavex.paipai.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.views.ToastMaster;

import de.greenrobot.event.EventBus;

/**
 * Base of the fragments: the hosting BaseActivity, logger, event bus and toasts. As in BaseActivity,
 * registerEvent/unRegisterEvent run from onCreate to onDestroy and register nothing by default.
 * Supplies no view: the generated subclasses inflate their layout when onCreateView returns null.
 */
public class BaseFragment extends Fragment {

	protected BaseActivity baseActivity;
	protected MyLogger log = MyLogger.getLogger(getClass().getSimpleName());
	protected EventBus eventBus = EventBus.getDefault();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof BaseActivity) {
			baseActivity = (BaseActivity) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerEvent();
	}

	@Override
	public void onDestroy() {
		unRegisterEvent();
		super.onDestroy();
	}

	protected void registerEvent() {
	}

	protected void unRegisterEvent() {
	}

	public void showToastShort(int resId) {
		ToastMaster.makeText(getActivity(), resId, Toast.LENGTH_SHORT);
	}

	public void showToastShort(String msg) {
		ToastMaster.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
	}

	public void showToastLong(int resId) {
		ToastMaster.makeText(getActivity(), resId, Toast.LENGTH_LONG);
	}

	public void showToastLong(String msg) {
		ToastMaster.makeText(getActivity(), msg, Toast.LENGTH_LONG);
	}
}
