/*
 * Builds a UserUtils bound to a Context and moves its saves, draft deletion and draft reads onto
 * BackgroundExecutor. Each overridden method wraps its arguments in a task whose execute calls the
 * matching superX method, which runs the base UserUtils code. Getters, logout, location, IM, draft
 * update and clear are not overridden and run on the caller's thread. Because saves run later, a
 * getter called right after a save may still see the old value.
 */
package com.daldavex.paipai.utils;

import android.content.Context;

import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.models.UserDetailBean;

import org.androidannotations.api.BackgroundExecutor;

public final class UserUtils_
    extends UserUtils
{

    /**
     * Kept so init_ can copy it into the inherited context field.
     */
    private Context context_;

    private UserUtils_(Context context) {
        context_ = context;
        init_();
    }

    public static UserUtils_ getInstance_(Context context) {
        // Each call builds a fresh instance and reruns afterInject; no instance is cached.
        return new UserUtils_(context);
    }

    private void init_() {
        context = context_;
        // afterInject runs only after context is set, because it reads the stored token through
        // it.
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        // Rebinding also reruns afterInject, which refreshes the cached token that isUserLogin
        // reads.
        init_();
    }

    /**
     * These overrides pass the call to BackgroundExecutor.execute as a task object instead of running it here. The
     * task's execute calls the matching super method.
     */
    public void deletePostFeedDraftBox(int position) {
        BackgroundExecutor.execute(new DeletePostFeedDraftBoxTask(this, "", 0, "", position));
    }

    public void saveUserAvatar(String url) {
        BackgroundExecutor.execute(new SaveUserAvatarTask(this, "", 0, "", url));
    }

    public void saveUserId(long id) {
        BackgroundExecutor.execute(new SaveUserIdTask(this, "", 0, "", id));
    }

    public void saveAccessToken(String token) {
        BackgroundExecutor.execute(new SaveAccessTokenTask(this, "", 0, "", token));
    }

    public void saveUserDetails(UserDetailBean data) {
        BackgroundExecutor.execute(new SaveUserDetailsTask(this, "", 0, "", data));
    }

    public void savePostFeedToDraftBox(FeedDraftBoxBean draftBoxBean) {
        BackgroundExecutor.execute(new SavePostFeedToDraftBoxTask(this, "", 0, "", draftBoxBean));
    }

    public void getPostFeedDraftBox() {
        BackgroundExecutor.execute(new GetPostFeedDraftBoxTask(this, "", 0, ""));
    }

    // Base implementations, run by the background tasks
    void superDeletePostFeedDraftBox(int position) {
        super.deletePostFeedDraftBox(position);
    }

    void superSaveUserAvatar(String url) {
        super.saveUserAvatar(url);
    }

    void superSaveUserId(long id) {
        super.saveUserId(id);
    }

    void superSaveAccessToken(String token) {
        super.saveAccessToken(token);
    }

    void superSaveUserDetails(UserDetailBean data) {
        super.saveUserDetails(data);
    }

    void superSavePostFeedToDraftBox(FeedDraftBoxBean draftBoxBean) {
        super.savePostFeedToDraftBox(draftBoxBean);
    }

    void superGetPostFeedDraftBox() {
        // Listener callbacks from this path arrive on the executor's thread, not the caller's.
        super.getPostFeedDraftBox();
    }

}
