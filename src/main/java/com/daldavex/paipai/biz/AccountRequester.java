/*
 * Sends account requests through the inherited api and reports each answer through the inherited
 * callback or arrayCallback, tagged with a fixed integer code that tells the receiver which
 * request answered. Each method builds its request data, calls the api on the calling thread, and
 * usually passes the answer through extract before the callback. Four methods need a session:
 * loadUserPage, loadDetail, loadList and loadTopics. They first check isReady(), send this.token,
 * and return with no callback at all when not ready. AccountRequesterAsync overrides every request
 * method so that these bodies run on a background executor.
 */
package com.daldavex.paipai.biz;

import android.content.Context;

import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.OauthInfoBean;
import com.daldavex.paipai.models.SignInfoBean;
import com.daldavex.paipai.models.UserDetailBean;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AccountRequester extends BaseCallbacks {

    /**
     * Assigned by AccountRequesterAsync.init to the same context it stores in appContext.
     */
    Context context;
    /**
     * Filled in AccountRequesterAsync.init from PageRequest.create.
     */
    ErrorLogUploader errorLogUploader;

    /**
     * Answers under code 9.
     */
    public void fetchUserById(String usid) {
        this.callback.objectCallBack(9, extract(this.api.getUserDetail(usid)));
    }

    /**
     * Credentials go under the keys username and password, and the answer comes back under code 0;
     * no token is needed.
     */
    public void login(String mobile, String pwd) {
        Map map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", pwd);
        this.callback.objectCallBack(0, extract(this.api.loginUser(map)));
    }

    /**
     * The request is built only from the token and the fixed count 10, so the id and page
     * arguments do not reach the api; the answer goes to arrayCallback under code 1.
     */
    public void loadUserPage(String id, int page) {
        boolean isReady = isReady();
        if (isReady) {
            this.arrayCallback.arrayCallBack(1, extract(this.api.getUsers(this.token, 10)));
        }
    }

    /**
     * The file at path is sent as the multipart part avatar, and flag is handed to the
     * two-argument extract overload; the answer comes back under code 2.
     */
    public void uploadAvatar(String path, boolean flag) {
        File file = new File(path);
        MultiValueMap params = new LinkedMultiValueMap<>();
        params.add("avatar", new FileSystemResource(file));
        this.callback.objectCallBack(2, extract(this.api.postObject(params), flag));
    }

    public void updateNick(String nick) {
        Map map = new HashMap<>();
        map.put("nick", nick);
        this.callback.objectCallBack(3, extract(this.api.checkNick(map)));
    }

    public void submitContent(String content, String countryCode, String mobile) {
        MultiValueMap params = new LinkedMultiValueMap<>();
        params.add("content", content);
        params.add("country", countryCode);
        params.add("mobile", mobile);
        this.callback.objectCallBack(4, extract(this.api.putObject(params)));
    }

    /**
     * Unlike the other methods, this one reads the Response itself instead of calling extract.
     * Code 5 receives null when there is no response, response.data on success, and an empty
     * UserDetailBean on failure, so the receiver can tell the three outcomes apart.
     */
    public void signUp(SignInfoBean info) {
        File file = new File(info.filePath);
        MultiValueMap params = new LinkedMultiValueMap<>();
        params.add("mobile", info.mobile);
        params.add("nick", info.nickName);
        params.add("password", info.password);
        params.add("gender", info.gender);
        params.add("avatar", new FileSystemResource(file));
        Response response = this.api.getUserDetailByBody(params);
        // setLoading(true) runs only after the api call has returned.
        setLoading(true);
        if (response == null) {
            this.callback.objectCallBack(5, null);
        } else if (response.success) {
            this.callback.objectCallBack(5, response.data);
        } else {
            this.callback.objectCallBack(5, new UserDetailBean());
        }
    }

    /**
     * The OAuth fields go out under the server's keys; countryCode, for example, is sent as
     * phone_code. The answer comes back under code 6.
     */
    public void signInWithOauth(OauthInfoBean info) {
        MultiValueMap params = new LinkedMultiValueMap<>();
        params.add("avatar", info.avatar);
        params.add("expire", info.expire);
        params.add("gender", info.gender);
        params.add("phone_code", info.countryCode);
        params.add("mobile", info.mobile);
        params.add("nick", info.nick);
        params.add("open_id", info.open_id);
        params.add("token", info.token);
        params.add("type", info.type);
        this.callback.objectCallBack(6, extract(this.api.oauthLogin(params)));
    }

    /**
     * Answers under code 7, and only when isReady() holds.
     */
    public void loadDetail(String id) {
        boolean isReady = isReady();
        if (isReady) {
            this.callback.objectCallBack(7, extract(this.api.getUserDetailByPair(this.token, id)));
        }
    }

    /**
     * List answers go to arrayCallback under code 12.
     */
    public void loadList() {
        boolean isReady = isReady();
        if (isReady) {
            this.arrayCallback.arrayCallBack(12, extract(this.api.getWishes(this.token)));
        }
    }

    /**
     * Answers under code 15, through the single-object callback.
     */
    public void loadTopics() {
        boolean isReady = isReady();
        if (isReady) {
            this.callback.objectCallBack(15, extract(this.api.getSubAll(this.token)));
        }
    }
}
