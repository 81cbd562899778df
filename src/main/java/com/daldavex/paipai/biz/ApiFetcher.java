/*
 * Each method calls isReady() first and does nothing more when it returns false, so no listener is
 * called. Otherwise it makes one appApi call with the inherited token on the caller's thread,
 * passes the reply through parseResponse, and hands the result to objectListener or arrayListener
 * with a fixed integer code. The codes repeat: fetchObject and fetchObjectAt both pass 1, and
 * fetchArray and fetchArrayFrom both pass 2.
 */
package com.daldavex.paipai.biz;

import com.daldavex.paipai.base.BaseCallbacks;

public class ApiFetcher extends BaseCallbacks {

    public void fetchObject() {
        if (isReady()) {
            objectListener.objectCallBack(1, parseResponse(appApi.getRegionList(token)));
        }
    }

    public void fetchArray() {
        if (isReady()) {
            arrayListener.arrayCallBack(2, parseResponse(appApi.getHotTopics(token)));
        }
    }

    public void fetchList() {
        if (isReady()) {
            arrayListener.arrayCallBack(3, parseResponse(appApi.getCountries(token)));
        }
    }

    public void fetchArrayAt(int offset) {
        if (isReady()) {
            arrayListener.arrayCallBack(4, parseResponse(appApi.getCities(token, offset)));
        }
    }

    public void fetchObjectAt(int offset) {
        if (isReady()) {
            objectListener.objectCallBack(1, parseResponse(appApi.getRegionListPage(token, offset)));
        }
    }

    public void fetchArrayFrom(int from) {
        if (isReady()) {
            arrayListener.arrayCallBack(2, parseResponse(appApi.getHotTopicPage(token, from)));
        }
    }

    /**
     * This is the only method that reports code 5. id, offset and limit are passed to the API as
     * given, with no range check here.
     */
    public void fetchObjectRange(long id, int offset, int limit) {
        if (isReady()) {
            objectListener.objectCallBack(5, parseResponse(appApi.getTopicJoiners(token, id, offset, limit)));
        }
    }

    public void fetchArrayPage(int page, int limit) {
        if (isReady()) {
            arrayListener.arrayCallBack(6, parseResponse(appApi.getRegionFeeds(token, page, limit)));
        }
    }

    public void fetchCount() {
        if (isReady()) {
            arrayListener.arrayCallBack(7, parseResponse(appApi.getNewCountries(token)));
        }
    }

    public void fetchSummary() {
        if (isReady()) {
            arrayListener.arrayCallBack(8, parseResponse(appApi.getDestinationBannerList(token)));
        }
    }
}
