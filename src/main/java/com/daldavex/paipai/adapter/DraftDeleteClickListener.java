/*
 * Forwards a tap on a draft's delete control to the DraftBoxAdapter listener's deleteDraft,
 * passing the position and draft captured at construction; that listener must be set before the
 * tap.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedDraftBoxBean;

class DraftDeleteClickListener implements View.OnClickListener {
  final DraftBoxAdapter adapter;
  final int position;
  final FeedDraftBoxBean draft;

  DraftDeleteClickListener(DraftBoxAdapter adapter, int position, FeedDraftBoxBean draft) {
    this.adapter = adapter;
    this.position = position;
    this.draft = draft;
  }

  @Override public void onClick(View v) {
    adapter.listener.deleteDraft(position, draft);
  }
}
