/*
 * Exposes the Huawei token kept in config through the push service interface; starting the service
 * does nothing and requesting a token only logs, so a token arrives only through setToken.
 */
package me.torrenor.mobilecg.handler.pushservice;

import android.content.Context;

import me.torrenor.mobilecg.handler.ConfigHandler;
import me.torrenor.mobilecg.handler.PushHandler;
import me.torrenor.mobilecg.handler.interfaces.IConfig;
import me.torrenor.mobilecg.handler.interfaces.IPushHandler;
import me.torrenor.mobilecg.handler.interfaces.IPushService;
import me.torrenor.mobilecg.util.Utils;

public class HuaweiPushService implements IPushService {
    public void startService(Context context) {
    }

    public void requestToken(Context context) {
        Utils.debugFormat("nopush - HuaweiPush requestToken");
    }

    public String getToken() {
        return this.config.getPushHuaweiToken();
    }

    public void setToken(String token) {
        // Writes to config, where PushHandler.updateToken_ later reads it back through getToken.
        this.config.setPushHuaweiToken(token);
    }

    public String getName() {
        return "Huawei";
    }

    private Context context_;

    private HuaweiPushService(Context context) {
        this.context_ = context;
        init_();
    }

    public static HuaweiPushService getInstance_(Context context) {
        return new HuaweiPushService(context);
    }

    private void init_() {
        this.config = ConfigHandler.getInstance_(this.context_);
        // Each new instance builds its own PushHandler, whose constructor loads its own config,
        // net and utility objects.
        this.pushHandler = PushHandler.getInstance_(this.context_);
    }

    IConfig config;
    IPushHandler pushHandler;
}
