/*
 * Serializable bean for one launch-ad entry, combining int settings and an app version with three
 * nested objects for tap handling, display info and policy limits; it is the element type of the
 * launch-ad list in ConfigResponseData.
 */
package com.umeng.plus.android.mtop;

import java.io.Serializable;

public class AppLaunchAdConfig  implements Serializable {
    private int id;
    private String appVersion;
    private int updateAction;
    private int showLevel;
    private int showNumber;
    
    /**
     * Nested objects never set stay null, so callers must check getTapAction, getInfo and
     * getPolicy before use; int fields never set read as 0.
     */
    private SplashTapAction tapAction;
    private SplashInfo info;
    private SplashPolicy policy;
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public int getUpdateAction() {
        return updateAction;
    }
    public void setUpdateAction(int updateAction) {
        this.updateAction = updateAction;
    }
    public int getShowLevel() {
        return showLevel;
    }
    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }
    public int getShowNumber() {
        return showNumber;
    }
    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }
    public SplashTapAction getTapAction() {
        return tapAction;
    }
    public void setTapAction(SplashTapAction tapAction) {
        this.tapAction = tapAction;
    }
    public SplashInfo getInfo() {
        return info;
    }
    public void setInfo(SplashInfo info) {
        this.info = info;
    }
    public SplashPolicy getPolicy() {
        return policy;
    }
    public void setPolicy(SplashPolicy policy) {
        this.policy = policy;
    }
    
    /**
     * Kept fixed so stored serialized copies stay readable after compatible class changes;
     * altering it makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 6115688901009853143L;

   
}
