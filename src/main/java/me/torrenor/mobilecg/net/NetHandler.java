/*
 * Talks to the server whose base URL CGSDKClientImpl holds, and turns each JSON reply into a
 * result object. Both calls go through request(), which appends a path to that URL, sends a form
 * body when one is given, and parses the whole reply as UTF-8 JSON. Any failure along the way,
 * including a missing CGSDKClientImpl.init, comes out as IllegalStateException. The token upload
 * reads the session id from the ConfigHandler that init_ creates in the constructor.
 */
package me.torrenor.mobilecg.net;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.net.URLConnection;
import java.net.URL;

import me.torrenor.mobilecg.handler.ConfigHandler;
import me.torrenor.mobilecg.handler.interfaces.IConfig;
import me.torrenor.mobilecg.net.protocol.BaseResult;
import me.torrenor.mobilecg.net.protocol.CountryCodeResult;
import me.torrenor.mobilecg.sdk.CGSDKClientImpl;

public class NetHandler implements INetHandler {
    @Override
    public CountryCodeResult getForCountryCodeResult() {
        JSONObject json = request("/countryCode", null);
        CountryCodeResult result = new CountryCodeResult();
        // A reply without countryCode leaves the field null rather than "".
        result.countryCode = json.optString("countryCode", null);
        return result;
    }

    @Override
    public BaseResult postForTokenUpdateResult(String token, String provider) {
        // Uri.Builder percent-encodes each value, so a token containing & or = stays one field; an
        // unset session id goes as an empty value.
        String form = new Uri.Builder().appendQueryParameter("sessionId", config.getSessionId())
                .appendQueryParameter("token", token).appendQueryParameter("provider", provider).build().getEncodedQuery();
        BaseResult result = new BaseResult();
        // optInt gives 0 when the reply has no resultCode.
        result.resultCode = request("/token", form).optInt("resultCode");
        return result;
    }

    private JSONObject request(String path, String form) {
        try {
            URLConnection connection = new URL(CGSDKClientImpl.getInternalInstance().getServerUrl() + path).openConnection();
            // A null form leaves this a GET; setting doOutput and writing the body makes the
            // connection send a POST.
            if (form != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.getBytes("UTF-8"));
            }
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            // The path becomes the message, with the cause attached; called through the retry
            // proxy, this arrives wrapped in InvocationTargetException.
            throw new IllegalStateException(path, e);
        }
    }

    private Context context_;

    private NetHandler(Context context) {
        this.context_ = context;
        init_();
    }

    public static NetHandler getInstance_(Context context) {
        return new NetHandler(context);
    }

    private void init_() {
        this.config = ConfigHandler.getInstance_(this.context_);
    }

    IConfig config;
}
