/*
 * Getter and setter pairs for persisted push and session settings; ConfigHandler stores them, and
 * NetHandler reads the session id through this type.
 */
package me.torrenor.mobilecg.handler.interfaces;

public interface IConfig {
    String getPushProvider();
    void setPushProvider(String provider);
    boolean getTokenUploaded();
    void setTokenUploaded(boolean uploaded);
    String getPushHuaweiToken();
    void setPushHuaweiToken(String token);
    String getPushXiaomiToken();
    void setPushXiaomiToken(String token);
    String getSessionId();
    void setSessionId(String sessionId);
}
