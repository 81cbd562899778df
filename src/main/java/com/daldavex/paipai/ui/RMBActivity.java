package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.UserDetailBean;

import java.text.DecimalFormat;

/**
 * The red-packet balance. money is kept in hundredths and shown in units; withdraw opens the
 * withdrawal form with the same balance, details the exchange records. When a withdrawal is
 * complete the balance left is read back from the profile (answer 1), as the Mine tab reads it.
 */
public class RMBActivity extends BaseActivity implements BaseCallbacks.ObjectCallback {

	ImageView id_left_btn;
	TextView title;
	TextView id_right_btn;
	TextView tvTiXian;
	TextView tvAllCount;

	int money;

	UserApi mineBiz;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.mine_rmb);
		id_right_btn.setText(R.string.payment_details);
		mineBiz.setObjectCallback(this);
		tvAllCount.setText(new DecimalFormat("###0.00").format(money / 100.0));
	}

	@Override
	protected void registerEvent() {
		eventBus.register(this);
	}

	@Override
	protected void unRegisterEvent() {
		eventBus.unregister(this);
	}

	public void onEvent(PPEvent.ClickEvent event) {
		if (event == PPEvent.ClickEvent.EVENT_CLICL_DRAW_COMPLETE) {
			mineBiz.loadMyProfile();
		}
	}

	@Override
	public void objectCallBack(int type, Object obj) {
		if (type == 1 && obj != null) {
			money = ((UserDetailBean) obj).rebate_amount;
			tvAllCount.setText(new DecimalFormat("###0.00").format(money / 100.0));
		}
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
