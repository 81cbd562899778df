/*
 * Lets the user compose an image post by picking tags and topics and typing text. The post is then
 * handed to a background upload service, or saved to a draft box on leaving. afterViews either
 * restores every part of a FeedDraftBoxBean or starts with empty tag and topic lists, then fills
 * the image grid and sets each location's photo file name. Topics come back from the picker
 * through onEvent, and tag buttons toggle entries in postTagsList. requestPost publishes through
 * FeedRepository, whose success in objectCallBack also removes the draft.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.PostImageAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.ErrorLogUploader;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.PostFeedLocationBean;
import com.daldavex.paipai.models.PostFeedStampBean;
import com.daldavex.paipai.service.UploadFeedService_;
import com.daldavex.paipai.utils.FileUtils;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布新图片 说说
 */
public class PostFeedActivity extends BaseActivity implements BaseCallbacks.ObjectCallback, UserUtils.DraftBoxListener {


    /**
     * Publishes in requestPost and reports back through objectCallBack once afterViews has set
     * this activity as its callback.
     */
    FeedRepository feedBiz;
    PostImageAdapter adapter;
    ErrorLogUploader appBiz;
    UserUtils userUtils;

    TextView title;
    TextView id_right_btn;
    ImageView id_left_btn;
    GridView imageGridView;
    EditText contentEt;
    LinearLayout addTopicLayout;

    TextView tagMeishi;
    TextView tagRenwen;
    TextView tagZiran;
    TextView tagWanle;
    TextView tagGouwu;
    View layoutTopicsContainer;//选择话题的LAyout

    GMapLocationBean gMapLocation;
    ArrayList<PostFeedLocationBean> postLocations;
    ArrayList<PostFeedStampBean> postStamps;
    ArrayList<String> postImages;
    ArrayList<FeedDraftBoxBean> feedDraftList;//草稿箱List，提交之后或者保存之后，需要更新该列表
    /**
     * When set, afterViews restores the screen from this draft instead of starting empty.
     */
    FeedDraftBoxBean feedDraftBox;
    /**
     * Index of the edited draft in feedDraftList. It is used both to replace the entry on save and
     * to remove it after a successful publish, so it must match that list.
     */
    int feedPosition;

    String postContent;//用户输入内容  标题

    private String postType = "postimage";//默认是postimage Feed流 (图片Feed)
    private String postTopics; //话题 多个以英文逗号"," 分割
    private String postTags;   //标签 多个以英文逗号"," 分割
    private String postDevice; //发贴设备
    ArrayList<String> postTopicsList;//选择的话题
    ArrayList<String> postTagsList;//选择的标签

    String contentStr;

    private LayoutInflater mInflater;
    /**
     * Shared layout params for topic chips, created in afterViews before updateTopics first uses
     * them.
     */
    private LinearLayout.LayoutParams lp;

    void afterViews() {
        title.setText(R.string.pp_share);
        id_left_btn.setImageResource(R.drawable.ic_back);
        id_right_btn.setText(R.string.post);
        feedBiz.setCallback(this);
        imageGridView.setAdapter(adapter);
        // Created before the draft restore below, because updateTopics reads lp for every chip it
        // adds.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 0, 10, 0);
        // Registers for result(), which reports the draft save started in onBackPressed.
        userUtils.setDraftBoxListener(this);
        if (feedDraftBox != null) {
            log.e("草稿箱恢复数据");
            //恢复草稿箱的相关数据
            postImages = feedDraftBox.getPostImages();
            postLocations = feedDraftBox.getPostLocations();
            postStamps = feedDraftBox.getPostStamps();
            postTopicsList = feedDraftBox.getPostTopicsList();
            postTagsList = feedDraftBox.getPostTagsList();
            // A draft may hold no tag list. The tag toggles call contains and add on it, so it
            // must not stay null.
            if (postTagsList == null) {
                postTagsList = new ArrayList<>();
            }
            updateTopics();
            updateTagsStatus();
            if (!TextUtils.isEmpty(feedDraftBox.getPostContent())) {
                contentEt.setText(feedDraftBox.getPostContent());
            }
        } else {
            postTopicsList = new ArrayList<>();
            postTagsList = new ArrayList<>();
        }
        // Runs in both branches; with no draft, postImages and postLocations keep whatever values
        // they already hold.
        adapter.setPaths(postImages);
        setPostLocationsPhotoName();
        printImageSize();
    }

