package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.PostFeedLocationBean;
import com.daldavex.paipai.models.TopicBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.service.UploadFeedService_;
import com.daldavex.paipai.views.LabelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a photo feed from where a user starts it, and the draft box. */
public class PostJobsTest extends AppTestBase {

	/** The device's media store as the picker reads it: the pictures the test puts there, and an entry per camera shot. */
	public static class Media extends ContentProvider {
		/**
		 * Kept in insertion order; ids are size+1 at insertion, so with no deletes the rows are
		 * numbered 1..n.
		 */
		final Map<Long, String> rows = new LinkedHashMap<>();
		/**
		 * Set in mediaStore before any add or insert.
		 */
		File dir;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor has only the DATA column, the file path that the picker reads.
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			List<Long> ids = new ArrayList<>(rows.keySet());
			// Rows are walked from last to first, so the picker sees the newest first. The
			// collection URI matches every row, and any other URI matches only the row with its
			// id; the equality check comes first, so parseId is only reached for item URIs.
			for (int i = ids.size() - 1; i >= 0; i--) {
				if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || ContentUris.parseId(uri) == ids.get(i)) {
					cursor.addRow(new Object[]{rows.get(ids.get(i))});
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// For example, with one row already listed, insert returns id 2 and reserves
			// Camera/shot2.jpg; no file is written, which the test does later with picture.
			long id = rows.size() + 1;
			rows.put(id, new File(dir, "Camera/shot" + id + ".jpg").getAbsolutePath());
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Returns 1 when a row with that id was removed and 0 otherwise.
			return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes a real JPEG under dir/folder, lists it, and returns the absolute path that tests
		 * compare with what the picker hands on.
		 */
		String add(String folder, String name) throws Exception {
			File file = new File(dir, folder + "/" + name);
			picture(file);
			rows.put(rows.size() + 1L, file.getAbsolutePath());
			return file.getAbsolutePath();
		}
	}

	private final Media media = new Media();

	@Before
	public void mediaStore() {
		// The app's external files dir is the storage root for every picture.
		media.dir = app.getExternalFilesDir(null);
		// Registered under the MediaStore authority, so the app's content resolver queries reach
		// this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		// The app's folders, as PPApplication makes them where the storage is mounted.
		new File(AppConstants.AppDirs.TEMP_DIR).mkdirs();
	}

	/** The server restarts on the same address and has forgotten the sessions; after the given work the user signs in again. */
	private UserDetailBean sessionLost(Callable<?> meanwhile, String openId) throws Exception {
		// The port is reused so that the app's server address still reaches the new server.
		int port = server.port();
		server.stop();
		server = BackendServer.start(port);
		// meanwhile runs before the new sign-in, so its requests go out with the token the new
		// server does not hold.
		meanwhile.call();
		return signIn(openId, true);
	}

	/**
	 * A 64x48 JPEG at quality 90; the same-name test relies on the width 64.
	 */
	static void picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private static void clickItem(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// Passes the built row and the adapter's item id, as a tap on the row would.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	private static String button(Activity screen) {
		return ((TextView) screen.findViewById(R.id.id_right_btn)).getText().toString();
	}

	/**
	 * A down and an up at the same point, 50 ms apart, in the view's own coordinates.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static List<FeedBean> feeds(ListView list) {
		List<FeedBean> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof FeedBean) {
				out.add((FeedBean) list.getAdapter().getItem(i));
			}
		}
		return out;
	}

	/** Starts the upload service as the system would for the intent, and returns it. */
	private UploadFeedService_ upload(Intent intent) {
		// Creates the service and delivers one start command with flags 0 and start id 1; the
		// instance is returned so its notification can be read.
		return Robolectric.buildService(UploadFeedService_.class, intent).create().startCommand(0, 1).get();
	}

	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Presses yes on the most recent dialog.
		dialog.findViewById(R.id.yes).performClick();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private NewPostFeedActivity_ compose(ArrayList<String> photos, GMapLocationBean place) {
		// The extras go in before the start because the compose screen reads them when it starts;
		// a null place means no place chosen.
		PPApplication.getInstance().putExtra("selectPhotos", photos);
		PPApplication.getInstance().putExtra("selectGMap", place);
		return start(NewPostFeedActivity_.class, NewPostFeedActivity_.intent(app).get());
	}

