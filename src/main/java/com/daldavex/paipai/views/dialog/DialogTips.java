/*
 * Keeps the texts and flags from the constructor and applies them in onCreate, once CustomDialog's
 * own onCreate has run, since it looks up that dialog's views. Button clicks pass through onClick,
 * where the matching listener, if set, receives this dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE.
 */
package com.daldavex.paipai.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavex.paipai.R;

/**
 * CustomDialog (dialog_customer) as the screens' confirmation dialog: title, message, an OK button
 * with the caller's text and, when hasCancel, a cancel button. The listeners get this dialog.
 */
public class DialogTips extends CustomDialog {

    private final String title;
    private final String message;
    private final String okText;
    private final boolean hasCancel;
    private final boolean hasTitle;
    private DialogInterface.OnClickListener successListener;
    private DialogInterface.OnClickListener cancelListener;

    public DialogTips(Context context, String title, String message, String okText, boolean hasCancel, boolean hasTitle) {
        // Passes null for CustomDialog's other two arguments; the texts are applied later in
        // onCreate.
        super(context, null, null);
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.hasCancel = hasCancel;
        this.hasTitle = hasTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first so the views found below already exist.
        super.onCreate(savedInstanceState);
        setTitle(title);
        setContent(message);
        ((TextView) findViewById(R.id.yes)).setText(okText);
        // With hasTitle false the title view is hidden even though setTitle still sets its text
        // above.
        findViewById(R.id.dialog_title).setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancel).setVisibility(hasCancel ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any earlier listener; with none set, the OK button only reaches super.onClick.
     */
    public void SetOnSuccessListener(DialogInterface.OnClickListener listener) {
        successListener = listener;
    }

    public void SetOnCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    /** Hands the click to the caller's listener, then CustomDialog dismisses. */
    @Override
    public void onClick(View v) {
        // A button with no listener still falls through to super.onClick.
        if (v.getId() == R.id.yes && successListener != null) {
            successListener.onClick(this, BUTTON_POSITIVE);
        } else if (v.getId() == R.id.cancel && cancelListener != null) {
            cancelListener.onClick(this, BUTTON_NEGATIVE);
        }
        super.onClick(v);
    }
}
