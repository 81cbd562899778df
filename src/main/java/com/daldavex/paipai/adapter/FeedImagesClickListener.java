/*
 * Opens the image browser on all of a feed's attachments, starting at the first one.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.ui.ImageBrowserActivity_;

import java.util.ArrayList;
import java.util.List;

class FeedImagesClickListener implements View.OnClickListener {

	final FeedBean feed;

	FeedImagesClickListener(TopicInfoAdapter feedlistadapter1, FeedBean feedbean) {
		owner = feedlistadapter1;
		feed = feedbean;
	}

	final TopicInfoAdapter owner;

	@Override
	public void onClick(View view) {
		List<AttachesBean> list = feed.attaches;
		// Nothing happens when the feed has no attachments. Otherwise each save_path is collected
		// in attachment order, so index 0 is the first attachment.
		if (list != null && list.size() > 0) {

			ArrayList<String> photos = new ArrayList<String>();
			for (AttachesBean att : list) {
				photos.add(att.save_path);
			}

			ImageBrowserActivity_.intent(owner.context).mPhotos(photos)
					.mPosition(0).start();
		}
	}
}
