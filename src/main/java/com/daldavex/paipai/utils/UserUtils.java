/*
 * Keeps the user's profile, token, id, avatar, location, IM credentials and post drafts as string
 * parameters through MyUtils.savePara and getPara, with objects turned into JSON by Model.
 * afterInject must run before the other methods, because it sets the logger, the event bus and the
 * cached token. Draft methods read the whole JSON array, change it in memory, write it back and
 * hand the result to the one DraftBoxListener.
 */
package com.daldavex.paipai.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.models.IMBindBean;
import com.daldavex.paipai.models.UserDetailBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户工具类
 */
public class UserUtils {

    private EventBus eventBus;
    private MyLogger log;
    /**
     * Read only in afterInject; saveAccessToken and userLogout do not change it, so isUserLogin
     * changes only when afterInject runs again.
     */
    private String tokenStr;
    /**
     * Must be set through setDraftBoxListener before drafts are saved, read or updated, since
     * those methods call it unconditionally.
     */
    private DraftBoxListener listener;
    Context context;

    void afterInject() {
        tokenStr = MyUtils.getPara("AccessToken", context);
        eventBus = EventBus.getDefault();
        log = MyLogger.getLogger("UserUtils");
    }

    public void saveUserDetails(UserDetailBean data) {
        if (data != null) {
            String json = Model.toJson(data);
            log.e(">>>>存储的内容：" + data.user_id);
            MyUtils.savePara(context, "pp_user_details", json);
            // Token, id and avatar also get their own keys so the single getters agree with the
            // saved details; the id is stored as decimal text, e.g. 42 becomes "42".
            MyUtils.savePara(context, "AccessToken", data.access_token);
            MyUtils.savePara(context, "pp_user_id", data.user_id + "");
            MyUtils.savePara(context, "pp_user_avatar", data.avatar);
        }
    }

    public UserDetailBean getUserDetails() {
        UserDetailBean data = null;
        String json = MyUtils.getPara("pp_user_details", context);
        // A missing or empty entry yields null rather than an empty bean.
        if (!TextUtils.isEmpty(json)) {
            data = Model.fromJson(json, new TypeToken<UserDetailBean>() {
            }.getType());
        }
        return data;
    }

    public void saveAccessToken(String token) {
        MyUtils.savePara(context, "AccessToken", token);
    }

    public String getAccessToken() {
        return MyUtils.getPara("AccessToken", context);
    }

    public void saveUserId(long id) {
        String uid = String.valueOf(id);
        MyUtils.savePara(context, "pp_user_id", uid);
    }

    public long getUserId() {
        String uid = MyUtils.getPara("pp_user_id", context);
        // A missing id reads as 0, e.g. after userLogout clears "pp_user_id"; otherwise the stored
        // text is parsed.
        return TextUtils.isEmpty(uid) ? 0 : Long.valueOf(uid);
    }

    public void saveUserAvatar(String url) {
        // Empty or null URLs are skipped, so an avatar already stored is kept.
        if (!TextUtils.isEmpty(url)) {
            MyUtils.savePara(context, "pp_user_avatar", url);
        }
    }

    public String getUserAvatar() {
        return MyUtils.getPara("pp_user_avatar", context);
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty(tokenStr);
    }

    /**
     * The token, user id, IM binding and stored chat users are cleared, so the next user gets their
     * own chat account and list. Details, avatar and location stay stored. EVENT_LOGOUT is posted
     * after the clears.
     */
    public void userLogout() {
        MyUtils.savePara(context, "AccessToken", "");
        MyUtils.savePara(context, "pp_user_id", "");
        MyUtils.savePara(context, "im_username", "");
        MyUtils.savePara(context, "im_password", "");
        PPApplication.getInstance().getDaoSession().getChatUserDao().deleteAll();
        eventBus.post(PPEvent.CommonEvent.EVENT_LOGOUT);
    }

    public void saveLocations(String address, double lat, double lng) {
        MyUtils.savePara(context, "address", address);
        MyUtils.savePara(context, "lat", String.valueOf(lat));
        MyUtils.savePara(context, "lng", String.valueOf(lng));
    }

    public String getCurrentAddress() {
        return MyUtils.getPara("address", context);
    }

    public LatLng getCurrentLatLng() {
        double lat = getLat();
        double lng = getLng();
        // Either coordinate at -1 means no location, so lat 30.5 with lng -1 returns null.
        if (lat != -1 && lng != -1) {
            return new LatLng(lat, lng);
        }
        return null;
    }

