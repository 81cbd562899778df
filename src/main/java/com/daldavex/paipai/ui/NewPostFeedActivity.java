/*
 * Composes and uploads a feed post: a main text with #topic# highlighting, up to nine photo rows
 * each with its own caption and tag labels, a location, and tags from a bottom popup. Photos,
 * location and a joined topic arrive through application extras read in afterViews and again in
 * onNewIntent, and initOrRefreshImageLayout appends one row and one PostImageBean per path.
 * Tapping a photo adds a placeholder label and slides up a search panel; typing there calls
 * feeBiz.searchContent, results return through arrayCallBack, and onItemClick writes the choice
 * into the current label. The post button leads to postFeed, which hands postImages, the location
 * and the labels converted by getStamps to postBiz.uploadFeed, whose answer comes back in
 * objectCallBack. afterViews uses the view fields, adapter, feeBiz and postBiz directly, so they
 * must be assigned before it runs.
 */
package com.daldavex.paipai.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedPostUploader;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.adapter.LabelAdapter;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.PostImageBean;
import com.daldavex.paipai.utils.LabelUtil;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.PhotoUtil;
import com.daldavex.paipai.views.ImageViewOverlay;
import com.daldavex.paipai.views.LabelView;
import com.daldavex.paipai.views.PostTagsPopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives label search results through ArrayCallback and upload results through ObjectCallback;
 * both registrations happen in afterViews.
 */
public class NewPostFeedActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {

	/********** 基础 View 控件 **********************/

	ImageView id_left_btn;

	TextView title;

	TextView id_right_btn;

	View addPhotoBtn;

	View addLocationBtn;

	View addTopicBtn;

	View locationLayout;

	TextView locationText;

	/**
	 * Holds one inflated row per photo; its child count is the photo count used for the nine-photo
	 * limit and for the check before posting.
	 */
	LinearLayout mVerticalLayout;

	EditText etFeedContent;

	/********** 选择标签 **********************/

	private LabelView curLabelView;
	/**
	 * The label being edited, with its photo layout and overlay, set by addLabel; back, cancel and
	 * list clicks act on these.
	 */
	private RelativeLayout curLayout;
	ImageViewOverlay curOverlay;

	/**
	 * One bean per photo row, in row order, sent with the upload; captions are written into these
	 * beans as they are typed.
	 */
	ArrayList<PostImageBean> postImages = new ArrayList<PostImageBean>();

	/**
	 * Every label placed on any photo; getStamps turns them into the upload's stamps, and deleting
	 * a photo drops the ones whose photopath matches.
	 */
	List<LabelView> labels = new ArrayList<LabelView>();

	RelativeLayout searchLayout;

	EditText label_edit;

	ListView listview;

	/**
	 * Its drawable must be an AnimationDrawable, because initAnimation casts it.
	 */
	ImageView mLoadingView;

	TextView mHeaderLabel;

	/**
	 * Header row showing the typed search text, so the raw text can be chosen as a label; when
	 * present it is list position 0.
	 */
	View mHeaderView;

	TextView btn_cancel;

	Animation showAnimation;

	private Animation hideAnimation;

	/**
	 * Latest search results; onItemClick reads datas[position - 1] to skip the header.
	 */
	List<LabelBean> datas = new ArrayList<LabelBean>();

	LabelAdapter adapter;

	FeedRepository feeBiz;

	public static final int ADD_LABEL = 110;

	/**
	 * True while the search panel's show or hide animation runs; adding a label and cancelling are
	 * ignored meanwhile.
	 */
	boolean isAnimation;

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			// Kept in the field content so that choosing the header row in onItemClick uses the
			// typed text.
			content = sequence.toString();

