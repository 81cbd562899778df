package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (not served by any registry): the account a platform holds after
 * authorization. One per platform name, shared by every Platform object of that name.
 */
public class PlatformDb {
	String userId;
	String userName;
	String userIcon;
	String userGender;
	String token;
	String tokenSecret;
	/** Expiry as milliseconds since the epoch; 0 when no account is held. */
	long expiresTime;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	boolean isValid() {
		return token != null && System.currentTimeMillis() < expiresTime;
	}

	void clear() {
		userId = userName = userIcon = userGender = token = tokenSecret = null;
		expiresTime = 0;
	}
}
