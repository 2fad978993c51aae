/*
 * Decides which push provider code the device should use, keeps it in config with an uploaded
 * flag, and sends the provider's token to the server on a background network thread.
 * initPushProvider picks the provider on a calculation thread, clears the flag when the provider
 * changed or no upload succeeded, queues an upload, then starts the provider's service. Config is
 * the only shared state, so each step rereads provider and flag from it.
 */
package me.torrenor.mobilecg.handler;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import me.torrenor.mobilecg.handler.interfaces.IConfig;
import me.torrenor.mobilecg.handler.interfaces.IPushHandler;
import me.torrenor.mobilecg.handler.interfaces.IPushService;
import me.torrenor.mobilecg.handler.pushservice.PushServiceFactory;
import me.torrenor.mobilecg.net.INetHandler;
import me.torrenor.mobilecg.net.NetHandler;
import me.torrenor.mobilecg.net.NetHandlerRetryInvocationHandler;
import me.torrenor.mobilecg.net.protocol.BaseResult;
import me.torrenor.mobilecg.net.protocol.CountryCodeResult;
import me.torrenor.mobilecg.sdk.CGSDKClientImpl;
import me.torrenor.mobilecg.util.BackgroundExecutor;
import me.torrenor.mobilecg.util.Utils;
import me.torrenor.mobilecg.util.UtilsImpl;
import me.torrenor.mobilecg.util.interfaces.IUtils;

/**
 * Chooses a push provider, keeps its token in config, and uploads it once per provider and token; the
 * provider code and the uploaded flag in config drive every step.
 */
public class PushHandler implements IPushHandler {
    @Override
    public void updateToken(String pushType, String token) {
        // Compares against the token stored for the provider already in config, not the one named
        // by pushType.
        String oldProvider = config.getPushProvider();
        IPushService pushService = PushServiceFactory.getPushService(oldProvider, context_.getApplicationContext());

        Utils.debug("Push update token " + (pushService == null ? null : pushService.getName()) + " " + token);

        // An identical token returns without clearing the flag, so no repeat upload is queued.
        if (pushService == null || !pushService.getToken().equals(token)) {
            IPushService service = PushServiceFactory.getPushService(pushType, context_.getApplicationContext());
            service.setToken(token);
            // Clearing the flag first is what lets updateToken_ pass its not-yet-uploaded check.
            config.setTokenUploaded(false);

            updateToken();
        }
    }

    @Override
    public void initPushProvider() {
        // Kept off the calling thread because getProvider may make a network request for the
        // country code.
        BackgroundExecutor.execute(() -> initPushProvider_(), BackgroundExecutor.ThreadType.CALCULATION);
    }

    void initPushProvider_() {
        Utils.debug("Push init push provider");
        String provider = getProvider();
        Utils.debug("Push use push " + provider);

        // Also re-uploads when the provider is unchanged but an earlier upload never succeeded.
        if (!provider.equals(config.getPushProvider()) || !config.getTokenUploaded()) {
            config.setPushProvider(provider);
            config.setTokenUploaded(false);
            Utils.debug("Push provider changed ");
            updateToken();
        }

        // Runs on every init, even when nothing changed.
        startPushService();
    }

    // "7" = Xiaomi, "6" = Huawei, "1" = Google
    private String getProvider() {
        if(utils.isXiaomiPhone()){
            return  "7";
        } else if(utils.isHuaweiPhone()) {
            return "6";
        } else {
            // A failed lookup yields an empty string, which never equals "0086", so failure is
            // treated as outside China and falls through to the Play services check.
            String countryCode = doRequestCountryCodeByIP();
            boolean isChina = countryCode.equals("0086");
            if(!isChina) {
                Utils.debug("Push not in China");
                if(checkPlayServices(context_)) {
                    Utils.debug("Push use google service");
                    return "1";
                }
            }

            // Reached both inside China and outside China without Play services, so "6" is the
            // fallback.
            Utils.debug("Push in China 默认用华为");
            return "6";
        }

    }

    private boolean checkPlayServices(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Turns a null result or null countryCode into an empty string so callers can use equals
     * without a null check.
     */
    private String doRequestCountryCodeByIP() {
        CountryCodeResult cc = netHandler.getForCountryCodeResult();
        if(null == cc) {
            return "";
        }

        if(null == cc.countryCode) {
            return "";
        }

        return cc.countryCode;
    }

    @Override
    public void updateToken() {
        BackgroundExecutor.execute(() -> updateToken_(), BackgroundExecutor.ThreadType.NETWORK);
    }

    void updateToken_() {
        IPushService pushService = PushServiceFactory.getPushService(config.getPushProvider(), context_.getApplicationContext());
        if (pushService == null) {
            return;
        }

        String token = pushService.getToken();
        String provider = config.getPushProvider();

        // Without a session id nothing is sent and the flag stays false, leaving the upload for a
        // later call.
        if (!TextUtils.isEmpty(token) && !config.getTokenUploaded() && !TextUtils.isEmpty(config.getSessionId())) {
            // The sent value joins the stored token and the SDK's push config name with '@', e.g.
            // token abc and name prod give abc@prod; config keeps the bare token.
            token = String.format("%s@%s", pushService.getToken(), CGSDKClientImpl.getInternalInstance().getPushConfigName());
            Utils.debug("uploadPushToken : " + token + ", " + provider);

            BaseResult result = netHandler.postForTokenUpdateResult(token, provider);

            // Returning here leaves the flag false so the next init or token update tries again.
            if(null == result) {
                Utils.debug("uploadPushToken result is null");
                return;
            }

            Utils.debug("uploadPushToken result : " + result.toString());

            // Only code 2000 sets the flag; any other code leaves it false.
            if (result.getResultCode() == 2000) {
                config.setTokenUploaded(true);
            }
        }
    }

    @Override
    public void startPushService() {
        Utils.debug("Push start push service");
        IPushService pushService = PushServiceFactory.getPushService(config.getPushProvider(), context_.getApplicationContext());
        if (pushService != null) {
            pushService.startService(context_);
            // Once the token is marked uploaded, no new token is requested.
            if (!config.getTokenUploaded()) {
                pushService.requestToken(context_);
            }
        }
    }

    @Override
    public void clearNotification() {
        ((NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private Context context_;

    private PushHandler(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * Returns a new handler on each call; anything that must persist lives in config.
     */
    public static PushHandler getInstance_(Context context) {
        return new PushHandler(context);
    }

    private void init_() {
        this.netHandler = NetHandler.getInstance_(this.context_);
        // Every network call in this class goes through the proxy returned here, not the plain
        // handler.
        this.netHandler = (INetHandler) NetHandlerRetryInvocationHandler.newInstance(this.netHandler);
        this.config = ConfigHandler.getInstance_(this.context_);
        this.utils = UtilsImpl.getInstance_(this.context_);
    }

    IConfig config;
    INetHandler netHandler;
    IUtils utils;
}
