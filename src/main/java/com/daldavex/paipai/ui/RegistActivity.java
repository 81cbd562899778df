/*
 * Collects the fields for a new account: avatar, nickname, gender, country, mobile and password.
 * Once every field passes validInput, it fills a SignInfoBean and asks userBiz to submit a random
 * verify code together with the country code and mobile number. The view fields and userBiz are
 * assigned from outside this class, as RegistActivity_ does, before afterViews runs. The avatar
 * path, the chosen country and a request to close arrive as event-bus events. A type 4 callback
 * with data opens VerifyMobileActivity_, carrying the same SignInfoBean.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Country;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.SignInfoBean;
import com.daldavex.paipai.utils.MyUtils;

import java.io.File;

public class RegistActivity extends BaseActivity implements BaseCallbacks.ObjectCallback {

    AccountRequester userBiz;

    TextView title;
    ImageView id_left_btn;
    TextView id_right_btn;

    View boyBtn;
    View girlBtn;
    ImageView ivBoyCheck;
    ImageView ivGirlCheck;

    ImageView avatarIv;
    EditText nickNameEt;
    EditText mobileEt;
    EditText passwordEt;
    TextView countryNameTv;

    /**
     * Opens the image selector with the camera shown and a single pick; imagePath itself is set
     * only by the EVENT_CROP_AVATAR handler.
     */
    void avatarIv() {
        ImageSelectorActivity_.intent(this).isShowCamera(true).selectTag(0).selectCount(1).selectMode(0).start();
    }

    private String imagePath;//头像SD地址
    private String nickNameStr;//昵称
    private String sexStr;//性别
    private String loginPwdStr;//登录密码
    private String mobileStr;//手机号

    /**
     * Created in afterViews and filled in stages: countryCode comes from the country click event
     * and the rest from id_right_btn. The same object then goes to the next screen.
     */
    private SignInfoBean signInfos;


    /**
     * 初始化控件
     */
    void afterViews() {

        title.setText(R.string.app_regist);
        id_left_btn.setImageResource(R.drawable.ic_back);
        id_right_btn.setText(R.string.next_step);

        // Routes userBiz results to objectCallBack below.
        userBiz.setCallback(this);


        signInfos = new SignInfoBean();

        // The prompt text is shown only while the new bean has no country code.
        if (TextUtils.isEmpty(signInfos.countryCode)) {

            countryNameTv.setText(R.string.click_chose_country_areas);

        }
    }

    void id_left_btn() {

        this.finish();

    }

    void id_right_btn() {

        // validInput also copies the trimmed texts into the fields used below, so it must run
        // first.
        if (!validInput()) return;

        // Cancelled in objectCallBack whatever type the callback carries.
        progressBar.show();
//      OBTAIN SIGN_INFOR PARAMTERS
        signInfos.filePath = imagePath;
        // Kept on the bean so the code submitted here travels with signInfos to the verification
        // screen.
        signInfos.verifyCode = MyUtils.getRandomVerifyCode();

        signInfos.nickName = nickNameStr;

        signInfos.mobile = mobileStr;
        signInfos.password = loginPwdStr;
        signInfos.gender = sexStr;

        userBiz.submitContent(signInfos.verifyCode, signInfos.countryCode, mobileStr);
    }

    void boyBtn() {

        setSexChecked("m");

    }


    void girlBtn() {

        setSexChecked("f");
    }

    /**
     * 选择性别
     */
    private void setSexChecked(String sexStr) {
        // Any value other than f or m is still recorded, but both boxes show unchecked.
        this.sexStr = sexStr;
        if (sexStr.equals("f")) {
            ivBoyCheck.setImageResource(R.drawable.ic_uncheck);
            ivGirlCheck.setImageResource(R.drawable.ic_checked);
        } else if (sexStr.equals("m")) {
            ivBoyCheck.setImageResource(R.drawable.ic_checked);
            ivGirlCheck.setImageResource(R.drawable.ic_uncheck);
        } else {
            ivBoyCheck.setImageResource(R.drawable.ic_uncheck);
            ivGirlCheck.setImageResource(R.drawable.ic_uncheck);
        }
    }

    void countryNameTv() {
        CountryActivity_.intent(this).start();
    }

    //                检查输入合法性
    private boolean validInput() {

        // Checks run in a fixed order and stop at the first empty value, so only one toast
        // appears. Trimming makes an entry of only spaces count as empty.
        boolean isValid = false;
        nickNameStr = nickNameEt.getText().toString().trim();
        mobileStr = mobileEt.getText().toString().trim();
        loginPwdStr = passwordEt.getText().toString().trim();

        if (TextUtils.isEmpty(imagePath)) {
            showToastShort(R.string.please_chose_avatar);

        } else if (TextUtils.isEmpty(nickNameStr)) {
            showToastShort(R.string.please_input_nickname);
            nickNameEt.requestFocus();

        } else if (TextUtils.isEmpty(sexStr)) {
            showToastShort(R.string.chose_sex);
        } else if (TextUtils.isEmpty(signInfos.countryCode)) {
            showToastShort(R.string.please_chose_cuntry_or_area);
        } else if (TextUtils.isEmpty(mobileStr)) {
            mobileEt.requestFocus();
            showToastShort(R.string.please_input_mobile_number);
        } else if (TextUtils.isEmpty(loginPwdStr)) {
            showToastShort(R.string.please_input_password);
        } else {
            isValid = true;
        }
        return isValid;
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
        switch (event) {
            case EVENT_CROP_AVATAR: {
                // The event object must be a String path; the preview is resized to 110 by 110,
                // with the default avatar shown while loading.
                imagePath = (String) event.getObject();
                Glide.with(this).load(new File(imagePath)).override(110, 110).placeholder(R.drawable.default_hd_avatar).fitCenter().dontAnimate().into(avatarIv);
            }
            break;
            case EVENT_ENTER_MAIN:
                this.finish();
                break;
            default:
                log.e("CommentEvent不匹配当前操作");
                break;

        }
    }

    public void onEvent(PPEvent.ClickEvent event) {
        switch (event) {
            case EVENT_CLICK_COUNTRY:
                // Setting countryCode here is what lets the country check in validInput pass.
                Country country = (Country) event.getObject();
                countryNameTv.setText(country.name);
                signInfos.countryCode = country.countryCode;
                break;
        }
    }

    @Override
    public void objectCallBack(int type, Object data) {
        progressBar.cancel();
        // Only type 4 with non-null data advances; any other callback just stops the progress
        // indicator.
        if (4 == type && data != null) {
            VerifyMobileActivity_.intent(this).signInfo(signInfos).enterTag(1).start();

        }
    }
}
