/*
 * Sends user and group requests through baseApi and reports each parsed response to a listener
 * under a numeric code. Most results go to objectCallbacks or arrayCallbacks; tag and friend
 * lookups go to callbacks installed with setTagCallback and setFriendsCallback. Most methods first
 * call checkSession and do nothing when it fails; loadUser, loadTags and the non-empty-keyword
 * branch of searchBangs skip that check. Each method waits for its baseApi call to return and then
 * reports on the calling thread. Several methods share a code, so a listener can only tell their
 * results apart by knowing which request it made.
 */
package com.daldavex.paipai.biz;

import android.text.TextUtils;

import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.BangBangBean;
import com.daldavex.paipai.models.TagBean;
import com.daldavex.paipai.models.UserDetailBean;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits baseApi, sessionKey, log, checkSession, parseResponse and the two callback holders used
 * by every method here.
 */
public class UserApi extends BaseCallbacks {

	public static interface TagCallback {
		void tagResult(List<TagBean> tags);
	}

	/**
	 * Set to 1 by loadMyProfile and to 11 by bindThirdParty, matching the callback code each of
	 * them reports.
	 */
	private int requestType;
	/**
	 * loadTags calls this directly, so it has to be set through setTagCallback before a non-empty
	 * tag name is looked up.
	 */
	private TagCallback tagCallback;

	/**
	 * Object code 17 is separate from the array code 17 used by loadBangCategory and
	 * loadBangsInCategory.
	 */
	public void loadUser(String username) {
		objectCallbacks.objectCallBack(17, parseResponse(baseApi.getUserDetail(username)));
	}

	/**
	 * Used as the "key" value for both checkForm and verifyForm, so country reads and writes
	 * stay on the same key.
	 */
	private final String countryKey = "country";

	/**
	 * 个人主页
	 * 
	 * */
	public void loadMyProfile() {
		if (checkSession()) {
			// Set before the call, so requestType already reads 1 while the request is in flight
			// and when the callback fires.
			requestType = 1;
			objectCallbacks.objectCallBack(1,
					parseResponse(baseApi.getUserDetailByToken(sessionKey)));
		}
	}

	public void uploadAvatar(String avatarPath) {

		if (checkSession()) {
			File file = new File(avatarPath);
			MultiValueMap entities = new LinkedMultiValueMap();

			// The file goes in as a FileSystemResource under the "avatar" key, so patchJson
			// receives a resource for the file rather than its bytes.
			entities.add("avatar", new FileSystemResource(file));

			objectCallbacks.objectCallBack(2,
					parseResponse(baseApi.patchJson(sessionKey, entities)));
		}
	}

	public void updateNickname(String nickname) {
		if (checkSession()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("nick", nickname);

			objectCallbacks.objectCallBack(4,
					parseResponse(baseApi.patchForm(sessionKey, params)));
		}
	}

	public void updateGender(String gender) {
		if (checkSession()) {
			Map<String, String> params = new HashMap<String, String>();
			// Same one-entry form as updateNickname, but sent through updateForm and reported
			// under code 3; each profile field here has its own baseApi method and code.
			params.put("gender", gender);

			objectCallbacks.objectCallBack(3,
					parseResponse(baseApi.updateForm(sessionKey, params)));
		}
	}

	public void updateSignature(String signature) {
		if (checkSession()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("signature", signature);

			objectCallbacks.objectCallBack(5,
					parseResponse(baseApi.updateUserForm(sessionKey, params)));
		}
	}

	/**
	 * user detail
	 * 
	 * @param profileId
	 */
	public void loadUserDetail(long profileId) {
		if (checkSession()) {
			objectCallbacks.objectCallBack(106,
					parseResponse(baseApi.getFollowStatus(sessionKey, profileId)));
		}
	}

	/**
	 * user gallery
	 * 
	 * @param profileId
	 */
	public void loadUserGallery(long profileId) {
		if (checkSession()) {
			objectCallbacks.objectCallBack(109,
					parseResponse(baseApi.getFollowers(sessionKey, profileId)));
		}
	}

	public void loadNearbyUsers(int sex, int age) {
		if (checkSession()) {
			arrayCallbacks.arrayCallBack(8,
					parseResponse(baseApi.getUserPage(sessionKey, sex, age)));
		}
	}

	public void setTagCallback(TagCallback tagCallback) {
		this.tagCallback = tagCallback;
	}

	public void loadTags(String tagName,int offset) {
		// An empty or null name sends no request and fires no callback.
		if (!TextUtils.isEmpty(tagName)) {
			Response response = baseApi.getTags(tagName,offset);
			// Outcomes: a null response gives null; success gives the data cast to a tag list; a
			// failure whose String message contains "empty" gives an empty list only when offset
			// is 1 (offset 2 with the same message gives null); anything else gives null.
			if (response == null)
				tagCallback.tagResult(null);
			else if (response.success)
				tagCallback.tagResult((List<TagBean>) response.data);
			else if (response.message instanceof String
					&& ((String) response.message).contains("empty") &&offset==1)
				tagCallback.tagResult(new ArrayList<TagBean>());
			else
				tagCallback.tagResult(null);
		}
	}

