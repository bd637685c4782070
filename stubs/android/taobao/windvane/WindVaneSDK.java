/*
 * Stand-in for the web container SDK's WindVaneSDK (not the real SDK): the settings are only
 * logged; the app's web pages use the platform WebView.
 */
package android.taobao.windvane;

import android.taobao.windvane.config.EnvEnum;
import android.util.Log;

public class WindVaneSDK {
    public static void setEnvMode(EnvEnum envMode) {
        Log.i("WindVaneSDK", "env mode " + envMode);
    }

    public static void openLog(boolean open) {
    }
}
