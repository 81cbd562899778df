/*
 * Turns a press in the share popup into one share. It builds a title, body text, link and preview
 * image from the page state, then hands them to the channel picked by the button's id. The values
 * are rebuilt on each press from shareCountry, country and clickItem, so they follow whichever
 * share button opened the popup.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.view.View;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.utils.MyUtils;

/**
 * Handles the share popup buttons for clickItem, the feed whose share button was pressed last, or
 * for the destination when the page's own share button opened it. The popup is closed first, and a
 * view id not in the switch only closes it.
 */
class SharePopClickListener implements View.OnClickListener {
    private final DestinationHomeActivity activity;

    SharePopClickListener(DestinationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 隐藏弹出窗口
        activity.popWindow.dismiss();
        // Stays empty when the feed has no attachment or no location, leaving nothing between the
        // in and suffix strings of the title.
        String cityStr = "";
        AttachesBean attachesBean = null;
        String shareTitle, shareContent, shareUrl;
        if (activity.shareCountry) {
            // The destination itself: its names, its picture and the share page of its region.
            DestinationBannerBean country = activity.country;
            // A new bean carrying only the small picture path serves as the preview image.
            attachesBean = new AttachesBean();
            attachesBean.save_path_small = country.save_path_small;
            shareTitle = country.name;
            shareContent = country.ename;
            shareUrl = "http://203.0.113.10/app/share?region_id=" + country.region_id;
        } else {
            // The first attachment is the preview image; location is read only for feeds with at
            // least one attachment.
            if (activity.clickItem.attaches != null && !activity.clickItem.attaches.isEmpty()) {
                attachesBean = activity.clickItem.attaches.get(0);
                LocationBean locationBean = activity.clickItem.location;
                if (locationBean != null) {
                    // Null parts count as empty, so country and city join as they are; when both
                    // are null or empty, the location's name is used instead.
                    cityStr = (locationBean.country == null ? "" : locationBean.country)
                            + (locationBean.city == null ? "" : locationBean.city);
                    // 如果分享的地址为空，则使用定位地址
                    if (TextUtils.isEmpty(cityStr)) {
                        cityStr = locationBean.name;
                    }
                }
            }
            // 分享内容的标题，跟帖主有关
            shareTitle = activity.getResources().getString(
                    R.string.look)
                    + activity.clickItem.user.nick
                    + activity.getResources().getString(R.string.in)
                    + cityStr
                    + activity.getResources().getString(
                    R.string.one_s_paipai);
            // The feed link carries the author's user_id and the feed_id as query parameters.
            shareUrl = "http://203.0.113.10/app/share?user_id="
                    + activity.clickItem.user_id + "&feed_id="
                    + activity.clickItem.feed_id;
            shareContent = activity.clickItem.content;
        }
        switch (v.getId()) {
            // 分享到微信好友
            case R.id.shareWeiXinBtn:
                activity.shareUtils.shareWeChatContent(shareTitle,
                        shareContent, shareUrl, attachesBean);
                break;
            // 分享到微信朋友圈
            case R.id.sharePyqBtn:
                // Moments gets no body text, only the title, link and image.
                activity.shareUtils.shareByWeChatPy(shareTitle,
                        shareUrl, attachesBean);
                break;
            // 分享到微博
            case R.id.shareWeiBoBtn:
                // Weibo sharing goes through its own activity, given the title, link and image as
                // extras.
                WeiboShareActivity_.intent(activity).shareTitle(shareTitle)
                        .shareUrl(shareUrl).shareBean(attachesBean).start();
                break;
            // 复制连接
            case R.id.shareCopyBtn:
                // Only the link is copied.
                MyUtils.copyToClipBoard(activity, shareUrl);
                activity.showToastShort(R.string.has_copyed);
                break;
        }
    }
}
