/*
 * Loading dialog in the loading style with an animated image and a message. onCreate sets the
 * layout and the message, using default_progress_text when none was given. show starts the image's
 * AnimationDrawable, and setText shows the dialog first when it is hidden, so the layout exists
 * before the text view is looked up.
 */
package com.daldavex.paipai.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

public class CustomProgressBar extends Dialog {

    private Context context;

    private String progressText;

    public CustomProgressBar(Context context, String progressText) {
       super(context, R.style.loading);
       this.context = context;
       this.progressText = progressText;
    }

    public CustomProgressBar(Context context){
        super(context, R.style.loading);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progressbar);

        // Runs once, on the first show; later messages come through setText.
        TextView textView = (TextView) findViewById(R.id.custom_imageview_progress_title);

        textView.setText(progressText == null ? context.getString(R.string.default_progress_text) : progressText);
    }

    @Override
    public void show() {
        super.show();
        ImageView imageView = (ImageView) findViewById(R.id.custom_imageview_progress_bar);

        // The image's drawable must be an AnimationDrawable, or the cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        // Reduces to: start only when the drawable is present and not already running.
        if((animationDrawable == null || !animationDrawable.isRunning()) && animationDrawable != null){
            animationDrawable.start();
        }
    }

    public void setText(String text){
        // Showing creates the dialog and inflates its layout, so the lookup below can find the
        // text view.
        if(!isShowing()){
            show();
        }

        TextView textView = (TextView) findViewById(R.id.custom_imageview_progress_title);

        textView.setText(text);
    }

    public void setText(int resId){
        // Resolves the string with the stored context, then shows it as above.
        setText(context.getString(resId));
    }
}
