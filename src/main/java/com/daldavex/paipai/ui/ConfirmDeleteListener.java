/*
 * Positive button of the feed delete dialog: closes the dialog, shows the activity's progress bar
 * and sends clickItem's feed id to feedBiz.getFeedStatus.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final DestinationHomeActivity activity;

    ConfirmDeleteListener(DestinationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.progressBar.show();
        // 请求删除当前帖子
        long feedID = activity.clickItem.feed_id;
        activity.feedBiz.getFeedStatus(feedID);
    }
}
