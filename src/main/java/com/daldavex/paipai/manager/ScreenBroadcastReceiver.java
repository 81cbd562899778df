/*
 * Turns the system screen-on, screen-off and user-present broadcasts into the matching ScreenEvent
 * values and posts them on the default EventBus. Subscribers then learn of display changes without
 * registering receivers themselves. Any other action is ignored.
 */
package com.daldavex.paipai.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldavex.paipai.event.PPEvent;

import de.greenrobot.event.EventBus;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			EventBus.getDefault().post(PPEvent.ScreenEvent.SCREEN_ON);
		} else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			EventBus.getDefault().post(PPEvent.ScreenEvent.SCREEN_OFF);
		} else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			EventBus.getDefault().post(PPEvent.ScreenEvent.SCREEN_PRESENT);
		}
	}
}
