package com.daldavex.paipai.biz;

import android.content.Context;

import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.utils.MyUtils;

public class PushRegistrar extends BaseCallbacks {

    Context context;

    /**
     * Runs only when isReady() holds. Sends the stored push ids with device type "android" and
     * reports the reply with code 1.
     */
    public void bindPush() {
        if (isReady()) {
            String bindId = MyUtils.getPara("push_user_id", this.context);
            String channelId = MyUtils.getPara("push_channel_id", this.context);
            org.a.d.g params = new org.a.d.f<>();
            params.a("bind_id", bindId);
            params.a("channel_id", channelId);
            params.a("device_type", "android");
            this.logger.e("推送的信息：" + params.toString());
            this.callback.objectCallBack(1, this.api.bindPush(this.token, params));
        }
    }
}
