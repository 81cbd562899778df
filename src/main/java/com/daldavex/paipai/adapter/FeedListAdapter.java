/*
 * Binds each FeedBean into a feed card: an author header with a group badge, a cover from the
 * first attachment with its stickers, a row of topic tags, content text with topic links, like and
 * comment counts, and a quick-share panel. Every clickable part gets a new small listener holding
 * this adapter, the row position and the feed, and it calls back into the FeedActionListener given
 * to setListener. expandedPosition is the state shared with those listeners. context and userUtils
 * must be assigned before init(), which caches the inflater, the screen width and the current user
 * id.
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

public class FeedListAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List<FeedBean> feeds;
  private MyLogger logger = MyLogger.getLogger("FeedListAdapter");

  ChatDaoUtils chatRequestHandler;

  Context context;

  /**
   * Read once in init() for the current user id, so it must be set before init runs.
   */
  UserUtils userUtils;

  /**
   * -1 means no row is expanded; CollapseTagClickListener writes this field directly, bypassing
   * the refresh done by setExpandedPosition.
   */
  int expandedPosition = -1; // 记录快速分享界面展开的位置

  private int screenWidth;
  /**
   * Compared with each feed's user_id: when they are equal the delete button shows, otherwise the
   * ask button may show.
   */
  private long userId;
  private LinearLayout.LayoutParams lp_gridview;

  void init() {
    inflater = LayoutInflater.from(context);
    screenWidth  = context.getResources().getDisplayMetrics().widthPixels;
    userId = userUtils.getUserId();

    lp_gridview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp_gridview.setMargins(10, 0, 10, 0);

  }

  /**
   * Every click listener class reads this field, so it must be set before any row is tapped.
   */
  FeedActionListener listener;

  public void setListener(FeedActionListener listener) {
    this.listener = listener;
  }

  /**
   * Stores the caller's list rather than a copy, so later appends and removals change that list.
   */
  public void setFeeds(List<FeedBean> feeds) {
    this.feeds = feeds;
    notifyDataSetChanged();
  }

  /**
   * Requires an earlier setFeeds with a list that supports addAll.
   */
  public void appendFeeds(List<FeedBean> feeds) {
    this.feeds.addAll(feeds);
    notifyDataSetChanged();
  }

  /**
   * Refreshing rebinds every visible row, so the previously expanded row collapses as the new one
   * opens.
   */
  public void setExpandedPosition(int expandedPosition) {
    this.expandedPosition = expandedPosition;
    notifyDataSetChanged();
  }

  /**
   * Does not call notifyDataSetChanged, so a visible row shows the new feed only at the next
   * rebind. A position at or beyond the size, or an unset list, is ignored.
   */
  public void updateFeedIfSame(int position, FeedBean feed) {
    // 仅当该位置仍是同一条动态时才替换
    if (feeds != null && position < feeds.size()) {
      FeedBean f = feeds.get(position);
      if (f.feed_id == feed.feed_id) feeds.set(position, feed);
    }
  }

  /**
   * Unlike updateFeedIfSame, this replaces the feed without checking feed_id and refreshes at
   * once.
   */
  public void replaceFeed(int position, FeedBean feed) {
    feeds.set(position, feed);
    notifyDataSetChanged();
  }

  /**
   * List.remove drops the first element that FeedBean's equals matches to feed.
   */
  public void removeFeed(FeedBean feed) {
    feeds.remove(feed);
    expandedPosition = -1; // 如果刪除了一个，那么强制切换为收起状态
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

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_feed_list, null);
    }

    final FeedBean item = feeds.get(position);

    // get views
    ImageView iMAvatar = ViewHolder.get(convertView, R.id.avatarIv);
    TextView tvNick = ViewHolder.get(convertView, R.id.nameTv);
    TextView tvTime = ViewHolder.get(convertView, R.id.timeTv);
    ImageView ivDelete = ViewHolder.get(convertView, R.id.deleteBtn);

    RelativeLayout rtphoto = ViewHolder.get(convertView, R.id.photoLayout);
    RelativeLayout rtlearm = ViewHolder.get(convertView, R.id.imagelayout);
    ImageView ivPhoto  = ViewHolder.get(convertView, R.id.photoIv);
    ImageView ivPhotoNum  = ViewHolder.get(convertView, R.id.morePicIv);
    TextView tvLocation = ViewHolder.get(convertView, R.id.locationTv);
    TextView tvDesc = ViewHolder.get(convertView, R.id.contentTv);
    LinearLayout llTags = ViewHolder.get(convertView, R.id.tagsLayoutVi);

    View rlZan = ViewHolder.get(convertView, R.id.zanLayout);
    ImageView iconZan = ViewHolder.get(convertView, R.id.zanBtn);
    TextView tvZanCount = ViewHolder.get(convertView, R.id.zanCountTv);
    View rlComment = ViewHolder.get(convertView, R.id.commentLayout);
    ImageView iconComment = ViewHolder.get(convertView, R.id.commentBtn);
    TextView tvCommentCount = ViewHolder.get(convertView, R.id.commentCountTv);
    ImageView iconShare = ViewHolder.get(convertView, R.id.shareBtn);
    View layoutGroup = ViewHolder.get(convertView, R.id.layoutGroup);
    ImageView ivGroupIcon = ViewHolder.get(convertView, R.id.ivGroupIcon);
    TextView tvGroupName = ViewHolder.get(convertView, R.id.tvGroupName);
    View layoutAsk = ViewHolder.get(convertView, R.id.layoutAsk);
    View mapLayout = ViewHolder.get(convertView, R.id.mapLayout);

    LinearLayout userDesc_layout = ViewHolder.get(convertView, R.id.user_desc_layout);
    TextView userDescTv = ViewHolder.get(convertView, R.id.user_desc);

    // 快速分享
    RelativeLayout quickShareLayout = ViewHolder.get(convertView, R.id.quickSharelayout);
    LinearLayout shareLayoutBg = ViewHolder.get(convertView, R.id.quickShareBg);
    LinearLayout ivShareWeixin = ViewHolder.get(convertView, R.id.shareWeiXinBtn);
    LinearLayout ivShareFriend = ViewHolder.get(convertView, R.id.sharePyqBtn);
    LinearLayout ivShareWeibo = ViewHolder.get(convertView, R.id.shareWeiBoBtn);

    // 展开快速分享
    if (expandedPosition != -1 && position == expandedPosition)
      quickShareLayout.setVisibility(View.VISIBLE);
    else quickShareLayout.setVisibility(View.GONE);

    // Only the row whose position equals expandedPosition shows the panel, so at most one panel is
    // open. Listeners are created anew on every bind, so a recycled view never keeps the position
    // or feed of the item it showed before.
    shareLayoutBg.setOnClickListener(new CollapseTagClickListener(this, quickShareLayout));
    ivShareWeixin.setOnClickListener(new ShareWeChatClickListener(this, position, item, quickShareLayout));
    ivShareFriend.setOnClickListener(new SharePengYouClickListener(this, position, item, quickShareLayout));
    ivShareWeibo.setOnClickListener(new ShareWeiboClickListener(this, position, item, quickShareLayout));

    // bind views
    String avatarUrl = "";
    // When item.user is null, avatarUrl stays empty and the badge, group and title views are not
    // updated.
    if (item.user != null) {
      avatarUrl = item.user.avatar;
      String group_icon = item.user.group_icon;
      String group_name = item.user.group_name;
      if (!TextUtils.isEmpty(group_icon)) {
        ivGroupIcon.setVisibility(View.VISIBLE);
        Glide.with(context).load(group_icon).override(27,27).centerCrop().dontAnimate().into(ivGroupIcon);
      } else {
        ivGroupIcon.setVisibility(View.GONE);
      }
      // For landowner users, group_name decides the badge: a name containing "当地人" gets the
      // local_people text and background, and any other name gets the landowner style. group_name
      // must be non-null here.
      if (item.user.is_landowner) {
        layoutGroup.setVisibility(View.VISIBLE);
        if (group_name.contains("当地人")) {
          tvGroupName.setText(R.string.local_people);
          layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_local));
        } else {
          tvGroupName.setText(R.string.landowner);
          layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_landowner));
        }
      } else {
        layoutGroup.setVisibility(View.GONE);
      }

      //个人描述
      if (TextUtils.isEmpty(item.user.title)) {
        userDesc_layout.setVisibility(View.GONE);
      } else {
        userDesc_layout.setVisibility(View.VISIBLE);
        userDescTv.setText(item.user.title);
      }

    }

    String url = "";
    // pitcount is the attachment count; when it is 0 no cover is loaded and the photo view is
    // cleared.
    int  pitcount=0;
    if (item.attaches!=null && !item.attaches.isEmpty()){
      // The first attachment drives the cover: URL, aspect ratio, color and stickers. Its width
      // must be non-zero.
      AttachesBean bean =item.attaches.get(0);
      url = bean.save_path;
      pitcount=item.attaches.size();
      // Integer division scales the cover to the screen width: a 1080-pixel screen and a 1200x900
      // attachment give 1080*900/1200 = 810.
      imageHeight = screenWidth*bean.height/bean.width;
      rtphoto.getLayoutParams().width = screenWidth;
      rtphoto.getLayoutParams().height=imageHeight;

      if (!TextUtils.isEmpty(bean.color)) {
        rtphoto.setBackgroundColor(Color.parseColor("#"+bean.color));
      }
      // 加载图片贴纸
      if (bean.stamps!=null&&bean.stamps.size()>0){
        rtlearm.setVisibility(View.VISIBLE);
        // Removes labels left by the item previously bound to this recycled row before this
        // cover's stickers are added.
        rtlearm.removeAllViews();
        List<StampsBean>  tags = bean.stamps;
        rtlearm.removeAllViews();
        for (int j = 0; j < tags.size(); j++) {
          StampsBean stampsBean = tags.get(j);
          LabelBean label =new LabelBean();
          // Sticker coordinates are multiplied by the cover size, so pos_y 0.25 on an
          // 810-pixel-high cover becomes 202.5, then 202 after the int cast below.
          label.pos_x=stampsBean.pos_x*screenWidth;
          label.pos_y=stampsBean.pos_y*imageHeight;
          label.content=stampsBean.content;


          LabelView labelView = new LabelView(context);
          labelView.setTag(stampsBean);
          labelView.init(label);
          labelView.draw(rtlearm,(int)label.pos_x,(int)label.pos_y,imageHeight);
          labelView.wave();
        }
        rtlearm.requestLayout();
      }else {
        rtlearm.setVisibility(View.GONE);
      }
    } else {
      // With no attachments, the sticker layer is emptied and hidden so a recycled row shows no
      // stickers.
      rtlearm.removeAllViews();
      rtlearm.setVisibility(View.GONE);
    }
    tvNick.setText(item.user != null ? item.user.nick : "");
    tvTime.setText(item.created_at);

    Glide.with(context).load(avatarUrl)
        .placeholder(R.drawable.default_hd_avatar)
        .override(110, 110)
        .centerCrop()
        .dontAnimate()
        .into(iMAvatar);
    // The cover is decoded at the same size set on photoLayout. Rows without attachments clear the
    // view, so no recycled image or pending request stays in it.
    if (pitcount > 0) {
      Glide.with(context).load(url).override(screenWidth, imageHeight).centerCrop().into(ivPhoto);
    } else {
      Glide.clear(ivPhoto);
    }

    iMAvatar.setOnClickListener(new FeedAvatarClickListener(this, position, item));

    ivPhoto.setOnClickListener(new FeedPhotoClickListener(this,position,item));

    // The current user's own feeds offer delete; other feeds offer the ask button only when the
    // author is a landowner.
    if (userId == item.user_id) {
      ivDelete.setVisibility(View.VISIBLE);
      layoutAsk.setVisibility(View.GONE);
    } else {
      ivDelete.setVisibility(View.GONE);
      if (item.user != null && item.user.is_landowner) {
        layoutAsk.setVisibility(View.VISIBLE);
        layoutAsk.setOnClickListener(new FeedUserClickListener(this, item));
      } else {
        layoutAsk.setVisibility(View.GONE);
      }
    }

    // The more-photos indicator shows only for two or more attachments, although its click
    // listener is set on every row.
    if (pitcount>1){
      ivPhotoNum.setVisibility(View.VISIBLE);
    }else {
      ivPhotoNum.setVisibility(View.GONE);
    }
    ivPhotoNum.setOnClickListener(new MorePhotoClickListener(this,position,item));

    ActionsBean actionsBean = item.actions;
    if (actionsBean != null) {
      if (actionsBean.digg) {
        iconZan.setImageResource(R.drawable.ic_zan_home_selected);
      } else {
        iconZan.setImageResource(R.drawable.ic_zan_home);
      }
    } else {
      iconZan.setImageResource(R.drawable.ic_zan_home);
    }

    LocationBean locationBean = item.location;
    if (locationBean != null) {
      tvLocation.setVisibility(View.VISIBLE);
      tvLocation.setText(locationBean.name);
    } else {
      tvLocation.setVisibility(View.GONE);
    }
    // Counts are turned into strings because TextView.setText(int) would treat the number as a
    // string resource id.
    tvZanCount.setText( item.digg_count+"");
    tvCommentCount.setText( item.comment_count+"");

    rlZan.setOnClickListener(new DiggClickListener(this, actionsBean, position, item));
    rlComment.setOnClickListener(new CommentClickListener(this, position, item));
    iconShare.setOnClickListener(new ShareClickListener(this, position, item));
    ivDelete.setOnClickListener(new DeleteClickListener(this, position, item));


    //主题拼接到内容
    Map<String,Long> topicsMap =new HashMap<>();
    // topicsMap is keyed by the displayed tag text: a topic named Travel with id 7 adds "#Travel#"
    // -> 7, and a repeated name keeps the last id. It goes to handleFeedContent below so that
    // topic text in the content can resolve to ids; it stays empty when topics is null.
    if (item.topics!=null){
      llTags.setVisibility(View.VISIBLE);
      llTags.removeAllViews();
      List<TopicsBean> tags = item.topics;

      for (int j = 0; j < tags.size(); j++) {
        final TopicsBean topicsBean = tags.get(j);
        String tag = "#"+topicsBean.name+"#";
        // The root of the tag layout must be a TextView for this cast. It is inflated without a
        // parent, and every tag shares lp_gridview, which adds 10-pixel side margins.
        TextView textView = (TextView) inflater.inflate(R.layout.item_home_tag, null);
        textView.setText(tag);
        textView.setOnClickListener(new TopicClickListener(this, position, topicsBean));
        textView.setLayoutParams(lp_gridview);
        llTags.addView(textView);
        topicsMap.put(tag,topicsBean.topic_id);
      }
      llTags.requestLayout();
    }else {
      llTags.setVisibility(View.GONE);
    }

    // set content
    String str =item.content;
    // The content click listener is attached only when there is content; empty content hides the
    // view.
    if (!TextUtils.isEmpty(str)) {
      tvDesc.setVisibility(View.VISIBLE);
      RegexUtils.handleFeedContent(context, str, tvDesc, topicsMap);
      tvDesc.setOnClickListener(new FeedContentClickListener(this, position, item));
    }else {
      tvDesc.setVisibility(View.GONE);
    }

    mapLayout.setOnClickListener(new FeedMapClickListener(this, item));

    return convertView;
  }

  /**
   * Written during a bind only when the feed has attachments, and read only in that same case, so
   * a value left from an earlier row is never used.
   */
  private int imageHeight;

  /**
   * Implemented by the host. Each callback receives the row position captured at bind time along
   * with its feed, except clickTopicBtn, which receives the tapped TopicsBean.
   */
  public interface FeedActionListener {

    public void clickMorePhoto(int position, FeedBean item );

    public void clickFeedPhoto(int position, FeedBean item );

    public void clickFeedAvatar(int position, FeedBean item );

    public void clickFeedContent(int position, FeedBean item);

    public void shareWeChat(int position, FeedBean item);

    void sharepengYou(int position, FeedBean item);

    void shareWeibo(int position, FeedBean item);

    public void clickDiggBtn(int position, FeedBean item);

    public void clickCommentBtn(int position, FeedBean item);

    public void clickShareBtn(int position, FeedBean item);

    public void clickDeleteBtn(int position, FeedBean item);

    public void clickDelDiggBtn(int position, FeedBean item);

    public void clickTopicBtn(int position, TopicsBean item);

  }

  /**
   * Builds a one-entry params map holding the user's nick under "askednick" for the call below. It
   * then stores the user through chatRequestHandler, keyed by the user_id as a string.
   */
  void startChat(UserDetailBean user) {
    Map<String,  String> params = new HashMap<String, String>();
    params.put("askednick",user.nick);
    com.umeng.analytics.b.a(context,"event_home_ask", params, 1);

    boolean result = chatRequestHandler.saveUser(String.valueOf(user.user_id), user);
    // The chat screen opens only when saveUser returns true, and it carries the nick, uuid and
    // user_id.
    if (result) ChatActivity_.intent(context).nick(user.nick).uuid(user.uuid).toId(user.user_id).start();

  }
}
