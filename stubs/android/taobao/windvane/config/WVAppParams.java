/*
 * Stand-in for the web container SDK's WVAppParams (not the real SDK): the app values it is given.
 */
package android.taobao.windvane.config;

public class WVAppParams {
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
}
