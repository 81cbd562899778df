/*
 * Negative button of the feed delete dialog; it only dismisses the dialog, so nothing is sent and
 * the list stays as it was.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    private final DestinationHomeActivity activity;

    CancelDialogListener(DestinationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