			mHeaderLabel.setText("");
			mHeaderLabel.setText(content);
			// Non-empty input shows the spinner and starts a search whose results arrive in
			// arrayCallBack.
			if ((content != null && content.length() > 0)) {
				cancelTask = false;
				mLoadingView.setVisibility(android.view.View.VISIBLE);
				if (!aniDrawable.isRunning())
					aniDrawable.start();
				feeBiz.searchContent(content);
			} else {
				// Empty input sets cancelTask so a search still in flight is ignored by
				// arrayCallBack, and the list is emptied.
				cancelTask = true;
				adapter.clearLabels();
				mHeaderLabel.setText("");
				content = "";
				if (listview.getHeaderViewsCount() > 0)
					listview.removeHeaderView(mHeaderView);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable sequence) {

		}

	};

	@Override
	public void onBackPressed() {
		// With the search panel open, back closes it and removes the unfinished label instead of
		// leaving the screen.
		if (searchLayout.isShown()) {
			searchLayout.startAnimation(hideAnimation);
			LabelUtil.removeLabelEditable(curOverlay, curLayout, curLabelView);
			labels.remove(curLabelView);
		} else {
			// Otherwise the draft is discarded only after the user confirms; cancelling just
			// closes the dialog.
			DialogTips tips = new DialogTips(this, getResources().getString(R.string.hint), getResources().getString(
					R.string.not_saved_exit), getResources().getString(R.string.sure), true, true);
			tips.SetOnSuccessListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					finish();
				}
			});
			tips.SetOnCancelListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			tips.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the shared extras this screen read, so they are not left for a later read.
		clearTempValues();
	}

	AnimationDrawable aniDrawable;

	void afterViews() {

		// Both upload and search results come back to this activity.
		postBiz.setObjectCallback((BaseCallbacks.ObjectCallback) this);
		feeBiz.setArrayCallback((BaseCallbacks.ArrayCallback) this);

		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.share_text);
		id_right_btn.setText(R.string.next_step);

		// A list of file paths handed over through application-wide extras, not through the
		// intent.
		ArrayList<String> selectPhotos = (ArrayList<String>) PPApplication.getInstance().getExtra("selectPhotos");

		gMapLocationBean = (GMapLocationBean) PPApplication.getInstance().getExtra("selectGMap");
		joinedTopic = (String) PPApplication.getInstance().getExtra("joinedTopic");

		// No bean marks the main text field, so afterTextChanged never writes this text into
		// postImages.
		addFeedEditListener(etFeedContent, null);

		if (gMapLocationBean != null) {
			locationText.setText(gMapLocationBean.name);
		}
		// A joined topic pre-fills the text with "#topic# " and puts the caret after it; for topic
		// "abc" the text is "#abc# " and the caret lands at 6. The listener is attached before
		// this, so the topic is coloured.
		if (!TextUtils.isEmpty(joinedTopic)) {
			etFeedContent.setText("#" + joinedTopic + "# ");
			etFeedContent.setSelection(("#" + joinedTopic + "# ").length());
		}

		initOrRefreshImageLayout(selectPhotos);

		/********** 选择标签 **********************/

		mHeaderView = LayoutInflater.from(this).inflate(R.layout.view_label_list_headview, null);
		mHeaderLabel = (TextView) mHeaderView.findViewById(R.id.header_label_text);

		// Adding the header before setAdapter makes ListView wrap the adapter in a
		// HeaderViewListAdapter; older Android versions allow addHeaderView after setAdapter only
		// with that wrapper, so the header can be removed here and re-added in arrayCallBack.
		listview.addHeaderView(mHeaderView);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(this);

		label_edit.addTextChangedListener(mTextWatcher);

		listview.removeHeaderView(mHeaderView);

		initAnimation();

		// The popup's post button is handled by itemsOnClick.
		popWindow = new PostTagsPopWindow(this, itemsOnClick);
	}

	private void initAnimation() {
		// Spinner frames started by the search watcher and stopped in arrayCallBack.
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
				// When the slide-in ends, the search field gets focus and the keyboard is
				// requested.
				searchLayout.setVisibility(android.view.View.VISIBLE);
				showSoftInpout();
			}
		});

		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.to_bottom_exit);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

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
				// After sliding out, the panel is hidden and its search state reset.
				searchLayout.setVisibility(android.view.View.GONE);
				clear();
				hideSoftInpout();
			}
		});
	}

	final void showSoftInpout() {
		// 获取筛选框焦点 ， 弹出键盘
		label_edit.requestFocus();
		// The 200 ms delay lets focus settle before the keyboard is requested. This runs on
		// the Timer thread, not the UI thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(label_edit, InputMethodManager.SHOW_FORCED);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				// Cancelling ends the Timer's thread after its single run.
				timer.cancel();
			}
		}, 200);
	}

	final void hideSoftInpout() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(label_edit.getWindowToken(), 0);
	}

	void id_left_btn() {
		onBackPressed();
	}

	/**
	 * Posting needs a location and at least one photo; only then does the popup with tags and the
	 * post button open.
	 */
	void id_right_btn() {
		int childCount = mVerticalLayout.getChildCount();
		if (gMapLocationBean == null) {
			showToastShort("请选择一个地址");
		} else if (childCount == 0) {
			showToastShort("请添加一张图片");
		} else {
			popWindow.showAtLocation((View) findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	void addPhotoBtn() {
		int childCount = mVerticalLayout.getChildCount();
		// The picker may return only the remaining slots; with 4 rows, selectCount is 5.
		if (9 == childCount) {
			showToastShort("最多选择9张图片");
		} else {
			ImageSelectorActivity_.intent(this).selectTag(1).isShowCamera(true).selectCount(9 - childCount).selectMode(1).start();
		}
	}

	void addTopicBtn() {
		// The insertion target defaults to the main text if no field has been touched. The caret
		// is read now, before the topic screen opens, and onEvent inserts at this position.
		if (currentFoucedEditText == null) {
			currentFoucedEditText = etFeedContent;
			currentFoucedPosition = currentFoucedEditText.getSelectionStart();
		} else {
			currentFoucedPosition = currentFoucedEditText.getSelectionStart();
		}
		PostTopicsActivity_.intent(this).start();
	}

	/**
	 * Both the location button and the location row open the same picker; a new pick returns
	 * through onEvent.
	 */
	void addLocationBtn() {
		PostLocationActivity_.intent(this).start();
	}

	void locationLayout() {
		PostLocationActivity_.intent(this).start();
	}

	/**
	 * Same clean-up as back on the panel: the unfinished label is removed before the panel slides
	 * out.
	 */
	void btn_cancel() {
		if (isAnimation)
			return;
		LabelUtil.removeLabelEditable(curOverlay, curLayout, curLabelView);
		labels.remove(curLabelView);
		searchLayout.startAnimation(hideAnimation);
	}

	/**
	 * Emptying label_edit also runs mTextWatcher's empty branch, which sets cancelTask.
	 */
	final void clear() {
		adapter.clearLabels();
		label_edit.setText("");
		mHeaderLabel.setText("");
		content = "";
	}

	/**
	 * New photo rows are appended after the existing ones, so i continues from the current child
	 * count. For example, 2 rows plus 3 new paths gives indices 2, 3 and 4. That index is the row
	 * tag; the caption goes to the row's own bean.
	 */
	private void initOrRefreshImageLayout(ArrayList<String> selectPhotos) {
		// A null or empty selection leaves existing rows untouched.
		if (selectPhotos == null || selectPhotos.size() == 0) {
			if (mVerticalLayout.getChildCount() == 0) {
				mVerticalLayout.removeAllViews();
			}
			return;
		}

		int size = selectPhotos.size();
		int childCount = mVerticalLayout.getChildCount();
		int totalCount = size + childCount;
		for (int i = childCount; i < totalCount; i++) {
			final android.view.View itemView = LayoutInflater.from(this).inflate(R.layout.item_post_photo, null);
			ImageView imageItemView = (ImageView) itemView.findViewById(R.id.imageItem);
			EditText etImageContent = (EditText) itemView.findViewById(R.id.etImageContent);
			ImageView deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
			RelativeLayout imagelayout = (RelativeLayout) itemView.findViewById(R.id.imagelayout);

			// Maps the row index back to a 0-based position in selectPhotos.
			String filePath = selectPhotos.get(i - childCount);
			PhotoUtil.getImageExifInfos(filePath);

			// 存取 照片中 及其图片描述
			final PostImageBean bean = new PostImageBean();
			bean.photopath = filePath;
			bean.content = "";

			final ImageViewOverlay overlay = (ImageViewOverlay) itemView.findViewById(R.id.imageoverlay);
			// The add-label listener reads this bean to tie new labels to the photo's path.
			overlay.setTag(bean);

			deleteImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(android.view.View v) {
					deleltePhoto(bean, itemView);
				}
			});

			// Captions typed in this row are stored in its bean.
			addFeedEditListener(etImageContent, bean);

			// 加载图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the image header is read; no pixels are decoded here.
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeFile(filePath, options);
			if (null == options)
				return;
			// Glide's memory cache is emptied before each photo loads.
			Glide.get(this).clearMemory();
			// Loaded as a thumbnail resized to 240 by 400 pixels.
			Glide.with(this).load(new File(filePath)).override(240, 400).into(imageItemView);
			itemView.setTag(i);
			mVerticalLayout.addView(itemView);
			// Added after the row so postImages stays in the same order as the rows.
			postImages.add(bean);
			// A tap at (x, y) places a placeholder label on this photo, then the search panel
			// slides up to choose its text.
			overlay.setOnAddLabelListener(new ImageViewOverlay.OnAddLabelListener() { // 添加标签

						@Override
						public void onAddClick(float x, float y, ImageViewOverlay clickedOverlay, RelativeLayout layout) {
							// Ignored during an animation so a second label cannot start before
							// the panel settles.
							if (isAnimation)
								return;
							LabelBean bean = new LabelBean("这是什么");
							bean.photopath =  ((PostImageBean) overlay.getTag()).photopath;
							addLabel(bean, clickedOverlay, x, y, layout);
							searchLayout.setVisibility(android.view.View.VISIBLE);
							searchLayout.startAnimation(showAnimation); // 展现选择框
						}
					}, imagelayout);

			// A delete tap on a label asks for confirmation in deleteLabel.
			overlay.setOnDrawableEventListener(new ImageViewOverlay.OnDrawableEventListener() {

						@Override
						public void onDelClick(LabelView labelView, RelativeLayout rl) {
							deleteLabel(labelView, rl);
						}

					}, imagelayout);
		}

		// 这个是更新 视图的高度
		mVerticalLayout.requestLayout();
	}

	/**
	 * Two-pass decode: bounds first, then a subsampled decode aiming at 480 pixels wide. The
	 * target height is outHeight / outWidth in integer division times 480, so a 3000-wide,
	 * 4000-high photo gives 1 * 480 = 480 and a sample size of 6, which BitmapFactory rounds down
	 * to the power of two 4.
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(filePath, options);

		if (null == options)
			return null;

		options.inSampleSize = calculateInSampleSize(options, 480, options.outHeight / options.outWidth * 480);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Returns 1 when the image fits; otherwise the smaller of the rounded height and width ratios.
	 * For height 4000 and width 3000 against 480 by 480, the ratios are round(8.33) = 8 and
	 * round(6.25) = 6, so 6.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will ensure
			// that the width and height will both
			// be larger than the requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * Required before posting; set in afterViews, onNewIntent and onEvent.
	 */
	private GMapLocationBean gMapLocationBean;

	private String joinedTopic;

	/** 获取输入框中设置的 话题 */
	private static final String topicRegex = "#([^#]+?)#";

	/** 动态存储 输入框中的话题 */
	ArrayList<String> mTopicList = new ArrayList<>();
	/**
	 * Spans are tracked so the previous colouring can be removed before recolouring. Each text
	 * field keeps its own list, created in addFeedEditListener.
	 */
	ArrayList<ForegroundColorSpan> mColorSpans = new ArrayList<>();

	/**
	 * The field last typed in, tapped or touched, null until then; onEvent inserts chosen topics
	 * into it.
	 */
	EditText currentFoucedEditText;

	private int currentFoucedEditTextPos;

	/**
	 * Caret saved by addTopicBtn for the pending topic insertion.
	 */
	private int currentFoucedPosition;

	/**
	 * Attaches topic colouring, whole-topic deletion and caret jumps to one text field; bean is
	 * the photo whose caption the field holds, or null for the main text.
	 */
	private void addFeedEditListener(final EditText etContent, final PostImageBean bean) {
		final ArrayList<ForegroundColorSpan> colorSpans = new ArrayList<>();
		// 侦听 输入内容文字改变事件 ： 更改输入内容中的 话题的文字颜色
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				currentFoucedEditText = etContent;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				currentFoucedEditText = etContent;

				if (!TextUtils.isEmpty(s)) {
					int lastPos = 0;
					String content = s.toString();
					// Recolouring starts by removing this field's old spans, so edited topics do
					// not keep stale colours.
					mTopicList.clear();
					mTopicList.addAll(findTopic(s.toString()));

					Editable editable = etContent.getText();
					for (int i = 0; i < colorSpans.size(); i++) {
						editable.removeSpan(colorSpans.get(i));
					}
					colorSpans.clear();

					int size = mTopicList.size();

					// Each topic is searched from the end of the previous match, so repeats get
					// separate spans; "#a# x #b#" gets spans 0 to 3 and 6 to 9, and "#a# #a#" gets
					// 0 to 3 and 4 to 7.
					for (int i = 0; i < size; i++) {
						String topic = mTopicList.get(i);
						int tempPos = content.indexOf(topic, lastPos);
						if (tempPos != -1) {
							ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#6a37cf"));
							lastPos = tempPos + topic.length();
							// Exclusive edges mean text typed next to a topic is not coloured.
							editable.setSpan(span, tempPos, lastPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							colorSpans.add(span);
						} else {
							lastPos = tempPos;
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				currentFoucedEditText = etContent;
				// Captions go into this field's bean; the main text field (no bean) is skipped.
				if(bean!=null)
					bean.content = s.toString();
			}
		});

		etContent.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
				currentFoucedEditText = etContent;
				// The first delete with the caret inside or right after a topic selects the whole
				// topic and consumes the key; in "#ab# x" with the caret at 4, 0 to 4 is selected.
				if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

					int selectionStart = etContent.getSelectionStart();
					int selectionEnd = etContent.getSelectionEnd();
					log.e("--->>> 光标起始位置 : selectionStart ： " + selectionStart + " ；selectionEnd ：" + selectionEnd);
					// With a selection, the key is passed on and the normal delete removes it, so
					// a topic is deleted as a unit on the second press.
					if (selectionStart != selectionEnd) {
						return false;
					}
					String content = etContent.getText().toString();
					int size = mTopicList.size();

					int lastPos = 0;
					boolean find = false;

					for (int i = 0; i < size; i++) {
						String topic = mTopicList.get(i);
						int tempPos = content.indexOf(topic, lastPos);
						log.e("---> lastPos is : " + tempPos + "  topic is : " + topic + "  topic.length is : " + topic.length());
						// A caret at 0 never triggers selection, so deleting at the start behaves
						// normally.
						if (tempPos != -1 && selectionStart != 0 && (selectionStart >= tempPos && selectionStart <= tempPos + topic.length())) {
							find = true;
							etContent.setSelection(tempPos, tempPos + topic.length());
							break;
						}

						lastPos = tempPos + topic.length();
					}
					return find;
				}

				return false;
			}
		});

		// A click inside a topic moves the caret to the topic's end; in "#ab# " a caret at 2 moves
		// to 4.
		etContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				currentFoucedEditText = etContent;
				int selectionStart = etContent.getSelectionStart();
				log.e("etFeedContent  onClick content : selectionStart ：" + selectionStart);
				int size = mTopicList.size();
				int lastPos = 0;
				for (int i = 0; i < size; i++) {
					String topic = mTopicList.get(i);
					int tempPos = etContent.getText().toString().indexOf(topic, lastPos);
					if (tempPos != -1 && selectionStart >= tempPos && selectionStart <= tempPos + topic.length()) {
						etContent.setSelection(tempPos + topic.length()); // 设置终点位置
					}

					lastPos = tempPos + topic.length();
				}
			}
		});

		// Does the same on touch and returns false so normal touch handling still runs.
		etContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(android.view.View v, MotionEvent event) {
				currentFoucedEditText = (EditText) v;
				int selectionStart = etContent.getSelectionStart();
				log.e("etFeedContent  onClick content : selectionStart ：" + selectionStart);
				int size = mTopicList.size();
				int lastPos = 0;
				for (int i = 0; i < size; i++) {
					String topic = mTopicList.get(i);
					int tempPos = etContent.getText().toString().indexOf(topic, lastPos);
					if (tempPos != -1 && selectionStart >= tempPos && selectionStart <= tempPos + topic.length()) {
						etContent.setSelection(tempPos + topic.length()); // 设置终点位置
					}

					lastPos = tempPos + topic.length();
				}
				return false;
			}
		});

	}

	/**
	 * Returns whole matches including the # signs, in text order, duplicates kept.
	 */
	public static ArrayList<String> findTopic(String content) {
		Pattern pa = Pattern.compile(topicRegex);
		Matcher ma = pa.matcher(content);

		ArrayList<String> list = new ArrayList<>();
		while (ma.find())
			list.add(ma.group());
		return list;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Runs when the screen is brought back with new extras: new photos are appended and the
		// location refreshed; the joined topic is not re-read.
		ArrayList<String> selectPhotos = (ArrayList<String>) PPApplication.getInstance().getExtra("selectPhotos");

		gMapLocationBean = (GMapLocationBean) PPApplication.getInstance().getExtra("selectGMap");
		if (gMapLocationBean != null) {
			locationText.setText(gMapLocationBean.name);
		}
		initOrRefreshImageLayout(selectPhotos);
	}

	/**
	 * On confirm, the bean, every label on a photo with the same path, and the row are removed;
	 * cancelling changes nothing.
	 */
	public void deleltePhoto(final PostImageBean bean, final android.view.View targetView) {
		log.e("删除的图片位置：" + bean.photopath + "    ImageView 总个数：" + mVerticalLayout);

		DialogTips tips = new DialogTips(this, getResources().getString(R.string.hint), getResources().getString(
				R.string.tips_delete_select_photo), getResources().getString(R.string.sure), true, true);
		tips.SetOnSuccessListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				postImages.remove(bean);
				// Walking backwards keeps the indices of unvisited labels valid while removing.
				for (int j = labels.size() - 1; j >= 0; j--) {
					if (bean.photopath.equals(labels.get(j).getTagInfo().photopath))
						labels.remove(j);
				}
				mVerticalLayout.removeView(targetView);
				mVerticalLayout.requestLayout();
				dialogInterface.dismiss();
			}
		});
		tips.SetOnCancelListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		tips.show();

	}

	@Override
	protected void registerEvent() {
		// eventBus delivers PPEvent values to onEvent between these two calls.
		eventBus.register(this);
	}

	@Override
	protected void unRegisterEvent() {
		eventBus.unregister(this);
	}

	private PostTagsPopWindow popWindow;

	public void onEvent(PPEvent.CommonEvent event) {
		if (event == PPEvent.CommonEvent.EVENT_CHOSE_TOPIC) {

			// Inserted as "#topic# " at the caret saved in addTopicBtn. setText re-runs the
			// watcher, which recolours the text. The topic screen's done button sends its list.
			Object chosen = event.getObject();
			// A single String gives "#a# "; a List of "a" and "b" gives "#a# #b# ".
			String topic = chosen instanceof String ? "#" + chosen + "# " : "";
			if (chosen instanceof List)
				for (Object t : (List<?>) chosen)
					topic += "#" + t + "# ";
			String content = currentFoucedEditText.getText().toString();
			StringBuffer buffer = new StringBuffer(content);
			// Inserted at the saved caret; "hi" with the caret at 2 and "#a# " becomes "hi#a# ".
			content = buffer.insert(currentFoucedPosition, topic).toString();

			currentFoucedEditText.setText(content);
		} else if (event == PPEvent.CommonEvent.EVENT_CHOSE_GMAP) {
			// A location picked again from this screen arrives here; the first one is read in
			// afterViews.
			gMapLocationBean = (GMapLocationBean) event.getObject();
			locationText.setText(gMapLocationBean.name);
		}
	}

	/* 设置标签 */

	final void addLabel(LabelBean bean, ImageViewOverlay overlay, float x, float y, RelativeLayout ll) {
		// The new label becomes the current one, so cancel, back and onItemClick act on it until
		// another is added.
		LabelView labelView = new LabelView(this);
		curLabelView = labelView;
		curOverlay = overlay;
		curLayout = ll;

		labelView.init(bean);
		// Tap coordinates are truncated to whole pixels.
		LabelUtil.addLabelEditable(curOverlay, ll, labelView, (int) x, (int) y);

		labels.add(labelView);
	}

	/**
	 * Removes the label from the screen and from labels only after confirmation.
	 */
	final void deleteLabel(final LabelView labelView, final RelativeLayout rl) {
		DialogTips tips = new DialogTips(this, getResources().getString(R.string.hint), getResources().getString(R.string.delete_label_hint),
				getResources().getString(R.string.sure), true, true);
		tips.SetOnSuccessListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				LabelUtil.removeLabelEditable(curOverlay, rl, labelView);
				labels.remove(labelView);
				dialogInterface.dismiss();
			}
		});
		tips.SetOnCancelListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		tips.show();

	}

	/**
	 * These keys are the ones afterViews and onNewIntent read.
	 */
	private void clearTempValues() {
		PPApplication.getInstance().removeExtra("selectPhotos");
		PPApplication.getInstance().removeExtra("selectGMap");
		PPApplication.getInstance().removeExtra("joinedTopic");
	}

	final void postFeed() {
		// isPosting is set before the upload so further taps in itemsOnClick return;
		// objectCallBack clears it.
		isPosting = true;
		popWindow.showPostProgress();
		// Captions travel inside postImages; stamps may be null, and tags come from the popup.
		List<LabelBean> stamps = getStamps();
		postBiz.uploadFeed("postimage", etFeedContent.getText().toString(), postImages, gMapLocationBean, stamps,
				popWindow.getFeedTags());
	}

	private List<LabelBean> getStamps() {
		// Null, not an empty list, when no labels exist.
		List<LabelBean> stamps = labels.size() == 0 ? null : new ArrayList<LabelBean>();
		if (labels.size() == 0)
			return stamps;
		for (LabelView view : labels) {
			LabelBean b = view.getTagInfo();
			// File name after the last "/"; "/sd/DCIM/a.jpg" gives "a.jpg", and a path without "/"
			// is used whole.
			b.photoname = b.photopath.substring(b.photopath.lastIndexOf("/") + 1);
			b.type = 5;
			stamps.add(b);
		}

		log.e("Stamps data is : " + Model.toJson(stamps));
		return stamps;
	}

	boolean isPosting = false;

	/**
	 * Only the popup's post row is handled; posting needs a network and no upload already running.
	 */
	private android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener() {

		@Override
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.postLayout:
				// 发布
				if (!MyUtils.isNetworkAvailable(NewPostFeedActivity.this)) {
					showToastLong(R.string.network_disconnect);
					return;
				}
				if (isPosting)
					return;
				postFeed();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set while the search field is empty so late search results are dropped.
	 */
	boolean cancelTask;
	/**
	 * Last search text, and the label text chosen in onItemClick.
	 */
	String content;

	@Override
	public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
		// Position 0 is the header, which keeps the typed text; a result at position p is datas[p
		// - 1].
		if (position != 0) {
			this.content = this.datas.get(position - 1).content;
		}
		curLabelView.updateText(this.content);
		// Closing the panel this way keeps the label, unlike cancel and back.
		if (searchLayout.isShown())
			searchLayout.startAnimation(hideAnimation);
	}

	@Override
	public void arrayCallBack(int code, List<? extends Object> object) {
		// The spinner stops on any result, even one that is then dropped.
		if (aniDrawable != null && aniDrawable.isRunning()){
			aniDrawable.stop();
			mLoadingView.setVisibility(android.view.View.GONE);
		}
		if (cancelTask)
			return;
		// Re-adds the header removed in afterViews or when the input was emptied.
		if (listview.getHeaderViewsCount() <= 0)
			listview.addHeaderView(mHeaderView);
		// Only code 24 is handled; a null list just empties the list.
		if (24 == code) {
			if (object != null) {
				datas = (List<LabelBean>) object;
				adapter.clearLabels();
				mHeaderLabel.setText(this.content);
				adapter.setLabels(datas);
			} else {
				adapter.clearLabels();
			}
		}
	}

	FeedPostUploader postBiz;

	@Override
	public void objectCallBack(int callCode, Object result) {
		// Only callCode 1 is handled; isPosting is cleared either way so a failed upload can be
		// retried.
		if (1 == callCode) {
			isPosting = false;
			// A non-null result closes the popup, announces the new post on eventBus and leaves
			// the screen; null shows the failed state.
			if (result != null) {
				popWindow.restPosting();
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				}
				eventBus.post(PPEvent.CommonEvent.EVENT_POST_FEED_SUCCESS);
				finish();
			} else {
				popWindow.showPostFailed();
				showToastShort(R.string.share_failed);
			}
		}
	}
}