	@Test
	public void topicJoinPicksPhotosFromFoldersWithinTheLimit() throws Exception {
		signIn("post-pick", true);
		// Nine Travel pictures and then one Food picture make ten, so the grid shows 11 cells with
		// the camera cell.
		List<String> travel = new ArrayList<>();
		for (int i = 0; i < 9; i++) {
			travel.add(media.add("Travel", "t" + i + ".jpg"));
		}
		String food = media.add("Food", "noodles.jpg");

		TopicInfoActivity_ topic = start(TopicInfoActivity_.class, TopicInfoActivity_.intent(app).topicId(1).get());
		waitFor(() -> texts(topic.getWindow().getDecorView()).contains("#街头美食#"));
		topic.findViewById(R.id.btnTopicJoin).performClick();
		Intent pick = nextStarted();
		// Joining stores the topic name without its # marks under joinedTopic.
		assertEquals("街头美食", PPApplication.getInstance().getExtra("joinedTopic"));

		ImageSelectorActivity_ picker = start(ImageSelectorActivity_.class, pick);
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.mGridView);
		waitFor(() -> grid.getAdapter().getCount() == 11);
		TextView category = (TextView) picker.findViewById(R.id.mCategoryText);
		assertEquals(picker.getString(R.string.all_photos), category.getText().toString());

		// Folders: all photos, Food, Travel (newest first); a folder shows only its pictures, without the camera.
		category.performClick();
		AdapterView<?> folders = (AdapterView<?>) picker.findViewById(R.id.mFolderListView);
		// Three entries: all photos, Food and Travel; Food shows its single picture.
		assertEquals(3, folders.getAdapter().getCount());
		clickItem(folders, 1);
		assertEquals("Food", category.getText().toString());
		assertEquals(1, grid.getAdapter().getCount());
		category.performClick();
		clickItem(folders, 0);
		assertEquals(11, grid.getAdapter().getCount());

		// Nine of the ten, the tenth is refused, one taken back.
		for (int i = 2; i <= 10; i++) {
			clickItem(grid, i);
		}
		assertEquals(picker.getString(R.string.pp_complete) + "(9/9)", button(picker));
		clickItem(grid, 1);
		assertEquals(picker.getString(R.string.msg_amount_limit, 9), ShadowToast.getTextOfLatestToast());
		clickItem(grid, 10);
		assertEquals(picker.getString(R.string.pp_complete) + "(8/9)", button(picker));

		picker.findViewById(R.id.id_right_btn).performClick();
		// Finishing goes to the place screen, and the chosen paths are left in selectPhotos.
		assertEquals(PostLocationActivity_.class.getName(), nextStarted().getComponent().getClassName());
		List<?> chosen = (List<?>) PPApplication.getInstance().getExtra("selectPhotos");
		assertEquals(8, chosen.size());
		assertTrue(!chosen.contains(food) && !chosen.contains(travel.get(0)));
	}

