/*
 * Read-only screen that shows the withdrawal time, card number, holder and amount it receives as
 * strings. Leaving by the system back key, the complete button or the back arrow all go through
 * onBackPressed.
 */
package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.event.PPEvent;

public class DrawCashSubmitedActivity extends BaseActivity {

    String drawTime;

    String drawCardNum;

    String drawCardHolder;

    String drawCash;

    TextView tvCardNum;

    TextView tvCardHolder;

    TextView tvDrawCash;

    TextView tvTime;

    TextView tvComplete;

    ImageView id_left_btn;

    TextView title;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.widthdraw_details);
        tvTime.setText(drawTime);
        tvCardNum.setText(drawCardNum);
        tvCardHolder.setText(drawCardHolder);
        tvDrawCash.setText(drawCash);
    }

    void tvComplete() {
        onBackPressed();
    }

    void id_left_btn() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Posted before finishing so that the form screen, listening on the bus, closes as well.
        eventBus.post(PPEvent.ClickEvent.EVENT_CLICL_DRAW_COMPLETE);
        finish();

    }
}
