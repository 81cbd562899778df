/*
 * Flattens a map of named sections (destinations, topics, users, feeds) into one ListView and
 * binds each row by the runtime class of its item. setData stores the map and precomputes which
 * flat positions start and end a section; getView reads those lists to show a section title on a
 * section's first row and a section divider on its last. getItem and the update methods walk the
 * map in its own iteration order, subtracting earlier section sizes to turn a flat position into
 * an index within one section. Row taps go through small listener objects that carry the position
 * and item back to the ItemActionListener.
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
import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.StampsBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.ChatActivity_;
import com.daldavex.paipai.utils.RegexUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.LabelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SearchListAdapter extends BaseAdapter {

	/**
	 * Section name to items. The map's iteration order fixes the order in which sections appear,
	 * so every position computation here depends on walking the same unchanged map.
	 */
	private Map<String, List<Object>> sections = new HashMap<String, List<Object>>();
	Context context;
	private LayoutInflater inflater;
	/**
	 * Read once in init; feed rows posted by this user hide the ask button.
	 */
	private long currentUserId;
	private int screenWidth;
	/**
	 * Height of the last feed photo bound, derived in getView from the screen width and the first
	 * attachment's proportions. As a field it carries across rows, and the photo load reads it
	 * even for a feed without attachments.
	 */
	private int photoHeight;
	/**
	 * One LayoutParams instance, built in init and shared by every topic tag view added to feed
	 * rows.
	 */
	private LinearLayout.LayoutParams tagLayoutParams;
	UserUtils userUtils;
	com.daldavex.paipai.receiver.ChatDaoUtils messageChecker;

	/**
	 * Package-private so the row click listeners can call it. It is dereferenced without a null
	 * check, so it must be set before any row is tapped.
	 */
	ItemActionListener listener;
	
	/**
	 * 目的地
	 */
	private final int destinationType = 0;
	
	/**
	 * 话题
	 */
	private final int topicType = 1;
	
	/**
	 * 用户
	 */
	private final int userType = 2;
	
	/**
	 * 信息
	 */
	private final int feedType = 3;
	
    /**
     * 列表项点击回调监听
     */
    public static interface ItemActionListener {
        /**
         * Every callback receives the flat list position of the row, counted across all sections,
         * and the item bound to it.
         */
        void clickTopicBtn(int position, TopicsBean topic);
        void clickUserBtn(int position, UserDetailBean user);
        void clickFollowBtn(int position, UserDetailBean user);
        void clickDestionationBtn(int position, DestinationBannerBean destination);
        void clickDiggBtn(int position, FeedBean feed);
        void clickDelDiggBtn(int position, FeedBean feed);
        void clickCommentBtn(int position, FeedBean feed);
        void clickShareBtn(int position, FeedBean feed);
        void clickMorePhoto(int position, FeedBean feed);
        void clickFeedAvatar(int position, FeedBean feed);
        void clickFeedPhoto(int position, FeedBean feed);
        void clickFeedContent(int position, FeedBean feed);
        void clickSubscriptCountry(int position, DestinationBannerBean destination);
        void clickSubscriptTopic(int position, TopicsBean topicsBean);
        void clickTopicLayoutBtn(int position, TopicsBean topicsBean);
    }
    
	/**
	 * 各个section的第一行的位置，显示section的名字
	 */
	private List<Integer> sectionHeaderPositions = new ArrayList<Integer>();
	/**
	 * 各个section的最后一行的位置,底部分割线使用
	 */
	private List<Integer> sectionDividerPositions = new ArrayList<Integer>();

	/**
	 * Reads context and userUtils, so both must be assigned before this runs. It must also run
	 * before getView, which needs the inflater and the screen width.
	 */
	void init() {
		inflater = LayoutInflater.from(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		currentUserId = userUtils.getUserId();
        tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels: 10 px on each side between tags and none above or below.
        tagLayoutParams.setMargins(10, 0, 10, 0);
	}

	public void setItemActionListener(ItemActionListener listener){
		this.listener = listener;
	}
	
	/**
	 * The map is kept by reference, not copied, so later appends and updates change the caller's
	 * lists too. Header and divider positions are recomputed before notifying, so the next getView
	 * sees them.
	 */
	public void setData(Map<String, List<Object>> data) {
		sections = data;
		computeSectionPositions();
		notifyDataSetChanged();
	}
	
	/**
	 * Needs a section keyed 拍拍 from setData; otherwise get returns null and addAll throws. The new
	 * items go on the end of that list.
	 */
	public void appendFeeds(List<Object> data) {
		sections.get("拍拍").addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * After setData this empties the caller's map in place, so getCount drops to zero.
	 */
	public void clear() {
		sections.clear();
		notifyDataSetChanged();
	}

	/**
	 * Walks sections in map order, recording each section's first flat position and, when the
	 * running total is positive, its last one. Example: sizes 2 then 3 give headers [0, 2] and
	 * dividers [1, 4]. With sizes 2, 0, 3 the empty section adds header 2, which it shares with
	 * the next section, and repeats divider 1.
	 */
	private void computeSectionPositions() {
		sectionHeaderPositions.clear();
		sectionDividerPositions.clear();
		int currentSize = 0;
		Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator();
		while (i.hasNext()) {
			Entry<String, List<Object>> entry = i.next();
			List<Object> data = entry.getValue();
			sectionHeaderPositions.add(currentSize);
			currentSize += data.size();
			if (currentSize > 0) {
				sectionDividerPositions.add(currentSize - 1);
			}
		}
	}

	/**
	 * Sum of all section sizes, so section titles take no rows of their own. A null map gives 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (sections != null) {
			Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator();
			while (i.hasNext()) {
				Entry<String, List<Object>> entry = i.next();
				List<Object> data = entry.getValue();
				count += data.size();
			}
		}
		return count;
	}

	/**
	 * Maps a flat position to an item using running totals, where beforeEndIndex counts the items
	 * in earlier sections. With sizes 2 then 3, position 3 passes the first section (3 is not
	 * below 2) and lands in the second at index 3 - 2 = 1. Positions at or beyond the total return
	 * null.
	 */
	@Override
	public Object getItem(int position) {
		if (sections != null) {
			int beforeEndIndex = 0;
			int currentSize = 0;
			Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator();
			while (i.hasNext()) {
				Entry<String, List<Object>> entry = i.next();
				List<Object> data = entry.getValue();
				currentSize += data.size();
				if (position < currentSize) {
					return data.get(position - beforeEndIndex);
				} else {
					beforeEndIndex += data.size();
				}
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The flat position doubles as the id, so ids shift whenever items are inserted or removed
		// before a row.
		return position;
	}

	/**
	 * Inflates a layout only when no recycled view is offered, then rebinds on every call, because
	 * a recycled view still holds the previous item's visibility, text and listeners.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Object object = getItem(position);
		int type = getItemViewType(position);
		// The type picks the layout. ListView only hands back views of a matching type because
		// getItemViewType and getViewTypeCount agree. The null parent means the XML root's layout
		// params are not applied.
		if (convertView == null) {
			switch (type) {
			case destinationType://目的地
				convertView = inflater.inflate(R.layout.item_search_destination_list, null);
				break;

			case topicType://话题
				convertView = inflater.inflate(R.layout.item_search_topic_list, null);
				break;
				
			case userType://用户
				convertView = inflater.inflate(R.layout.item_search_user_list, null);
				break;
				
			case feedType://信息
				convertView = inflater.inflate(R.layout.item_search_feed_list, null);
				break;
			}
		}

		switch (type) {
		case destinationType:
			// Destination rows use the destination-banner title when they start a section.
			final DestinationBannerBean destination = (DestinationBannerBean) object;
			final LinearLayout section_layout = ViewHolder.get(convertView, R.id.section_layout);
			final View divider = ViewHolder.get(convertView, R.id.divider);
			final View section_divider = ViewHolder.get(convertView, R.id.section_divider);
			TextView section_title = ViewHolder.get(convertView, R.id.section_title);
			ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);
			TextView destinationTv = ViewHolder.get(convertView, R.id.destination);
			TextView subscriptionBtn = ViewHolder.get(convertView, R.id.subscription_btn);
			RelativeLayout destinationLayout = ViewHolder.get(convertView, R.id.destination_layout);
			// Shows the section title only when this row begins a section. Each non-matching entry
			// before a match hides it, and break stops at the first match. With an empty list the
			// loop never runs and the visibility stays as the recycled view had it.
			for(int i=0;i<sectionHeaderPositions.size();i++){
				if(position == sectionHeaderPositions.get(i)){
					section_layout.setVisibility(View.VISIBLE);
					section_title.setText(R.string.destination_banner_title);
					break;
				}else{
					section_layout.setVisibility(View.GONE);
				}
			}
			// On a section's last row the thin divider is swapped for the section divider; every
			// other row shows the thin one.
			for(int i=0;i<sectionDividerPositions.size();i++){
				if(position == sectionDividerPositions.get(i)){
					divider.setVisibility(View.GONE);
					section_divider.setVisibility(View.VISIBLE);
					break;
				}else{
					section_divider.setVisibility(View.GONE);
					divider.setVisibility(View.VISIBLE);
				}
			}
			
			// Picasso decodes the image at 80x80 with a center crop, and it is requested only when
			// a small path exists.
			if(destination.save_path_small != null){
				Picasso.with(context).load(destination.save_path_small).centerCrop().resize(80, 80).into(avatarIv);
			}
			destinationTv.setText(destination.name);
			// Any positive is_sub counts as subscribed and gets gray text on the cancel
			// background. Zero or a negative value shows the purple subscribe prompt.
			if(destination.is_sub>0){
				subscriptionBtn.setText(R.string.destination_has_subscriptioned);
				subscriptionBtn.setTextColor(context.getResources().getColor(R.color.gray));
				subscriptionBtn.setBackgroundResource(R.drawable.shape_attention_cancel);
			}else{
				subscriptionBtn.setText(R.string.destination_go_subscription);
				subscriptionBtn.setTextColor(context.getResources().getColor(R.color.purple));
				subscriptionBtn.setBackgroundResource(R.drawable.shape_attention);
			}
			// New listener objects are created on every bind, so each captures this row's current
			// position and item and replaces the ones left on a recycled view.
			subscriptionBtn.setOnClickListener(new DestinationSubscribeListener(this, position, destination));
			destinationLayout.setOnClickListener(new DestinationBannerClickListener(this, position, destination));
			break;

		case topicType:
			// Topic rows follow the same header and divider rules as destinations, with the topics
			// title.
			final TopicsBean topic = (TopicsBean) object;
			final LinearLayout section_layout2 = ViewHolder.get(convertView, R.id.section_layout);
			TextView section_title2 = ViewHolder.get(convertView, R.id.section_title);
			final View divider2 = ViewHolder.get(convertView, R.id.divider);
			final View section_divider2 = ViewHolder.get(convertView, R.id.section_divider);
			ImageView avatarIv2 = ViewHolder.get(convertView, R.id.avatarIv);
			TextView topicTv = ViewHolder.get(convertView, R.id.topic);
			TextView subscriptionBtn2 = ViewHolder.get(convertView, R.id.subscription_btn);
			RelativeLayout topicLayout = ViewHolder.get(convertView, R.id.topic_layout);
			
			for(int i=0;i<sectionHeaderPositions.size();i++){
				if(position == sectionHeaderPositions.get(i)){
					section_layout2.setVisibility(View.VISIBLE);
					section_title2.setText(R.string.topices);
					break;
				}else{
					section_layout2.setVisibility(View.GONE);
				}
			}
			for(int i=0;i<sectionDividerPositions.size();i++){
				if(position == sectionDividerPositions.get(i)){
					divider2.setVisibility(View.GONE);
					section_divider2.setVisibility(View.VISIBLE);
					break;
				}else{
					section_divider2.setVisibility(View.GONE);
					divider2.setVisibility(View.VISIBLE);
				}
			}
			
			// Without an icon the image is cleared, so a recycled row does not keep its previous one.
			if(topic.icon != null){
				Glide.with(context).load(topic.icon).override(80, 80).centerCrop().dontAnimate().into(avatarIv2);
			}else{
				Glide.clear(avatarIv2);
				avatarIv2.setImageDrawable(null);
			}
			// Topic names are wrapped in # on both sides, the same form used for the tags in feed
			// rows.
			topicTv.setText("#" + topic.name + "#");
			if(topic.is_sub>0){
				subscriptionBtn2.setText(R.string.destination_has_subscriptioned);
				subscriptionBtn2.setTextColor(context.getResources().getColor(R.color.gray));
				subscriptionBtn2.setBackgroundResource(R.drawable.shape_attention_cancel);
			}else{
				subscriptionBtn2.setText(R.string.destination_go_subscription);
				subscriptionBtn2.setTextColor(context.getResources().getColor(R.color.purple));
				subscriptionBtn2.setBackgroundResource(R.drawable.shape_attention);
			}
			subscriptionBtn2.setOnClickListener(new SubscribeTopicClickListener(this, position, topic));
			topicLayout.setOnClickListener(new TopicLayoutClickListener(this, position, topic));
			break;
			
		case userType:
			// User rows follow the same header and divider rules, with the user-search title.
			final UserDetailBean userDetail = (UserDetailBean) object;
			final LinearLayout section_layout3 = ViewHolder.get(convertView, R.id.section_layout);
			TextView section_title3 = ViewHolder.get(convertView, R.id.section_title);
			final View divider3 = ViewHolder.get(convertView, R.id.divider);
			final View section_divider3 = ViewHolder.get(convertView, R.id.section_divider);
			final View layoutLabel = ViewHolder.get(convertView, R.id.layoutGroup);
			ImageView avatarIv3 = ViewHolder.get(convertView, R.id.avatarIv);
			TextView username = ViewHolder.get(convertView, R.id.username);
			ImageView user_from_iv = ViewHolder.get(convertView, R.id.user_from_iv);
			TextView user_from_tv = ViewHolder.get(convertView, R.id.user_from_tv);
			TextView subscriptionBtn3 = ViewHolder.get(convertView, R.id.subscription_btn);
			RelativeLayout userLayout = ViewHolder.get(convertView, R.id.user_layout);
			
			for(int i=0;i<sectionHeaderPositions.size();i++){
				if(position == sectionHeaderPositions.get(i)){
					section_layout3.setVisibility(View.VISIBLE);
					section_title3.setText(R.string.explore_search_user_title);
					break;
				}else{
					section_layout3.setVisibility(View.GONE);
				}
			}
			for(int i=0;i<sectionDividerPositions.size();i++){
				if(position == sectionDividerPositions.get(i)){
					divider3.setVisibility(View.GONE);
					section_divider3.setVisibility(View.VISIBLE);
					break;
				}else{
					section_divider3.setVisibility(View.GONE);
					divider3.setVisibility(View.VISIBLE);
				}
			}
			
            //显示用户头像
            Glide.with(context).load(userDetail.avatar)
                    .placeholder(R.drawable.default_hd_avatar)
                    .override(100, 100).centerCrop().dontAnimate().into(avatarIv3);
            username.setText(userDetail.nick);
            
            if (userDetail != null) {
                //显示用户群组，如果群组为空，就隐藏
                String group_name = userDetail.group_name;
                // An empty or null group name hides the whole label. Otherwise the group icon is
                // loaded at 70x70 and the label is shown.
                if (TextUtils.isEmpty(group_name)) {
                	layoutLabel.setVisibility(View.GONE);
                } else {
                    String group_icon = userDetail.group_icon;
                    Glide.with(context).load(group_icon)
                        .override(70, 70)
                        .fitCenter()
                        .dontAnimate()
                        .into(user_from_iv);
                    layoutLabel.setVisibility(View.VISIBLE);

                    // The first matching substring decides the text colour, so a name containing
                    // both 当地人 and 地主 takes the 当地人 colour. A name that matches none gets the
                    // last, default colour.
                    if(group_name.contains("当地人")) {
                        user_from_tv.setTextColor(Color.parseColor("#0031c9"));
                    } else if(group_name.contains("地主")) {
                        user_from_tv.setTextColor(Color.parseColor("#f49100"));
                    } else if(group_name.contains("达人")) {
                        user_from_tv.setTextColor(Color.parseColor("#8241fd"));
                    } else {
                        user_from_tv.setTextColor(Color.parseColor("#a8a8a8"));
                    }
                    user_from_tv.setText(group_name);
                }
            }
        	// A following value of 0 means not followed and shows the follow prompt in purple; any
        	// other value shows the followed text in gray. follow must be non-null on this path.
        	if(userDetail.follow.following==0){
                subscriptionBtn3.setText(R.string.attention);
                subscriptionBtn3.setTextColor(context.getResources().getColor(R.color.purple));
                subscriptionBtn3.setBackgroundResource(R.drawable.shape_attention_cancel);
			}else{
                subscriptionBtn3.setText(R.string.has_attentioned);
                subscriptionBtn3.setTextColor(context.getResources().getColor(R.color.gray));
                subscriptionBtn3.setBackgroundResource(R.drawable.shape_attention);
			}
        	subscriptionBtn3.setOnClickListener(new FollowClickListener4(this, position, userDetail));
        	userLayout.setOnClickListener(new UserClickListener2(this, position, userDetail));
			break;
		
		//信息	
		case feedType:
			// Feed rows have no section header or divider handling; they bind the author, photo,
			// stamps, actions, location, tags and content.
			FeedBean feed = (FeedBean) object;
			final ImageView imgAvatar = ViewHolder.get(convertView, R.id.avatarIv);
			TextView tvUsername = ViewHolder.get(convertView, R.id.nameTv);
			TextView createdAtTv = ViewHolder.get(convertView, R.id.timeTv);
			RelativeLayout photoLayout = ViewHolder.get(convertView, R.id.photoLayout);
			RelativeLayout images_layout = ViewHolder.get(convertView, R.id.imagelayout);
			ImageView imgPhoto = ViewHolder.get(convertView, R.id.photoIv);
			// 如果图片大于1张，显示更多图片
			final ImageView morePic = ViewHolder.get(convertView, R.id.morePicIv);
			TextView tvLocation = ViewHolder.get(convertView, R.id.locationTv);
			TextView tvContent = ViewHolder.get(convertView, R.id.contentTv);
			// 标签(话题)
			LinearLayout tagsLayout = ViewHolder.get(convertView, R.id.tagsLayoutVi);
			// 赞区域
			View zanLayout = ViewHolder.get(convertView, R.id.zanLayout);
			ImageView zanIv = ViewHolder.get(convertView, R.id.zanBtn);
			TextView zanCountTv = ViewHolder.get(convertView, R.id.zanCountTv);
			// 留言
			View commentLayout = ViewHolder.get(convertView, R.id.commentLayout);
			ImageView commentIv = ViewHolder.get(convertView, R.id.commentBtn);
			TextView commentCountTv = ViewHolder.get(convertView, R.id.commentCountTv);

			// 分享
			ImageView shareIv = ViewHolder.get(convertView, R.id.shareBtn);
			
			//标签
			View layoutGroup = ViewHolder.get(convertView, R.id.layoutGroup);
	        ImageView ivGroupIcon = ViewHolder.get(convertView, R.id.ivGroupIcon);
	        TextView tvGroupName = ViewHolder.get(convertView, R.id.tvGroupName);
	        
	        final View layoutAsk = ViewHolder.get(convertView, R.id.layoutAsk);
	        final View mapLayout = ViewHolder.get(convertView, R.id.mapLayout);
			
	        LinearLayout user_desc_layout = ViewHolder.get(convertView, R.id.user_desc_layout);
			TextView user_desc_tv = ViewHolder.get(convertView, R.id.user_desc);
	        
			// Stays empty when feed.user is null; the avatar load below still runs, with the
			// default avatar as placeholder.
			String avatar = "";
			if(feed.user != null){
				avatar = feed.user.avatar;
				String groupIcon = feed.user.group_icon;
	            String groupName = feed.user.group_name;
	            
	            // The group icon is shown only when its URL is non-empty, and is hidden otherwise
	            // so a recycled row does not keep the previous one.
	            if(!TextUtils.isEmpty(groupIcon)) {
	            	ivGroupIcon.setVisibility(View.VISIBLE);
	            	Glide.with(context).load(groupIcon).override(27, 27).centerCrop().dontAnimate().into(ivGroupIcon);
	            } else {
	            	ivGroupIcon.setVisibility(View.GONE);
	            }
	            
	            //身份标签
	            if(feed.user.is_landowner) {
	            	// Users flagged is_landowner get the identity label. A group name containing
	            	// 当地人 selects the local-people text and background, and anything else selects
	            	// the landowner ones. groupName must be non-null on this path.
	            	layoutGroup.setVisibility(View.VISIBLE);
	            	
	                if(groupName.contains("当地人")) {
	                    tvGroupName.setText(R.string.local_people);
	                    layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_local));
	                } else {
	                    tvGroupName.setText(R.string.landowner);
	                    layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_landowner));
	                }
	            } else {
	            	layoutGroup.setVisibility(View.GONE);
	            }
	            //个人简介
				if(!TextUtils.isEmpty(feed.user.title)){
		            user_desc_layout.setVisibility(View.VISIBLE);
		            user_desc_tv.setText(feed.user.title);
				}else{
					user_desc_layout.setVisibility(View.GONE);
				}
			}
			

			// Both keep these defaults when there are no attachments; mutiplyImage becomes the
			// attachment count that decides the more-photos icon.
			String imgUrl = "";
			int mutiplyImage = 0;

			if (feed.attaches != null && !feed.attaches.isEmpty()) {
				photoLayout.setVisibility(View.VISIBLE);
				AttachesBean bean = feed.attaches.get(0);
				imgUrl = bean.save_path;
				mutiplyImage = feed.attaches.size();

				// Scales the first attachment's height to the full screen width in integer
				// arithmetic: an 800x600 image on a 1080-pixel screen gives 1080 * 600 / 800 =
				// 810. The multiplication runs first, so the division comes last and truncates
				// only once.
				photoHeight = screenWidth * bean.height / bean.width;
				photoLayout.getLayoutParams().width = screenWidth;
				photoLayout.getLayoutParams().height = photoHeight;
				
				if (!TextUtils.isEmpty(bean.color)) {
					// The stored colour has no leading '#', so one is added here. Color.parseColor
					// throws IllegalArgumentException if the result is not a valid colour string.
					photoLayout.setBackgroundColor(Color.parseColor("#" + bean.color));
				}
				
				if(bean.stamps != null && bean.stamps.size()>0){
					images_layout.setVisibility(View.VISIBLE);
					// Old stamp labels are removed first because the layout may come from a
					// recycled row.
					images_layout.removeAllViews();
					List<StampsBean> stamps = bean.stamps;
					for (int pos = 0; pos < stamps.size(); pos++) {
						StampsBean stamp = stamps.get(pos);
						LabelBean label = new LabelBean();
						// Stamp coordinates are scaled by the photo's displayed width and height,
						// so a pos_x of 0.5 on a 1080-pixel screen becomes 540.
						label.pos_x = stamp.pos_x * screenWidth;
						label.pos_y = stamp.pos_y * photoHeight;
						label.content = stamp.content;
						LabelView labelView = new LabelView(context);
						labelView.setTag(stamp);
						labelView.init(label);
						labelView.draw(images_layout, (int) label.pos_x, (int) label.pos_y, photoHeight);
						labelView.wave();
					}
				}else{
					images_layout.setVisibility(View.GONE);
				}
			}else{
				// Without attachments, the photo area is hidden and any stamp labels left from a
				// recycled row are cleared.
				photoLayout.setVisibility(View.GONE);
				images_layout.removeAllViews();
				images_layout.setVisibility(View.GONE);
			}

			tvUsername.setText(feed.user != null ? feed.user.nick : "");
			createdAtTv.setText(feed.created_at);
			Glide.with(context).load(avatar).placeholder(R.drawable.default_hd_avatar).override(110, 110).centerCrop().dontAnimate().into(imgAvatar);
			// The photo is requested at the screen width and the computed height, then
			// center-cropped to fill it.
			Glide.with(context).load(imgUrl).override(screenWidth, photoHeight).centerCrop().into(imgPhoto);
			imgAvatar.setOnClickListener(new FeedAvatarClickListener2(this, position, feed));
			imgPhoto.setOnClickListener(new FeedPhotoClickListener2(this, position, feed));
			
            // 问一下
            if (currentUserId == feed.user_id) {
                // Ask is hidden on the viewer's own feeds. For other users' feeds the listener is
                // attached each time the row is shown.
                layoutAsk.setVisibility(View.GONE);
            } else {
                layoutAsk.setVisibility(View.VISIBLE);
                layoutAsk.setOnClickListener(new FeedUserClickListener2(this, feed));
            }
			
			// The more-photos icon appears only with two or more attachments, but its listener is
			// attached either way.
			if (mutiplyImage > 1) {
				morePic.setVisibility(View.VISIBLE);
			} else {
				morePic.setVisibility(View.GONE);
			}
			
			morePic.setOnClickListener(new MorePhotoClickListener3(this, position, feed));

			
			ActionsBean actionsBean = feed.actions;
			// With no actions, the like icon shows the not-liked state.
			if (actionsBean != null) {
				if (actionsBean.digg) {
					zanIv.setImageResource(R.drawable.ic_zan_home_selected);
				} else {
					zanIv.setImageResource(R.drawable.ic_zan_home);
				}
			} else {
				zanIv.setImageResource(R.drawable.ic_zan_home);
			}
			
			LocationBean location = feed.location;
			if (location != null) {
				tvLocation.setVisibility(View.VISIBLE);
				tvLocation.setText(location.name);
			} else {
                tvLocation.setVisibility(View.GONE);
            }

			// Concatenating with an empty string turns the counts into text. Passing an int
			// directly to setText would be read as a string resource id.
			zanCountTv.setText("" + feed.digg_count);
			commentCountTv.setText("" + feed.comment_count);

			// Unlike the other listeners, the like listener also receives the actions object and
			// the icon view.
			zanLayout.setOnClickListener(new DiggClickListener4(this, actionsBean, zanIv, position, feed));
			commentLayout.setOnClickListener(new CommentClickListener3(this, position, feed));

			shareIv.setOnClickListener(new ShareClickListener3(this, position, feed));
			
            // 添加标签
            Map<String, Long> topicsMap = new HashMap<String, Long>();
            // A null topics list hides the tag row, while an empty list shows it with no tags.
            // Tags are rebuilt from scratch on each bind.
            List<TopicsBean> topics = feed.topics;
            if (topics != null) {
            	tagsLayout.setVisibility(View.VISIBLE);
            	tagsLayout.removeAllViews();
                for (TopicsBean topicsBean : topics) {
                    String s = "#" + topicsBean.name + "#";
                    TextView tag = (TextView) inflater.inflate(R.layout.item_home_tag, null);
                    tag.setText(s);
                    tag.setOnClickListener(new TopicClickListener5(this, position, topicsBean)); //话题
                    tag.setLayoutParams(tagLayoutParams);
                    tagsLayout.addView(tag);
                    // Each tag text (#name#) maps to its topic id, and the map goes to the content
                    // formatting below. If two topics share a name, the last id is kept.
                    topicsMap.put(s, topicsBean.topic_id);
                }
                // Requests a new layout pass so the row is measured again with the tags just
                // added.
                tagsLayout.requestLayout();
            } else {
            	tagsLayout.setVisibility(View.GONE);
            }
			
			if (!TextUtils.isEmpty(feed.content)) {
				tvContent.setVisibility(View.VISIBLE);
				// Content formatting is handed off together with topicsMap, and the click listener
				// is attached only when there is content to show.
				RegexUtils.handleFeedContent(context, feed.content ,tvContent, topicsMap);
				tvContent.setOnClickListener(new FeedContentClickListener2(this, position, feed));
			} else {
                tvContent.setVisibility(View.GONE);
            }
			
            // 设置地点标签点击事件
            mapLayout.setOnClickListener(new LocationClickListener(this, feed));
			break;
		}

		return convertView;
	}

	/**
	 * Calls getItem again, so the walk from flat position to section runs twice on every getView.
	 * Classes are tested in the order shown.
	 */
	@Override
	public int getItemViewType(int position) {
		Object object = getItem(position);
		if(object instanceof DestinationBannerBean){
			return destinationType;
		}else if(object instanceof TopicsBean){
			return topicType;
		}else if(object instanceof UserDetailBean){
			return userType;
		}else if(object instanceof FeedBean){
			return feedType;
		}else{
			return -1;
		}
    }
    
    /**
     * Must equal the number of view types getItemViewType returns for items (0 to 3), because
     * ListView keeps a separate recycle pool for each type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }
    
	//更新话题
	public void updateTopic(int pos,TopicsBean topic) {
		// pos is a flat list position. Sizes of earlier sections are subtracted until the 话题
		// section is reached: with a 3-item section before it, pos 4 replaces index 1. set keeps
		// the size unchanged, so header and divider positions stay valid without a recompute.
		if (sections != null) {
			int beforeEndIndex = 0;
			Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator();
			while (i.hasNext()) {
				Entry<String, List<Object>> entry = i.next();
				String cate = entry.getKey();
				List<Object> data = entry.getValue();
				if(cate.equals("话题")){
					data.set(pos - beforeEndIndex, topic);
					break;
				}
				beforeEndIndex += data.size();
			}
			notifyDataSetChanged();
		}
	}
	
	//更新目的地
	public void updateDestination(int pos,DestinationBannerBean destination) {
		// Same walk as updateTopic, keyed on 目的地. pos must fall inside that section, or set throws
		// IndexOutOfBoundsException.
		if (sections != null) {
			int beforeEndIndex = 0;
			Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator();
			while (i.hasNext()) {
				Entry<String, List<Object>> entry = i.next();
				String cate = entry.getKey();
				List<Object> data = entry.getValue();
				if(cate.equals("目的地")){
					data.set(pos - beforeEndIndex, destination);
					break;
				}
				beforeEndIndex += data.size();
			}
			notifyDataSetChanged();
		}
	}
	
	//更新动态列表
	public void updateFeed(int pos,FeedBean feed) {
		// Same walk as updateTopic, keyed on 拍拍, the section that appendFeeds also extends.
		if (sections != null) {
			int beforeEndIndex = 0;
			Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator();
			while (i.hasNext()) {
				Entry<String, List<Object>> entry = i.next();
				String cate = entry.getKey();
				List<Object> data = entry.getValue();
				if(cate.equals("拍拍")){
					data.set(pos - beforeEndIndex, feed);
					break;
				}
				beforeEndIndex += data.size();
			}
			notifyDataSetChanged();
		}
	}
	
	// 删除动态
	public void removeFeed(FeedBean bean) {
		// Only the 拍拍 section is searched, and every item in it is cast to FeedBean, so that
		// section must hold only feeds. Feeds are matched by feed_id, not by object identity.
		if (sections != null) {
			Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator(); 
			while (i.hasNext()) { 
				Entry<String, List<Object>> entry = i.next();
				String cate = entry.getKey();
				if(cate.equals("拍拍")){
					List<Object> data = entry.getValue();
					for (int x = 0; x < data.size(); x++) {
						FeedBean feed = (FeedBean) data.get(x);
						if(feed.feed_id == bean.feed_id){
							data.remove(feed);
						}
					}
					break;
				}
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Same walk as the other updates, keyed on 用户; here the item comes before the position in the
	 * parameter list.
	 */
	public void updateUser(UserDetailBean user, int pos) {
		if (sections != null) {
			int beforeEndIndex = 0;
			Iterator<Entry<String, List<Object>>> i = sections.entrySet().iterator();
			while (i.hasNext()) {
				Entry<String, List<Object>> entry = i.next();
				String cate = entry.getKey();
				List<Object> data = entry.getValue();
				if(cate.equals("用户")){
					data.set(pos - beforeEndIndex, user);
					break;
				}
				beforeEndIndex += data.size();
			}
			notifyDataSetChanged();
		}
	}
	
	// 跳转聊天界面
	void startChatWithUser(UserDetailBean toUserDetailBean) {
        // Records an analytics event named event_home_ask carrying the asked user's nick, then
        // opens the chat screen only when messageChecker.saveUser reports success for that user.
        Map<String, String> map = new HashMap<String, String>();
    	map.put("askednick", toUserDetailBean.nick);
        com.umeng.analytics.b.a(context, "event_home_ask", map, 1);

        // The numeric user_id becomes the string key for saveUser, and the chat screen is given
        // the nick, uuid and id.
        if (messageChecker.saveUser(String.valueOf(toUserDetailBean.user_id), toUserDetailBean)) {
	        ChatActivity_.intent(context)
	            .nick(toUserDetailBean.nick)
	            .uuid(toUserDetailBean.uuid)
	            .toId(toUserDetailBean.user_id)
	            .start();
        }
    }
}
