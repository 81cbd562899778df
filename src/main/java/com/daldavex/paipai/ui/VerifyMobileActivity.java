/*
 * Checks the code the user types against the one held in signInfo and, if they match, asks the
 * requester to sign up. The requester answers through objectCallBack: type 4 reports a resent code
 * and type 5 reports sign-up. A successful sign-up saves the returned user details and opens the
 * country guide. An EVENT_ENTER_MAIN event from the event bus later closes this screen.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.SignInfoBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils;

/**
 * 验证手机: the code sent to the mobile by RegistActivity is typed here; a match signs the user up
 * with the collected sign info, and the guide follows.
 */
public class VerifyMobileActivity extends BaseActivity implements BaseCallbacks.ObjectCallback {

    AccountRequester userBiz;
    UserUtils userUtils;

    TextView title;
    ImageView id_left_btn;
    TextView id_right_btn;
    TextView tvMobile;
    EditText etVerifyCode;
    TextView btnResend;

    SignInfoBean signInfo;
    /**
     * 1: entered from the registration screen.
     */
    int enterTag;

    void afterViews() {
        title.setText(R.string.verify_mobile);
        id_left_btn.setImageResource(R.drawable.ic_back);
        id_right_btn.setText(R.string.pp_complete);
        tvMobile.setText("+" + signInfo.countryCode + " " + signInfo.mobile);
        // Registers this screen for the requester's results; without it, neither resend nor
        // sign-up outcomes reach objectCallBack.
        userBiz.setCallback(this);
    }

    void id_left_btn() {
        finish();
    }

    void id_right_btn() {
        // Trimming lets a pasted " 4821 " match a stored "4821"; the check is an exact string
        // match against signInfo.verifyCode, done here before any request is sent.
        String code = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToastShort(R.string.please_input_verify_code);
        } else if (!code.equals(signInfo.verifyCode)) {
            showToastShort(R.string.verify_code_error);
        } else {
            progressBar.show();
            userBiz.signUp(signInfo);
        }
    }

    /**
     * Sends a new code to the same mobile.
     */
    void btnResend() {
        // Replacing the stored code means a code from an earlier message no longer passes the
        // check in id_right_btn.
        signInfo.verifyCode = MyUtils.getRandomVerifyCode();
        userBiz.submitContent(signInfo.verifyCode, signInfo.countryCode, signInfo.mobile);
    }

    @Override
    public void objectCallBack(int type, Object data) {
        if (4 == type) {
            showToastShort(data != null ? R.string.verify_code_sent : R.string.network_erro);
        } else if (5 == type) {
            // Cancelled before the branches so the spinner closes on every sign-up outcome,
            // including a null result.
            progressBar.cancel();
            UserDetailBean bean = (UserDetailBean) data;
            if (bean == null) {
                showToastShort(R.string.network_erro);
            } else if (TextUtils.isEmpty(bean.access_token)) {
                showToastShort(R.string.regist_failed);
            } else {
                userUtils.saveUserDetails(bean);
                GuideCountryActivity_.intent(this).start();
            }
        }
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
        if (event == PPEvent.CommonEvent.EVENT_ENTER_MAIN) {
            finish();
        }
    }
}
