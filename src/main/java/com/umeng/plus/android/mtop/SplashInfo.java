/*
 * A Serializable bean holding one launch ad's display values and its time window, with a getter
 * and setter for each and no logic. The start and expire times stay text, so comparing them means
 * parsing them first.
 */
package com.umeng.plus.android.mtop;

import java.io.Serializable;

/**
 * What a launch ad shows: background colour, image URL, duration in seconds, and its time window
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class SplashInfo implements Serializable {
    private String bgColor;
    private String launchUrl;
    /**
     * Stays 0 when unset.
     */
    private int du;
    /**
     * TimeUtil's parse throws on a null or malformed value, so either time being absent makes a
     * comparison fail rather than pass.
     */
    private String startTime;
    private String expireTime;

    public String getBgColor() {
        return bgColor;
    }
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
    public String getLaunchUrl() {
        return launchUrl;
    }
    public void setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
    }
    public int getDu() {
        return du;
    }
    public void setDu(int du) {
        this.du = du;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getExpireTime() {
        return expireTime;
    }
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Fixed, so stored instances still read back after the class is rebuilt, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 4473021519604853117L;
}
