/*
 * Shows the share-revenue screen. afterViews sets the back icon and title, labels the details
 * button and then hides it. Clicks either close the screen, show a toast saying there is no
 * revenue, or open PaymentDetailsActivity_.
 */
package com.daldavex.paipai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;

public class IncomeActivity extends BaseActivity {
    TextView title;
    TextView tvAllOutCount;
    TextView tvOut;
    TextView tvIncomeCount;
    TextView id_right_btn;
    TextView todayIncome;
    ImageView id_left_btn;
    TextView totalIncome;


    void afterViews(){

        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.share_revenue);
        id_right_btn.setText(R.string.revenue_details);

        id_right_btn.setVisibility(View.GONE);

    }
    void id_left_btn(){
        finish();
    }
    void tvOut(){
        showToastShort(R.string.have_no_revenue);
    }
    void id_right_btn(){
        PaymentDetailsActivity_.intent(this).start();
    }

}
