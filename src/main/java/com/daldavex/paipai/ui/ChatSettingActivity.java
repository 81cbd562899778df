/*
 * Shows a settings screen for one chat peer, identified by uuid, with a switch that mirrors
 * whether that peer is on the chat SDK's blacklist. afterViews sets the starting switch state from
 * the blacklist. A click on the switch calls switchBtn, which adds or removes the peer. A failed
 * call flips the switch back so it keeps matching the blacklist. The subclass fills the view
 * fields and uuid before afterViews runs.
 */
package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.receiver.ChatDaoUtils;

import java.util.List;

public class ChatSettingActivity extends BaseActivity {
    TextView title;

    ImageView id_left_btn;

    Switch switchBtn;

    String uuid;

    TextView id_right_btn;

    ChatDaoUtils chatDaoUtils;

    /**
     * Runs once the views are bound. The switch is checked only if some blacklist entry equals
     * uuid; a null or empty list leaves it unchecked.
     */
    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.setting);

        List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
        int i = 0;
        if (null != blackList && blackList.size() > 0) {
            for (String user : blackList) {
                log.e((i++) + ".黑名单用户：" + user);
                //判断是否已经是黑名单用户
                if (user.equals(uuid)) {
                    switchBtn.setChecked(true);
                }
            }
        }
    }

    void switchBtn() {
        showToastLong("IS_Checked" + switchBtn.isChecked());
        // checked means the user is on the blacklist
        if (switchBtn.isChecked()) {
            addToBlackList();
        } else {
            remoteFromBlackList();
        }
    }

    /**
     * 加入黑名单
     */
    void addToBlackList() {

        try {
            EMContactManager.getInstance().addUserToBlackList(""+uuid, true);
        } catch (EaseMobException e) {
            e.printStackTrace();
            switchBtn.setChecked(false);
            showToastLong("加入黑名单失败");
        }
    }

    void remoteFromBlackList() {
        try {
            EMContactManager.getInstance().deleteUserFromBlackList(""+uuid);
        } catch (EaseMobException e) {
            e.printStackTrace();
            switchBtn.setChecked(true);
            showToastLong("移出黑名单失败");
        }

    }


    void id_left_btn() {
        finish();
    }
}
