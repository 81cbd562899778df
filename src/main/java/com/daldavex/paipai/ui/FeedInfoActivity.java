/*
 * Shows one feed post in detail and lets the user like it, add its location to a wish list,
 * comment on it, reply to comments and share it. afterViews builds the list with a header (author
 * and content) and a footer (likers, comments, reshares), then asks feedBiz for the detail; every
 * server answer comes back through objectCallBack, which dispatches on the integer result code and
 * updates both feedInfo and the views. The action handlers (digg, wish, comment, send) all return
 * early or do nothing until feedInfo has been loaded, and they read and mutate that shared
 * feedInfo object. Comment and reply share one input box: replyItem decides which request
 * btnSendClicked sends.
 */
package com.daldavex.paipai.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.DiggAdapter;
import com.daldavex.paipai.adapter.FeedCommentAdapter;
import com.daldavex.paipai.adapter.FeedInfoImageAdapter;
import com.daldavex.paipai.adapter.ShareGridAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.DiggBean;
import com.daldavex.paipai.models.FeedCommentBean;
import com.daldavex.paipai.models.FeedInfoBean;
import com.daldavex.paipai.models.ShareBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.RegexUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.SharePopWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the footer links, item listener for the reshare grid,
 * receiver for every feedBiz result and listener for share results.
 */
public class FeedInfoActivity extends BaseActivity implements OnClickListener, OnItemClickListener, BaseCallbacks.ObjectCallback, ShareUtils.ShareResultCallBack {

    /**
     * Id of the post being shown; every load, like, wish, comment and "see all" request is keyed
     * on it.
     */
    long feedId;

    FeedRepository feedBiz;

    ImageView id_left_btn;
    TextView id_right_btn;
    TextView title;

    ImageView mLoadingView;
    View mErrorView;
    View mBottom;
    View mCommentLayout;
    EditText etContent;
    TextView btnSend;
    ListView mFeedListView;

    View layoutDigg;
    ImageView ivDigg;
    TextView tvDiggText;

    View layoutWish;
    ImageView ivWish;
    TextView tvWishText;
    View layoutComment;

    View bottomContainer;
    private AnimationDrawable aniDrawable;
    private Animation showAnimation;

    private View footerView;
    private ImageView ivAvatar;
    private TextView feedInfoTitle;
    private TextView tvNickName;
    private TextView tvSignature;
    private TextView tvFeedContent;

    private TextView tvCheckAllDigg;
    private TextView tvCheckAllComment;

    private TextView createAtTv;
    private View diggerContainer;
    private View commentContainer;
    private LinearLayout mZanUsersLayout;
    /**
     * Detail returned by the last successful load; null until then, which is what the action
     * handlers test before doing anything.
     */
    FeedInfoBean feedInfo;
    ShareUtils shareUtils;
    UserUtils userUtils;
    UserDetailBean userDetail;

    private ListView mListView;
    private GridView mGridView;
    FeedInfoImageAdapter adapter;
    FeedCommentAdapter cmAdapter;
    ShareGridAdapter rsAdapter;
    DiggAdapter diggAdapter;

    /**
     * Side of one liker avatar in pixels, used both for the avatar layout params and as the unit
     * for how many avatars fit in a row.
     */
    private int avatarWidth = 80;

    private List<AttachesBean> attaches;
    private String avatorUrl;
    private View shareContainer;
    SharePopWindow popWindow;
    InputMethodManager inputManager;

    boolean isReply = false;
    /**
     * Comment being replied to, or null when the input box should post a top-level comment on the
     * post.
     */
    FeedCommentBean replyItem = null;
    /**
     * True only while the bottom bar's enter animation is running.
     */
    boolean isAnimation;

