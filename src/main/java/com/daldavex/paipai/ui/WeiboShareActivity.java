package com.daldavex.paipai.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.utils.ShareUtils;

/**
 * Lets the user edit a share text (title and link) and posts it to Sina Weibo with the picture of
 * shareBean. shareBean may be absent, then the text goes out alone.
 */
public class WeiboShareActivity extends BaseActivity implements ShareUtils.ShareResultCallBack {

	ImageView id_left_btn;
	TextView id_right_btn;
	TextView title;
	EditText etShareContent;

	String shareTitle;
	String shareUrl;
	AttachesBean shareBean;

	ShareUtils shareUtils;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.share_to_weibo);
		id_right_btn.setText(R.string.send);
		etShareContent.setText(shareTitle + shareUrl);
		shareUtils.setShareResultListener(this);
	}

	void id_left_btn() {
		finish();
	}

	void id_right_btn() {
		progressBar.show();
		shareUtils.shareByWeibo(etShareContent.getText().toString(), "", shareBean != null ? shareBean : new AttachesBean());
	}

	@Override
	public void shareResult(String hint) {
		progressBar.cancel();
		showToastShort(hint);
		finish();
	}
}
