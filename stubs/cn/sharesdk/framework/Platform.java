package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK (not served by any registry): one sign-in and sharing platform. There is no
 * platform to reach, so authorization takes the platform user from settings (system properties,
 * PLATFORM being the platform's NAME, e.g. "SinaWeibo"; each falls back to the key without the
 * platform name, then to the default):
 * paipai.oauth.PLATFORM.id (default: lower-case NAME + "_10001"), .nick (NAME + " user"),
 * .avatar (""), .gender ("m"), .token (a new random token at each authorization),
 * .secret (""), .expires (seconds of validity, 7200), .friends (the friend list, entries
 * "id|name|avatar" separated by ';', default none).
 * Results reach the PlatformActionListener later on the main thread, as the real SDK's would.
 */
public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_WEBPAGE = 4;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected final Context context;
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	public Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return ShareSDK.dbOf(getName());
	}

	public boolean isValid() {
		return getDb().isValid();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Kept only: the stand-in has no client app to sign in through. */
	public void SSOSetting(boolean disable) {
		ssoDisabled = disable;
	}

	public void removeAccount() {
		getDb().clear();
	}

	/**
	 * Authorizes when no valid account is held, then reports the user's profile with
	 * ACTION_USER_INFOR.
	 */
	public void showUser(String account) {
		if (!isValid()) {
			authorizeFromSettings();
		}
		PlatformDb db = getDb();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.getUserId());
		res.put("nickname", db.getUserName());
		res.put("icon", db.getUserIcon());
		res.put("gender", db.getUserGender());
		complete(ACTION_USER_INFOR, res);
	}

	/**
	 * Reports the signed-in user's friends with ACTION_GETTING_FRIEND_LIST: "total_number" and
	 * "users" (maps with "idstr", "name", "avatar_hd"), one page of at most count entries.
	 */
	public void listFriend(int count, int page, String account) {
		if (!isValid()) {
			error(ACTION_GETTING_FRIEND_LIST, new IllegalStateException(getName() + " is not authorized"));
			return;
		}
		String spec = setting("friends", "");
		ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();
		String[] entries = spec.length() == 0 ? new String[0] : spec.split(";");
		for (int i = page * count; i < entries.length && users.size() < count; i++) {
			String[] parts = entries[i].split("\\|", -1);
			HashMap<String, Object> user = new HashMap<String, Object>();
			user.put("idstr", parts[0]);
			user.put("name", parts.length > 1 ? parts[1] : parts[0]);
			user.put("avatar_hd", parts.length > 2 ? parts[2] : "");
			users.add(user);
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("total_number", Integer.valueOf(entries.length));
		res.put("users", users);
		complete(ACTION_GETTING_FRIEND_LIST, res);
	}

	/**
	 * Sends the content; a share with nothing in it (no text, title, link or image) fails.
	 */
	public void share(ShareParams params) {
		if (params.isEmpty()) {
			error(ACTION_SHARE, new IllegalArgumentException("nothing to share"));
		} else {
			complete(ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	private void authorizeFromSettings() {
		PlatformDb db = getDb();
		db.userId = setting("id", getName().toLowerCase() + "_10001");
		db.userName = setting("nick", getName() + " user");
		db.userIcon = setting("avatar", "");
		db.userGender = setting("gender", "m");
		db.token = setting("token", UUID.randomUUID().toString().replace("-", ""));
		db.tokenSecret = setting("secret", "");
		db.expiresTime = System.currentTimeMillis() + Long.parseLong(setting("expires", "7200")) * 1000L;
	}

	private String setting(String key, String def) {
		String value = System.getProperty("paipai.oauth." + getName() + "." + key);
		return value != null ? value : System.getProperty("paipai.oauth." + key, def);
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	private void error(final int action, final Throwable t) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(Platform.this, action, t);
				}
			}
		});
	}

	/**
	 * What to share.
	 */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setShareType(int shareType) {
			values.put("shareType", Integer.valueOf(shareType));
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImageData(Bitmap imageData) {
			values.put("imageData", imageData);
		}

		public void setAddress(String address) {
			values.put("address", address);
		}

		public String getAddress() {
			return (String) values.get("address");
		}

		public String getText() {
			return (String) values.get("text");
		}

		boolean isEmpty() {
			for (String key : new String[] { "title", "text", "url", "imageUrl", "imageData" }) {
				Object v = values.get(key);
				if (v != null && !"".equals(v)) {
					return false;
				}
			}
			return true;
		}
	}
}
