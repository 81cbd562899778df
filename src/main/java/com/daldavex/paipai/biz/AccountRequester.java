package com.daldavex.paipai.biz;

import android.content.Context;

import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.OauthInfoBean;
import com.daldavex.paipai.models.SignInfoBean;
import com.daldavex.paipai.models.UserDetailBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Account requests. Each reply goes to the callback with a fixed code: 0 login, 2 avatar, 3 nick,
 * 4 submitContent, 5 signUp, 6 OAuth, 7 detail, 9 user by id, 15 topics. List results use
 * arrayCallback with 1 and 12.
 */
public class AccountRequester extends BaseCallbacks {

    Context context;
    ErrorLogUploader errorLogUploader;

    /**
     * Needs no token and does not check isReady(), unlike the loaders below.
     */
    public void fetchUserById(String usid) {
        this.callback.objectCallBack(9, extract(this.api.fetchUserById(usid)));
    }

    public void login(String mobile, String pwd) {
        Map map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", pwd);
        this.callback.objectCallBack(0, extract(this.api.login(map)));
    }

    public void loadUserPage(String id, int page) {
        // When isReady() is false, nothing is sent and no callback fires. The same applies to
        // loadDetail, loadList and loadTopics.
        boolean isReady = isReady();
        if (isReady) {
            this.arrayCallback.arrayCallBack(1, extract(this.api.loadUserPage(this.token, 10)));
        }
    }

    /**
     * The flag is passed on to extract together with the response.
     */
    public void uploadAvatar(String path, boolean flag) {
        File file = new File(path);
        org.a.d.g params = new org.a.d.f<>();
        params.a("avatar", new org.a.b.a.c(file));
        this.callback.objectCallBack(2, extract(this.api.uploadAvatar(params), flag));
    }

    public void updateNick(String nick) {
        Map map = new HashMap<>();
        map.put("nick", nick);
        this.callback.objectCallBack(3, extract(this.api.updateNick(map)));
    }

    public void submitContent(String content, String countryCode, String mobile) {
        org.a.d.g params = new org.a.d.f<>();
        params.a("content", content);
        params.a("country", countryCode);
        params.a("mobile", mobile);
        this.callback.objectCallBack(4, extract(this.api.submitContent(params)));
    }

    public void signUp(SignInfoBean info) {
        File file = new File(info.filePath);
        org.a.d.g params = new org.a.d.f<>();
        params.a("mobile", info.mobile);
        params.a("nick", info.nickName);
        params.a("password", info.password);
        params.a("avatar", new org.a.b.a.c(file));
        Response response = this.api.signUp(params);
        setLoading(true);
        // Three outcomes: null when there is no response, the response data on success, and an
        // empty UserDetailBean otherwise.
        if (response == null) {
            this.callback.objectCallBack(5, null);
        } else if (response.success) {
            this.callback.objectCallBack(5, response.data);
        } else {
            this.callback.objectCallBack(5, new UserDetailBean());
        }
    }

    public void signInWithOauth(OauthInfoBean info) {
        org.a.d.g params = new org.a.d.f<>();
        params.a("avatar", info.avatar);
        params.a("expire", info.expire);
        params.a("gender", info.gender);
        params.a("phone_code", info.countryCode);
        params.a("mobile", info.mobile);
        params.a("nick", info.nick);
        params.a("open_id", info.open_id);
        params.a("token", info.open_id);
        params.a("type", info.type);
        this.callback.objectCallBack(6, extract(this.api.signInWithOauth(params)));
    }

    public void loadDetail(String id) {
        boolean isReady = isReady();
        if (isReady) {
            this.callback.objectCallBack(7, extract(this.api.loadDetail(this.token, id)));
        }
    }

    public void loadList() {
        boolean isReady = isReady();
        if (isReady) {
            this.arrayCallback.arrayCallBack(12, extract(this.api.loadList(this.token)));
        }
    }

    public void loadTopics() {
        boolean isReady = isReady();
        if (isReady) {
            this.callback.objectCallBack(15, extract(this.api.loadTopics(this.token)));
        }
    }
}
