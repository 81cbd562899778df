/*
 * Binds a list of feeds to item_feed_nearby_list rows, filling in avatar, group badge, cover with
 * stamp labels, distance, like and comment counts, topic tags and content. init() reads context
 * and userUtils, which this class never assigns, so both must be set first. init() must also run
 * before the first getView, because getView uses the inflater, screen width, current user id and
 * tag layout params that init() builds. Each bind creates small listeners that capture the row
 * position and feed and forward taps to the FeedActionListener given to setListener, or to
 * startChat. setItems keeps the caller's list, and the other mutators change that list in place
 * before calling notifyDataSetChanged.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题列表适配器, 在附近页面使用
 *
 */
public class FeedTagListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;

	/**
	 * The click listener classes in this package read this field directly, so it must be set
	 * before the first tap reaches one of them.
	 */
	FeedActionListener listener;
	/**
	 * Stays null until setItems is called; while it is null, getCount returns 0 and getItem
	 * returns null.
	 */
	private List<FeedBean> feeds;
	private int screenWidth;// 屏幕宽度

	/**
	 * Shared across rows and recomputed only for a feed with attaches; a feed without them loads
	 * no cover.
	 */
	private int photoHeight;
	private MyLogger logger = MyLogger.getLogger("FeedTagListAdapter");
	// 当前登陆用户的id
	private long userId;
	/**
	 * Read only in init, to get the current user's id.
	 */
	UserUtils userUtils;
	/** 发起和指定用户的聊天前保存该用户 */
	ChatDaoUtils chatGate;

	/**
	 * Each callback receives the position and feed, or topic, that were captured when getView last
	 * bound that row.
	 */
	public interface FeedActionListener {
		/** 删除话题 */
		void clickDeleteBtn(int position, FeedBean feed);

		/** 点击了头像 */
		void clickFeedAvatar(int position, FeedBean feed);

		/** 点击了话题图 */
		void clickFeedPhoto(int position, FeedBean feed);

		/** 查看图集 */
		void clickMorePhoto(int position, FeedBean feed);

		/** 看长文 */
		void clickFeedContent(int position, FeedBean feed);

		/** 点赞 */
		void clickDiggBtn(int position, FeedBean feed);

		/** 删除点赞 */
		void clickDelDiggBtn(int position, FeedBean feed);

		/** 评论话题 */
		void clickCommentBtn(int position, FeedBean feed);

		/** 分享话题 */
		void clickShareBtn(int position, FeedBean feed);

		/** 点击话题标签 */
		void clickTopicBtn(int position, TopicsBean topic);

		/** 点击了关注按钮 */
		void clickFollowBtn(int position, FeedBean feed);
	}

	// 初始化
	void init() {
		// userId is read once here, so a change of logged-in user is not seen until init runs
		// again.
		this.inflater = LayoutInflater.from(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		userId = userUtils.getUserId();
		tagLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This gives 10 px left and right margins, and the single params object is reused for
		// every tag view in every row.
		tagLayoutParams.setMargins(10, 0, 10, 0);
	}

	public void setListener(FeedActionListener listener) {
		this.listener = listener;
	}

	private LinearLayout.LayoutParams tagLayoutParams;

	/** 更新单个话题 */
	public void updateItem(FeedBean feed, int position) {
		// position must be within 0..size-1, or List.set throws IndexOutOfBoundsException.
		this.feeds.set(position, feed);
		notifyDataSetChanged();
	}

	/** 关注状态变化后刷新该行 */
	public void updateFollowState(FeedBean feed, int position) {
		// Redraws through updateItem, so getView rebuilds the follow button from the new
		// feed.user.follow.
		updateItem(feed, position);
	}

	/** 更新列表 */
	public void setItems(List<FeedBean> list) {
		// Stores the caller's list itself, so appendItems, updateItem and removeItem later modify
		// that same list.
		this.feeds = list;
		notifyDataSetChanged();
	}

	/** 追加数据 */
	public void appendItems(List<FeedBean> items) {
		// Needs a prior setItems, because with feeds still null this throws NullPointerException.
		this.feeds.addAll(items);
		notifyDataSetChanged();
	}

	/** 更新单个话题 */
	public void updateItem(int position, FeedBean feed) {
		// Does the same as updateItem(feed, position), with the arguments in the other order.
		feeds.set(position, feed);
		notifyDataSetChanged();
	}

	/** 删除单个话题 */
	public void removeItem(FeedBean feed) {
		// Removes the first element equal to feed by equals(). A feed that is not in the list
		// leaves the list unchanged but still triggers a redraw.
		feeds.remove(feed);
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
		// Positions serve as ids, so an id refers to a different feed after an insert or removal.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A reused convertView still shows the previous feed, so the steps below must reset views
		// rather than assume their layout defaults.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_feed_nearby_list,
					null);
		final FeedBean feed = feeds.get(position);
		// 绑定界面
		ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);// 头像
		TextView nameTv = ViewHolder.get(convertView, R.id.nameTv);// 昵称
		TextView timeTv = ViewHolder.get(convertView, R.id.timeTv);// 创建时间

		RelativeLayout photoLayout = ViewHolder.get(convertView,
				R.id.photoLayout);// 封面区域
		RelativeLayout imageLayout = ViewHolder.get(convertView,
				R.id.imagelayout);// //证书图层
		ImageView photoIv = ViewHolder.get(convertView, R.id.photoIv);// 封面
		ImageView morePicIv = ViewHolder.get(convertView, R.id.morePicIv);// 更多图片
		TextView locationTv = ViewHolder.get(convertView, R.id.locationTv);// 地址

		TextView contentTv = ViewHolder.get(convertView, R.id.contentTv);// 内容
		LinearLayout tagsLayoutVi = ViewHolder.get(convertView,
				R.id.tagsLayoutVi);

		View zanLayout = ViewHolder.get(convertView, R.id.zanLayout);// 操作按钮-赞
		ImageView deleteBtn = ViewHolder.get(convertView, R.id.deleteBtn);// 操作按钮-删除
		// 赞按钮
		ImageView zanBtn = ViewHolder.get(convertView, R.id.zanBtn);// 按钮

		TextView zanCountTv = ViewHolder.get(convertView, R.id.zanCountTv);// 赞数
		View commentLayout = ViewHolder.get(convertView, R.id.commentLayout);// 评论按钮
		ImageView commentBtn = ViewHolder.get(convertView, R.id.commentBtn);// 评论按钮

		TextView commentCountTv = ViewHolder.get(convertView,
				R.id.commentCountTv);// 评论数

		TextView user_desc=ViewHolder.get(convertView, R.id.user_desc);
		LinearLayout user_desc_layout = ViewHolder.get(convertView, R.id.user_desc_layout);

		ImageView shareBtn = ViewHolder.get(convertView, R.id.shareBtn);// 分享按钮

		final View layout_group = ViewHolder.get(convertView, R.id.layoutGroup);//当地人或地主布局
		ImageView iv_group_icon = ViewHolder
				.get(convertView, R.id.ivGroupIcon);//当地人或地主图标
		TextView tv_group_name = ViewHolder
				.get(convertView, R.id.tvGroupName);//当地人或地主文本
		View layoutAsk = ViewHolder.get(convertView, R.id.layoutAsk);//提问当地人或地主布局

		//地图的点击事件
		View mapLayout=ViewHolder.get(convertView,R.id.mapLayout);
		//关注
		TextView follow_btn=ViewHolder.get(convertView,R.id.follow_btn);
		LinearLayout distanceLl=ViewHolder.get(convertView,R.id.distanceLl);
		TextView distanceTv=ViewHolder.get(convertView,R.id.distanceTv);

		// 用户图像显示规则
		String avatarUrl = "";

		// With a null user, every step in this block is skipped, including the avatar URL, the
		// badge and the title.
		if (feed.user != null) {
			avatarUrl = feed.user.avatar;

			String group_icon = feed.user.group_icon;
			String group_name = feed.user.group_name;

			// The badge icon is loaded at 30x30 and center-cropped; it is hidden when group_icon
			// is null or empty.
			if (!TextUtils.isEmpty(group_icon)) {
				iv_group_icon.setVisibility(View.VISIBLE);
				Glide.with(context).load(group_icon).override(30, 30).centerCrop().dontAnimate()
						.into(iv_group_icon);
			} else {
				iv_group_icon.setVisibility(View.GONE);
			}
			if (feed.user.is_landowner) {
				layout_group.setVisibility(View.VISIBLE);

				// group_name must be non-null here. Any name containing 当地人 gets the local-people
				// label and background, and every other landowner gets the landowner ones.
				if (group_name.contains("当地人")) {// 当地人
					tv_group_name.setText(R.string.local_people);
					layout_group.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_guide_user_local));
				} else {
					tv_group_name.setText(R.string.landowner);
					layout_group
							.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.bg_guide_user_landowner));
				}

			} else
				layout_group.setVisibility(View.GONE);

			if(TextUtils.isEmpty(feed.user.title)){
				user_desc_layout.setVisibility(View.GONE);
			}else{
				user_desc_layout.setVisibility(View.VISIBLE);
				user_desc.setText(feed.user.title);
			}


		}

		// 封面路径, 封面数
		String photoPath = "";
		int picCount = 0;
		// Only the first attachment supplies the cover path, size, background and stamps; the
		// count of all attachments drives morePicIv further down.
		if (feed.attaches != null && !feed.attaches.isEmpty()) {
			// 封面图
			AttachesBean attachesBean = feed.attaches.get(0);
			photoPath = attachesBean.save_path;
			// 图集数量
			picCount = feed.attaches.size();

			// 封面大小, 特殊处理
			photoHeight = screenWidth * attachesBean.height
					/ attachesBean.width;
			// The cover keeps the first attachment's aspect ratio at full screen width, using
			// integer division. For example, a 1080 px screen and an 800x600 image give
			// 1080*600/800 = 810 px.
			photoLayout.getLayoutParams().width = screenWidth;
			photoLayout.getLayoutParams().height = photoHeight;
			// The color is expected as hex digits without '#', which is prepended below;
			// Color.parseColor throws IllegalArgumentException on any other text.
			photoLayout.setVisibility(View.VISIBLE);

			// 显示背景颜色
			if (!TextUtils.isEmpty(attachesBean.color))
				photoLayout.setBackgroundColor(Color
						.parseColor("#" + attachesBean.color));
			else
				photoLayout.setBackgroundColor(Color.TRANSPARENT);

			// imageLayout must be emptied before labels are added, because a reused row still
			// holds the previous feed's LabelViews.
			if (attachesBean.stamps != null && attachesBean.stamps.size() > 0) {
				imageLayout.setVisibility(View.VISIBLE);
				imageLayout.removeAllViews();// 显示新的证书就先清除
				// 设置证书标签
				List<StampsBean> stamps = attachesBean.stamps;

				for (int i = 0; i < stamps.size(); i++) {
					StampsBean stampsBean = stamps.get(i);
					LabelBean label = new LabelBean();
					// Stamp coordinates are multiplied by the cover's pixel size, so a pos_x of
					// 0.5 on a 1080 px screen gives 540. draw() then takes both values cast to
					// int.
					label.pos_x = stampsBean.pos_x * screenWidth;
					label.pos_y = stampsBean.pos_y * photoHeight;
					label.content = stampsBean.content;

					LabelView labelview = new LabelView(context);
					labelview.setTag(stampsBean);
					labelview.init(label);
					labelview.draw(imageLayout, (int) label.pos_x,
							(int) label.pos_y, photoHeight);
					labelview.wave();
				}

			} else {
				imageLayout.setVisibility(View.GONE);
			}
		} else {
			imageLayout.setVisibility(View.GONE);
			photoLayout.setVisibility(View.GONE);
		}
		// 昵称
		nameTv.setText(feed.user != null ? feed.user.nick : "");
		timeTv.setText(feed.created_at);

		//距离不显示
		if(feed.distance<=0){distanceLl.setVisibility(View.GONE);}else{
			// distance is divided by 1000 and shown with at most one decimal, so 1234 becomes
			// "1.2km" and 2000 becomes "2km". Zero or a negative value hides distanceLl instead.
			distanceLl.setVisibility(View.VISIBLE);
			//设置距离
			DecimalFormat decimalFormat=new DecimalFormat("0.#");
			String string_distance=decimalFormat.format(feed.distance/1000.0f)+"km";
			distanceTv.setText(string_distance);

		}

		// 设置头像
		Glide.with(context).load(avatarUrl).placeholder(R.drawable.default_hd_avatar)
				.override(110, 110).centerCrop().dontAnimate().into(avatarIv);
		// 设置封面
		if (picCount > 0) {
			// The cover is requested at the computed box size. Without attachments, Glide.clear
			// cancels any pending load on photoIv, so a reused row does not show a stale cover.
			Glide.with(context).load(photoPath).override(screenWidth, photoHeight).centerCrop()
					.into(photoIv);
		} else {
			Glide.clear(photoIv);
		}
		// 绑定点击事件

		avatarIv.setOnClickListener(new FeedItemAvatarClickListener(this,
				position, feed));
		photoIv.setOnClickListener(new FeedPhotoListener(this, position, feed));

		// 自己的在删除添加设为可见
		if (userId == feed.user_id) {
			// The current user's own feed gets the delete button and no follow button. A feed
			// without a user gets neither, and any other feed gets the follow button.
			deleteBtn.setVisibility(View.VISIBLE);
			layoutAsk.setVisibility(View.GONE);
			follow_btn.setVisibility(View.GONE);

		} else if (feed.user == null) {
			deleteBtn.setVisibility(View.GONE);
			layoutAsk.setVisibility(View.GONE);
			follow_btn.setVisibility(View.GONE);
		} else {
			deleteBtn.setVisibility(View.GONE);

			//这里不显示当地人
			if (feed.user.is_landowner) {// 如果是当地人或地主
				// layoutAsk is hidden for other users too; for landowners it also gets a listener
				// that passes the feed's user to startChat.
				layoutAsk.setVisibility(View.GONE);
				layoutAsk.setOnClickListener(new UserNameClickListener(this,
						feed));
			} else
				layoutAsk.setVisibility(View.GONE);


			//关注
			follow_btn.setVisibility(View.VISIBLE);
			FollowBean follow= feed.user.follow;

			// When following is 1, the gray followed style is shown whatever follower is; when
			// following is 0, the purple follow style is shown. Values other than 0 or 1 match no
			// branch and leave the button as the reused row had it.
			if(follow.following==0&&follow.follower==0){//没有关注
				follow_btn.setText(R.string.add_attention);
				follow_btn.setTextColor(context.getResources().getColor(R.color.purple));
				follow_btn.setBackgroundResource(R.drawable.shape_follow);
			}else if(follow.following==1&&follow.follower==0){
				follow_btn.setText(R.string.has_attentioned);
				follow_btn.setTextColor(context.getResources().getColor(R.color.gray));
				follow_btn.setBackgroundResource(R.drawable.shape_gray);
			}else if(follow.following==1&&follow.follower==1){
				follow_btn.setText(R.string.has_attentioned);
				follow_btn.setTextColor(context.getResources().getColor(R.color.gray));
				follow_btn.setBackgroundResource(R.drawable.shape_gray);
			}else if(follow.following==0&&follow.follower==1){//没有关注
				follow_btn.setText(R.string.add_attention);
				follow_btn.setTextColor(context.getResources().getColor(R.color.purple));
				follow_btn.setBackgroundResource(R.drawable.shape_follow);
			}

			// FollowClickListener forwards the tap to listener.clickFollowBtn with this row's
			// position and feed.
			follow_btn.setOnClickListener(new FollowClickListener(this,position,feed));

		}


		// 只有当有一张图以上的情况下显示查看更多图片
		if (picCount > 1) {
			morePicIv.setVisibility(View.VISIBLE);
		} else {
			morePicIv.setVisibility(View.GONE);
		}
		// 设置点击监听事件
		morePicIv.setOnClickListener(new MorePhotoClickListener2(this,
				position, feed));

		deleteBtn.setOnClickListener(new DeleteClickListener2(this, position,
				feed));
		ActionsBean actions = feed.actions;
		// With null actions the like icon shows the not-liked state.
		if (actions != null) {
			// 赞
			if (actions.digg) {
				zanBtn.setImageResource(R.drawable.ic_zan_home_selected);
			} else {
				zanBtn.setImageResource(R.drawable.ic_zan_home);
			}
		} else {
			zanBtn.setImageResource(R.drawable.ic_zan_home);
		}

		LocationBean location = feed.location;

		if (location != null) {
			locationTv.setVisibility(View.VISIBLE);
			locationTv.setText(location.name);

		} else {
			locationTv.setVisibility(View.GONE);
		}

		// 赞数
		zanCountTv.setText("" + feed.digg_count);
		commentCountTv.setText("" + feed.comment_count);
		// 设置相应的点击事件
		// 赞按钮

		zanLayout.setOnClickListener(new DiggClickListener2(this, actions,
				zanBtn, position, feed));

		commentLayout.setOnClickListener(new CommentClickListener2(this,
				position, feed));
		shareBtn.setOnClickListener(new ShareClickListener2(this, position,
				feed));
		// The tag loop fills this map with "#name#" mapped to topic_id, and the content step
		// passes it to RegexUtils.handleFeedContent. The loop must therefore run first, and a
		// duplicate topic name keeps the last id.
		Map<String, Long> topicsmap = new HashMap<String, Long>();
		// 标签
		if (feed.topics != null) {
			tagsLayoutVi.setVisibility(View.VISIBLE);
			tagsLayoutVi.removeAllViews();// 先清空标签
			for (TopicsBean topicsBean : feed.topics) {
				String name = "#" + topicsBean.name + "#";
				// Each topic inflates its own item_home_tag view; a topic named travel is shown as
				// #travel#.
				TextView tagView = (TextView) inflater.inflate(
						R.layout.item_home_tag, null);
				tagView.setText(name);
				tagView.setOnClickListener(new TopicClickListener2(this,
						position, topicsBean));
				tagView.setLayoutParams(tagLayoutParams);
				tagsLayoutVi.addView(tagView);
				// 把话题放进去
				topicsmap.put(name, topicsBean.topic_id);
			}
			tagsLayoutVi.requestLayout();
		} else {
			tagsLayoutVi.setVisibility(View.GONE);
		}

		// 内容显示
		if (!TextUtils.isEmpty(feed.content)) {
			contentTv.setVisibility(View.VISIBLE);
			RegexUtils.handleFeedContent(context, feed.content, contentTv,
					topicsmap);
			contentTv.setOnClickListener(new FeedContentListener(this,
					position, feed));
		} else {
			contentTv.setVisibility(View.GONE);
		}
		// This is bound on every row; FeedLocationClickListener itself ignores taps on feeds
		// without a location.
		mapLayout.setOnClickListener(new FeedLocationClickListener(this, feed));

		return convertView;
	}


	/** 进入聊天界面 */
	void startChat(UserDetailBean user) {

		// user must be non-null because its nick is read here. The map is built and passed before
		// the saveUser check, so this happens even when no chat opens.
		Map<String, String> map = new HashMap<String, String>();
		map.put("askednick",user.nick);
		com.umeng.analytics.b.a(context, "event_home_ask", map, 1);
		// ChatActivity_ starts only when chatGate.saveUser returns true for this user id;
		// otherwise the tap ends here.
		if (chatGate.saveUser(String.valueOf(user.user_id), user)) {
			ChatActivity_.intent(context)
					.nick(user.nick)
					.uuid(user.uuid)
					.toId(user.user_id).start();
		}
	}

}
