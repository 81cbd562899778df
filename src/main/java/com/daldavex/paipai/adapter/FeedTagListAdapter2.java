/*
 * Renders a list of FeedBean posts as rows of a BaseAdapter and routes every tap to a
 * FeedItemListener. Code in the package, such as DefaultFeedTagListAdapter, must set context,
 * userUtils and chatGate and then call initViews() before the adapter is shown, since getView
 * needs the inflater, screen width and user id it computes. For each position, getView fills a
 * recycled or freshly inflated row and attaches a new listener object to each control, holding
 * this adapter plus the row's position and feed. Those objects call back through the
 * package-visible listener field. The list-changing methods edit the feeds list in place and then
 * call notifyDataSetChanged().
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedTagListAdapter2 extends BaseAdapter
{
  /**
   * context, listener and chatGate are package-visible so the click listener classes can read them
   * and the factory subclass can fill them.
   */
  Context context;
  FeedItemListener listener;
  ChatDaoUtils chatGate;
  private LayoutInflater inflater;
  /**
   * One instance is shared by every topic tag view in every row: wrap-content in both directions
   * with 10px left and right margins, set up in initViews().
   */
  private LinearLayout.LayoutParams tagLayoutParams;
  private int screenWidth;
  /**
   * Height of the photo area for the row being bound, scaled from its first attachment. It is only
   * meaningful during a single getView call.
   */
  private int photoHeight;
  /**
   * Read once in initViews() and compared with each feed's user_id to choose between showing the
   * delete button or the follow button.
   */
  private long userId;
  private MyLogger logger = MyLogger.getLogger("FeedTagListAdapter");
  UserUtils userUtils;
  /**
   * Null until setFeeds. getCount and getItem allow that, but appendFeeds, replaceItem, setItemAt
   * and removeFeed need a list to be set.
   */
  private List<FeedBean> feeds;

  public void setListener(FeedItemListener listener)
  {
    this.listener = listener;
  }

  /**
   * Same effect as setItemAt with the arguments swapped. The position must be within 0..size-1, as
   * List.set requires.
   */
  public void replaceItem(FeedBean feedBean, int position)
  {
    this.feeds.set(position, feedBean);
    notifyDataSetChanged();
  }

  /**
   * Keeps the caller's list object itself, so edits made through this adapter change that list,
   * and the caller's own edits show on the next redraw.
   */
  public void setFeeds(List<FeedBean> feeds)
  {
    this.feeds = feeds;
    notifyDataSetChanged();
  }

  /**
   * Adds to the current list, so setFeeds must have been called first with a list that supports
   * addAll.
   */
  public void appendFeeds(List<FeedBean> feeds)
  {
    this.feeds.addAll(feeds);
    notifyDataSetChanged();
  }

  /**
   * Ignores the call when no list is set or the position is at or past the end; for example,
   * position 5 with 5 feeds does nothing.
   */
  public void updateItemAt(int position, FeedBean feed)
  {
    if ((this.feeds == null) || (position >= this.feeds.size())) {
      return;
    }
    this.feeds.set(position, feed);
    notifyDataSetChanged();
  }

  public void setItemAt(int position, FeedBean feed)
  {
    this.feeds.set(position, feed);
    notifyDataSetChanged();
  }

  /**
   * Must run after context and userUtils are set. The user id is read only here, so a later change
   * of user needs another initViews call.
   */
  void initViews()
  {
    this.inflater = LayoutInflater.from(this.context);
    this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    this.userId = this.userUtils.getUserId();
    // -2 is LayoutParams.WRAP_CONTENT for both width and height, and the margins are in pixels.
    this.tagLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    this.tagLayoutParams.setMargins(10, 0, 10, 0);
  }

  /**
   * Removes the first element equal to feed through List.remove(Object). Rows below it keep stale
   * positions in their listeners until getView rebinds them.
   */
  public void removeFeed(FeedBean feed)
  {
    this.feeds.remove(feed);
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.feeds == null ? 0 : this.feeds.size();
  }

  @Override
  public Object getItem(int position)
  {
    // With a list set, position must be in range, as List.get requires.
    return this.feeds == null ? null : feeds.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Returns the position as the id, so ids shift when items are inserted or removed.
    return position;
  }

  /**
   * Reached through UserDescClickListener. The owner's nick goes to com.umeng.analytics.b.a under
   * event_home_ask. ChatActivity_ is started with nick, uuid and user_id only when
   * chatGate.saveUser, keyed by the user id as text, returns true.
   */
  void startChat(UserDetailBean ownerUser)
  {
    Map map = new HashMap();
    map.put("askednick", ownerUser.nick);
    com.umeng.analytics.b.a(this.context, "event_home_ask", map, 1);
    if (this.chatGate.saveUser(String.valueOf(ownerUser.user_id), ownerUser))
      ChatActivity_.intent(this.context).nick(ownerUser.nick).uuid(ownerUser.uuid)
        .toId(ownerUser.user_id).start();
  }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Rows are reused, so a recycled convertView still holds what the previous feed set. The
      // steps below must set visibility, text and images for each case, or old values show in the
      // new row.
      if (convertView == null)
        convertView = this.inflater.inflate(R.layout.item_feed_tag_list, null);
      FeedBean feed = feeds.get(position);
      ImageView avatarIv = (ImageView)ViewHolder.get(convertView, R.id.avatarIv);
      TextView nameTv = (TextView)ViewHolder.get(convertView, R.id.nameTv);
      TextView timeTv = (TextView)ViewHolder.get(convertView, R.id.timeTv);
      ImageView deleteTv = (ImageView)ViewHolder.get(convertView, R.id.deleteBtn);
      RelativeLayout photoLayout = (RelativeLayout)ViewHolder.get(convertView, R.id.photoLayout);
      
      RelativeLayout imageLayout = (RelativeLayout)ViewHolder.get(convertView, R.id.imagelayout);
      
      ImageView photoImageView = (ImageView)ViewHolder.get(convertView, R.id.photoIv);
      ImageView morePhotoTv = (ImageView)ViewHolder.get(convertView, R.id.morePicIv);
      TextView distanceTv = (TextView)ViewHolder.get(convertView, R.id.locationTv);
      TextView contentTv = (TextView)ViewHolder.get(convertView, R.id.contentTv);
      LinearLayout tagLayout = (LinearLayout)ViewHolder.get(convertView, R.id.tagsLayoutVi);
      View diggLayout = ViewHolder.get(convertView, R.id.zanLayout);
      ImageView diggIcon = (ImageView)ViewHolder.get(convertView, R.id.zanBtn);
      TextView diggCountTv = (TextView)ViewHolder.get(convertView, R.id.zanCountTv);
      View commentLayout = ViewHolder.get(convertView, R.id.commentLayout);
      ImageView commentBtn = (ImageView)ViewHolder.get(convertView, R.id.commentBtn);
      TextView commentCountTv = (TextView)ViewHolder.get(convertView, R.id.commentCountTv);
      ImageView shareBtn = (ImageView)ViewHolder.get(convertView, R.id.shareBtn);
      View groupLayout = ViewHolder.get(convertView, R.id.layoutGroup);
      ImageView ivGroup = (ImageView)ViewHolder.get(convertView, R.id.ivGroupIcon);
      TextView tvGroupName = (TextView)ViewHolder.get(convertView, R.id.tvGroupName);
      View askLayout = ViewHolder.get(convertView, R.id.layoutAsk);
      View mapLayout = ViewHolder.get(convertView, R.id.mapLayout);
      
      TextView followBtn = (TextView)ViewHolder.get(convertView, R.id.follow_btn);
      LinearLayout distanceLayout = (LinearLayout)ViewHolder.get(convertView, R.id.distanceLl);
      TextView distance = (TextView)ViewHolder.get(convertView, R.id.distanceTv);
      LinearLayout userDescLayout = (LinearLayout)ViewHolder.get(convertView, R.id.user_desc_layout);
      TextView userDescTv = (TextView)ViewHolder.get(convertView, R.id.user_desc);
      
      // These stay empty or 0 when the feed has no user or no attachments. imageCount 0 then
      // drives the reset block and the Glide.clear call below.
      String avarta = "";
      String image = "";
      int imageCount = 0;
      if (feed.user != null)
      {
        avarta = feed.user.avatar;
        String group_icon = feed.user.group_icon;
        String group_name = feed.user.group_name;
        // Loaded for every row that has a user, whether or not groupLayout ends up visible.
        Glide.with(this.context).load(group_icon).override(27, 27).fitCenter().dontAnimate()
          .into(ivGroup);
        if (feed.user.is_landowner) {
          groupLayout.setVisibility(View.VISIBLE);
          // For landowners, a group_name containing the fixed marker text selects the local_people
          // label and background. Any other name gets the landowner ones.
          if (group_name.contains("当地人")) {
            tvGroupName.setText(R.string.local_people);
            groupLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_guide_user_local));
          } else {
            tvGroupName.setText(R.string.landowner);
            groupLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_guide_user_landowner));
          }
        } else {
          groupLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(feed.user.title)) {
          userDescLayout.setVisibility(View.GONE);
        } else {
          userDescLayout.setVisibility(View.VISIBLE);
          userDescTv.setText(feed.user.title);
        }
      }
      
      if (feed.attaches != null && !feed.attaches.isEmpty())
      {
        List<AttachesBean> photos = feed.attaches;
        // Only the first attachment is shown.
        AttachesBean photoBean = (AttachesBean)photos.get(0);
        image = photoBean.save_path;
        imageCount = feed.attaches.size();
        // Keeps the first attachment's aspect ratio at full screen width, using integer
        // arithmetic: a 1080px screen and a 1200x800 photo give 1080*800/1200 = 720.
        this.photoHeight = (this.screenWidth * photoBean.height / photoBean.width);
        // photoHeight is a field; a row without attaches resets it to 0 and skips the photo
        // load below.
        photoLayout.getLayoutParams().width = (this.screenWidth);
        photoLayout.getLayoutParams().height = (this.photoHeight);
        
        if (!TextUtils.isEmpty(photoBean.color)) {
           // color holds hex digits without '#', so "ff8800" becomes "#ff8800" for
           // Color.parseColor.
           photoLayout.setBackgroundColor(Color.parseColor("#" + photoBean.color));
        } else {
           photoLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        
        // Stamp pos_x and pos_y are scaled as fractions of the photo. For example, pos_x 0.5 on a
        // 1080px screen gives x 540, and pos_y 0.25 on a 720px photo gives y 180. Old labels are
        // removed first so a recycled row does not keep them.
        if(photoBean.stamps!=null&&photoBean.stamps.size()>0){
        	imageLayout.setVisibility(View.VISIBLE);
        	imageLayout.removeAllViews();
        	List<StampsBean> list=photoBean.stamps;
        	for(int i=0;i<list.size();i++){
        		StampsBean stamp=list.get(i);
        		LabelBean label = new LabelBean();
        		label.pos_x=stamp.pos_x*screenWidth;
        		label.pos_y=stamp.pos_y*photoHeight;
        		label.content=stamp.content;
        		LabelView lv = new LabelView(context);
        		lv.setTag(stamp);
        		lv.init(label);
        		lv.draw(imageLayout, (int)label.pos_x,(int) label.pos_y,photoHeight);
        		lv.wave();
        	}
        }else{
        	imageLayout.setVisibility(View.GONE);
        }
        
      }
      
      // Also clears any stamp labels a previous feed left in this recycled row.
      if (imageCount == 0) {
        this.photoHeight = 0;
        photoLayout.getLayoutParams().height = (this.photoHeight);
        imageLayout.removeAllViews();
        imageLayout.setVisibility(View.GONE);
      }

      nameTv.setText(feed.user != null ? feed.user.nick : "");
      timeTv.setText(feed.created_at);
      // distance is in meters and only positive values are shown. 1530 becomes "1.5km", and 2000
      // becomes "2km" because "0.#" drops a trailing zero.
      if (feed.distance <= 0) {
        distanceLayout.setVisibility(View.GONE);
      } else {
        distanceLayout.setVisibility(View.VISIBLE);
        distance.setText(new DecimalFormat("0.#").format(feed.distance / 1000.0F) + "km");
      }

      Glide.with(this.context).load(avarta)
        .placeholder(R.drawable.default_hd_avatar).override(110, 110).centerCrop().dontAnimate().into(avatarIv);
      
      // imageCount > 0 means photoHeight was just computed for this row, so the request matches
      // the area's size.
      if (imageCount > 0) {
        Glide.with(this.context).load(image).override(this.screenWidth, this.photoHeight)
        	.centerCrop().into(photoImageView);
      } else {
        // Glide.clear cancels any pending load on this recycled view, so an earlier feed's photo
        // cannot arrive in a row that has none.
        Glide.clear(photoImageView);
        photoImageView.setImageDrawable(null);
      }
      
      avatarIv.setOnClickListener(new AvatarClickListener(this, position, feed));
      photoImageView.setOnClickListener(new PhotoClickListener(this, position, feed));
      // The own-feed check comes first, so a matching user_id shows delete even when feed.user is
      // null. Otherwise, a feed without a user hides all three controls, and any other user gets
      // the follow button.
      if (this.userId == feed.user_id) {
        deleteTv.setVisibility(View.VISIBLE);
        askLayout.setVisibility(View.GONE);
        followBtn.setVisibility(View.GONE);
      } else if (feed.user == null) {
        deleteTv.setVisibility(View.GONE);
        askLayout.setVisibility(View.GONE);
        followBtn.setVisibility(View.GONE);
      } else {
        deleteTv.setVisibility(View.GONE);
        if (feed.user.is_landowner) {
          askLayout.setVisibility(View.GONE);
          askLayout.setOnClickListener(new UserDescClickListener(this, feed));
        } else {
          askLayout.setVisibility(View.GONE);
        }

        FollowBean follow = feed.user.follow;
        followBtn.setVisibility(View.VISIBLE);
        // following 1 shows the already-following text in gray whatever follower is, and following
        // 0 shows the follow text in purple. Values other than 0 or 1 leave the button as the
        // recycled row had it.
        if ((follow.following == 0) && (follow.follower == 0)) {
          followBtn.setText(R.string.add_attention);
          followBtn.setTextColor(this.context.getResources().getColor(R.color.purple));
          followBtn.setBackgroundResource(R.drawable.shape_follow);
        } else if ((follow.following == 1) && (follow.follower == 0)) {
          followBtn.setText(R.string.has_attentioned);
          followBtn.setTextColor(this.context.getResources().getColor(R.color.gray));
          followBtn.setBackgroundResource(R.drawable.shape_gray);
        } else if ((follow.following == 1) && (follow.follower == 1)) {
          followBtn.setText(R.string.has_attentioned);
          followBtn.setTextColor(this.context.getResources().getColor(R.color.gray));
          followBtn.setBackgroundResource(R.drawable.shape_gray);
        } else if ((follow.following == 0) && (follow.follower == 1)) {
          followBtn.setText(R.string.add_attention);
          followBtn.setTextColor(this.context.getResources().getColor(R.color.purple));
          followBtn.setBackgroundResource(R.drawable.shape_follow);
        }

        followBtn.setOnClickListener(new FollowClickListener2(this, position, feed));
      }

      if (imageCount > 1) {
        morePhotoTv.setVisibility(View.VISIBLE);
      } else {
        morePhotoTv.setVisibility(View.GONE);
      }
      morePhotoTv.setOnClickListener(new MorePhotoBtnClickListener(this, position, feed));
      ActionsBean actions = feed.actions;
      // With null actions, the icon shows the unliked state.
      if (actions != null) {
        if (actions.digg) {
          diggIcon.setImageResource(R.drawable.ic_zan_home_selected);
        } else {
          diggIcon.setImageResource(R.drawable.ic_zan_home);
        }
      } else {
        diggIcon.setImageResource(R.drawable.ic_zan_home);
      }

      LocationBean location = feed.location;
      if (location != null) {
        distanceTv.setVisibility(View.VISIBLE);
        distanceTv.setText(location.name);
      } else {
        distanceTv.setVisibility(View.GONE);
      }

      diggCountTv.setText(feed.digg_count + "");
      commentCountTv.setText(feed.comment_count + "");
      // The digg listener gets the same actions object used for the icon above, so a tap flips the
      // state that is shown.
      diggLayout.setOnClickListener(new FeedDiggClickListener(this, actions, diggIcon, position, feed));
      commentLayout.setOnClickListener(new CommentBtnClickListener(this, position, feed));
      shareBtn.setOnClickListener(new ShareBtnClickListener(this, position, feed));
      deleteTv.setOnClickListener(new FeedDeleteClickListener(this, position, feed));

      // Maps each tag's display text, such as "#name#", to its topic id. The map is handed to
      // RegexUtils.handleFeedContent along with the content.
      Map topicIdMap = new HashMap();
      if (feed.topics != null) {
        tagLayout.setVisibility(View.VISIBLE);
        // Old tag views are removed before new ones are added, because the row may be recycled. A
        // non-null but empty topics list leaves the layout visible and empty.
        tagLayout.removeAllViews();
        for (TopicsBean topic : feed.topics) {
          String name = "#" + topic.name + "#";
          TextView tagView = (TextView)this.inflater.inflate(R.layout.item_home_tag, null);
          tagView.setText(name);
          tagView.setOnClickListener(new TopicClickListener3(this, position, topic));
          tagView.setLayoutParams(this.tagLayoutParams);
          tagLayout.addView(tagView);

          topicIdMap.put(name, Long.valueOf(topic.topic_id));
        }
        tagLayout.requestLayout();
      } else {
        tagLayout.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(feed.content)) {
        contentTv.setVisibility(View.VISIBLE);
        // The content goes through RegexUtils.handleFeedContent with this row's topic map rather
        // than a plain setText.
        RegexUtils.handleFeedContent(this.context, feed.content, contentTv, topicIdMap);
        contentTv.setOnClickListener(new ContentClickListener(this, position, feed));
      } else {
        contentTv.setVisibility(View.GONE);
      }
      // Set on every row because MapClickListener itself ignores feeds without a location.
      mapLayout.setOnClickListener(new MapClickListener(this, feed));
      return convertView;
    }

  /**
   * Every row tap ends here. The int is the row position captured when getView built the row, and
   * clickTopicBtn receives the tapped topic instead of the feed. clickDiggBtn and clickDelDiggBtn
   * arrive after the icon has already been switched.
   */
  public static abstract interface FeedItemListener
  {
    public abstract void clickFeedPhoto(int paramInt, FeedBean paramFeedBean);

    public abstract void clickFeedAvatar(int paramInt, FeedBean paramFeedBean);

    public abstract void clickFeedContent(int paramInt, FeedBean paramFeedBean);

    public abstract void clickTopicBtn(int paramInt, TopicsBean paramTopicsBean);

    public abstract void clickDeleteBtn(int paramInt, FeedBean paramFeedBean);

    public abstract void clickFollowBtn(int paramInt, FeedBean paramFeedBean);

    public abstract void clickMorePhoto(int paramInt, FeedBean paramFeedBean);

    public abstract void clickDiggBtn(int paramInt, FeedBean paramFeedBean);

    public abstract void clickDelDiggBtn(int paramInt, FeedBean paramFeedBean);

    public abstract void clickCommentBtn(int paramInt, FeedBean paramFeedBean);

    public abstract void clickShareBtn(int paramInt, FeedBean paramFeedBean);
  }
}
