/*
 * A popup for choosing category tags and posting. Each of the five tag views toggles its label in
 * postTagsList and switches its colours; getFeedTags gives that list to the caller. The post area
 * uses the caller's click listener. The caller drives isPostting through showPostProgress,
 * showPostFailed and restPosting. While it is true, tag taps, the close button and releases above
 * the panel are ignored, so the selection cannot change and the window cannot close mid-request.
 */
package com.daldavex.paipai.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldavex.paipai.R;

import java.util.ArrayList;

public class PostTagsPopWindow extends PopupWindow implements View.OnClickListener {

  View mMenuView;

  private ImageView btnClose;

  private TextView tagMeishi;

  private TextView tagZiran;

  private TextView tagRenwen;

  private TextView tagWanle;

  private TextView tagGouwu;

  private View postLayout;

  private TextView btnPost;

  private ProgressBar progress;

  private TextView btn_cancel;

  /**
   * Holds the selected tags in tap order with no duplicates; getFeedTags returns this same list,
   * so the caller sees later toggles.
   */
  private ArrayList<String> postTagsList = new ArrayList<String>();

  /**
   * Set by showPostProgress and cleared by showPostFailed or restPosting; the tag, close and
   * outside-touch handlers all check it.
   */
  boolean isPostting = false;

  private Context context;

  @SuppressLint("ClickableViewAccessibility") public PostTagsPopWindow(Context context,
      View.OnClickListener itemsOnClick) {
    super(context);
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mMenuView = inflater.inflate(R.layout.popup_post_tags, null);
    btnClose = (ImageView) mMenuView.findViewById(R.id.btnClose);
    tagMeishi = (TextView) mMenuView.findViewById(R.id.tagMeishi);
    tagZiran = (TextView) mMenuView.findViewById(R.id.tagZiran);
    tagRenwen = (TextView) mMenuView.findViewById(R.id.tagRenwen);
    tagWanle = (TextView) mMenuView.findViewById(R.id.tagWanle);
    tagGouwu = (TextView) mMenuView.findViewById(R.id.tagGouwu);
    postLayout = mMenuView.findViewById(R.id.postLayout);
    btnPost = (TextView) mMenuView.findViewById(R.id.btnPost);
    progress = (ProgressBar) mMenuView.findViewById(R.id.progress);

    btnClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Close is blocked while a post is in progress.
        if (!isPostting) {
          dismiss();
        }
      }
    });
    tagMeishi.setOnClickListener(this);
    tagZiran.setOnClickListener(this);
    tagRenwen.setOnClickListener(this);
    tagWanle.setOnClickListener(this);
    tagGouwu.setOnClickListener(this);
    // Taps on the post area go straight to the caller's listener, which is expected to call
    // showPostProgress to lock the window.
    postLayout.setOnClickListener(itemsOnClick);
    // 设置弹出窗体的View
    this.setContentView(mMenuView);
    // 设置弹出窗体的宽
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置弹出窗体的高
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // 设置弹出窗体可获得焦点
    this.setFocusable(true);
    // 实例化一个ColorDrawable颜色为半透明
    ColorDrawable dw = new ColorDrawable(0x90000000);
    // 设置弹出窗体的背景
    this.setBackgroundDrawable(dw);
    // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
    mMenuView.setOnTouchListener(new View.OnTouchListener() {

      @Override public boolean onTouch(View v, MotionEvent event) {

        // If the pop_layout panel starts at y 500, a release at 300 closes the window unless a
        // post is in progress; a release at 600 is inside and ignored.
        int height = mMenuView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < height) {
            if (!isPostting) {
              dismiss();
            }
          }
        }
        return true;
      }
    });
  }

  /**
   * Hides the post button and shows the spinner while locking the tags and dismissal.
   */
  public void showPostProgress() {
    isPostting = true;
    btnPost.setVisibility(View.GONE);
    progress.setVisibility(View.VISIBLE);
  }

  /**
   * Restores the post button and unlocks the window so the user can retry or close it.
   */
  public void showPostFailed() {
    isPostting = false;
    btnPost.setVisibility(View.VISIBLE);
    progress.setVisibility(View.GONE);
  }

  /**
   * Clears only the flag; the post button and spinner keep whatever visibility they had.
   */
  public void restPosting() {
    isPostting = false;
  }

  /**
   * Toggles membership and look together: a first tap on a tag adds it and shows purple on the
   * transparent background, and a second tap removes it and restores gray on white.
   */
  public void showSelectTags(TextView v, String tag) {
    if (!postTagsList.contains(tag)) {
      postTagsList.add(tag);
      v.setTextColor(context.getResources().getColor(R.color.purple));
      v.setBackgroundResource(R.drawable.btn_trans_selector);
    } else {
      postTagsList.remove(tag);
      v.setTextColor(context.getResources().getColor(R.color.gray_text_color));
      v.setBackgroundResource(R.drawable.btn_white_selector);
    }
  }

  /**
   * Tag taps are ignored while posting. The cast holds because only the five TextView tags
   * register this listener, and each id maps to the fixed label stored in the list.
   */
  @Override public void onClick(View v) {
    if (!isPostting) {
      switch (v.getId()) {
        case R.id.tagMeishi: {
          showSelectTags(((TextView) v), "美食");
          break;
        }
        case R.id.tagZiran: {
          showSelectTags(((TextView) v), "自然");
          break;
        }
        case R.id.tagRenwen: {
          showSelectTags(((TextView) v), "人文");
          break;
        }
        case R.id.tagWanle: {
          showSelectTags(((TextView) v), "玩乐");
          break;
        }
        case R.id.tagGouwu: {
          showSelectTags(((TextView) v), "购物");
          break;
        }
      }
    }
  }

  /**
   * Returns the live list itself, not a copy.
   */
  public ArrayList<String> getFeedTags() {
    return postTagsList;
  }
}
