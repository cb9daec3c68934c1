/*
 * Holds a user's ID, password, push and VPN settings parsed from a JSON string. Its getters turn a
 * missing string into "", its setters allow building one by hand, and toString gives back the
 * parsed JSON.
 */
package cn.com.pelvora.sso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo {

    /**
     * 用户名
     */
    private String userID;

    /**
     * 密码
     */
    private String password;

    /**
     * 移动门户推送设置
     */
    private boolean pushSetting = false;
    
    /**
     * 是否开启VPN
     */
    private int useVpn = 0;
    
    /**
     * 额外信息
     */
    private String extra;
    
    /**
     * Kept so that toString can return the original JSON; the setters never update it, so after a
     * setter call toString no longer matches the getters.
     */
    private JSONObject json;

    /**
     * 取得用户id
     *
     * @return 用户id
     */
    public String getUserID() {
        if (userID == null) {
            return "";
        }
        return userID;
    }

    /**
     * 用户id设置
     *
     * @param userID 用户id
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * 取得密码
     *
     * @return 密码
     */
    public String getPassword() {
        if (password == null) {
            return "";
        }
        return password;
    }

    /**
     * 密码设置
     *
     * @param password 密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 取得移动门户推送设置
     *
     * @return 移动门户推送设置
     */
    public boolean getPushSetting() {
        return pushSetting;
    }

    /**
     * 移动门户推送设置
     *
     * @param setting 移动门户推送设置
     */
    public void setPushSetting(boolean setting) {
        pushSetting = setting;
    }
    
    /**
     * 取得是否开启VPN
     *
     * @return 开启VPN
     */
    public int getUseVpn() {
        return useVpn;
    }

    /**
     * 是否开启VPN
     *
     * @param useVpn 是否开启VPN
     */
    public void setUseVpn(int useVpn) {
        this.useVpn = useVpn;
    }
    
    /**
     * 取得额外信息
     *
     * @return 额外信息
     */
    public String getExtra() {
        if (extra == null) {
            return "";
        }
        return extra;
    }

    /**
     * 额外信息
     *
     * @param extra 额外信息
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }


    public UserInfo() {
    }


	public UserInfo(String str) {
		this();
		// A null string leaves every field at its default and json at null, so toString returns
		// "".
		if (str != null) {
			try {
				json = new JSONObject(str);
				// optString with a null fallback leaves a missing key null, and the getters then
				// turn it into "".
				userID = json.optString("userID", null);
				password = json.optString("password", null);
				pushSetting = json.optBoolean("pushSetting", false);
				useVpn = json.optInt("useVpn", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public String toString() {
		return json == null ? "" : json.toString();
	}


}
