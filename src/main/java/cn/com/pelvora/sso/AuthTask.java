/*
 * Runs on a worker thread, reads one user-info string from the content provider named in
 * THSSsoHandler, and reports it to the listener as a parsed UserInfo, or as failure code 3 when
 * nothing comes back.
 */
package cn.com.pelvora.sso;

import android.database.Cursor;
import android.net.Uri;

final class AuthTask implements Runnable {

    private THSSsoHandler handler;

    private THSAuthListener listener;

    AuthTask(THSSsoHandler handler, THSAuthListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    private String queryUserInfo() {
        // Only the first row's "user_info" column is read, and the cursor is closed in finally
        // even if getString throws.
        Cursor c = handler.context.getContentResolver().query(Uri.parse(THSSsoHandler.providerUri), null, null, null, null);
        try {
            if (c != null && c.moveToNext()) {
                return c.getString(c.getColumnIndex("user_info"));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    @Override
    public void run() {
        String userInfo = queryUserInfo();
        if (userInfo == null) {
            listener.onFailure(3, "未获取到用户信息");
            return;
        }
        listener.onSuccess(new UserInfo(userInfo));
    }
}
