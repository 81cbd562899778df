/*
 * Loads the stored user details into the form and lets the user toggle the gender. On save, it
 * sends only the changed fields and counts the answers until all of them are in. The avatar is
 * uploaded on its own as soon as a crop event arrives.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.UserUtils;

import java.io.File;

/**
 * Edits the signed-in user's nick, gender ("m"/"f") and signature. Only changed values are sent
 * (answers 4, 3 and 5); then the profile is read back (answer 1), stored and announced, so the Mine
 * tab shows it. A tap on the avatar picks and crops a picture as the register screen does; it is
 * uploaded at once (answer 2) and announced the same way.
 */
public class ProfileActivity extends BaseActivity implements BaseCallbacks.ObjectCallback {

	ImageView id_left_btn;
	TextView title;
	TextView id_right_btn;
	ImageView avatarIv;
	EditText etNick;
	TextView tvGender;
	EditText etSignature;

	UserApi mineBiz;
	UserUtils userUtils;

	private UserDetailBean details;
	/**
	 * Holds "f" or "m", or null when no details or no gender are stored and the toggle has not
	 * been touched.
	 */
	private String gender;
	/**
	 * Counts the update answers still awaited; failed stays true once any of them comes back null.
	 */
	private int pending;
	private boolean failed;
	/**
	 * Kept so the uploaded file can be shown once answer 2 arrives.
	 */
	private String avatarPath;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.edit_profile);
		id_right_btn.setText(R.string.save);
		mineBiz.setObjectCallback(this);
		details = userUtils.getUserDetails();
		if (details != null) {
			if (!TextUtils.isEmpty(details.avatar)) {
				Picasso.with(this).load(details.avatar).placeholder(R.drawable.default_hd_avatar).into(avatarIv);
			}
			etNick.setText(details.nick);
			etSignature.setText(details.signature);
			gender = details.gender;
		}
		showGender();
	}

	void id_left_btn() {
		finish();
	}

	void avatarIv() {
		ImageSelectorActivity_.intent(this).isShowCamera(true).selectTag(ImageSelectorActivity.TAG_CHOSE_AVATAR).selectCount(1).selectMode(0).start();
	}

	@Override
	protected void registerEvent() {
		eventBus.register(this);
	}

	@Override
	protected void unRegisterEvent() {
		eventBus.unregister(this);
	}

	public void onEvent(PPEvent.CommonEvent event) {
		if (event == PPEvent.CommonEvent.EVENT_CROP_AVATAR) {
			avatarPath = (String) event.getObject();
			progressBar.show();
			mineBiz.uploadAvatar(avatarPath);
		}
	}

	void tvGender() {
		// Trace: null becomes "f", "f" becomes "m", and "m" becomes "f".
		gender = "f".equals(gender) ? "m" : "f";
		showGender();
	}

	private void showGender() {
		// Anything other than "f", null included, shows male.
		tvGender.setText("f".equals(gender) ? R.string.sex_female : R.string.sex_male);
	}

	void id_right_btn() {
		String nick = etNick.getText().toString().trim();
		String signature = etSignature.getText().toString().trim();
		if (TextUtils.isEmpty(nick)) {
			etNick.requestFocus();
			showToastShort(R.string.please_input_nickname);
			return;
		}
		// With no stored details, a new bean is compared instead, so the checks below need no null
		// test on details.
		UserDetailBean old = details != null ? details : new UserDetailBean();
		pending = 0;
		failed = false;
		progressBar.show();
		if (!nick.equals(old.nick)) {
			pending++;
			mineBiz.updateNickname(nick);
		}
		// A null gender is never sent.
		if (gender != null && !gender.equals(old.gender)) {
			pending++;
			mineBiz.updateGender(gender);
		}
		// A null stored signature counts as "", so an empty field sends nothing.
		if (!signature.equals(old.signature == null ? "" : old.signature)) {
			pending++;
			mineBiz.updateSignature(signature);
		}
		// Nothing changed, so the screen closes at once without any request.
		if (pending == 0) {
			progressBar.cancel();
			finish();
		}
	}

	@Override
	public void objectCallBack(int type, Object obj) {
		if (type == 3 || type == 4 || type == 5) {
			// Trace: two updates are sent, so pending is 2; the first answer is fine and pending
			// drops to 1; the second is null, so failed becomes true and pending reaches 0; the
			// toast shows and nothing is reloaded.
			failed |= obj == null;
			// ProfileActivity_ posts answers to the main thread, so no answer is counted before
			// id_right_btn has finished raising pending.
			if (--pending == 0) {
				if (failed) {
					progressBar.cancel();
					showToastShort(R.string.network_erro);
				} else {
					// The updates run in parallel, so the stored user is read back once all are in.
					mineBiz.loadMyProfile();
				}
			}
		} else if (type == 2) {
			progressBar.cancel();
			if (obj == null) {
				showToastShort(R.string.network_erro);
			} else {
				// Shows the local cropped file, not a downloaded URL.
				Picasso.with(this).load(new File(avatarPath)).placeholder(R.drawable.default_hd_avatar).into(avatarIv);
				eventBus.post(PPEvent.CommonEvent.EVENT_UPDATE_USER_SUCCESS);
			}
		} else if (type == 1) {
			progressBar.cancel();
			if (obj != null) {
				userUtils.saveUserDetails((UserDetailBean) obj);
				eventBus.post(PPEvent.CommonEvent.EVENT_UPDATE_USER_SUCCESS);
			}
			// A null profile is not stored, yet the toast and finish still follow.
			showToastShort(R.string.profile_saved);
			finish();
		}
	}
}
