/*
 * Stand-in for the mobile portal (移动门户), the app that opens the apps which use this SDK.
 * It is not the portal: it does only the portal's part that the SDK and its example need,
 * under Robolectric as the Android host.
 */
package portal;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.Robolectric;

public class MobilePortal extends ContentProvider {

    public static final String AUTHORITY = "portal.user.config";

    /** The signed-in user's JSON; null or empty while nobody is signed in. */
    private String userInfo;

    /** Starts the portal's provider with the user that is signed in at it, or null for nobody. */
    public static MobilePortal start(String userInfo) {
        MobilePortal portal = Robolectric.setupContentProvider(MobilePortal.class, AUTHORITY);
        portal.userInfo = userInfo;
        return portal;
    }

    /** The Intent with which the portal opens an app's Activity. */
    public Intent open(Class<? extends Activity> app, String extraInfo) throws Exception {
        return new Intent(getContext(), app)
                .putExtra("pm", encrypt(AUTHORITY))
                .putExtra("extraInfo", encrypt(extraInfo));
    }

    /** AES under the SDK's key, written as hex: what HexAesDecoder reads. */
    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"user_info"});
        if ("/get_user_config".equals(uri.getPath()) && !TextUtils.isEmpty(userInfo)) {
            cursor.addRow(new Object[] {userInfo});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
