/*
 * Registers this device for push delivery. When isReady() holds, bindPush reads the stored push
 * user id and channel id through MyUtils.getPara, then sends them with device_type "android" and
 * the session token. The raw api result goes to callback code 1 without passing through extract.
 */
package com.daldavex.paipai.biz;

import android.content.Context;

import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.utils.MyUtils;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class PushRegistrar extends BaseCallbacks {

    /**
     * PushRegistrarAsync.init sets this field; bindPush needs it before calling getPara.
     */
    Context context;

    public void bindPush() {
        if (isReady()) {
            String bindId = MyUtils.getPara("push_user_id", this.context);
            String channelId = MyUtils.getPara("push_channel_id", this.context);
            MultiValueMap params = new LinkedMultiValueMap<>();
            params.add("bind_id", bindId);
            params.add("channel_id", channelId);
            params.add("device_type", "android");
            this.logger.e("推送的信息：" + params.toString());
            // Unlike the other requesters here, the api result reaches the callback as returned.
            this.callback.objectCallBack(1, this.api.getStringByBody(this.token, params));
        }
    }
}
