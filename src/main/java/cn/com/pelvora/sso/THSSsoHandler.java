/*
 * Reads an encrypted provider authority and extra info from the launching Activity's Intent, and
 * fetches user info on a background AuthTask. The context must be an Activity, or the cast fails.
 */
package cn.com.pelvora.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 获取移动门户用户信息的工具类.
 */
public class THSSsoHandler {
	
	/**
	 * Static, so every instance shares it and it keeps the last non-null "pm" value; AuthTask
	 * reads it directly.
	 */
	static String providerUri;
    
    Context context;

    private String extraInfo;

    public THSSsoHandler(Context context) {
        this.context = context;
        Intent intent = ((Activity) context).getIntent();
        String pm = intent.getStringExtra("pm");

        extraInfo = intent.getStringExtra("extraInfo");

        if (pm != null) {
            providerUri = "content://" + new HexAesDecoder().decode(pm) + "/get_user_config";
        }
    }

    public String getExtraInfo() {
        if (extraInfo != null) {
            return new HexAesDecoder().decode(extraInfo);
        }
        return extraInfo;
    }

    /**
     * 取回用户信息
     *
     * @param listener 监听器实例
     */
    public void anthorize(THSAuthListener listener) {
        // 没有监听实例时无法回调, 直接返回
        if (listener == null) {
            return;
        }
        if (providerUri == null) {
            listener.onFailure(1, "未获取到移动门户上下文");
            return;
        }
        // The listener is called back on this new thread, not on the caller's.
        new Thread(new AuthTask(this, listener)).start();
    }

}
