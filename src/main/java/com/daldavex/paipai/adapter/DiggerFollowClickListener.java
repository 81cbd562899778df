/*
 * Holds one row's adapter, digger and position. On click it passes the digger and position to the
 * adapter's followListener, which is read at that moment and must already be set.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.DiggerBean;

class DiggerFollowClickListener implements View.OnClickListener {
    final DiggerAdapter adapter;
    final DiggerBean bean;
    final int position;
    DiggerFollowClickListener(DiggerAdapter adapter, DiggerBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.followListener.clickFollowBtn(bean, position);
    }
}
