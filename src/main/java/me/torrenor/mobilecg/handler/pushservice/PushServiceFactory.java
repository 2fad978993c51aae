/*
 * Maps a stored provider code to its push service, building a new one for the given context.
 */
package me.torrenor.mobilecg.handler.pushservice;

import android.content.Context;

import me.torrenor.mobilecg.handler.interfaces.IPushService;

public class PushServiceFactory {
    public static IPushService getPushService(String provider, Context context) {
        if ("7".equals(provider)) {
            return XiaomiPushService.getInstance_(context);
        } else if ("6".equals(provider)) {
            return HuaweiPushService.getInstance_(context);
        }
        // Any other code, such as "1" or an unset "", gives null.
        return null;
    }
}
