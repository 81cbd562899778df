/*
 * Opens the user info screen from one avatar in the visitor row; each avatar gets its own instance
 * holding that user, whose user_id is passed on.
 */
package com.daldavex.paipai.ui;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;

class AvatarClickListener implements View.OnClickListener {
    private final DestinationHomeActivity activity;
    private final UserDetailBean user;

    AvatarClickListener(DestinationHomeActivity activity, UserDetailBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity_.intent(activity).userId(user.user_id).start();
    }
}
