/*
 * Push lifecycle steps: choosing a provider, starting it, storing and uploading tokens, clearing
 * notifications.
 */
package me.torrenor.mobilecg.handler.interfaces;

public interface IPushHandler {
    void updateToken(String pushType, String token);
    void initPushProvider();
    void updateToken();
    void startPushService();
    void clearNotification();
}
