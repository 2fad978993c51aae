/*
 * Holds the process-wide server URL and push config name. Each init replaces the single instance,
 * and getInternalInstance gives null before the first init, so NetHandler's requests fail until
 * init has run.
 */
package me.torrenor.mobilecg.sdk;

public class CGSDKClientImpl {
    public static void init(String serverUrl, String pushConfigName) {
        internalInstance = new CGSDKClientImpl();
        internalInstance.serverUrl = serverUrl;
        internalInstance.pushConfigName = pushConfigName;
    }

    public static CGSDKClientImpl getInternalInstance() {
        return internalInstance;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getPushConfigName() {
        return pushConfigName;
    }

    private static CGSDKClientImpl internalInstance;
    private String serverUrl;
    private String pushConfigName;
}
