package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * The red-packet balance. money is kept in hundredths and shown in units; withdraw opens the
 * withdrawal form with the same balance, details the exchange records.
 */
public class RMBActivity extends BaseActivity {

	ImageView id_left_btn;
	TextView title;
	TextView id_right_btn;
	TextView tvTiXian;
	TextView tvAllCount;

	int money;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.mine_rmb);
		id_right_btn.setText(R.string.payment_details);
		tvAllCount.setText(new DecimalFormat("###0.00").format(money / 100.0));
	}

	void tvTiXian() {
		DrawCashActivity_.intent(this).money(money).start();
	}

	void id_left_btn() {
		finish();
	}

	void id_right_btn() {
		PaymentDetailsActivity_.intent(this).start();
	}
}
