/*
 * Serializable data for a tap on the launch ad, held by AppLaunchAdConfig: a statistics id, a URL
 * and an int URL type, with no checks on any of them.
 */
package com.umeng.plus.android.mtop;

import java.io.Serializable;

public class SplashTapAction implements Serializable{
    
    /**
     * Strings never set stay null, and openUrlType stays 0.
     */
    private String statisticsId;
    private String openUrl;
    private int openUrlType;
    
    public String getStatisticsId() {
        return statisticsId;
    }
    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }
    public String getOpenUrl() {
        return openUrl;
    }
    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
    public int getOpenUrlType() {
        return openUrlType;
    }
    public void setOpenUrlType(int openUrlType) {
        this.openUrlType = openUrlType;
    }

    private static final long serialVersionUID = -2630253320726133756L;

   
}
