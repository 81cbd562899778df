/*
 * Issues filter-related API calls with the inherited token and hands each unwrapped result to the
 * inherited list or object callback. Each result is tagged with a code (1 topics, 2 country, 3
 * saved topic, 5 saved country) so that one callback can tell the answers apart. Every method does
 * nothing unless isActive() returns true.
 */
package com.daldavex.paipai.biz;

import java.util.HashMap;
import java.util.Map;

import com.daldavex.paipai.base.BaseCallbacks;

public class FilterSettings extends BaseCallbacks
{


    private final String topicKey;
    private final String countryKey;

    public FilterSettings()
    {
        this.topicKey = "topic";
        this.countryKey = "country";
    }

    public void loadTopics()
    {
        if (this.isActive())
        {
            this.listCallback.arrayCallBack(1, this.unwrap(this.baseApi.getGuideTopics(this.token)));
        }
    }

    public void loadCountry()
    {
        if (this.isActive())
        {
            this.objectCallback.objectCallBack(2, this.unwrap(this.baseApi.getGuideUsers(this.token)));
        }
    }

    public void saveTopic(String s)
    {
        if (this.isActive())
        {
            // Both save methods send a two-entry map in which key names the setting and value
            // carries the chosen string, for example key=topic and value=s.
            Map parameter = new HashMap();
            parameter.put("key", this.topicKey);
            parameter.put("value", s);
            this.objectCallback.objectCallBack(3, this.unwrap(this.baseApi.verifyStatus(this.token, parameter)));
        }
    }

    public void saveCountry(String s)
    {
        if (this.isActive())
        {
            Map parameter = new HashMap();
            parameter.put("key", this.countryKey);
            parameter.put("value", s);
            this.objectCallback.objectCallBack(5, this.unwrap(this.baseApi.checkStatus(this.token, parameter)));
        }
    }
}
