/*
 * afterViews reads the arguments and sets up both adapters, then calls loadImages. loadImages
 * scans the media store, groups pictures by directory and passes the lists to showImages. Grid
 * taps either report a single pick or toggle a path in resultList, which is capped at
 * max_select_count. Folder taps swap the grid contents. The camera cell inserts an empty media
 * store entry, and onActivityResult either resolves that entry to a file or deletes it. cameraUri
 * is kept across recreation through the saved state.
 */
package com.daldavex.paipai.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.FolderAdapter;
import com.daldavex.paipai.adapter.ImageGridAdapter;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.bean.Folder;
import com.daldavex.paipai.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择: the device's pictures in a grid (all, or one folder), with a camera cell first. Picks
 * are reported to the hosting activity, which implements Callback. Arguments: max_select_count,
 * select_count_mode (0 single, 1 multi), show_camera, default_result.
 */
public class ImageSelectorFragment extends BaseFragment {

	/**
	 * onAttach casts the host context to this interface, so a host that does not implement it
	 * fails with ClassCastException.
	 */
	public interface Callback {
		void onSingleImageSelected(String path);

		void onImageSelected(String path);

		void onImageUnselected(String path);

		void onCameraShot(File imageFile);
	}

	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	private static final int REQUEST_CAMERA = 100;

	GridView mGridView;
	TextView mCategoryText;
	ListView mFolderListView;

