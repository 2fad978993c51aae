/*
 * Exposes the Xiaomi token stored in config through the push service interface; startService only
 * logs and requestToken does nothing, so the token has to be supplied through setToken.
 */
package me.torrenor.mobilecg.handler.pushservice;

import android.content.Context;

import me.torrenor.mobilecg.handler.ConfigHandler;
import me.torrenor.mobilecg.handler.interfaces.IConfig;
import me.torrenor.mobilecg.handler.interfaces.IPushService;
import me.torrenor.mobilecg.util.Utils;

public class XiaomiPushService implements IPushService {
    public void startService(Context context) {
        Utils.debug("XiaomiPushService start");
    }

    public void requestToken(Context context) {

    }

    public String getToken() {
        return this.config.getPushXiaomiToken();
    }

    public void setToken(String token) {
        this.config.setPushXiaomiToken(token);
    }

    /**
     * Used in the shown code only in PushHandler's debug log of the current service.
     */
    public String getName() {
        return "Xiaomi";
    }

    private Context context_;

    private XiaomiPushService(Context context) {
        this.context_ = context;
        init_();
    }

    public static XiaomiPushService getInstance_(Context context) {
        return new XiaomiPushService(context);
    }

    private void init_() {
        // Unlike the Huawei service, holds no push handler; config is its only collaborator.
        this.config = ConfigHandler.getInstance_(this.context_);
    }

    IConfig config;
}