	public void loadBangCategory(int typeId) {
		if (checkSession()) {
			arrayCallbacks.arrayCallBack(17,
					parseResponse(baseApi.getFollowingUsers(sessionKey, typeId)));
		}
	}

	public void loadBangsInCategory(int categoryId, long oldestTimestamp) {
		if (checkSession()) {
			arrayCallbacks.arrayCallBack(17,
					parseResponse(baseApi.getUsersSince(sessionKey, categoryId, oldestTimestamp)));
		}
	}

	public void loadBangDetail(int bangId) {
		if (checkSession()) {
			arrayCallbacks.arrayCallBack(18,
					parseResponse(baseApi.getFansUsers(sessionKey, bangId)));
		}
	}

	public void loadBangSection(int bangId, long latestFeedId) {
		if (checkSession()) {
			arrayCallbacks.arrayCallBack(18,
					parseResponse(baseApi.getFollowersPage(sessionKey, bangId, latestFeedId)));
		}
	}

	public void searchBangs(String keyword) {

		if (!TextUtils.isEmpty(keyword)) {
			// A non-empty keyword goes to getResidences without a session; when it is empty, the
			// session key is passed to the same method instead.
			arrayCallbacks.arrayCallBack(10,
					parseResponse(baseApi.getResidences(keyword)));
		} else {
			if (checkSession()) {
				arrayCallbacks.arrayCallBack(10,
						parseResponse(baseApi.getResidences(sessionKey)));
			}
		}

	}

	public void bindThirdParty(String expire, String openId, String token,
			String type) {
		if (checkSession()) {
			// LinkedMultiValueMap keeps insertion order, so the logged key set reads expire,
			// open_id, token, type.
			MultiValueMap params = new LinkedMultiValueMap();
			params.add("expire", expire);
			params.add("open_id", openId);
			params.add("token", token);
			params.add("type", type);

			requestType = 11;

			// only the keys are logged, the token stays out of the log
			log.e("bindThirdParty data is : " + params.keySet());
			objectCallbacks.objectCallBack(11,
					parseResponse(baseApi.updateUser(sessionKey, params)));
		}
	}

	public void updateDisplayName(String displayName) {
		if (checkSession()) {
			MultiValueMap params = new LinkedMultiValueMap();
			// Uses the same "nick" key as updateNickname, but as a multi-value map sent through
			// searchFriends and reported under object code 12.
			params.add("nick", displayName);

			objectCallbacks.objectCallBack(12,
					parseResponse(baseApi.searchFriends(sessionKey, params)));
		}
	}

	public void loadFriends() {
		if (checkSession()) {
			Response response = baseApi
					.getRecommendUsers(sessionKey);
				// Same outcome rules as loadTags, but through friendsCallback and with no page
				// condition: a failure whose String message contains the given marker text gives
				// an empty list, and any other failure or a null response gives null.
				if(response==null)
					friendsCallback.friendsResult(null);
				else if (response.success)
					friendsCallback.friendsResult((List<UserDetailBean>) response.data);
				else if (response.message != null
					&& response.message instanceof String
					&& ((String) response.message).contains("通讯录为空"))
				friendsCallback.friendsResult(new ArrayList<UserDetailBean>());
				else
					friendsCallback.friendsResult(null);
		
		}
	}

	/**
	 * Every branch of loadFriends calls this, so it must be set before loadFriends runs with a
	 * valid session.
	 */
	private FriendsCallback friendsCallback;

	public void setFriendsCallback(FriendsCallback friendsCallback) {
		this.friendsCallback = friendsCallback;
	}

	public static interface FriendsCallback {
		void friendsResult(List<UserDetailBean> friends);
	}

	public void updateTitle(String title) {
		if (checkSession()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("title", title);

			objectCallbacks.objectCallBack(6,
					parseResponse(baseApi.setUserForm(sessionKey, params)));
		}
	}

	public void loadHotBangs() {
		if (checkSession()) {
			arrayCallbacks.arrayCallBack(7,
					parseResponse(baseApi.getLocalCities(sessionKey)));
		}
	}

	public void loadHomeBangs() {
		if (checkSession()) {
			objectCallbacks.objectCallBack(8,
					parseResponse(baseApi.getAllRegion(sessionKey)));
		}
	}

	public void loadRegionBangs(int region_id) {
		if (checkSession()) {

			Map<String, Object> params = new HashMap<String, Object>();
			// region_id is autoboxed to Integer in the Object-valued map.
			params.put("region_id", region_id);

			objectCallbacks.objectCallBack(9,
					parseResponse(baseApi.getRegionBangs(sessionKey, params)));

		}
	}

	public void joinBang(long fromUserId, BangBangBean bangBangBean) {
		if (checkSession()) {

			Map<String, Object> params = new HashMap<String, Object>();
			// bangBangBean must be non-null because its id and desc are read; the user id goes
			// under "user_id".
			params.put("user_id", fromUserId);
			params.put("bang_id", bangBangBean.id);
			params.put("desc", bangBangBean.desc);

			objectCallbacks.objectCallBack(110,
					parseResponse(baseApi.submitForm(sessionKey, params)));

		}
	}

