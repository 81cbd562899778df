/*
 * Shows a themed confirm dialog built from one layout, with a title, scrollable text, a yes/cancel
 * pair and an optional progress state. Flags and listeners are set before the dialog is first
 * shown, onCreate then inflates the layout and applies them, and the text setters only affect the
 * views after that. Both buttons route through one click handler that forwards to the matching
 * listener and may then dismiss.
 */
package com.daldavex.paipai.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.daldavex.paipai.R;

public class CustomDialog extends Dialog implements
        android.view.View.OnClickListener {

    private View.OnClickListener onClickSureListener;

    private View.OnClickListener onClickCancelListener;

    private boolean isProgress;

    private View view;

    /**
     * Button clicks are forwarded to these listeners; the theme-only constructor below leaves both
     * null, so clicks there only dismiss.
     */
    public CustomDialog(Context context,
            View.OnClickListener onClickSureListener,
            View.OnClickListener onClickCancelListener) {
        super(context, R.style.alert);
        this.onClickSureListener = onClickSureListener;
        this.onClickCancelListener = onClickCancelListener;
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first created.
     */
    public void setContentIsProgress(boolean isProgress) {
        this.isProgress = isProgress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        initializeView();
        if (isProgress) {
            findViewById(R.id.content).setVisibility(View.GONE);
            findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no null check, so it needs the layout to be inflated first.
     */
    public void setHide() {
        findViewById(R.id.group).setVisibility(View.GONE);
    }

    public void changeContentViewGravity() {
        TextView contentTextView = (TextView) findViewById(R.id.content);
        if (contentTextView != null) {
            contentTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Returning true consumes the back key-down, so the dialog is not cancelled. Returning false
     * leaves default handling, where back cancels it.
     */
    public void setSupportBackKey(final boolean supportBackKey) {
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                int keycode = event.getKeyCode();
                int action = event.getAction();
                if (keycode == KeyEvent.KEYCODE_BACK
                        && action == KeyEvent.ACTION_DOWN) {
                    return supportBackKey;
                }
                return false;

            }
        });
    }

    /**
     * Before onCreate inflates the layout the lookup returns null and the call does nothing, so
     * set text after showing.
     */
    @Override
    public void setTitle(int resid) {
        TextView textView = (TextView) findViewById(R.id.dialog_title);
        if (textView != null) {
            textView.setText(resid);
        }
    }

    public void setTitle(String Title) {
        TextView textView = (TextView) findViewById(R.id.dialog_title);
        if (textView != null) {
            textView.setText(Title);
        }
    }

    public void setContent(int resid) {
        TextView textView = (TextView) findViewById(R.id.content);
        if (textView != null) {
            textView.setText(resid);
        }
    }

    public void setContent(String content) {
        TextView textView = (TextView) findViewById(R.id.content);
        if (textView != null) {
            textView.setText(content);
        }
    }

    /**
     * Content is used without a null check, so the layout must contain it. The scrolling method
     * lets text longer than the view scroll.
     */
    private void initializeView() {
        TextView yes = (TextView) findViewById(R.id.yes);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView content = (TextView) findViewById(R.id.content);

        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (yes != null) {
            yes.setOnClickListener(this);
        }
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yes && onClickSureListener != null) {
            onClickSureListener.onClick(v);
        } else if (id == R.id.cancel && onClickCancelListener != null) {
            onClickCancelListener.onClick(v);
        }
        // Cancel always dismisses. Yes dismisses only while view is null, after its listener has
        // already run.
        if (view == null || id == R.id.cancel) {
            dismiss();
        }
    }

}
