/*
 * Stand-in for the login SDK's default app data provider (not the real SDK): keeps what the app
 * and Login.init set and reports it.
 */
package com.taobao.login4android.login;

public class DefaultTaobaoAppProvider {
    private String regType;
    private String regFrom;
    private int maxHistoryAccount;
    private int site;
    private String ttid;
    private int envType;

    protected void setRegType(String regType) {
        this.regType = regType;
    }

    protected void setRegFrom(String regFrom) {
        this.regFrom = regFrom;
    }

    public void setMaxHistoryAccount(int maxHistoryAccount) {
        this.maxHistoryAccount = maxHistoryAccount;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public boolean isSmsLoginPriority() {
        return false;
    }

    /** The stand-in has no app key. */
    public String getAppkey() {
        return "";
    }

    public void setTTID(String ttid) {
        this.ttid = ttid;
    }

    public String getTTID() {
        return ttid;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public int getEnvType() {
        return envType;
    }

    public boolean isTaobaoApp() {
        return false;
    }
}