    /**
     * The share button stays unclickable until setFeedInfoViews has run, because the share popup
     * reads feedInfo. The callback is registered before loadFeedDetails so the detail answer is
     * not missed.
     */
    void afterViews() {
        ShareSDK.initSDK(this);
        this.setIsCloseKeyboardOnClickOtherPlace(false);
        title.setText("详情");
        id_left_btn.setImageResource(R.drawable.ic_back);
        id_right_btn.setText(R.string.pp_share);
        id_right_btn.setClickable(false);
        feedBiz.registerCallback(this);
        shareUtils.setShareResultListener(this);
        initAnimation();
        popWindow = new SharePopWindow(this, itemsOnClick);

        userDetail = userUtils.getUserDetails();
        // Header and footer are added before the adapter is set, since older ListView versions
        // reject addHeaderView after setAdapter; they must also exist before loadFeedDetails,
        // which hides footerView.
        addHeaderViews();
        addFooterViews();
        mFeedListView.setAdapter(adapter);
        loadFeedDetails();
    }

    private void initAnimation() {
        // The loading view's drawable must be an AnimationDrawable or this cast throws;
        // loadFeedDetails and objectCallBack start and stop it.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.from_bottom_enter);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimation = false;
                // Set visible again at the end so the bar stays on screen once the animation
                // finishes.
                bottomContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addHeaderViews() {
        View v = LayoutInflater.from(this).inflate(R.layout.include_feed_info_header, null);
        feedInfoTitle = (TextView) v.findViewById(R.id.feedInfoTitle);
        ivAvatar = (ImageView) v.findViewById(R.id.ivAvatar);
        tvNickName = (TextView) v.findViewById(R.id.tvNickName);
        tvSignature = (TextView) v.findViewById(R.id.tvSignature);
        tvFeedContent = (TextView) v.findViewById(R.id.tvFeedContent);
        mFeedListView.addHeaderView(v);
    }

    void titleImage() {
        if (feedInfo != null) {
            // Does nothing before the detail has loaded, because the author id comes from
            // feedInfo.
            UserInfoActivity_.intent(this).userId(feedInfo.user_id).start();
        }
    }

    private void addFooterViews() {
        View v = LayoutInflater.from(this).inflate(R.layout.include_feed_info_footer, null);
        footerView = v;
        createAtTv = (TextView) v.findViewById(R.id.createAtTv);
        diggerContainer = v.findViewById(R.id.diggerContainer);
        commentContainer = v.findViewById(R.id.commentContainer);
        mZanUsersLayout = (LinearLayout) v.findViewById(R.id.mZanUsersLayout);
        tvCheckAllDigg = (TextView) v.findViewById(R.id.tvCheckAllDigg);
        tvCheckAllDigg.setOnClickListener(this);
        tvCheckAllComment = (TextView) v.findViewById(R.id.tvCheckAllComment);
        tvCheckAllComment.setOnClickListener(this);

        mListView = (ListView) v.findViewById(R.id.mListView);
        mListView.setAdapter(cmAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping another user's comment, or one with no user, opens the input box in
                // reply mode; tapping one's own comment only records replyItem without opening it.
                // userDetail must already be set, since its user_id is read here.
                replyItem = (FeedCommentBean) cmAdapter.getItem(position);
                if (replyItem.user == null || replyItem.user.user_id != userDetail.user_id) {
                    isReply = true;
                    showComment();
                }
            }
        });
        mGridView = (GridView) v.findViewById(R.id.mGridView);
        mGridView.setAdapter(rsAdapter);
        mGridView.setOnItemClickListener(this);