    public double getLat() {
        UserDetailBean detailBean = getUserDetails();
        String lat_str = MyUtils.getPara("lat", context);
        // A stored "lat" string wins; otherwise the saved details' lat is used unless it is 0 or
        // details are absent, giving -1. Example: no "lat" key and details lat 22.5 returns 22.5.
        return TextUtils.isEmpty(lat_str) ? (detailBean != null && detailBean.lat != 0d ? detailBean.lat : -1) : Double.valueOf(lat_str);
    }

    public double getLng() {
        UserDetailBean detailBean = getUserDetails();
        String lng_str = MyUtils.getPara("lng", context);
        // Same fallback order as getLat, using the "lng" key and details.lng.
        return TextUtils.isEmpty(lng_str) ? (detailBean != null && detailBean.lng != 0d ? detailBean.lng : -1) : Double.valueOf(lng_str);
    }

    public void saveIMBind(IMBindBean data) {
        // A null binding is ignored, so earlier credentials stay.
        if (data != null) {
            MyUtils.savePara(context, "im_username", data.username);
            MyUtils.savePara(context, "im_password", data.password);
        }
    }

    public boolean isIMBinded() {
        // Binding is judged by the user name alone; the password may still be empty.
        String uname = MyUtils.getPara("im_username", context);
        return !TextUtils.isEmpty(uname);
    }

    public IMBindBean getIMBind() {
        IMBindBean data = null;
        String uname = MyUtils.getPara("im_username", context);
        String upwd = MyUtils.getPara("im_password", context);
        if (!TextUtils.isEmpty(uname)) {
            data = new IMBindBean();
            data.username = uname;
            data.password = upwd;
        }
        return data;
    }

    public void savePostFeedToDraftBox(FeedDraftBoxBean draftBoxBean) {
        List<FeedDraftBoxBean> dataList;
        // Drafts live as one JSON array under "draf_box"; an empty value means no drafts.
        String draftBoxStr = MyUtils.getPara("draf_box", context);
        if (TextUtils.isEmpty(draftBoxStr)) {
            dataList = new ArrayList<FeedDraftBoxBean>();
        } else {
            dataList = Model.fromArrayJson(draftBoxStr, new TypeToken<List<FeedDraftBoxBean>>() {
            }.getType());
        }
        // New drafts go at the end, so the indices of earlier drafts stay valid for
        // deletePostFeedDraftBox.
        dataList.add(draftBoxBean);
        String resStr = Model.toJson(dataList);
        MyUtils.savePara(context, "draf_box", resStr);
        listener.result(dataList);
    }

    public void deletePostFeedDraftBox(int position) {
        String draftBoxStr = MyUtils.getPara("draf_box", context);
        if (!TextUtils.isEmpty(draftBoxStr)) {
            List<FeedDraftBoxBean> dataList = Model.fromArrayJson(draftBoxStr, new TypeToken<List<FeedDraftBoxBean>>() {
            }.getType());
            // Out-of-range indices are ignored, e.g. position 3 on a three-item list changes
            // nothing; the listener is not told either way.
            if (position < dataList.size()) {
                dataList.remove(position);
                String resStr = Model.toJson(dataList);
                MyUtils.savePara(context, "draf_box", resStr);
            }
        }
    }

    public void getPostFeedDraftBox() {
        String draftBoxStr = MyUtils.getPara("draf_box", context);
        if (TextUtils.isEmpty(draftBoxStr)) {
            // No stored drafts are reported as null, not as an empty list.
            listener.result(null);
        } else {
            List<FeedDraftBoxBean> dataList = Model.fromArrayJson(draftBoxStr, new TypeToken<List<FeedDraftBoxBean>>() {
            }.getType());
            listener.result(dataList);
        }
    }

    public void updatePostFeedDraftBox(List<FeedDraftBoxBean> dataList) {
        // A non-empty list replaces the stored array; a null or empty one clears the key and
        // reports null.
        if (dataList != null && dataList.size() > 0) {
            String result = Model.toJson(dataList);
            MyUtils.savePara(context, "draf_box", result);
            listener.result(dataList);
        } else {
            listener.result(null);
            MyUtils.savePara(context, "draf_box", "");
        }

    }

    /**
     * Clears the drafts without telling the listener.
     */
    public void clearDraftBox() {
        MyUtils.savePara(context, "draf_box", "");
    }

    public interface DraftBoxListener {
        void result(List<FeedDraftBoxBean> dataList);
    }

    public void setDraftBoxListener(DraftBoxListener listener) {
        this.listener = listener;
    }

}
