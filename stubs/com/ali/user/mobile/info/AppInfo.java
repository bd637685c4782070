/*
 * Stand-in for the login SDK's AppInfo (not the real SDK): the app version given to Login.init.
 */
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    private String appVersion;

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