    private void setPostLocationsPhotoName() {
        // Pairs images and locations by index, so postLocations needs at least as many entries as
        // postImages. Example: "dir/a.jpg" gives photoname "a.jpg". A path with no slash gives
        // lastIndexOf -1, a start of 0, and the whole path. Each location name is also replaced by
        // the result of MyUtils.filterChinese.
        if (postLocations != null && postImages != null) {
            for (int i = 0; i < postImages.size(); i++) {
                String filePath = postImages.get(i);
                postLocations.get(i).photoname = filePath.substring(filePath.lastIndexOf("/") + 1);
                String locationName = postLocations.get(i).name;
                String filtedName = MyUtils.filterChinese(locationName);
                postLocations.get(i).name = filtedName;
            }
        } else {
            log.e("postLocation :" + postLocations + "  postImages:" + postImages);
        }
    }


    private void printImageSize() {
        if (postImages != null) {
            for (int i = 0; i < postImages.size(); i++) {
                log.e(i + "Image File Size is : " + FileUtils.getAutoFileOrFilesSize(postImages.get(i)));
            }
        }
    }

    void id_left_btn() {
        onBackPressed();
    }

    void id_right_btn() {
        contentStr = contentEt.getText().toString();
        // Posting needs at least one location; a null or empty list only shows a toast and nothing
        // is sent.
        if (postLocations != null && postLocations.size() != 0) {
            postContent = contentStr;
            postFeedInfos();
        } else {
            showToastShort(R.string.please_chose_location_info);
        }
    }


    /**
     * Opens the image browser at the tapped position, marked as browsing local file paths.
     */
    void imageGridView(int position) {
        //点击  图片    切图
        ImageBrowserActivity_.intent(this).isFile(true).mPhotos(postImages).mPosition(position).start();
    }

    /**
     * 上传Feed信息
     */
    private void postFeedInfos() {
        startPostFeedService();
    }

    /**
     * 启动上传服务
     */
    private void startPostFeedService() {
        showToastShort(R.string.paipai_share_feed_in_background);
        // The bean reaches the service through the application-level slot "upload_feed", since the
        // start below adds no extras. The screen finishes at once, so the upload outcome is not
        // shown here.
        FeedDraftBoxBean uploadFeedBox = new FeedDraftBoxBean(postImages, postLocations, postStamps, postTopicsList, postTagsList, postContent, System.currentTimeMillis());
        PPApplication.getInstance().putExtra("upload_feed", uploadFeedBox);
        UploadFeedService_.intentBuilder(getApplication()).start();
        finish();
    }

    /**
     * 发送请求
     */
    void requestPost() {
        // Tags and topics are sent as comma-joined strings built from the current lists at call
        // time.
        postTags = getPostTags();
        postTopics = getPostTopics();
        feedBiz.publishFeed(postContent, postImages, postLocations, postStamps, postTags, postTopics, postType);
    }

    @Override
    public void objectCallBack(int what, Object object) {
        switch (what) {
            // Code 7 is the only result handled, and any other code is ignored. A non-null object
            // counts as success.
            case 7:
                if (object != null) {
                    eventBus.post(PPEvent.CommonEvent.EVENT_POST_FEED_SUCCESS);
                    //删除草稿箱本条信息
                    if (feedDraftList != null) {
                        // Drops the draft at feedPosition and stores the shortened list, so a
                        // published draft leaves the draft box.
                        feedDraftList.remove(feedPosition);
                        userUtils.updatePostFeedDraftBox(feedDraftList);
                    }
                    showToastShort(R.string.share_feed_success);
                    finish();
                } else {
                    showToastShort(R.string.network_erro);
                }
                break;
        }
    }

