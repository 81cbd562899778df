/*
 * Forwards a click to a BaseListAdapter.ViewClickListener. It passes the row view captured at bind
 * time, the view actually clicked, the row position and the row's data object.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final View view;
	final Integer position;
	final BaseListAdapter owner;
	final Object data;
	final BaseListAdapter.ViewClickListener listener;

	ItemClickListener(BaseListAdapter adapterOwner,
			BaseListAdapter.ViewClickListener listener, View view,
			Integer position, Object data) {
		this.owner = adapterOwner;
		this.listener = listener;
		this.view = view;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		listener.OnClickListener(view, v, position, data);
	}
}
