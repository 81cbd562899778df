/*
 * Shows the phone's address-book contacts, each row with an SMS invite button, and later a friend
 * list. afterViews registers the callbacks and calls loadData. loadData either parses a saved JSON
 * copy from the "contact_list" preference or reads the contacts provider and saves that copy; both
 * paths end in uploadMobileList, which displays the rows. objectCallBack reacts to method 8 by
 * setting "is_read_contact" and asking mineBiz for friends, whose answer arrives in friendsResult.
 * Each path ends by stopping the loading animation and showing the list, the empty view or an
 * error view.
 */
package com.daldavex.paipai.ui;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.reflect.TypeToken;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.BaseListAdapter;
import com.daldavex.paipai.adapter.ContactsAdapter;
import com.daldavex.paipai.adapter.UserListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.MobileBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactFriendsActivity extends BaseActivity implements UserApi.FriendsCallback,
		BaseListAdapter.ViewClickListener, BaseCallbacks.ObjectCallback {

	TextView title;
	ListView mListView;
	ImageView mEmptyView;
	ImageView mLoadingView;
	ImageView id_left_btn;
	View mErrorView;
	View mContactReadError;

	UserApi mineBiz;
	UserListAdapter adapter;
	UserUtils userUtils;
	AccountRequester userBiz;
	ShareUtils shareUtils;

	private Cursor cursor; // 读取手机通讯录的指针
	/**
	 * Stays null until contacts are loaded; readAllContacts treats a non-null list as already read
	 * and only reloads friends.
	 */
	private List<MobileBean> mobileList;// 读取手机通讯录的结果
	private ContactsAdapter contactsAdapter; // 通讯和邀请请求列表的adapter

	/**
	 * Taken from mLoadingView's drawable in afterViews; every exit path stops it, and most also
	 * hide mLoadingView.
	 */
	private AnimationDrawable animDrawable;

	/**
	 * Callbacks are registered before loadData, because loadData can lead straight to mineBiz and
	 * contact callbacks.
	 */
	void afterViews() {
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.friend_invited_contact);
		animDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		userBiz.setCallback(this);
		mListView.setAdapter(adapter);
		mineBiz.setFriendsCallback(this);
		mineBiz.setTagCallback(this);
		loadData();
	}

	private void loadData() {
		// Resets the screen to the loading state and hides every result view, so a repeated call
		// does not leave an old error or empty view showing.
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		mContactReadError.setVisibility(View.GONE);
		if (animDrawable != null && !animDrawable.isRunning()) {
			animDrawable.start();
		}
		// A non-empty saved list means contacts were read before, so the provider query is skipped
		// and the cached JSON is shown instead.
		if (!TextUtils.isEmpty(MyUtils.getPara("contact_list",
				ContactFriendsActivity.this))) {
			getContactList();
			return;
		}
		// The catch sees only what readAllContacts throws on this thread; ContactFriendsActivity_
		// moves that work to a background task, whose failures go to the default
		// uncaught-exception handler instead.
		try {
			readAllContacts();
		} catch (Exception e) {
			/*** 读取手机通讯录异常了 ***/
			mContactReadError.setVisibility(View.VISIBLE);
			if (animDrawable != null && animDrawable.isRunning()) {
				animDrawable.stop();
				mLoadingView.setVisibility(View.GONE);
			}
		}
	}

	/** 取出之前保存的json 读取通讯录 展现 **/
	void getContactList() {
		// The TypeToken carries the generic element type List<MobileBean>, which a plain class
		// literal would lose, so the JSON comes back as MobileBean objects.
		mobileList = Model
				.fromArrayJson(MyUtils.getPara("contact_list", this),
						new TypeToken<List<MobileBean>>() {
						}.getType());
		uploadMobileList();
	}

	/**
	 * 返回上一个页面
	 */
	void id_left_btn() {
		finish();
	}

	protected void readAllContacts() {
		if (mobileList != null) {
			// 联系人已读取过，只向服务器请求最新的朋友列表
			mineBiz.loadFriends();
			return;
		}
		mobileList = new ArrayList<MobileBean>();
		// With no projection or selection, the query returns every contact; each row then triggers
		// its own phone and email queries, so the cost grows with the number of contacts.
		cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);// 请求联系人数据
		int idColumn = 0, nameColumn = 0;
		// Column indices are looked up only when rows exist; with zero rows the loop below never
		// reads them.
		if (cursor.getCount() > 0) {
			idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);// 获取联系人_Id在cursor位置
			nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);// 获取联系人名称在cursor位置
		}
		while (cursor.moveToNext()) {
			MobileBean bean = new MobileBean();
			String contact_id = cursor.getString(idColumn);// 获取联系人ID
			String name = cursor.getString(nameColumn);// 获取联系人名称
			log.i(contact_id);
			log.i(name);
			bean.setName(name);
			// The selection is built as CONTACT_ID=<id>, using the id string from the current
			// contact row.
			Cursor cur_Phone = getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ "=" + contact_id, null, null);// 根据获取的Contact_Id查找Phone
			int phoneNumberIndex = 0;
			if (cur_Phone.getCount() > 0) {
				phoneNumberIndex = cur_Phone
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);// 获取联系人号码在cursor位置
			}
			// setPhone is called once per number, in cursor order, so for a contact with several
			// numbers the last call comes from the last row.
			while (cur_Phone.moveToNext()) {
				String phoneNumber = cur_Phone.getString(phoneNumberIndex);
				log.i(phoneNumber);
				bean.setPhone(phoneNumber);
			}
			// Each per-contact cursor is closed inside the loop, so cursors do not pile up across
			// many contacts.
			cur_Phone.close();
			Cursor cur_mail = getContentResolver().query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Email.CONTACT_ID + "="
							+ contact_id, null, null);// 根据获取的Contact_Id查找Email
			int cur_email_Index = 0;
			if (cur_mail.getCount() > 0) {
				cur_email_Index = cur_mail
						.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
			}
			while (cur_mail.moveToNext()) {
				String phoneNumber = cur_mail.getString(cur_email_Index);
				log.i(phoneNumber);
			}
			cur_mail.close();
			// The bean is added even when no phone row was found for the contact.
			mobileList.add(bean);
		}
		cursor.close();
		// An empty result shows the read-error view, not the empty view; a non-empty one is cached
		// under "contact_list", so the next loadData skips the provider.
		if (mobileList.size() == 0) {
			log.e("读取的联系人列表为空");
			showReadContactsError();
		} else {
			log.e("读取联系人上传服务器");
			// 保存读取的联系人列表
			if (mobileList != null && mobileList.size() > 0) {
				MyUtils.savePara(this, "contact_list",
						Model.toJson(mobileList));
			}
			uploadMobileList();
		}
	}

	void showReadContactsError() {
		mContactReadError.setVisibility(View.VISIBLE);
		if (animDrawable != null && animDrawable.isRunning()) {
			animDrawable.stop();
			mLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Displays mobileList in the list view; the ContactsAdapter is created on the first call and
	 * reused after that, and it replaces the user adapter set in afterViews.
	 */
	void uploadMobileList() {
		if (animDrawable != null && animDrawable.isRunning()) {
			animDrawable.stop();
		}
		mLoadingView.setVisibility(View.GONE);
		if (mobileList != null && mobileList.size() > 0) {
			// 展示通讯录列表
			if (contactsAdapter == null) {
				contactsAdapter = new ContactsAdapter(this, mobileList);
				// Taps on inviteBtn arrive in OnClickListener with the row's MobileBean as value.
				contactsAdapter.setClickListener(R.id.inviteBtn, this);
				mListView.setAdapter(contactsAdapter);
			} else {
				contactsAdapter.setItems(mobileList);
			}
		} else {
			log.e("读取联系人信息失败");
			readContactFailed();
		}
	}

	private void readContactFailed() {
		if (animDrawable != null && animDrawable.isRunning()) {
			animDrawable.stop();
			mLoadingView.setVisibility(View.GONE);
		}
		mEmptyView.setVisibility(View.VISIBLE);
	}

	/****
	 * 接口回调
	 */

	@Override
	public void objectCallBack(int method, Object obj) {
		// Only method code 8 is handled; every other code is ignored.
		if (8 == method) {
			if (obj != null) {
				// A true result records is_read_contact=yes and requests the friend list; false or
				// null only stops the loading animation.
				Boolean returnValue = (Boolean) obj;
				if (returnValue) {
					/*** 上传完通讯录之后成功后要把状态保存起来 ***/
					MyUtils.savePara(this, "is_read_contact", "yes");
					log.e("1服务器返回值：" + returnValue);
					/** 上传通苏路列表成功之后 再更新朋友列表 **/
					mineBiz.loadFriends();
				} else {
					if (animDrawable != null && animDrawable.isRunning()) {
						animDrawable.stop();
						mLoadingView.setVisibility(View.GONE);
					}
					log.e("2服务器返回值：" + returnValue);
				}
			} else {
				if (animDrawable != null && animDrawable.isRunning()) {
					animDrawable.stop();
					mLoadingView.setVisibility(View.GONE);
				}
				log.e("上传失败");
			}
		}
	}

	@Override
	public void friendsResult(List<UserDetailBean> users) {
		if (animDrawable != null && animDrawable.isRunning()) {
			animDrawable.stop();
			mLoadingView.setVisibility(View.GONE);
		}
		if (users != null) {
			// The empty view appears only when both the new result and the adapter are empty;
			// otherwise even an empty result replaces the adapter's users.
			if (users.size() == 0 && adapter.getCount() == 0) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				adapter.setUsers(users);
			}
		} else {
			// A null result shows the error view, but only if no earlier users are on screen.
			if (adapter.getCount() == 0) {
				mErrorView.setVisibility(View.VISIBLE);
			}
		}
	}

	/******
	 * 邀请按钮点击回调，通过短信分享邀请链接
	 */
	@Override
	public void OnClickListener(View group, View view, Integer position,
			Object value) {
		// value is the tapped row's MobileBean, as registered in uploadMobileList; the SMS goes to
		// its phone with an invite link carrying the current user id and the app icon bitmap.
		MobileBean mobileBean = (MobileBean) value;
		log.e("点击了position 按钮：" + position + "value s" + mobileBean.getPhone());
		shareUtils.shareSMSContent(
				mobileBean.getPhone(),
				getResources().getString(
						R.string.share_app_to_friends_content),
				getResources().getString(
						R.string.share_app_introduct_content),
				"http://203.0.113.10/app/invite?user_id="
						+ userUtils.getUserId(), BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_pai));
	}

	@Override
	protected void onDestroy() {
		// Stops ShareSDK before the activity is torn down, matching initSDK in afterViews.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

}
