/*
 * Fetches message data with the inherited token and reports it through the inherited callbacks,
 * using code 1 for the message list, 2 for the summary and 3 for markRead so one callback can tell
 * the results apart. The unread value goes instead to a separate UnreadCallback. Each method does
 * nothing unless isActive() is true.
 */
package com.daldavex.paipai.biz;

import android.text.TextUtils;

import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Response;

import java.util.ArrayList;
import java.util.List;

public class MessageLoader extends BaseCallbacks
{

    private UnreadCallback listener;


    public void loadList(int pageIndex, int pageSize)
    {
        if (this.isActive())
        {
            Response response = this.baseApi.getMessages(this.token, pageIndex, pageSize);
            // Three outcomes: no response gives a null list, a successful one passes response.data
            // as the list, and a failed one gives an empty list, so callers can tell a missing
            // reply from a rejected request.
            if (response == null)
            {
                this.listCallback.arrayCallBack(1, (List) null);
            }
            else if (response.success)
            {
                this.listCallback.arrayCallBack(1, (List) response.data);
            }
            else
            {
                this.listCallback.arrayCallBack(1, new ArrayList());
            }
        }
    }

    public void loadSummary()
    {
        if (this.isActive())
        {
            this.objectCallback.objectCallBack(2, this.unwrap(this.baseApi.getImBinding(this.token)));
        }
    }

    public void markRead(String tid)
    {
        if (this.isActive())
        {
            this.objectCallback.objectCallBack(3, this.unwrap(this.baseApi.getUserDetailByPair(this.token, tid)));
        }
    }

    public void loadUnread()
    {
        if (this.isActive())
        {
            // setUnreadListener must have been called first, since every branch below calls
            // listener.
            Response response = this.baseApi.getTokenString(this.token);
            if (response == null)
            {
                this.listener.unreadMessage(null);
            }
            else if (response.success)
            {
                // A null or zero-length string counts as nothing unread and is reported as null,
                // the same value used for a missing or failed response.
                if (!TextUtils.isEmpty((CharSequence) response.data))
                {
                    this.listener.unreadMessage((String) response.data);
                }
                else
                {
                    this.listener.unreadMessage(null);
                }
            }
            else
            {
                this.logger.e("错误：" + response.message);
                this.listener.unreadMessage(null);
            }
        }
    }

    public void setUnreadListener(UnreadCallback callback)
    {
        this.listener = callback;
    }

    public interface UnreadCallback {
        public void unreadMessage(String unreadMessage);
    }
}