    private void updateTagsStatus() {
        if (postTagsList != null && postTagsList.size() > 0) {
            // Only sets the selected style, for the five known tags; an unknown tag stays in the
            // list but changes no button. No button is reset to the plain style here.
            for (String tag : postTagsList) {
                if (tag.equals("美食")) {
                    tagMeishi.setTextColor(getResources().getColor(R.color.purple));
                    tagMeishi.setBackgroundResource(R.drawable.btn_trans_selector);
                    continue;
                }
                if (tag.equals("人文")) {
                    tagRenwen.setTextColor(getResources().getColor(R.color.purple));
                    tagRenwen.setBackgroundResource(R.drawable.btn_trans_selector);
                    continue;
                }
                if (tag.equals("自然")) {
                    tagZiran.setTextColor(getResources().getColor(R.color.purple));
                    tagZiran.setBackgroundResource(R.drawable.btn_trans_selector);
                    continue;
                }
                if (tag.equals("玩乐")) {
                    tagWanle.setTextColor(getResources().getColor(R.color.purple));
                    tagWanle.setBackgroundResource(R.drawable.btn_trans_selector);
                    continue;
                }
                if (tag.equals("购物")) {
                    tagGouwu.setTextColor(getResources().getColor(R.color.purple));
                    tagGouwu.setBackgroundResource(R.drawable.btn_trans_selector);
                    continue;
                }
            }
        }
    }

    /**
     * 点击  标签
     */
    void tagMeishi() {
        // Each tag button toggles. An absent tag is appended and its button styled as selected; a
        // present one is removed and the plain style restored. Click order sets the order in the
        // joined tag string.
        if (!postTagsList.contains("美食")) {
            postTagsList.add("美食");
            tagMeishi.setTextColor(getResources().getColor(R.color.purple));
            tagMeishi.setBackgroundResource(R.drawable.btn_trans_selector);
        } else {
            postTagsList.remove("美食");
            tagMeishi.setTextColor(getResources().getColor(R.color.gray_text_color));
            tagMeishi.setBackgroundResource(R.drawable.btn_white_selector);
        }
    }

    void tagRenwen() {
        if (!postTagsList.contains("人文")) {
            postTagsList.add("人文");
            tagRenwen.setTextColor(getResources().getColor(R.color.purple));
            tagRenwen.setBackgroundResource(R.drawable.btn_trans_selector);
        } else {
            postTagsList.remove("人文");
            tagRenwen.setTextColor(getResources().getColor(R.color.gray_text_color));
            tagRenwen.setBackgroundResource(R.drawable.btn_white_selector);
        }
    }

    void tagZiran() {
        if (!postTagsList.contains("自然")) {
            postTagsList.add("自然");
            tagZiran.setTextColor(getResources().getColor(R.color.purple));
            tagZiran.setBackgroundResource(R.drawable.btn_trans_selector);
        } else {
            postTagsList.remove("自然");
            tagZiran.setTextColor(getResources().getColor(R.color.gray_text_color));
            tagZiran.setBackgroundResource(R.drawable.btn_white_selector);
        }
    }

    void tagWanle() {
        if (!postTagsList.contains("玩乐")) {
            postTagsList.add("玩乐");
            tagWanle.setTextColor(getResources().getColor(R.color.purple));
            tagWanle.setBackgroundResource(R.drawable.btn_trans_selector);
        } else {
            postTagsList.remove("玩乐");
            tagWanle.setTextColor(getResources().getColor(R.color.gray_text_color));
            tagWanle.setBackgroundResource(R.drawable.btn_white_selector);
        }
    }

    void tagGouwu() {
        if (!postTagsList.contains("购物")) {
            postTagsList.add("购物");
            tagGouwu.setTextColor(getResources().getColor(R.color.purple));
            tagGouwu.setBackgroundResource(R.drawable.btn_trans_selector);
        } else {
            postTagsList.remove("购物");
            tagGouwu.setTextColor(getResources().getColor(R.color.gray_text_color));
            tagGouwu.setBackgroundResource(R.drawable.btn_white_selector);
        }
    }

