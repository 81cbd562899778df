/*
 * Binds a list of FeedBean posts to item_feed_tag_list rows: author name, badge and avatar, the
 * first attached photo sized to screen width with stamp labels placed on it, topic tags, like and
 * comment counts, and a follow or delete button. Each bind attaches new listener objects holding
 * this adapter with the row's position and feed, several of which forward to the
 * FeedActionListener given to setListener. expandedPosition, read in getView and cleared by the
 * share-panel listeners, marks the one row whose quick-share panel is open. The mutators change
 * the feed list and call notifyDataSetChanged, except replaceFeedIfSame.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.StampsBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.receiver.ChatDaoUtils;
import com.daldavex.paipai.ui.ChatActivity_;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.RegexUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.LabelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicInfoAdapter extends BaseAdapter {

	private MyLogger logger = MyLogger.getLogger("TopicInfoAdapter");

	Context context;
	private LayoutInflater inflater;
	private List<FeedBean> feeds;
	/**
	 * One LayoutParams with 10 px side margins, shared by every topic tag view added in getView.
	 */
	private LinearLayout.LayoutParams tagParams;
	UserUtils userUtils;
	ChatDaoUtils chatChecker;
	/**
	 * Cached in init; a feed whose user_id matches it gets the delete button instead of the follow
	 * button.
	 */
	private long currentUserId;
	private int screenWidth;
	/**
	 * Photo height of the row bound most recently, computed from its first attachment's aspect
	 * ratio.
	 */
	private int photoHeight;

	FeedActionListener listener;
	/**
	 * Row whose quick-share panel is open, with -1 meaning none; the share listeners set it back
	 * to -1 directly.
	 */
	int expandedPosition = -1;


	public interface FeedActionListener {

		public void clickFeedAvatar(int position, FeedBean feed);
		
		public void clickFollowBtn(int position, FeedBean feed);
		
		public void clickFeedPhoto(int position, FeedBean feed);

		public void clickDiggBtn(int position, FeedBean feed);

		public void clickCommentBtn(int position, FeedBean feed);

		public void clickShareBtn(int position, FeedBean feed);

		public void clickDelDiggBtn(int position, FeedBean feed);

		public void clickDeleteBtn(int position, FeedBean feed);

		public void shareWeChat(int position, FeedBean feed);

		public void sharepengYou(int position, FeedBean feed);

		public void shareWeibo(int position, FeedBean feed);

	}

	/**
	 * Must run after context and userUtils are assigned, since it reads the screen width from
	 * resources and the user id from userUtils.
	 */
	void init() {
		this.inflater = LayoutInflater.from(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		currentUserId = userUtils.getUserId();

		tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tagParams.setMargins(10, 0, 10, 0);

	}

	public void setListener(FeedActionListener listener) {
		this.listener = listener;
	}

	public void setFeedAt(FeedBean feed, int position) {
		feeds.set(position, feed);
		notifyDataSetChanged();
	}

	public void setFeeds(List<FeedBean> feeds) {
		this.feeds = feeds;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, so setFeeds must first have supplied a modifiable list; the
	 * passed list's items are added, not the list itself.
	 */
	public void addFeeds(List<FeedBean> feeds) {
		this.feeds.addAll(feeds);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the feed at pos only when its feed_id matches, guarding against the list having
	 * shifted; a null list or out-of-range pos is ignored, and no refresh is requested, so the row
	 * shows the new data at its next bind.
	 */
	public void replaceFeedIfSame(int pos, FeedBean feed) {
		if (this.feeds == null || pos >= this.feeds.size()) {
			// ignore
			return;
		}
		FeedBean currFeed = this.feeds.get(pos);
		if (currFeed.feed_id == feed.feed_id) {
			this.feeds.set(pos, feed);
		}
	}

	public void setExpandedPosition(int position) {
		expandedPosition = position;
		notifyDataSetChanged();
	}

	public void replaceFeedAt(int pos, FeedBean feed) {
		this.feeds.set(pos, feed);
		notifyDataSetChanged();
	}

	/**
	 * Removes by equals, so later positions shift; the open share panel is cleared because its
	 * index could now point at a different feed.
	 */
	public void removeFeed(FeedBean feed) {

		this.feeds.remove(feed);
		expandedPosition = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return feeds == null ? 0 : feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds == null ? null : feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		View retval = convertView;

		if (retval == null) {

			retval = inflater.inflate(R.layout.item_feed_tag_list, null);
		}
		final FeedBean feed = feeds.get(position);

		ImageView avatarIv = (ImageView) ViewHolder.get(retval, R.id.avatarIv);
		TextView nameTv = (TextView) ViewHolder.get(retval, R.id.nameTv);
		TextView timeTv = (TextView) ViewHolder.get(retval, R.id.timeTv);
		ImageView deleteBtn = (ImageView) ViewHolder.get(retval, R.id.deleteBtn);
		RelativeLayout photoLayout = (RelativeLayout) ViewHolder.get(retval, R.id.photoLayout);
		RelativeLayout imagelayout = (RelativeLayout) ViewHolder.get(retval, R.id.imagelayout);
		ImageView photoIv = (ImageView) ViewHolder.get(retval, R.id.photoIv);
		ImageView morePicIv = (ImageView) ViewHolder.get(retval, R.id.morePicIv);
		TextView locationTv = (TextView) ViewHolder.get(retval, R.id.locationTv);
		TextView contentTv = (TextView) ViewHolder.get(retval, R.id.contentTv);
		LinearLayout tagsLayoutVi = (LinearLayout) ViewHolder.get(retval, R.id.tagsLayoutVi);
		View zanLayout = ViewHolder.get(retval, R.id.zanLayout);
		ImageView zanBtn = (ImageView) ViewHolder.get(retval, R.id.zanBtn);
		TextView zanCountTv = (TextView) ViewHolder.get(retval, R.id.zanCountTv);
		View commentLayout = ViewHolder.get(retval, R.id.commentLayout);
		ImageView commentBtn = (ImageView) ViewHolder.get(retval, R.id.commentBtn);
		TextView commentCountTv = (TextView) ViewHolder.get(retval, R.id.commentCountTv);
		ImageView shareBtn = (ImageView) ViewHolder.get(retval, R.id.shareBtn);

		View layoutGroup = ViewHolder.get(retval, R.id.layoutGroup);
		ImageView ivGroupIcon = (ImageView) ViewHolder.get(retval, R.id.ivGroupIcon);
		TextView tvGroupName = (TextView) ViewHolder.get(retval, R.id.tvGroupName);
		View layoutAsk = ViewHolder.get(retval, R.id.layoutAsk);
		View mapLayout = ViewHolder.get(retval, R.id.mapLayout);
		LinearLayout userDescLay = (LinearLayout) ViewHolder.get(retval, R.id.user_desc_layout);
		TextView user_desc = (TextView) ViewHolder.get(retval, R.id.user_desc);
		TextView follow_btn = (TextView) ViewHolder.get(retval, R.id.follow_btn);
		RelativeLayout quickSharelayout = (RelativeLayout) ViewHolder.get(retval, R.id.quickSharelayout);
		LinearLayout quickShareBg = (LinearLayout) ViewHolder.get(retval, R.id.quickShareBg);
		LinearLayout shareWeiXinBtn = (LinearLayout) ViewHolder.get(retval, R.id.shareWeiXinBtn);
		LinearLayout sharePyqBtn = (LinearLayout) ViewHolder.get(retval, R.id.sharePyqBtn);
		LinearLayout shareWeiBoBtn = (LinearLayout) ViewHolder.get(retval, R.id.shareWeiBoBtn);
		LinearLayout shareCopyBtn = (LinearLayout) ViewHolder.get(retval, R.id.shareCopyBtn);

		// Only the row matching expandedPosition shows the quick-share panel; every other row
		// hides it, which also resets panels left open on recycled views.
		if (expandedPosition != -1 && position == expandedPosition) {
			quickSharelayout.setVisibility(View.VISIBLE);
		} else {
			quickSharelayout.setVisibility(View.GONE);
		}

		// Listeners are created on each bind so each one holds this row's position, feed and
		// panel.
		quickShareBg.setOnClickListener(new ShareMenuCloseListener(this, quickSharelayout));
		shareWeiXinBtn.setOnClickListener(new WeChatShareClickListener(this, position, feed, quickSharelayout));
		sharePyqBtn.setOnClickListener(new PengYouShareClickListener(this, position, feed, quickSharelayout));
		shareWeiBoBtn.setOnClickListener(new WeiboShareClickListener(this, position, feed, quickSharelayout));

		// Start empty so a feed without a user still loads a blank avatar URL and skips the badge
		// handling.
		String avatarUrl = "", group_icon = "", group_name = "";
		if (feed.user != null) {
			avatarUrl = feed.user.avatar;
			group_icon = feed.user.group_icon;
			group_name = feed.user.group_name;

			if (!TextUtils.isEmpty(group_icon)) {
				ivGroupIcon.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load((group_icon))
						.override(27, 27)
						.centerCrop().dontAnimate()
						.into(ivGroupIcon);
			} else {
				ivGroupIcon.setVisibility(View.GONE);
			}

			if (feed.user.is_landowner) {
				layoutGroup.setVisibility(View.VISIBLE);
				// A landowner whose group_name contains the fixed marker text tested here gets the
				// local-people label and background; any other landowner gets the landowner style.
				if (group_name.contains("当地人")) {
					tvGroupName.setText(R.string.local_people);

					layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.bg_guide_user_local));
				} else {
					tvGroupName.setText(R.string.landowner);

					layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.bg_guide_user_landowner));
				}
			} else {
				layoutGroup.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(feed.user.title)) {
				userDescLay.setVisibility(View.GONE);
			} else {
				userDescLay.setVisibility(View.VISIBLE);
				user_desc.setText(feed.user.title);
			}
		}

		List<AttachesBean> attaches = feed.attaches;

		String path = "";

		int imageCount = 0;
		// Only the first attachment is shown; the attachment count is kept to decide whether the
		// more-pictures icon appears.
		if (attaches != null && !attaches.isEmpty()) {
			photoLayout.setVisibility(View.VISIBLE);

			AttachesBean attach = attaches.get(0);
			path = attach.save_path;
			imageCount = attaches.size();

			// Scales the photo to full screen width keeping its aspect ratio. Multiplying first
			// keeps precision: screenWidth 1080 with an 800x600 image gives 1080*600/800 = 810,
			// whereas 600/800 alone would truncate to 0.
			photoHeight = screenWidth * attach.height / attach.width;

			photoLayout.getLayoutParams().width = screenWidth;
			photoLayout.getLayoutParams().height = photoHeight;

			if (!TextUtils.isEmpty(attach.color)) {
				// attach.color is hex without the leading #, e.g. ff8800 becomes #ff8800;
				// Color.parseColor throws IllegalArgumentException on a value it cannot parse.
				photoLayout.setBackgroundColor(Color.parseColor("#" + attach.color));
			}

			List<StampsBean> stamps = attach.stamps;
			if (stamps == null || stamps.size() <= 0) {
				imagelayout.setVisibility(View.GONE);
			} else {
				imagelayout.setVisibility(View.VISIBLE);
				// Clears labels left from the feed this recycled view showed before, then adds
				// this feed's stamps.
				imagelayout.removeAllViews();

				for (int i = 0; i < stamps.size(); i++) {
					StampsBean stampsBean = stamps.get(i);

					LabelBean labelBean = new LabelBean();
					// Stamp positions are fractions of the photo size: pos_x 0.5 on a 1080 px wide
					// photo places the label at 540 px.
					labelBean.pos_x = stampsBean.pos_x * photoLayout.getLayoutParams().width;
					labelBean.pos_y = stampsBean.pos_y * photoLayout.getLayoutParams().height;

					labelBean.content = stampsBean.content;

					LabelView labelView = new LabelView(context);
					labelView.setTag(stampsBean);
					labelView.init(labelBean);
					labelView.draw(imagelayout, (int) labelBean.pos_x, (int) labelBean.pos_y,
							photoHeight);

					labelView.wave();
				}

			}

		} else {
			photoLayout.setVisibility(View.GONE);
			// Labels from a previously shown feed are removed so they don't linger on a row
			// without photos.
			imagelayout.removeAllViews();
			imagelayout.setVisibility(View.GONE);
		}

		nameTv.setText(feed.user != null ? feed.user.nick : "");
		timeTv.setText(feed.created_at);

		Glide.with(context)
				.load(avatarUrl)
				.placeholder(R.drawable.default_hd_avatar)
				.override(110, 110)
				.centerCrop().dontAnimate()
				.into(avatarIv);

		Glide.with(context)
				.load(path)
				.override(screenWidth, photoHeight)
				.centerCrop().into(photoIv);

		avatarIv.setOnClickListener(new FeedAvatarClickListener3(this, position, feed));
		photoIv.setOnClickListener(new FeedPhotoClickListener3(this, position, feed));

		// Own feeds are checked first, by user_id rather than feed.user, so they show the delete
		// button even when user details are missing; other users' feeds hide delete and show the
		// follow button.
		if (currentUserId == feed.user_id) {
			deleteBtn.setVisibility(View.VISIBLE);
			layoutAsk.setVisibility(View.GONE);
			follow_btn.setVisibility(View.GONE);
		} else if (feed.user == null) {
			deleteBtn.setVisibility(View.GONE);
			layoutAsk.setVisibility(View.GONE);
			follow_btn.setVisibility(View.GONE);
		} else {
			deleteBtn.setVisibility(View.GONE);

			if (feed.user.is_landowner) {
				layoutAsk.setVisibility(View.GONE);
				layoutAsk.setOnClickListener(new FeedUserClickListener3(this, feed));
			} else {
				layoutAsk.setVisibility(View.GONE);
			}

			follow_btn.setVisibility(View.VISIBLE);

			FollowBean follow = feed.user.follow;
			// Reads feed.user.follow with no null check, so a user object reaching this branch
			// must carry its follow data.
			int following = follow.following;
			int follower = follow.follower;
			// following decides the look: 0 gives the purple add-attention style and 1 the gray
			// already-followed style, whatever follower is; other values leave the button as the
			// recycled view last had it.
			if (following == 0 && follower == 0) {
				follow_btn.setText(R.string.add_attention);
				follow_btn.setTextColor(context.getResources().getColor(R.color.purple));
				follow_btn.setBackgroundResource(R.drawable.shape_follow);
			} else if (following == 1 && follower == 0) {
				follow_btn.setText(R.string.has_attentioned);
				follow_btn.setTextColor(context.getResources().getColor(R.color.gray));
				follow_btn.setBackgroundResource(R.drawable.shape_gray);
			} else if (following == 1 && follower == 1) {
				follow_btn.setText(R.string.has_attentioned);
				follow_btn.setTextColor(context.getResources().getColor(R.color.gray));
				follow_btn.setBackgroundResource(R.drawable.shape_gray);
			} else if (following == 0 && follower == 1) {
				follow_btn.setText(R.string.add_attention);
				follow_btn.setTextColor(context.getResources().getColor(R.color.purple));
				follow_btn.setBackgroundResource(R.drawable.shape_follow);
			}
			follow_btn.setOnClickListener(new FollowButtonClickListener3(this, position, feed));
		}

		// The more-pictures icon appears only for two or more attachments; its listener is set
		// either way.
		if (imageCount > 1) {
			morePicIv.setVisibility(View.VISIBLE);
		} else {
			morePicIv.setVisibility(View.GONE);
		}

		morePicIv.setOnClickListener(new FeedImagesClickListener(this, feed));

		final ActionsBean actions = feed.actions;
		// Null actions leaves the like icon as the recycled view last showed it, and the digg
		// listener then ignores taps.
		if (actions != null) {
			if (actions.digg) {
				// zan has been clicked by current user
				zanBtn.setImageResource(R.drawable.ic_zan_home_selected);
			} else {
				zanBtn.setImageResource(R.drawable.ic_zan_home);
			}
		}

		// location
		LocationBean locationBean = feed.location;
		if (locationBean != null) {
			locationTv.setVisibility(View.VISIBLE);
			locationTv.setText(locationBean.name);
		} else {
			locationTv.setVisibility(View.GONE);
		}

		// Appending an empty string turns the numeric counts into text, so setText gets a String
		// and the number isn't read as a resource id.
		zanCountTv.setText(feed.digg_count + "");
		commentCountTv.setText(feed.comment_count + "");

		zanLayout.setOnClickListener(new DiggClickListener5(this, actions, zanBtn, position, feed));
		commentLayout.setOnClickListener(new CommentClickListener4(this, position, feed));
		shareBtn.setOnClickListener(new ShareClickListener4(this, position, feed));
		deleteBtn.setOnClickListener(new DeleteClickListener3(this, position, feed));

		// Maps each tag text such as #name# to its topic_id for handleFeedContent, so the tags
		// loop must run before the content is bound; a repeated topic name keeps the last id.
		Map<String, Long> topicMap = new HashMap<String, Long>();

		List<TopicsBean> topics = feed.topics;
		if (topics != null) {
			tagsLayoutVi.setVisibility(View.VISIBLE);
			// Recycled rows still hold tag views from their previous feed, so those are removed
			// before this feed's tags are added; an empty topics list leaves the layout visible
			// but empty.
			tagsLayoutVi.removeAllViews();
			for (TopicsBean topic : topics) {
				String tag = "#" + topic.name + "#";
				TextView tv = (TextView) inflater.inflate(R.layout.item_home_tag, null);
				tv.setText(tag);
				tv.setOnClickListener(new TopicClickListener6(this, topic));
				tv.setLayoutParams(tagParams);
				tagsLayoutVi.addView(tv);

				topicMap.put(tag, topic.topic_id);
			}

			tagsLayoutVi.requestLayout();
		} else {
			tagsLayoutVi.setVisibility(View.GONE);
		}

		// tag and content
		if (TextUtils.isEmpty(feed.content)) {
			contentTv.setVisibility(View.GONE);
		} else {
			contentTv.setVisibility(View.VISIBLE);
			RegexUtils.handleFeedContent(context, feed.content, contentTv, topicMap);

			contentTv.setOnClickListener(new FeedContentClickListener3(this, feed));
		}

		mapLayout.setOnClickListener(new LocationClickListener2(this, feed));

		return retval;
	}

	/**
	 * Passes the asked user's nick under askednick, with the event name, to
	 * com.umeng.analytics.b.a, then opens a chat with that user only if chatChecker.saveUser
	 * returns true for the user's id.
	 */
	void startChat(UserDetailBean user) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("askednick", user.nick);
		com.umeng.analytics.b.a(context, "event_home_ask", map, 1);
		if (chatChecker.saveUser(String.valueOf(user.user_id), user)) {

			ChatActivity_.intent(context)
					.nick(user.nick)
					.uuid(user.uuid)
					.toId(user.user_id)
					.start();
		}
	}

}