        // The footer is hidden by loadFeedDetails and shown again by setFeedInfoViews once data
        // arrives.
        mFeedListView.addFooterView(footerView);
    }

    /**
     * Lays out as many liker avatars as fit on one row, spacing them evenly: the first has only a
     * right margin, the last only a left margin, the rest a margin on both sides. A null list
     * leaves the row untouched; otherwise the row is rebuilt from scratch, so calling it again
     * after a like or unlike is how the row refreshes.
     */
    private void initHeaderZanUser(List<DiggBean> diggBeans) {

        if (diggBeans != null) {
            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // These 25-pixel side margins are the 50 pixels subtracted from the screen width
            // below.
            params1.setMargins(25, 0, 25, 0);
            mZanUsersLayout.setLayoutParams(params1);

            int width = mScreenWidth - 50;
            int colum = width / avatarWidth;
            int allItemWidth = colum * avatarWidth;
            int remainderWidth = width % avatarWidth;
            // 计算间隙
            float padding = (float) (width - allItemWidth) / (2 * (colum));
            // When the leftover space per gap is zero or too small, one column is dropped and its
            // width is spread over the gaps. Example: screen 720 gives width 670, colum 8,
            // remainder 30, padding 30/16 = 1.875; since 1.875 < 10, colum becomes 7 and padding
            // (80 + 30) / 12 ≈ 9.17, so 7 avatars of 80 with margins of 9 fill 668 pixels.
            if (padding == 0 || remainderWidth == 0 || padding < remainderWidth / 3.0F) {
                colum = colum - 1;
                padding = (float) (avatarWidth + remainderWidth) / (2 * colum - 2);
            }
            LayoutParams params = new LayoutParams(avatarWidth, avatarWidth);
            params.setMargins((int) padding, 0, (int) padding, 0);
            LayoutParams params_first = new LayoutParams(avatarWidth, avatarWidth);
            params_first.setMargins(0, 0, (int) padding, 0);
            LayoutParams params_end = new LayoutParams(avatarWidth, avatarWidth);
            params_end.setMargins((int) padding, 0, 0, 0);

            // Cleared first because this runs again on every like and unlike.
            mZanUsersLayout.removeAllViews();
            for (int i = 0; i < diggBeans.size(); i++) {
                final DiggBean diggBean = diggBeans.get(i);
                // Likers beyond the number of columns are skipped; the full list is reached
                // through tvCheckAllDigg.
                if (i < colum) {
                    View item = LayoutInflater.from(this).inflate(R.layout.item_user_avatar, null);
                    ImageView imageZanUser = (ImageView) item.findViewById(R.id.ivAvatar);
                    // Missing or failing avatar URLs fall back to the default avatar, and each
                    // image is cropped to 80 by 80 to match avatarWidth.
                    Picasso.with(this).load(diggBean.avatar).placeholder(R.drawable.default_hd_avatar).error(R.drawable.default_hd_avatar).resize(80, 80).centerCrop()
                            .into(imageZanUser);

                    imageZanUser.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UserInfoActivity_.intent(FeedInfoActivity.this).userId(diggBean.user_id).start();
                        }
                    });
                    if (i == 0) {
                        item.setLayoutParams(params_first);
                    } else if (i == colum - 1) {
                        item.setLayoutParams(params_end);
                    } else {
                        item.setLayoutParams(params);
                    }
                    mZanUsersLayout.addView(item);
                }
            }
        }
    }

    void id_left_btn() {
        finish();
    }

    void id_right_btn() {
        popWindow.showAtLocation(findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    void layoutDigg() {
        if (feedInfo == null) {
            return;
        }
        // The icon and text switch at once, before the server answers; feedInfo.actions.digg and
        // the like count change only when objectCallBack gets the matching result, so until then
        // further taps take this same branch.
        if (feedInfo.actions.digg) {
            ivDigg.setImageResource(R.drawable.ic_zan_home);
            tvDiggText.setText(R.string.digg);
            feedBiz.unlikeFeed(feedId);
            // The click event is posted on the greenrobot EventBus together with the request,
            // independent of whether the request later succeeds.
            de.greenrobot.event.EventBus.getDefault().post(PPEvent.ClickEvent.EVENT_DEL_DIGG);
        } else {
            ivDigg.setImageResource(R.drawable.ic_zan_home_selected);
            tvDiggText.setText(R.string.digged);
            feedBiz.likeFeed(feedId);
            de.greenrobot.event.EventBus.getDefault().post(PPEvent.ClickEvent.EVENT_DIGG);
        }
    }

    void layoutWish() {
        if (feedInfo == null) {
            return;
        }
        // As with liking, only the icon and text change here; wish_status is flipped in
        // objectCallBack when the server answers.
        if (feedInfo.location.wish_status) {
            ivWish.setImageResource(R.drawable.ic_xiangqu_n);
            tvWishText.setText(R.string.wishlish);
            feedBiz.cancelWantToGo(feedId, feedInfo.location.location_id);
        } else {
            ivWish.setImageResource(R.drawable.ic_xiangqu_p);
            tvWishText.setText(R.string.has_added_wishlish);
            feedBiz.wantToGo(feedId, feedInfo.location.location_id);
        }
    }

    void layoutComment() {
        if (feedInfo != null) {
            // Clearing replyItem makes the next send a top-level comment even if a reply was
            // started earlier.
            replyItem = null;
            showComment();
        }
    }

    /**
     * Swaps the bottom action bar for the input box, sets the hint to the replied user's nickname
     * or to the generic prompt, and focuses the field.
     */
    final void showComment() {
        mBottom.setVisibility(View.GONE);
        // A first keyboard request is made here; the Timer below repeats it on etContent once
        // focus has settled.
        inputManager.showSoftInput(layoutComment, InputMethodManager.SHOW_FORCED);
        mCommentLayout.setVisibility(View.VISIBLE);
        if (replyItem != null && replyItem.user != null) {
            etContent.setHint("@" + replyItem.user.nick);
        } else {
            etContent.setHint(R.string.write_something);
        }
        etContent.requestFocus();
        Timer timer = new Timer();
        // The 200 ms delay gives the field time to take focus before the keyboard is requested,
        // which otherwise can be ignored.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etContent, 0);
            }
        }, 200);
    }

    void btnSendClicked() {
        String commentContent = etContent.getText().toString();
        // Empty text is rejected with a message that depends on whether a reply or a comment is
        // being written; nothing is sent.
        if (TextUtils.isEmpty(commentContent)) {
            if (replyItem == null) {
                showToastShort(R.string.please_input_comment_content);
            } else {
                showToastShort(R.string.please_input_reply_content);
            }
            return;
        }
        // The progress dialog is cancelled in the comment and reply branches of objectCallBack.
        progressBar.show();
        // With replyItem null the text goes to the post, otherwise to the chosen comment.
        if (replyItem == null) {
            feedBiz.commentOnFeed(commentContent, feedId);
            de.greenrobot.event.EventBus.getDefault().post(PPEvent.ClickEvent.EVENT_COMMENT);
        } else {
            feedBiz.replyToComment(replyItem.comment_id, commentContent);
        }
    }

    @Override
    public void onBackPressed() {
        // While the input box has focus, Back closes it, restores the action bar and discards the
        // typed text instead of leaving the screen.
        if (etContent.isFocused()) {
            mCommentLayout.setVisibility(View.GONE);
            mBottom.setVisibility(View.VISIBLE);
            etContent.clearFocus();
            etContent.setText("");
            inputManager.hideSoftInputFromWindow(layoutComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            finish();
        }
    }

    /**
     * Tapping the error view retries the same load.
     */
    void mErrorView() {
        loadFeedDetails();
    }

    /**
     * Resets the screen to its loading state and asks for the detail; the answer arrives in
     * objectCallBack.
     */
    private void loadFeedDetails() {
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        id_right_btn.setVisibility(View.INVISIBLE);
        // Guarded so a retry while the animation still runs does not restart it.
        if (!aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        footerView.setVisibility(View.GONE);
        feedBiz.getFeedDetail(feedId);
    }

    /**
     * Fills the header and footer from feedInfo. It assumes feedInfo.location, feedInfo.user and
     * feedInfo.actions are non-null, since all three are dereferenced without checks.
     */
    private void setFeedInfoViews() {
        id_right_btn.setVisibility(View.VISIBLE);
        id_right_btn.setClickable(true);
        footerView.setVisibility(View.VISIBLE);
        if (feedInfo.location.wish_status) {
            ivWish.setImageResource(R.drawable.ic_xiangqu_p);
            tvWishText.setText(R.string.has_added_wishlish);
        } else {
            ivWish.setImageResource(R.drawable.ic_xiangqu_n);
            tvWishText.setText(R.string.wishlish);
        }

        // Maps "#name#" to topic id, so topic tags found in the post text and in the attachments
        // can be linked to their topic.
        Map<String, Long> topicMap = new HashMap<String, Long>();
        if (feedInfo.topics != null && feedInfo.topics.size() != 0) {
            for (TopicsBean bean : feedInfo.topics) {
                topicMap.put("#" + bean.name + "#", bean.topic_id);

            }
        }

        avatorUrl = feedInfo.user.avatar;
        // A null country or city counts as empty, so the location string never contains the word
        // null.
        String location = (feedInfo.location.country == null ? "" : feedInfo.location.country) + (feedInfo.location.city == null ? "" : feedInfo.location.city);
        String textString = feedInfo.user.nick + "在" + location + "的拍拍";
        SpannableString spannabletextContent = new SpannableString(textString);
        // start skips the nickname and the one linking character after it, and the span ends after
        // the location. Example: nickname "Ann" (3) and location "FranceParis" (11) give a
        // clickable span from 4 to 15, leaving the trailing text plain.
        int start = feedInfo.user.nick.length() + 1;
        int end = feedInfo.user.nick.length() + 1;
        spannabletextContent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.purple));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the map at the post's coordinates, titled with the location name.
                if (feedInfo.location != null) {
                    LatLng latLng = new LatLng(feedInfo.location.lat, feedInfo.location.lng);
                    MapLocationActivity_.intent(FeedInfoActivity.this).latlng(latLng).locationTitle(feedInfo.location.name).start();
                }
            }
        }, start, end + location.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedInfoTitle.setText(spannabletextContent);
        // Without LinkMovementMethod the ClickableSpan would draw in purple but not react to taps.
        feedInfoTitle.setMovementMethod(LinkMovementMethod.getInstance());
        Picasso.with(this).load(avatorUrl).placeholder(R.drawable.default_hd_avatar).resize(80, 80).centerCrop().into(ivAvatar);
        ivAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserInfoActivity_.intent(FeedInfoActivity.this).userId(feedInfo.user_id).start();
            }
        });
        tvNickName.setText(feedInfo.user.nick);
        // A non-empty title takes precedence over the signature; with neither, the line is hidden.
        if (!TextUtils.isEmpty(feedInfo.user.title)) {
            tvSignature.setVisibility(View.VISIBLE);
            tvSignature.setText(feedInfo.user.title);
        } else {
            if (!TextUtils.isEmpty(feedInfo.user.signature)) {
                tvSignature.setVisibility(View.VISIBLE);
                tvSignature.setText(feedInfo.user.signature);
            } else {
                tvSignature.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(feedInfo.content)) {
            tvFeedContent.setVisibility(View.VISIBLE);
            // RegexUtils formats the text into tvFeedContent, using topicMap for the topic tags.
            RegexUtils.handleFeedContent(this, feedInfo.content, tvFeedContent, topicMap);
        } else {
            tvFeedContent.setVisibility(View.GONE);
        }

        attaches = feedInfo.attaches;
        adapter.setData(attaches, topicMap);
        // The liker and comment sections are hidden when their counts are zero.
        if (feedInfo.digg_count == 0) {
            diggerContainer.setVisibility(View.GONE);
        } else {
            diggerContainer.setVisibility(View.VISIBLE);
        }

        // The "see all" label combines the total count with a resource suffix; objectCallBack
        // rewrites it when the count changes.
        tvCheckAllDigg.setText("查看全部" + feedInfo.digg_count + getResources().getString(R.string.some_digges));
        if (feedInfo.comment_count == 0){
            commentContainer.setVisibility(View.GONE);
        }else{
            commentContainer.setVisibility(View.VISIBLE);
        }
        tvCheckAllComment.setText("查看全部" + feedInfo.comment_count + getResources().getString(R.string.some_comments));

        // The footer comment list and reshare grid are driven only by what the detail response
        // contains.
        cmAdapter.setComments(feedInfo.comments);
        rsAdapter.setShares(feedInfo.shares);

        if (feedInfo.actions.digg) {
            ivDigg.setImageResource(R.drawable.ic_zan_home_selected);
            tvDiggText.setText(R.string.digged);
        } else {
            ivDigg.setImageResource(R.drawable.ic_zan_home);
            tvDiggText.setText(R.string.digg);
        }
        // The publication line is built from the nickname, a resource string and created_at as the
        // server sent it.
        createAtTv.setText(feedInfo.user.nick + getResources().getString(R.string.publications) + feedInfo.created_at);
        initHeaderZanUser(feedInfo.digg);
    }

    @Override
    public void objectCallBack(int result, Object obj) {

        // Results that arrive after MyUtils.isValidContext rejects this activity are dropped, so
        // no view is touched.
        if (!MyUtils.isValidContext(this)) {
            return;
        }
        if (result == 1) {
            // The loading view is hidden only if its animation was still running.
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            if (obj != null) {
                feedInfo = (FeedInfoBean) obj;
                setFeedInfoViews();
            } else {
                // A null detail shows the error view only if nothing has been shown yet, keeping
                // earlier content on screen.
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
            // On the first answer the bottom bar is made visible and slides in; later answers find
            // it already shown and skip the animation.
            if (!bottomContainer.isShown()) {
                bottomContainer.setVisibility(View.VISIBLE);
                bottomContainer.startAnimation(showAnimation);
            }
        } else if (13 == result) {
            progressBar.cancel();
            log.e("评论成功！");
            FeedCommentBean retBean = (FeedCommentBean) obj;
            if (cmAdapter != null) {
                cmAdapter.addComment(retBean);
            }
            etContent.setText("");
            hideSoftInputView();
            mCommentLayout.setVisibility(View.GONE);
            mBottom.setVisibility(View.VISIBLE);
            tvCheckAllComment.setText("查看全部" + (++feedInfo.comment_count) + getResources().getString(R.string.some_comments));
            if (feedInfo.comment_count == 0){
                commentContainer.setVisibility(View.GONE);
            }else{
                commentContainer.setVisibility(View.VISIBLE);
            }
        } else if (16 == result) {
            progressBar.cancel();
            log.e("回复成功！");
            FeedCommentBean retBean = (FeedCommentBean) obj;
            cmAdapter.addComment(retBean);
            etContent.setText("");
            hideSoftInputView();
            mCommentLayout.setVisibility(View.GONE);
            mBottom.setVisibility(View.VISIBLE);
            tvCheckAllComment.setText("查看全部" + (++feedInfo.comment_count) + getResources().getString(R.string.some_comments));
            if (feedInfo.comment_count == 0){
                commentContainer.setVisibility(View.GONE);
            }else{
                commentContainer.setVisibility(View.VISIBLE);
            }
        } else if (3 == result) {
            // A non-null answer marks the post as liked and puts the current user's avatar first
            // in the liker row, built locally from userDetail rather than fetched again.
            if (obj != null) {
                feedInfo.actions.digg = true;
                tvCheckAllDigg.setText("查看全部" + (++feedInfo.digg_count) + getResources().getString(R.string.some_digges));
                DiggBean diggBean = new DiggBean();
                diggBean.avatar = userDetail.avatar;
                diggBean.user_id = userDetail.user_id;
                diggBean.nick = userDetail.nick;
                // Adding at index 0 makes the current user the first avatar, so they stay visible
                // even when the row is full.
                feedInfo.digg.add(0, diggBean);
                initHeaderZanUser(feedInfo.digg);
                if (feedInfo.digg_count == 0){
                    diggerContainer.setVisibility(View.GONE);
                }else{
                    diggerContainer.setVisibility(View.VISIBLE);
                }
            }
        } else if (4 == result) {
            if (obj != null) {
                // Mirrors the like branch: the count is decremented first, then every liker entry
                // with the current user's id is removed and the row rebuilt.
                tvCheckAllDigg.setText("查看全部" + (--feedInfo.digg_count) + getResources().getString(R.string.some_digges));
                feedInfo.actions.digg = false;
                removeZanUser(userDetail.user_id);
                initHeaderZanUser(feedInfo.digg);
                if (feedInfo.digg_count == 0){
                    diggerContainer.setVisibility(View.GONE);
                }else{
                    diggerContainer.setVisibility(View.VISIBLE);
                }
            }
        } else if (11 == result) {
            // The wish branches keep wish_status and the icon in line with the server answer,
            // undoing nothing when obj is null.
            if (obj != null) {
                feedInfo.location.wish_status = true;
                ivWish.setImageResource(R.drawable.ic_xiangqu_p);
                tvWishText.setText(R.string.has_added_wishlish);
            }
        } else if (12 == result) {
            if (obj != null) {
                feedInfo.location.wish_status = false;
                ivWish.setImageResource(R.drawable.ic_xiangqu_n);
                tvWishText.setText(R.string.wishlish);
            }
        }
    }

    /**
     * Walks feedInfo.digg by index and removes entries whose user_id equals uId.
     */
    private void removeZanUser(long uId) {
        for (int i = 0; i < feedInfo.digg.size(); i++) {
            DiggBean beans = feedInfo.digg.get(i);
            if (beans.user_id == uId) {
                feedInfo.digg.remove(beans);
            }
        }
    }

    /**
     * Builds one title and share link from the loaded feed. The first attachment, if any, is used
     * as the preview.
     */
    private OnClickListener itemsOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is closed before the share starts, whichever button was tapped.
            popWindow.dismiss();
            String location = (feedInfo.location.country == null ? "" : feedInfo.location.country) + (feedInfo.location.city == null ? "" : feedInfo.location.city);
            // With no attachments the share carries a null bean, so no preview image is sent.
            AttachesBean bean = feedInfo.attaches.isEmpty() ? null : feedInfo.attaches.get(0);
            String title = getResources().getString(R.string.look) + feedInfo.user.nick + getResources().getString(R.string.in) + location
                    + getResources().getString(R.string.one_s_paipai);
            // The link carries both the author id and the post id.
            String shareUrl = "http://203.0.113.10/app/share?user_id="+feedInfo.user_id+"&feed_id="+feedInfo.feed_id;
            // Each button id selects one share target; unknown ids do nothing beyond closing the
            // popup.
            switch (v.getId()) {
            case R.id.shareWeiXinBtn:
                shareUtils.shareWeChatContent(title, feedInfo.content, shareUrl, bean);
                break;
            case R.id.sharePyqBtn:
                shareUtils.shareByWeChatPy(title, shareUrl, bean);
                break;
            case R.id.shareWeiBoBtn:
                WeiboShareActivity_.intent(FeedInfoActivity.this).shareTitle(title).shareUrl(shareUrl).shareBean(bean).start();
                break;
            case R.id.shareCopyBtn:
                // Copying puts only the link on the clipboard, not the title.
                MyUtils.copyToClipBoard(FeedInfoActivity.this, shareUrl);
                showToastShort(R.string.has_copyed);
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void shareResult(String str) {
        // Share outcomes from ShareUtils are shown to the user as a long toast.
        showToastLong(str);
    }

    @Override
    public void onClick(View v) {
        // Both footer links open the full list for this post; any other view that routes here only
        // logs.
        switch (v.getId()) {
        case R.id.tvCheckAllDigg:
            AllDiggerActivity_.intent(this).feed_id(feedId).start();
            break;
        case R.id.tvCheckAllComment:
            AllCommenterActivity_.intent(this).feed_id(feedId).start();
            break;

        default:
            log.e("没有该选项");
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes feedInfo.shares directly, which holds because rsAdapter was
        // filled from that same list; the tapped reshare opens in a new instance of this screen.
        ShareBean shareBean = feedInfo.shares.get(position);
        FeedInfoActivity_.intent(this).feedId(shareBean.feed_id).start();
    }
}