	@SuppressWarnings("unchecked")
	public void editBang(long groupId, BangBangBean bangBangBean) {
		if (checkSession()) {

			Map<String, Object> params = new HashMap<String, Object>();
			// groupId is sent under the same "user_id" key joinBang uses; only the baseApi method,
			// removeForm, and the code 120 differ.
			params.put("user_id", groupId);
			params.put("bang_id", bangBangBean.id);
			params.put("desc", bangBangBean.desc);

			objectCallbacks.objectCallBack(120,
					parseResponse(baseApi.removeForm(sessionKey, params)));

		}
	}

	/**
	 * Topic and country share checkForm and verifyForm and differ only in the "key" value and
	 * the callback code: 20 and 202 for topics, 201 and 203 for countries.
	 */
	public void loadTopicBangs(long topicId) {
		if (checkSession()) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", "topic");
			params.put("value", topicId);

			objectCallbacks.objectCallBack(20,
					parseResponse(baseApi.checkForm(sessionKey, params)));

		}
	}

	public void saveTopic(long topicId) {
		if (checkSession()) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", "topic");
			params.put("value", topicId);

			objectCallbacks.objectCallBack(202,
					parseResponse(baseApi.verifyForm(sessionKey, params)));

		}
	}

	public void loadCountryBangs(long countryId) {
		if (checkSession()) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", countryKey);
			params.put("value", countryId);

			objectCallbacks.objectCallBack(201,
					parseResponse(baseApi.checkForm(sessionKey, params)));

		}
	}

	public void saveCountry(long countryId) {
		if (checkSession()) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", countryKey);
			params.put("value", countryId);

			objectCallbacks.objectCallBack(203,
					parseResponse(baseApi.verifyForm(sessionKey, params)));

		}
	}

	public void loadBangStatus(long bangId) {
		if (checkSession()) {
			objectCallbacks.objectCallBack(204,
					parseResponse(baseApi.getComer(sessionKey, bangId)));
		}
	}

	public void loadBangStatusOf(long userId, int bangId) {
		if (checkSession()) {
			// Shares object code 204 with loadBangStatus, so a listener receives both on one code.
			objectCallbacks.objectCallBack(204,
					parseResponse(baseApi.getComerPage(sessionKey, userId, bangId)));
		}
	}

	public void loadBangMembers(long bangId) {
		if (checkSession()) {
			objectCallbacks.objectCallBack(205,
					parseResponse(baseApi.getDestinationBanner(sessionKey, bangId)));
		}
	}

	public void loadBangTypes() {
		if (checkSession()) {
			// Reports under array code 208.
			arrayCallbacks.arrayCallBack(208,
					parseResponse(baseApi.getBangBang(sessionKey)));
		}
	}

	public void loadRanking(int rankingType) {
		if (checkSession()) {

			Response response = baseApi.getSuggestedUsers(sessionKey, rankingType);
			// Outcomes under 206: a null response gives null; success gives the parseResponse
			// result cast to a raw List; a failure whose String message contains the given marker
			// text gives an empty list, and any other String message gives null.
			if (response == null)
				arrayCallbacks.arrayCallBack(206, null);
			else if (response.success)
				arrayCallbacks.arrayCallBack(206,
						(List) parseResponse(response));
			else if (response.message instanceof String) {
				if (((String) response.message).contains("空"))
					arrayCallbacks.arrayCallBack(206,
							new ArrayList<>());
				else
					arrayCallbacks.arrayCallBack(206, null);
			}
		}
	}

	public void loadNearbyBangs(double lon, double lat, int page) {
		if (checkSession()) {

			Response response = baseApi.getNearbyUsers(sessionKey, lon, lat, page);
			// Same outcome rules as loadRanking, under code 207; lon comes before lat both in this
			// signature and in the getNearbyUsers call.
			if (response == null)
				arrayCallbacks.arrayCallBack(207, null);
			else if (response.success)
				arrayCallbacks.arrayCallBack(207,
						(List) parseResponse(response));
			else if (response.message instanceof String) {
				if (((String) response.message).contains("空"))
					arrayCallbacks.arrayCallBack(207,
							new ArrayList<>());
				else
					arrayCallbacks.arrayCallBack(207, null);
			}

		}
	}

	// 分页加载全部邦
	public void loadBangsByPage(int page, int pageSize) {
		if (checkSession()) {

			Response response = baseApi.getCityUsers(sessionKey, page, pageSize);
			// Same outcome rules under code 209, with the list typed as BangBangBean; page and
			// pageSize go to getCityUsers unchanged.
			if (response == null)
				arrayCallbacks.arrayCallBack(209, null);
			else if (response.success)
				arrayCallbacks.arrayCallBack(209,
						(List<BangBangBean>) parseResponse(response));
			else if (response.message instanceof String) {
				if (((String) response.message).contains("空"))
					arrayCallbacks.arrayCallBack(209,
							new ArrayList<BangBangBean>());
				else
					arrayCallbacks.arrayCallBack(209, null);
			}

		}
	}

}
