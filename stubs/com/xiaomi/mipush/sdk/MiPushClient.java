/*
 * Stand-in for the vendor push SDK's MiPushClient (not the real SDK): registration is only logged.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registerPush " + appId);
    }
}
