/*
 * Stand-in for the web container SDK's WindVaneSDK (not the real SDK): the settings do nothing here;
 * the app's web pages use the platform WebView.
 */
package android.taobao.windvane;

import android.taobao.windvane.config.EnvEnum;

public class WindVaneSDK {
    public static void setEnvMode(EnvEnum envMode) {
    }

    public static void openLog(boolean open) {
    }
}
