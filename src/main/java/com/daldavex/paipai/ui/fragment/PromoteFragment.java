/*
 * Shows a grid of promoted services and reacts when one is tapped. The PromoteFragment_ subclass
 * fills in mGridView and adapter, calls afterViews once the grid is bound, and routes each grid
 * click to mGridView(int). That click handler turns the item into a string and picks an action by
 * position.
 */
package com.daldavex.paipai.ui.fragment;

import android.widget.GridView;

import com.daldavex.paipai.adapter.PromoteAdapter;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.ui.WiFiActivity_;
import com.daldavex.paipai.ui.ZuCheActivity_;

/**
 * Grid of promoted services; the first two open an activity, the rest show their name.
 */
public class PromoteFragment extends BaseFragment {
	GridView mGridView;

	PromoteAdapter adapter;

	void afterViews() {
		mGridView.setAdapter(adapter);
	}

	void mGridView(int index) {
		// The adapter's items are string resource ids stored as Integers.
		int nameId = (Integer) adapter.getItem(index);
		jumpActivityById(getResources().getString(nameId), index);
	}

	private void jumpActivityById(String projectName, int index) {
		// For example, index 0 opens WiFiActivity_, index 1 opens ZuCheActivity_, indexes 2 to 5
		// show the resolved name in a long toast, and any other index does nothing.
		switch (index) {
		case 0:
			WiFiActivity_.intent(baseActivity).start();
			break;
		case 1:
			ZuCheActivity_.intent(baseActivity).start();
			break;
		case 2:
			showToastLong(projectName);
			break;
		case 3:
			showToastLong(projectName);
			break;
		case 4:
			showToastLong(projectName);
			break;
		case 5:
			showToastLong(projectName);
			break;

		default:
			break;
		}
	}
}
