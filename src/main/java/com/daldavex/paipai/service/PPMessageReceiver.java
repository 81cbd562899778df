/*
 * Handles callbacks from the Baidu push library's PushMessageReceiver. A successful bind stores
 * the push user and channel ids and announces the outcome on the default EventBus. A notification
 * click reads the custom content JSON to choose which activity to open. Pass-through messages and
 * the tag and unbind callbacks are only logged. The callbacks share nothing but the logger, and
 * none depends on another having run.
 */
package com.daldavex.paipai.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.ui.FeedInfoActivity_;
import com.daldavex.paipai.ui.InformListActivity_;
import com.daldavex.paipai.ui.UserInfoActivity_;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.MyUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * onBind用来处理startWork返回值； onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 * 
 * 返回值中的errorCode为0表示成功
 */
public class PPMessageReceiver extends PushMessageReceiver {

    private MyLogger logger = MyLogger.getLogger("PPMessageReceiver");

    /**
     * 调用PushManager.startWork后，绑定请求的返回结果将在该方法中返回。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // Every argument is logged at debug level whatever the error code; the outcome is then
        // logged at error level.
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
                + " channelId=" + channelId + " requestId=" + requestId;
        logger.d("onBind返回信息：" + responseString);
        // Only errorCode 0 counts as success. Any other value posts EVENT_BIND_FAILED and leaves
        // earlier saved ids untouched.
        if (errorCode == 0) {
            logger.e("绑定成功");
            // 绑定成功
            MyUtils.savePara(context, "push_user_id", userId);
            MyUtils.savePara(context, "push_channel_id", channelId);
            EventBus.getDefault().post(PPEvent.PushEvent.EVENT_BIND_SUCCESS);
        } else {
            logger.e("绑定失败");
            EventBus.getDefault().post(PPEvent.PushEvent.EVENT_BIND_FAILED);
        }
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
        logger.d(messageString);

        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);

                if (!customJson.isNull("mykey")) {

                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent="
                + customContentString;
        logger.d(notifyString);

        // 根据自定义内容中的type和id跳转
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);

                // Without a type key nothing opens. With one, id must also be present, or
                // getString throws a JSONException that is caught and logged below.
                if (!customJson.isNull("type")) {
                    String type = customJson.getString("type");
                    String id = customJson.getString("id");

                    // Types are compared as strings and id is parsed as a long. For example,
                    // {"type":"3","id":"42"} opens the feed with feedId 42L; any type other than
                    // "3" or "2" opens nothing.
                    if (type.equals("3")) {// 跳转到feed详情
                        Intent intent = new Intent();
                        intent.putExtra("feedId", Long.valueOf(id));
                        intent.setClass(context, FeedInfoActivity_.class);
                        // A receiver's context is not an activity, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        logger.e(">>跳转至消息详情<<");
                    } else if (type.equals("2")) {// 跳转到用户详情

                        Intent intent = new Intent();
                        intent.putExtra("userId", Long.valueOf(id));
                        intent.setClass(context, UserInfoActivity_.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        logger.e(">>跳转至用户详情<<");
                    }
                }

            } catch (JSONException e) {
                logger.e("customContent JSONException");
                e.printStackTrace();
            }
        } else {// 没有自定义内容时跳转到消息列表
            // Needs FLAG_ACTIVITY_NEW_TASK for the same reason as the branches above.
            Intent intent = new Intent();
            intent.setClass(context, InformListActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            logger.e("跳转至消息列表");
        }
    }

    /**
     * 接收通知到达的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param successTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId) {
        // The result is only logged; errorCode is not checked and neither list is acted on.
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags="
                + failTags + " requestId=" + requestId;
        logger.d(responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param successTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId) {
        // As in onSetTags, the delete result is only logged at debug level.
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags="
                + failTags + " requestId=" + requestId;
        logger.d(responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // Only the error code and tag list are logged.
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        logger.d(responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param requestId
     *            请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Only logs; the push ids that onBind saved are left in place after unbinding.
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        logger.d(responseString);
    }
}
