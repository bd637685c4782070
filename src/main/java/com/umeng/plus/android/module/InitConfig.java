package com.umeng.plus.android.module;

/**
 * One stored init entry; SplashActivity takes the first non-blank url.
 */
public class InitConfig {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
