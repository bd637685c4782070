/*
 * A plain bean of six values with a getter and setter each and no logic of its own. Any check on
 * those values falls to the code that reads it, including telling a missing field from a real zero
 * or null.
 */
package com.umeng.plus.android.mtop;

/**
 * The server's update config, stored into "um_update_config" for UMUpdateManager.
 */
public class AppUpdateConfig {
    /**
     * An int the server leaves out stays 0, Java's default, so a config with no versionCode,
     * updateType or intervalTime reads as 0 rather than as absent.
     */
    private int versionCode;
    private int updateType;
    private int intervalTime;
    /**
     * A String the server leaves out stays null, so readers of releaseNotes, downloadUrl and
     * appVersion must allow for null.
     */
    private String releaseNotes;
    private String downloadUrl;
    private String appVersion;

    public int getVersionCode() {
        return versionCode;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public int getUpdateType() {
        return updateType;
    }
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
    public int getIntervalTime() {
        return intervalTime;
    }
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
    public String getReleaseNotes() {
        return releaseNotes;
    }
    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
