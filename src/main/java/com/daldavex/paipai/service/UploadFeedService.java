/*
 * Publishes a feed draft in the background as a started service. onStartCommand takes the draft
 * stored in the application under "upload_feed", shows a foreground notice, and passes the draft's
 * content, images, locations, stamps and comma-joined tags and topics to feedUploader.publishFeed.
 * objectCallBack handles the outcome: on success it clears the stored extras and shows a notice
 * that opens the main screen; on failure it saves the draft to the draft box, whose result
 * callback shows a notice that opens the draft list. feedUploader and userUtils are package fields
 * that a subclass must fill before onStartCommand runs.
 */
package com.daldavex.paipai.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.ui.MineDraftBoxActivity_;
import com.daldavex.paipai.ui.SlidingMenuActivity_;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.UserUtils;

import java.util.List;

/**
 * 在后台上传发布的文章的服务
 * 
 */
public class UploadFeedService extends Service implements BaseCallbacks.ObjectCallback, UserUtils.DraftBoxListener {

	private Context appContext;

	/**
	 * Filled by UploadFeedService_ during onCreate; a plain instance leaves them null.
	 */
	FeedRepository feedUploader;
	UserUtils userUtils;
	private FeedDraftBoxBean feedDraft;
	private MyLogger logger = MyLogger.getLogger("UploadFeedService");

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		logger = MyLogger.getLogger("UploadFeedService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		logger.d("onStartCommand executed");
		feedUploader.setContext(this);
		// Makes this service the draft box listener, so result below handles the draft box
		// outcome.
		userUtils.setDraftBoxListener(this);
		feedDraft = (FeedDraftBoxBean) PPApplication.getInstance().getExtra("upload_feed");
		// With no stored draft, nothing is uploaded and no notice is shown.
		if (feedDraft != null) {
			showUploadNotification();
		}
		logger.d("onCreate executed" + (feedDraft == null ? "为空" : "不为空"));
		return super.onStartCommand(intent, flags, startId);
	}

	private void showUploadNotification() {
		Notification notif = new Notification(R.drawable.ic_pai, "Notification comes",
				System.currentTimeMillis());
		CharSequence from = appContext.getResources().getString(R.string.app_name);
		CharSequence message = appContext.getResources().getString(
				R.string.wait_for_sharing_your_feed);
		notif.setLatestEventInfo(this, from, message, null);

		// Every notice in this class uses id 1, so each later notice replaces the previous one.
		startForeground(1, notif);
		uploadFeed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.d("onDestroy executed");
	}

	private void uploadFeed() {

		String tagStr = buildTagsString();

		String topicStr = buildTopicsString();

		// tagStr and topicStr are empty strings when their lists are null.
		feedUploader.publishFeed(feedDraft.getPostContent(), feedDraft.getPostImages(),
				feedDraft.getPostLocations(), feedDraft.getPostStamps(), tagStr, topicStr,
				"postimage");

	}

	/**
	 * 创建话题字符串
	 * 
	 * @return 话题字符串
	 */
	private String buildTopicsString() {
		String topicStr;
		if (feedDraft.getPostTopicsList() == null) {
			topicStr = "";
		} else {
			StringBuffer sb2 = new StringBuffer("");
			// Joins with commas and no spaces, so ["a","b","c"] gives "a,b,c" and an empty list
			// gives "".
			for (int i = 0; i < feedDraft.getPostTopicsList().size(); i++) {
				if (i == 0)
					sb2.append(feedDraft.getPostTopicsList().get(i));
				else
					sb2.append("," + feedDraft.getPostTopicsList().get(i));

			}
			topicStr = sb2.toString();
		}
		return topicStr;
	}

	/**
	 * 创建标签字符串
	 * 
	 * @return 标签字符串
	 */
	private String buildTagsString() {
		String tagStr;
		if (feedDraft.getPostTagsList() == null) {
			tagStr = "";
		} else {
			StringBuffer sb = new StringBuffer("");
			// Joins tags the same way buildTopicsString joins topics.
			for (int i = 0; i < feedDraft.getPostTagsList().size(); i++) {
				if (i == 0)
					sb.append(feedDraft.getPostTagsList().get(i));
				else
					sb.append("," + feedDraft.getPostTagsList().get(i));
			}
			tagStr = sb.toString();
		}
		return tagStr;
	}

	@Override
	public void objectCallBack(int responseCode, Object object) {
		// The service stops on every callback, whatever the code.
		stopSelf();
		// Only response code 7 is acted on; any other code just stops the service. Within it, a
		// non-null object takes the success branch and null takes the failure branch.
		if (7 == responseCode) {
			PPApplication.getInstance().removeExtra("upload_feed");
			PPApplication.getInstance().removeExtra("upload_feed_position");

			if (object != null) {
				Notification notif = new Notification(R.drawable.ic_pai, "Notification comes",
						System.currentTimeMillis());
				Intent newIntent = new Intent(this, SlidingMenuActivity_.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, newIntent, 0);
				CharSequence from = appContext.getResources().getString(R.string.app_name);
				CharSequence message = appContext.getResources().getString(
						R.string.share_feed_success);
				notif.setLatestEventInfo(this, from, message, pendingIntent);

				startForeground(1, notif);
				// Detached, the notice stays after the service stops.
				stopForeground(STOP_FOREGROUND_DETACH);

				de.greenrobot.event.EventBus.getDefault().post(PPEvent.CommonEvent.EVENT_POST_FEED_SUCCESS);
			} else {
				// The draft box reports back through result, which shows the failure notice.
				userUtils.savePostFeedToDraftBox(feedDraft);

				de.greenrobot.event.EventBus.getDefault().post(PPEvent.CommonEvent.EVENT_POST_FEED_FAILED);

			}

		}
	}

	@Override
	public void result(List<FeedDraftBoxBean> list) {
		// Shows the saved-to-draft-box notice, which opens MineDraftBoxActivity_, then detaches it
		// as the success branch does.
		Notification notif = new Notification(R.drawable.ic_pai, "Notification comes",
				System.currentTimeMillis());
		Intent newIntent = new Intent(this, MineDraftBoxActivity_.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, newIntent, 0);
		CharSequence from = appContext.getResources().getString(R.string.app_name);
		CharSequence message = appContext.getResources().getString(
				R.string.share_failed_save_to_crash);
		notif.setLatestEventInfo(this, from, message, pendingIntent);

		startForeground(1, notif);
		stopForeground(STOP_FOREGROUND_DETACH);
	}

}