	@Test
	public void locationListsPlacesAroundTheDeviceAndTypedOnes() throws Exception {
		signIn("post-location", true);
		// No location at first: the error shows, and a tap on it asks again.
		System.setProperty("paipai.lat", "unknown");
		try {
			ArrayList<String> photos = new ArrayList<>();
			photos.add(media.add("Travel", "bund.jpg"));
			PPApplication.getInstance().putExtra("selectPhotos", photos);
			PostLocationActivity_ screen = start(PostLocationActivity_.class, PostLocationActivity_.intent(app).get());
			View error = screen.findViewById(R.id.mErrorView);
			waitFor(() -> error.getVisibility() == View.VISIBLE);
			assertEquals(screen.getString(R.string.locatio_failed_check_permission), ShadowToast.getTextOfLatestToast());
			// With coordinates set, tapping the error view asks again, and the first place nearby
			// is "外滩".
			System.setProperty("paipai.lat", "31.2397");
			System.setProperty("paipai.lng", "121.4998");
			error.performClick();
			ListView list = (ListView) screen.findViewById(R.id.mListView);
			waitFor(() -> list.getAdapter().getCount() > 0);
			assertEquals("外滩", ((GMapLocationBean) list.getAdapter().getItem(0)).name);

			((EditText) screen.findViewById(R.id.etContent)).setText("东京塔");
			// A typed search replaces the list with its single result.
			screen.findViewById(R.id.btnSend).performClick();
			waitFor(() -> list.getAdapter().getCount() == 1 && "东京塔".equals(((GMapLocationBean) list.getAdapter().getItem(0)).name));
			// Choosing a place puts it in selectGMap, starts the compose screen and finishes the
			// place screen.
			clickItem(list, 0);
			assertEquals(NewPostFeedActivity_.class.getName(), nextStarted().getComponent().getClassName());
			assertEquals("东京塔", ((GMapLocationBean) PPApplication.getInstance().getExtra("selectGMap")).name);
			assertTrue(screen.isFinishing());
		} finally {
			// The properties are cleared even on failure so later tests do not see them.
			System.clearProperty("paipai.lat");
			System.clearProperty("paipai.lng");
		}
	}