    private String getPostTags() {
        // Joins with commas and no trailing one. Example: [美食, 自然] gives "美食,自然", and an empty
        // list gives an empty string.
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < postTagsList.size(); i++) {
            if (i == 0) {
                sb.append(postTagsList.get(i));
            } else {
                sb.append("," + postTagsList.get(i));
            }
        }
        return sb.toString();
    }

    void addTopicLayout() {
        // Starts the picker with the current topics and no request code; the chosen topics come
        // back through onEvent.
        PostTopicsActivity_.intent(this).choseTopics(postTopicsList).start();
    }

    /**
     * 更新话题列表
     */
    final void updateTopics() {
        // Rebuilds every chip from postTopicsList each time, so the layout mirrors the list.
        // Example: topic "sea" shows as "#sea#", and tapping it asks whether to delete that topic.
        addTopicLayout.removeAllViews();
        for (final String topic : postTopicsList) {
            String postTopic = "#" + topic + "#";
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_home_tag, null);
            tv.setText(postTopic);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFeedItem(topic);
                }
            });
            tv.setLayoutParams(lp);
            addTopicLayout.addView(tv);
        }
        addTopicLayout.requestLayout();
    }

    /**
     * 删除 topic
     */
    final void deleteFeedItem(final String topics) {
        DialogTips dialogTips = new DialogTips(this, getResources().getString(R.string.hint),
                getResources().getString(R.string.sure_to_delete_topics),
                getResources().getString(R.string.sure), true, true);
        dialogTips.SetOnCancelListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogTips.SetOnSuccessListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // remove(Object) drops only the first equal entry, then the chips are rebuilt from
                // the list.
                postTopicsList.remove(topics);
                updateTopics();
            }
        });
        dialogTips.show();
    }

    /**
     * Same comma joining as getPostTags, applied to the topic list.
     */
    private String getPostTopics() {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < postTopicsList.size(); i++) {
            if (i == 0) {
                sb.append(postTopicsList.get(i));
            } else {
                sb.append("," + postTopicsList.get(i));
            }
        }
        return sb.toString();
    }

    void layoutTopicsContainer() {
        log.e("ClickTopicsContainer");
        // Same launch as addTopicLayout, for taps on the wider topic area.
        PostTopicsActivity_.intent(this).choseTopics(postTopicsList).start();
    }

    @Override
    protected void registerEvent() {
        // Registers this activity so onEvent receives topic choices.
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.CommonEvent event) {
        if (event == PPEvent.CommonEvent.EVENT_CHOSE_TOPIC) {
            // The done button sends the whole list, which replaces this one; a picked or typed
            // topic comes as one String and is added.
            Object chosen = event.getObject();
            if (chosen instanceof String)
                postTopicsList.add((String) chosen);
            else
                postTopicsList = (ArrayList<String>) chosen;
            // Chips are rebuilt after either change, so they always match the list.
            updateTopics();
        }
    }

    @Override
    public void onBackPressed() {
        // While the progress bar shows, a draft save is under way and back presses are ignored.
        // super.onBackPressed is never called, so the screen closes only through finish.
        if (!progressBar.isShowing()) {
            DialogTips dialogTips = new DialogTips(this, getResources().getString(R.string.hint),
                    getResources().getString(R.string.curren_feed_not_saved_tips),
                    getResources().getString(R.string.sure), true, true);
            dialogTips.SetOnSuccessListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressBar.show();
                    contentStr = contentEt.getText().toString();
                    postContent = contentStr;
                    // Saves the current state as a draft stamped with the current time. When
                    // editing a listed draft it replaces the entry at feedPosition; otherwise a
                    // new draft is saved. The outcome arrives in result(), which closes the
                    // screen.
                    FeedDraftBoxBean feedDraftBox = new FeedDraftBoxBean(postImages, postLocations, postStamps, postTopicsList, postTagsList, postContent, System.currentTimeMillis());
                    if (feedDraftList != null) {
                        feedDraftList.set(feedPosition, feedDraftBox);
                        userUtils.updatePostFeedDraftBox(feedDraftList);
                    } else
                        userUtils.savePostFeedToDraftBox(feedDraftBox);
                    dialog.dismiss();
                }
            });
            dialogTips.SetOnCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining the save discards the post and closes the screen.
                    dialog.dismiss();
                    finish();
                }
            });
            dialogTips.show();
        }
    }

    /**
     * Delivered through the DraftBoxListener registered in afterViews; a null list means the save
     * failed. Both cases hide the progress bar and finish, and only the toast differs.
     */
    @Override
    public void result(List<FeedDraftBoxBean> list) {
        progressBar.cancel();
        if (list != null) {
            showToastShort(R.string.saved_draft_box_success);
            finish();
        } else {
            showToastShort(R.string.saved_draft_box_failed);
            finish();
        }
    }
}
