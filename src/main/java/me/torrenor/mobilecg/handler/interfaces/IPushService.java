/*
 * One push provider's service: starting it, requesting its token, and holding that token by name.
 */
package me.torrenor.mobilecg.handler.interfaces;

import android.content.Context;

public interface IPushService {
    void startService(Context context);
    void requestToken(Context context);
    String getToken();
    void setToken(String token);
    String getName();
}