	@Test
	public void placeChosenFromComposeOpenedWithoutOneGoesBackToIt() throws Exception {
		signIn("post-late-place", true);
		NewPostFeedActivity_ compose = compose(new ArrayList<>(singletonList(media.add("Travel", "late.jpg"))), null);
		// A place chosen for a compose screen that is already open updates its location text and
		// starts nothing new.
		compose.findViewById(R.id.addLocationBtn).performClick();
		ListView places = (ListView) start(PostLocationActivity_.class, nextStarted()).findViewById(R.id.mListView);
		waitFor(() -> places.getAdapter().getCount() > 0);
		clickItem(places, 0);
		assertEquals("故宫", ((TextView) compose.findViewById(R.id.locationText)).getText().toString());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void composedFeedWithCaptionsLabelsAndTopicsIsPostedAndShownOnTheTopic() throws Exception {
		UserDetailBean me = signIn("post-compose", true);
		TopicInfoActivity_ topic = start(TopicInfoActivity_.class, TopicInfoActivity_.intent(app).topicId(1).get());
		waitFor(() -> texts(topic.getWindow().getDecorView()).contains("#街头美食#"));
		topic.findViewById(R.id.btnTopicJoin).performClick();
		// Takes the picker intent out so that later nextStarted calls only see intents that come
		// after it.
		nextStarted();
		// What the picker and the location screen hand on.
		ArrayList<String> photos = new ArrayList<>();
		photos.add(media.add("Travel", "wall.jpg"));
		photos.add(media.add("Travel", "gate.jpg"));
		PPApplication.getInstance().putExtra("selectPhotos", photos);
		GMapLocationBean place = new GMapLocationBean();
		place.id = "seed-the-bund";
		place.name = "外滩";
		place.lat = 31.24;
		place.lng = 121.49;
		PPApplication.getInstance().putExtra("selectGMap", place);

		// Built through ActivityController so newIntent can later deliver the picker's return
		// intent to this same instance.
		ActivityController<NewPostFeedActivity_> composing = Robolectric.buildActivity(NewPostFeedActivity_.class,
				NewPostFeedActivity_.intent(app).get()).setup();
		screens.add(composing);
		NewPostFeedActivity_ compose = composing.get();
		EditText text = (EditText) compose.findViewById(R.id.etFeedContent);
		// The joined topic is filled in as "#name# ".
		assertEquals("#街头美食# ", text.getText().toString());
		TextView location = (TextView) compose.findViewById(R.id.locationText);
		assertEquals("外滩", location.getText().toString());
		LinearLayout rows = (LinearLayout) compose.findViewById(R.id.mVerticalLayout);
		// One row per photo in selectPhotos.
		assertEquals(2, rows.getChildCount());

		// A caption on the first photo, and a label tapped onto it and named from the stamps found at the server.
		((EditText) rows.getChildAt(0).findViewById(R.id.etImageContent)).setText("红墙");
		// A tap on the first photo's overlay adds a LabelView to its imagelayout; the loop keeps
		// the last one found.
		tap(rows.getChildAt(0).findViewById(R.id.imageoverlay), 40, 60);
		ViewGroup photo = (ViewGroup) rows.getChildAt(0).findViewById(R.id.imagelayout);
		LabelView label = null;
		for (int i = 0; i < photo.getChildCount(); i++) {
			if (photo.getChildAt(i) instanceof LabelView) {
				label = (LabelView) photo.getChildAt(i);
			}
		}
		assertNotNull(label);
		((EditText) compose.findViewById(R.id.label_edit)).setText("好");
		// Typing "好" fills the stamp list from the server, and item 1 names the label "好吃".
		ListView stamps = (ListView) compose.findViewById(R.id.listview);
		waitFor(() -> stamps.getAdapter() != null && stamps.getAdapter().getCount() > 1);
		clickItem(stamps, 1);
		assertEquals("好吃", label.getTagInfo().content);

		// One more photo from the picker, with the places left (7), comes back to this screen as a third row.
		media.add("Travel", "tower.jpg");
		compose.findViewById(R.id.addPhotoBtn).performClick();
		Intent more = nextStarted();
		// 7 is the limit of 9 minus the 2 photos already added.
		assertEquals(7, more.getIntExtra("selectCount", 0));
		ImageSelectorActivity_ picker = start(ImageSelectorActivity_.class, more);
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.mGridView);
		// The camera cell plus wall, gate and tower; cell 1 is tower, the newest.
		waitFor(() -> grid.getAdapter().getCount() == 4);
		clickItem(grid, 1);
		picker.findViewById(R.id.id_right_btn).performClick();
		assertTrue(picker.isFinishing());
		// The picker's outgoing intent is handed back to the same compose screen, which adds a
		// third row.
		composing.newIntent(nextStarted());
		assertEquals(3, rows.getChildCount());
		((EditText) rows.getChildAt(2).findViewById(R.id.etImageContent)).setText("角楼");

		// The place chosen again, from those around the device.
		compose.findViewById(R.id.addLocationBtn).performClick();
		PostLocationActivity_ where = start(PostLocationActivity_.class, nextStarted());
		ListView places = (ListView) where.findViewById(R.id.mListView);
		waitFor(() -> places.getAdapter().getCount() > 0);
		// The place screen finishes without starting anything, because the compose screen is
		// already there.
		clickItem(places, 0);
		assertEquals("故宫", location.getText().toString());
		assertTrue(where.isFinishing());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// The post text, then a topic picked on the topic screen goes in at the caret.
		text.setText("#街头美食# 故宫一日 ");
		// The caret goes to the end so that the topic is added after the typed text.
		text.setSelection(text.length());
		compose.findViewById(R.id.addTopicBtn).performClick();
		Intent topics = nextStarted();
		assertEquals(PostTopicsActivity_.class.getName(), topics.getComponent().getClassName());
		ListView topicList = (ListView) start(PostTopicsActivity_.class, topics).findViewById(R.id.mListView);
		waitFor(() -> topicList.getAdapter().getCount() > 2);
		clickItem(topicList, 2);
		// Topic row 2, "日落", goes in at the caret with a trailing space.
		assertEquals("#街头美食# 故宫一日 #日落# ", text.getText().toString());

		// Next: the category popup; one tag, then post.
		compose.findViewById(R.id.id_right_btn).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// One category tag, then the post; the compose screen finishes when the post goes through.
		popup.getContentView().findViewById(R.id.tagMeishi).performClick();
		popup.getContentView().findViewById(R.id.postLayout).performClick();
		waitFor(compose::isFinishing);

		// The topic screen reloads and shows the new feed with its pictures, served back by the server.
		ListView list = (ListView) topic.findViewById(R.id.topicListView);
		// The topic screen reloads until a feed by this user shows up.
		waitFor(() -> feeds(list).stream().anyMatch(f -> f.user_id == me.user_id));
		FeedBean feed = feeds(list).stream().filter(f -> f.user_id == me.user_id).findFirst().get();
		assertEquals("#街头美食# 故宫一日 #日落# ", feed.content);
		assertEquals("故宫", feed.location.name);
		// Attaches follow row order: captions on rows 0 and 2 and the label's stamp on row 0.
		assertEquals(3, feed.attaches.size());
		assertEquals("红墙", feed.attaches.get(0).content);
		assertEquals("角楼", feed.attaches.get(2).content);
		assertEquals("好吃", feed.attaches.get(0).stamps.get(0).content);
		List<String> names = new ArrayList<>();
		for (TopicsBean t : feed.topics) {
			names.add(t.name);
		}
		assertTrue(names.toString(), names.containsAll(asList("街头美食", "日落")));
		// The second attach's save_path is served by the test server with status 200 and a
		// non-empty body.
		HttpURLConnection image = (HttpURLConnection) new URL(feed.attaches.get(1).save_path).openConnection();
		assertEquals(200, image.getResponseCode());
		assertTrue(image.getInputStream().readAllBytes().length > 0);
	}

