/*
 * Keeps the push provider code, the Huawei and Xiaomi push tokens, the token-uploaded flag and the
 * session id in the private SharedPreferences file "mobilecg_config". Every instance from
 * getInstance_ opens that same file, so separate instances share one state. Each setter saves with
 * commit(), which writes before returning, so a value set on one thread is on disk before the next
 * read.
 */
package me.torrenor.mobilecg.handler;

import android.content.Context;
import android.content.SharedPreferences;

import me.torrenor.mobilecg.handler.interfaces.IConfig;

// An unset string reads "".
public class ConfigHandler implements IConfig {
    public String getPushProvider() {
        return prefs.getString("pushProvider", "");
    }

    public void setPushProvider(String provider) {
        // commit() blocks the calling thread until the write finishes, so setters run at the
        // caller's pace of disk I/O.
        prefs.edit().putString("pushProvider", provider).commit();
    }

    public boolean getTokenUploaded() {
        return prefs.getBoolean("tokenUploaded", false);
    }

    public void setTokenUploaded(boolean uploaded) {
        prefs.edit().putBoolean("tokenUploaded", uploaded).commit();
    }

    public String getPushHuaweiToken() {
        return prefs.getString("pushHuaweiToken", "");
    }

    public void setPushHuaweiToken(String token) {
        prefs.edit().putString("pushHuaweiToken", token).commit();
    }

    public String getPushXiaomiToken() {
        return prefs.getString("pushXiaomiToken", "");
    }

    public void setPushXiaomiToken(String token) {
        prefs.edit().putString("pushXiaomiToken", token).commit();
    }

    public String getSessionId() {
        return prefs.getString("sessionId", "");
    }

    public void setSessionId(String sessionId) {
        prefs.edit().putString("sessionId", sessionId).commit();
    }

    private Context context_;

    /**
     * init_ runs here so prefs is set before any getter or setter can be called.
     */
    private ConfigHandler(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * Builds a new handler on each call rather than caching one; nothing is lost, since all state
     * lives in the preferences file.
     */
    public static ConfigHandler getInstance_(Context context) {
        return new ConfigHandler(context);
    }

    private void init_() {
        this.prefs = context_.getSharedPreferences("mobilecg_config", Context.MODE_PRIVATE);
    }

    /**
     * Package-private and null until init_ has run in the constructor.
     */
    SharedPreferences prefs;
}
