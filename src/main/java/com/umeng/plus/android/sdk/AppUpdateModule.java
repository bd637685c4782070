/*
 * Connects Weex JavaScript to the app's update logic. One method starts an update check from
 * whichever of the page's contexts is an Activity. The other reports the installed version name
 * and code, together with the version name and code stored in the um_update_config preferences, as
 * a single JSON string. It does no network work itself; the server values are whatever was last
 * saved in those preferences.
 */
package com.umeng.plus.android.sdk;

import android.app.Activity;
import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.WeexApplication;
import com.umeng.plus.android.update.UMUpdateManager;
import com.umeng.plus.android.util.AppUtils;
import com.umeng.plus.android.util.UMClientUtils;

import org.json.JSONObject;

/**
 * App应用更新
 */
public class AppUpdateModule extends WXModule {

    /**
     * These four constants are the JSON keys read by the JavaScript side, and renaming any of them
     * breaks that side.
     */
    private static final String KEY_VERSION = "version";
    private static final String KEY_APP_VERSION = "appVersion";
    private static final String VERSION_CODE_LOCAL = "versionCodeLocal";
    private static final String VERSION_CODE_SERVER = "versionCodeServer";

    @JSMethod(uiThread = true)
    public void webCheckAppUpdate() {
        try {
            // The UI context is tried first, then the plain context. If neither is an Activity, no
            // check is started and nothing is reported.
            if (mWXSDKInstance.getUIContext() instanceof Activity) {
                UMUpdateManager.checkUpdate(mWXSDKInstance.getUIContext(),true,false);
            } else if (mWXSDKInstance.getContext() instanceof Activity) {
                UMUpdateManager.checkUpdate(mWXSDKInstance.getContext(),true,false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本更新
     */
    @JSMethod(uiThread = true)
    public void getAppUpdateConfig(JSCallback jsCallback) {
        String version = AppUtils.getVersionName(WeexApplication.getInstance().getApplicationContext());
        // Reads the stored key "app_verison" exactly as it stands in um_update_config. It falls
        // back to "" when the key was never written.
        String appVersion = WeexApplication.getInstance().getApplicationContext().getApplicationContext().getSharedPreferences("um_update_config", Context.MODE_PRIVATE).getString("app_verison", "");
        int versionCodeLocal = UMClientUtils.getAppVersionCode(WeexApplication.getInstance().getApplicationContext());
        // Uses -1 when no server code is stored. For example, local 12 against server 13 tells the
        // page an update exists, while -1 means no server data yet.
        int versionCodeServer = WeexApplication.getInstance().getApplicationContext().getSharedPreferences("um_update_config", Context.MODE_PRIVATE).getInt("version_code", -1);
        // All four values are read before this check, so they are computed even when the callback
        // is null.
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_VERSION, version);
                jsonObject.put(KEY_APP_VERSION, appVersion);
                jsonObject.put(VERSION_CODE_LOCAL, versionCodeLocal);
                jsonObject.put(VERSION_CODE_SERVER, versionCodeServer);
            } catch (Throwable throwable) {
            }
            jsCallback.invoke(jsonObject.toString());
        }
    }
}
