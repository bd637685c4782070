/*
 * Typed body of the config response, holding one init config and lists of update, launch-ad and
 * AppTMSConfig entries; MtopUmplusMobileCommonConfigGetConfigResponse returns it from getData.
 */
package com.umeng.plus.android.mtop;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfigResponseData implements IMTOPDataObject {
    /**
     * Any field never set stays null, so a missing list reads as null, not as an empty list.
     */
    private List<AppUpdateConfig> appUpdateConfig;

    private AppInitConfig appInitConfig;
    private List<AppLaunchAdConfig> appLaunchAdConfig;
    private List<AppTMSConfig> appTMSConfig;

    public AppInitConfig getAppInitConfig() {
        return appInitConfig;
    }

    public void setAppInitConfig(AppInitConfig appInitConfig) {
        this.appInitConfig = appInitConfig;
    }

    public List<AppUpdateConfig> getAppUpdateConfig() {
        return appUpdateConfig;
    }

    public void setAppUpdateConfig(List<AppUpdateConfig> appUpdateConfig) {
        this.appUpdateConfig = appUpdateConfig;
    }

    /**
     * Each list getter returns the stored list itself, so a caller that changes it changes this
     * object's data.
     */
    public List<AppLaunchAdConfig> getAppLaunchAdConfig() {
        return appLaunchAdConfig;
    }

    public void setAppLaunchAdConfig(List<AppLaunchAdConfig> appLaunchAdConfig) {
        this.appLaunchAdConfig = appLaunchAdConfig;
    }

    public List<AppTMSConfig> getAppTMSConfig() {
        return appTMSConfig;
    }

    public void setAppTMSConfig(List<AppTMSConfig> appTMSConfig) {
        this.appTMSConfig = appTMSConfig;
    }

}
