/*
 * Hides the quick-share panel it was built with and sets the adapter's expandedPosition to -1, so
 * the next bind leaves every row collapsed; it requests no refresh itself.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.RelativeLayout;

class CollapseTagClickListener implements View.OnClickListener {
  final FeedListAdapter adapter;
  final RelativeLayout layout;

  CollapseTagClickListener(FeedListAdapter adapter, RelativeLayout layout) {
    this.adapter = adapter;
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    layout.setVisibility(View.GONE);
    adapter.expandedPosition = -1;
  }
}