	private Callback mCallback;
	private ImageGridAdapter mImageAdapter;
	private FolderAdapter mFolderAdapter;
	/**
	 * Paths currently picked in multi mode. When defaults are given it is that same argument list,
	 * not a copy.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private List<Image> allImages = new ArrayList<Image>();
	private int mDesireImageCount;
	private int mode;
	private boolean showCamera;
	/**
	 * The entry the camera is writing into. It is saved in the instance state because the fragment
	 * may be recreated while the camera app is open.
	 */
	private Uri cameraUri;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mCallback = (Callback) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("camera_uri");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("camera_uri", cameraUri);
	}

	void afterViews() {
		// Missing arguments read as 0 or false. Mode then falls to MODE_SINGLE, and a count of 0
		// refuses every multi-mode pick.
		mDesireImageCount = getArguments().getInt("max_select_count");
		mode = getArguments().getInt("select_count_mode");
		showCamera = getArguments().getBoolean("show_camera");
		ArrayList<String> defaults = getArguments().getStringArrayList("default_result");
		// Preselected paths apply only in multi mode; single mode ignores them.
		if (mode == MODE_MULTI && defaults != null) {
			resultList = defaults;
		}

		mImageAdapter = new ImageGridAdapter(getActivity(), showCamera);
		mImageAdapter.setShowCheckmark(mode == MODE_MULTI);
		mImageAdapter.setAvailableWidth(getResources().getDisplayMetrics().widthPixels);
		mGridView.setAdapter(mImageAdapter);

		mFolderAdapter = new FolderAdapter(getActivity());
		mFolderListView.setAdapter(mFolderAdapter);
		mFolderListView.setVisibility(View.GONE);
		mCategoryText.setText(R.string.all_photos);

		loadImages();
	}

	/**
	 * Reads every picture of the media store, newest first, and groups them by folder.
	 */
	void loadImages() {
		List<Image> images = new ArrayList<Image>();
		Map<String, Folder> folders = new LinkedHashMap<String, Folder>();
		// Only the DATA column (the file path) is read, ordered newest first by DATE_ADDED.
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Skips rows with no path or whose file no longer exists on disk.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				Image image = new Image();
				image.path = path;
				images.add(image);
				// Folders are keyed by the absolute path of the parent directory. LinkedHashMap
				// keeps the first-seen order, so folders are ordered by their newest picture, and
				// each cover is that newest picture.
				File dir = new File(path).getParentFile();
				Folder folder = folders.get(dir.getAbsolutePath());
				if (folder == null) {
					folder = new Folder();
					folder.name = dir.getName();
					folder.cover = image;
					folder.images = new ArrayList<Image>();
					folders.put(dir.getAbsolutePath(), folder);
				}
				folder.images.add(image);
			}
			cursor.close();
		}
		showImages(new ArrayList<Folder>(folders.values()), images);
	}

	void showImages(List<Folder> folders, List<Image> images) {
		// Drops the result if the fragment was detached while the scan ran.
		if (getActivity() == null) {
			return;
		}
		allImages = images;
		mFolderAdapter.setFolders(folders);
		// The adapter gets a copy, so changes to its list leave allImages intact.
		mImageAdapter.setImages(new ArrayList<Image>(allImages));
		mImageAdapter.selectPaths(resultList);
	}

	void mGridView(int position) {
		// With the camera cell shown, position 0 opens the camera instead of selecting a picture.
		if (mImageAdapter.isShowCamera() && position == 0) {
			showCameraAction();
			return;
		}
		Image image = (Image) mImageAdapter.getItem(position);
		// Single mode reports the path at once without recording it. Multi mode toggles the path.
		// Example: with a limit of 9 and 9 paths picked, a tenth tap only shows the limit toast,
		// while tapping a picked one still removes it.
		if (mode == MODE_SINGLE) {
			mCallback.onSingleImageSelected(image.path);
		} else if (resultList.contains(image.path)) {
			resultList.remove(image.path);
			mImageAdapter.toggleSelection(image);
			mCallback.onImageUnselected(image.path);
		} else if (resultList.size() >= mDesireImageCount) {
			showToastShort(getString(R.string.msg_amount_limit, mDesireImageCount));
		} else {
			resultList.add(image.path);
			mImageAdapter.toggleSelection(image);
			mCallback.onImageSelected(image.path);
		}
	}

	void mCategoryText() {
		// Toggles the folder list between shown and hidden.
		mFolderListView.setVisibility(mFolderListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * Position 0 is "all photos", with the camera cell; a folder shows only its pictures.
	 */
	void mFolderListView(int position) {
		mFolderAdapter.setSelectedPosition(position);
		Folder folder = mFolderAdapter.getFolder(position);
		// A null folder is treated as "all photos", which brings the camera cell back if it was
		// requested.
		if (folder == null) {
			mCategoryText.setText(R.string.all_photos);
			mImageAdapter.setImages(new ArrayList<Image>(allImages));
			mImageAdapter.setShowCamera(showCamera);
		} else {
			mCategoryText.setText(folder.name);
			mImageAdapter.setImages(new ArrayList<Image>(folder.images));
			mImageAdapter.setShowCamera(false);
		}
		// Reapplies the check marks to the new list, then hides the folder list and scrolls to the
		// top.
		mImageAdapter.selectPaths(resultList);
		mFolderListView.setVisibility(View.GONE);
		mGridView.setSelection(0);
	}

	/**
	 * The camera writes its picture into a new media store entry, whose file goes to onCameraShot.
	 */
	private void showCameraAction() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// No app handles the capture intent, so a toast is shown and cameraUri is left unchanged.
		if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
			showToastShort(R.string.msg_no_camera);
			return;
		}
		// If insert returns null, onActivityResult returns early on the null cameraUri.
		cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, and ignores results that arrive when no capture is pending.
		if (requestCode != REQUEST_CAMERA || cameraUri == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			Cursor cursor = getActivity().getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Looks up the file path of the captured entry through its DATA column.
					mCallback.onCameraShot(new File(cursor.getString(0)));
				}
				cursor.close();
			}
		} else {
			// The capture was cancelled or failed, so the empty entry created in showCameraAction
			// is removed.
			getActivity().getContentResolver().delete(cameraUri, null, null);
		}
		// Cleared so that a later result cannot reuse this entry.
		cameraUri = null;
	}
}
