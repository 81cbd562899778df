/*
 * Closes a row's quick-share panel; resetting expandedPosition to -1 keeps the next rebind from
 * showing it again, since no refresh is requested here.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.RelativeLayout;

class ShareMenuCloseListener implements View.OnClickListener {

	final TopicInfoAdapter adapter;

	final RelativeLayout panel;

	ShareMenuCloseListener(TopicInfoAdapter adapter, RelativeLayout panel) {
		this.adapter = adapter;
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.setVisibility(View.GONE);
		adapter.expandedPosition = -1;
	}

}
