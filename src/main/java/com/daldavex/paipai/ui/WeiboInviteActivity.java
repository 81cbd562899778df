/*
 * Lets the user edit and send a Weibo invite. The three share fields, supplied when
 * WeiboFriendsActivity starts it, are joined into editable text. The send button splits the link
 * back off and shareByWeibo posts the text through ShareSDK. The listener callbacks dismiss the
 * progress dialog and report success, failure or cancellation, and the screen closes only on
 * success.
 */
package com.daldavex.paipai.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;

import java.util.HashMap;

public class WeiboInviteActivity extends BaseActivity implements PlatformActionListener {

    ImageView id_left_btn;
    TextView id_right_btn;
    TextView title;
    EditText etInviteContent;

    /**
     * Filled from the values passed by the invite click; afterViews joins them as user, a
     * full-width comma, title and link.
     */
    String shareUrl;
    String shareTitle;
    String shareUser;

    void afterViews() {
        ShareSDK.initSDK(this);
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.invite_weibo_friends);
        id_right_btn.setText(R.string.send);
        etInviteContent.setText(shareUser + "，" + shareTitle + shareUrl);
    }

    void id_left_btn() {
        finish();
    }

    void id_right_btn() {
        // The link is split off only if the edited text still ends with shareUrl. With shareUrl U
        // and text @Ann，JoinU, the title is @Ann，Join and the link is U. If the user changed the
        // ending, the link is empty and the whole text becomes the title.
        progressBar.show();
        String content = etInviteContent.getText().toString();
        String url = shareUrl != null && content.endsWith(shareUrl) ? shareUrl : "";
        shareByWeibo(content.substring(0, content.length() - url.length()), url);
    }

    /**
     * 新浪微博分享
     */
    public void shareByWeibo(String title, String titleUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // A fixed mention suffix sits between the message and the link, so the link stays at the
        // end of the posted text.
        sp.setText(title + "（@示例科技 @示例应用）" + titleUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        weibo.share(sp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        showSucess();
    }

    void showSucess() {
        progressBar.cancel();
        showToastShort(R.string.share_success);
        finish();
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        showError();
    }

    void showError() {
        progressBar.cancel();
        showToastShort(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        showCancel();
    }

    void showCancel() {
        progressBar.cancel();
        showToastShort(R.string.share_cancel);
    }
}