	@Test
	public void feedPostedWithATagShowsUnderThatTagAndMakesNoTopic() throws Exception {
		UserDetailBean me = signIn("post-tag", true);
		// A feed posted with only a category tag has no topics.
		assertTrue(postedUnderFood(me, singletonList(media.add("Food", "soup.jpg"))).topics.isEmpty());
	}

	/**
	 * Posts the photos at 外滩 under the 美食 tag and returns the feed as the 美食 list shows it, as
	 * the home tab's 美食 page and a city's 美食 tile do.
	 */
	private FeedBean postedUnderFood(UserDetailBean me, List<String> photos) throws Exception {
		// Only the name is set; the place has no id or coordinates.
		GMapLocationBean place = new GMapLocationBean();
		place.name = "外滩";
		NewPostFeedActivity_ compose = compose(new ArrayList<>(photos), place);
		compose.findViewById(R.id.id_right_btn).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.tagMeishi).performClick();
		popup.findViewById(R.id.postLayout).performClick();
		waitFor(compose::isFinishing);
		// Tag id 2 is the 美食 tag that tagMeishi posts under; the list is read until a feed by this
		// user appears.
		FeedsTagActivity_ food = start(FeedsTagActivity_.class, FeedsTagActivity_.intent(app).tagId(2).tagName("美食").get());
		ListView list = (ListView) food.findViewById(R.id.mListView);
		waitFor(() -> list.getAdapter() != null && feeds(list).stream().anyMatch(f -> f.user_id == me.user_id));
		return feeds(list).stream().filter(f -> f.user_id == me.user_id).findFirst().get();
	}

	@Test
	public void captionAfterRemovingAnEarlierPhotoGoesToItsOwnPhoto() throws Exception {
		signIn("post-caption", true);
		ArrayList<String> photos = new ArrayList<>(asList(media.add("Travel", "first.jpg"), media.add("Travel", "second.jpg")));
		NewPostFeedActivity_ compose = compose(photos, null);
		LinearLayout rows = (LinearLayout) compose.findViewById(R.id.mVerticalLayout);
		// Deleting the first photo and confirming moves the second into row 0, and its caption
		// lands on postImages entry 0, the second photo's path.
		rows.getChildAt(0).findViewById(R.id.deleteImage).performClick();
		confirm();
		((EditText) rows.getChildAt(0).findViewById(R.id.etImageContent)).setText("second");
		assertEquals(1, compose.postImages.size());
		assertEquals(photos.get(1), compose.postImages.get(0).photopath);
		assertEquals("second", compose.postImages.get(0).content);
	}

	@Test
	public void registerAvatarIsPickedOrShotAndCropped() throws Exception {
		// The only picture, so the grid has two cells: the camera and this one.
		String picked = media.add("Travel", "face.jpg");
		RegistActivity_ regist = start(RegistActivity_.class, new Intent(app, RegistActivity_.class));
		// Sending without an avatar shows please_chose_avatar.
		regist.findViewById(R.id.id_right_btn).performClick();
		assertEquals(regist.getString(R.string.please_chose_avatar), ShadowToast.getTextOfLatestToast());
		regist.findViewById(R.id.avatarIv).performClick();
		ImageSelectorActivity_ picker = start(ImageSelectorActivity_.class, nextStarted());
		assertEquals(picker.getString(R.string.chose_avatar), ((TextView) picker.findViewById(R.id.title)).getText().toString());
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.mGridView);
		waitFor(() -> grid.getAdapter().getCount() == 2);

		// One tap on a picture goes to cropping it.
		clickItem(grid, 1);
		Intent crop = nextStarted();
		assertEquals(ClipPictureActivity_.class.getName(), crop.getComponent().getClassName());
		assertEquals(picked, crop.getStringExtra("imagePath"));

		// The camera cell: the shot is written into a new media store entry, which is cropped.
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
		camera.activityInfo = new android.content.pm.ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		// A resolve info for the capture action lets the picker find a camera app.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
		clickItem(grid, 0);
		// The capture is started for a result with EXTRA_OUTPUT pointing at an entry made by
		// Media.insert; the test queries that entry's path, writes a picture there as the camera
		// would, and returns RESULT_OK.
		Intent shot = shadowOf(picker).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		Cursor entry = app.getContentResolver().query((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null, null, null);
		entry.moveToFirst();
		picture(new File(entry.getString(0)));
		shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);
		crop = nextStarted();
		assertEquals(entry.getString(0), crop.getStringExtra("imagePath"));

		ClipPictureActivity_ clip = start(ClipPictureActivity_.class, crop);
		clip.findViewById(R.id.id_right_btn).performClick();
		// Confirming the crop finishes both the crop screen and the picker.
		waitFor(clip::isFinishing);
		assertTrue(picker.isFinishing());
		BitmapFactory.Options cropped = new BitmapFactory.Options();
		cropped.inJustDecodeBounds = true;
		// The cropped file's path is the object of the EVENT_CROP_AVATAR event; only its bounds
		// are decoded, and they are 640 by 640.
		BitmapFactory.decodeFile((String) PPEvent.CommonEvent.EVENT_CROP_AVATAR.getObject(), cropped);
		assertEquals(640, cropped.outWidth);
		assertEquals(640, cropped.outHeight);
		regist.findViewById(R.id.id_right_btn).performClick();
		// With the avatar set, the next missing field reported is the nickname.
		assertEquals(regist.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postWithTheServerUnreachableIsKeptInTheDraftBox() throws Exception {
		signIn("post-offline", true);
		// With the server stopped, the upload fails and the service's foreground notification
		// reports that the post was saved to the draft box.
		server.stop();
		ArrayList<String> images = new ArrayList<>(singletonList(media.add("Travel", "offline.jpg")));
		// The service takes its draft from the "upload_feed" extra.
		PPApplication.getInstance().putExtra("upload_feed", new FeedDraftBoxBean(images, null, null, new ArrayList<String>(), null, "离线", 1L));
		UploadFeedService_ service = upload(UploadFeedService_.intentBuilder(app).get());
		waitFor(() -> service.getString(R.string.share_failed_save_to_crash).equals(
				shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText()));
	}

	@Test
	public void failedPostIsKeptInTheDraftBoxAndPostedFromThere() throws Exception {
		UserDetailBean me = signIn("post-draft", true);
		PostFeedLocationBean place = new PostFeedLocationBean();
		place.id = "seed-the-bund";
		place.name = "外滩";
		place.lat = 31.24;
		place.lng = 121.49;
		// Three posts the server refuses (it has lost the session): each goes to the draft box, with a notice.
		List<UploadFeedService_> services = new ArrayList<>();
		// sessionLost returns the new sign-in, which replaces me so that the timeline read below
		// uses a valid token.
		me = sessionLost(() -> {
			for (String content : new String[]{"草稿一", "草稿二", "草稿三"}) {
				ArrayList<String> images = new ArrayList<>(singletonList(media.add("Travel", content + ".jpg")));
				ArrayList<PostFeedLocationBean> locations = new ArrayList<>(singletonList(place));
				ArrayList<String> tags = new ArrayList<>(singletonList("美食"));
				PPApplication.getInstance().putExtra("upload_feed", new FeedDraftBoxBean(images, locations, null, new ArrayList<String>(), tags, content, 1L));
				UploadFeedService_ service = upload(UploadFeedService_.intentBuilder(app).get());
				services.add(service);
				// Each post waits for its failure notice before the next starts, so the box holds
				// three drafts.
				waitFor(() -> service.getString(R.string.share_failed_save_to_crash).equals(
						shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText()));
			}
			return null;
		}, "post-draft");

		// The notice opens the draft box; one draft is deleted.
		Intent box = shadowOf(shadowOf(services.get(2)).getLastForegroundNotification().contentIntent).getSavedIntent();
		// The third service's notification content intent opens the draft box.
		MineDraftBoxActivity_ drafts = start(MineDraftBoxActivity_.class, box);
		ListView list = (ListView) drafts.findViewById(R.id.mListView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		row(list, 0).findViewById(R.id.btnDeleteDraft).performClick();
		confirm();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Drafts are listed oldest first: deleting row 0 removes "草稿一" and leaves "草稿二" on top.
		assertEquals("草稿二", ((FeedDraftBoxBean) list.getAdapter().getItem(0)).getPostContent());

		// Another is edited and posted.
		row(list, 0).findViewById(R.id.btnEditDraft).performClick();
		// Edit opens the post screen with the draft's text; sending finishes it and starts the
		// upload service, which upload then runs.
		PostFeedActivity_ edit = start(PostFeedActivity_.class, nextStarted());
		EditText text = (EditText) edit.findViewById(R.id.contentEt);
		assertEquals("草稿二", text.getText().toString());
		text.setText("草稿二 外滩夜景");
		edit.findViewById(R.id.id_right_btn).performClick();
		assertTrue(edit.isFinishing());
		UploadFeedService_ posting = upload(shadowOf(app).getNextStartedService());
		waitFor(() -> posting.getString(R.string.share_feed_success).equals(
				shadowOf(shadowOf(posting).getLastForegroundNotification()).getContentText()));
		// The service stops itself; its notice stays once it is gone.
		assertTrue(shadowOf(posting).isStoppedBySelf());
		// The service is destroyed by hand here; notification id 1 is then read from the
		// NotificationManager.
		posting.onDestroy();
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertNotNull(notice);
		assertEquals(posting.getString(R.string.share_feed_success), shadowOf(notice).getContentText());
		// The timeline is read with the new token to show that the edited draft was posted.
		String timeline = new String(new URL(server.url() + "/api/v2/feed/timeline?page=1&limit=5&access_token=" + me.access_token)
				.openStream().readAllBytes(), "UTF-8");
		assertTrue(timeline, timeline.contains("草稿二 外滩夜景"));

		// Clear all: the box stays empty when opened again, without the clear button.
		drafts = start(MineDraftBoxActivity_.class, box);
		// The box is opened again; clearing it needs the confirm dialog, and it empties at once
		// with the cleaned-up toast.
		ListView again = (ListView) drafts.findViewById(R.id.mListView);
		waitFor(() -> again.getAdapter().getCount() > 0);
		drafts.findViewById(R.id.id_right_btn).performClick();
		confirm();
		assertEquals(0, again.getAdapter().getCount());
		assertEquals(drafts.getString(R.string.draft_box_has_clean_up), ShadowToast.getTextOfLatestToast());
		drafts = start(MineDraftBoxActivity_.class, box);
		assertEquals(0, ((ListView) drafts.findViewById(R.id.mListView)).getAdapter().getCount());
		// An empty box hides its clear button.
		assertEquals(View.GONE, drafts.findViewById(R.id.id_right_btn).getVisibility());
	}

	@Test
	public void postNeedsPlaceAndPhotoAndAFailedPostCanBeSentAgain() throws Exception {
		signIn("post-refused", true);
		GMapLocationBean place = new GMapLocationBean();
		place.name = "清水寺";
		ArrayList<String> photos = new ArrayList<>(singletonList(media.add("Travel", "temple.jpg")));
		// Without photos, posting shows the add-a-photo toast; with photos and no place, it asks
		// for a place.
		compose(new ArrayList<String>(), place).findViewById(R.id.id_right_btn).performClick();
		assertEquals("请添加一张图片", ShadowToast.getTextOfLatestToast());
		compose(photos, null).findViewById(R.id.id_right_btn).performClick();
		assertEquals("请选择一个地址", ShadowToast.getTextOfLatestToast());

		NewPostFeedActivity_ compose = compose(photos, place);
		compose.findViewById(R.id.id_right_btn).performClick();
		View post = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.postLayout);
		// The post is clicked while the session is lost, so it fails with the share_failed toast.
		sessionLost(() -> {
			post.performClick();
			waitFor(() -> compose.getString(R.string.share_failed).equals(ShadowToast.getTextOfLatestToast()));
			return null;
		}, "post-refused");
		// After the failure the compose screen stays open with its post button visible, and a
		// click after signing in again posts and finishes it.
		assertTrue(!compose.isFinishing());
		assertEquals(View.VISIBLE, post.findViewById(R.id.btnPost).getVisibility());
		post.performClick();
		waitFor(compose::isFinishing);
	}

	@Test
	public void photosOfTheSameNameFromTwoFoldersAreBothPosted() throws Exception {
		UserDetailBean me = signIn("post-same-name", true);
		String wide = media.add("Travel", "same.jpg");
		String tall = media.add("Food", "same.jpg");
		// The second file is rewritten as 30x40, so the two same-named photos differ in width.
		try (FileOutputStream out = new FileOutputStream(tall)) {
			Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		FeedBean feed = postedUnderFood(me, asList(wide, tall));
		// Widths 64 and 30 in order show that both files were uploaded separately.
		assertEquals(64, feed.attaches.get(0).width);
		assertEquals(30, feed.attaches.get(1).width);
	}

	@Test
	public void topicsTickedOnTheTopicScreenGoInAtTheCaret() throws Exception {
		signIn("post-ticked-topics", true);
		NewPostFeedActivity_ compose = compose(new ArrayList<>(singletonList(media.add("Travel", "pier.jpg"))), null);
		EditText text = (EditText) compose.findViewById(R.id.etFeedContent);
		compose.findViewById(R.id.addTopicBtn).performClick();
		PostTopicsActivity_ topics = start(PostTopicsActivity_.class, nextStarted());
		ListView list = (ListView) topics.findViewById(R.id.mListView);
		waitFor(() -> list.getAdapter().getCount() > 2);
		String expected = "";
		// Each ticked row shows its description and a check button; each tick adds "#name# " in
		// row order.
		for (int i : new int[]{0, 2}) {
			View topicRow = row(list, i);
			TextView desc = (TextView) topicRow.findViewById(R.id.tvTopicDesc);
			assertEquals(View.VISIBLE, desc.getVisibility());
			assertEquals(((TopicBean) list.getAdapter().getItem(i)).desc, desc.getText().toString());
			View check = topicRow.findViewById(R.id.checkBtn);
			assertEquals(View.VISIBLE, check.getVisibility());
			check.performClick();
			expected += "#" + ((TopicBean) list.getAdapter().getItem(i)).name + "# ";
		}
		topics.findViewById(R.id.id_right_btn).performClick();
		// The compose text started empty, so it is exactly the ticked topics.
		assertEquals(expected, text.getText().toString());
	}

	@Test
	public void labelsOfARemovedPhotoAreNotPosted() throws Exception {
		signIn("post-label-removed", true);
		NewPostFeedActivity_ compose = compose(new ArrayList<>(asList(media.add("Travel", "one.jpg"), media.add("Travel", "two.jpg"))), null);
		LinearLayout rows = (LinearLayout) compose.findViewById(R.id.mVerticalLayout);
		tap(rows.getChildAt(0).findViewById(R.id.imageoverlay), 40, 60);
		((EditText) compose.findViewById(R.id.label_edit)).setText("好");
		ListView stamps = (ListView) compose.findViewById(R.id.listview);
		waitFor(() -> stamps.getAdapter() != null && stamps.getAdapter().getCount() > 1);
		clickItem(stamps, 1);
		// A label on the first photo is kept in compose.labels, and deleting that photo with
		// confirm removes it.
		assertEquals(1, compose.labels.size());
		rows.getChildAt(0).findViewById(R.id.deleteImage).performClick();
		confirm();
		assertTrue(compose.labels.isEmpty());
	}
}
