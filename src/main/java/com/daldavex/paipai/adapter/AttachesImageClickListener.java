/*
 * Opens the image browser on a feed item's attachments when clicked, collecting each attachment's
 * save_path in list order and starting at the first one.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.ui.ImageBrowserActivity_;

import java.util.ArrayList;
import java.util.List;

class AttachesImageClickListener implements View.OnClickListener {
    final FeedListAdapter2 adapter;
    final FeedBean feed;

    AttachesImageClickListener(FeedListAdapter2 adapter2, FeedBean feedBean) {
        this.adapter = adapter2;
        this.feed = feedBean;
    }

    @Override
    public void onClick(View v) {
        List<AttachesBean> attaches = this.feed.attaches;
        // The null and size check means a feed with no attachments does nothing, so the browser
        // never opens on an empty photo list.
        if (attaches != null && attaches.size() > 0) {
            ArrayList<String> images = new ArrayList();
            for (AttachesBean p : attaches) {
                images.add(p.save_path);
            }
            ImageBrowserActivity_.intent(this.adapter.context).mPhotos(images).mPosition(0).start();
        }
    }
}
