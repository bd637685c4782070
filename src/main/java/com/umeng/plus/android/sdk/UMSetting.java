/*
 * Lets Weex JavaScript check and manage notification settings and read test device info.
 * rootMessageReminder reports whether notifications are allowed, which is decided by calling
 * AppOpsManager's checkOpNoThrow through reflection with the OP_POST_NOTIFICATION op code. Any
 * reflection failure counts as "not allowed". jumptoSettingPage opens the system notification
 * settings for this app, choosing the intent form by Android version. getTestDeviceId returns the
 * UMeng test device id and MAC as JSON. All context comes from the WeexApplication instance.
 */
package com.umeng.plus.android.sdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.plus.android.WeexApplication;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置类
 */
public class UMSetting extends WXModule {

    /**
     * These are the JSON keys the JavaScript side reads for each reply.
     */
    private static final String MESSAGE_KEY = "rootMessageReminder";
    private static final String DEVICEID_KEY = "device_id";
    private static final String MAC_KEY = "mac";

    /**
     * 设置通知状态
     * true说明已开启，false说明未开启
     */
    @JSMethod(uiThread = true)
    public void rootMessageReminder(JSCallback jsCallback) {
        // The notification state is computed even when the callback is null.
        boolean isNotificationEnable = isNotificationEnabled();
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(MESSAGE_KEY, isNotificationEnable);
            } catch (Throwable e) {
            }
            jsCallback.invoke(jsonObject.toString());
        }
    }

    /**
     * 获取设备id
     * 和设备mac
     */
    @JSMethod(uiThread = true)
    public void getTestDeviceId(JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            String[] testDeviceInfo = UMConfigure.getTestDeviceInfo(WeexApplication.getInstance().getApplicationContext());
            if (testDeviceInfo != null) {
                try {
                    // Fields are written only when exactly two entries come back. Otherwise, or
                    // when the array is null, the reply is "{}".
                    if (testDeviceInfo.length == 2) {
                        jsonObject.put(DEVICEID_KEY, testDeviceInfo[0]);
                        jsonObject.put(MAC_KEY, testDeviceInfo[1]);
                    }
                } catch (Throwable e) {

                }
            }
            jsCallback.invoke(jsonObject.toString());
        }
    }

    /**
     * 跳转到消息设置页
     */
    @JSMethod(uiThread = true)
    public void jumptoSettingPage(JSCallback jsCallback) {
        // jsCallback is never invoked, whether the settings page opens or fails.
        try {
            gotoSet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断通知状态
     *
     */
    private boolean isNotificationEnabled() {
        AppOpsManager mAppOps = (AppOpsManager) WeexApplication.getInstance().getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = WeexApplication.getInstance().getApplicationContext().getApplicationInfo();
        String pkg = WeexApplication.getInstance().getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClazz;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are found by name at runtime, not referenced
            // directly.
            appOpsClazz = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClazz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument to get is ignored and the op code is read from
            // the class.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled, so modes such as ignored or default give false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a missing method or field reports notifications as
        // disabled.
        return false;
    }

    /**
     * 转到设置页
     */
    private void gotoSet() {
        Intent intent = new Intent();
        // From API 26 the package goes in the standard app-package extra. From 21 to 25 the
        // "app_package" and "app_uid" extras are used. Older versions open the app details page
        // through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", WeexApplication.getInstance().getApplicationContext().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", WeexApplication.getInstance().getApplicationContext().getPackageName());
            intent.putExtra("app_uid", WeexApplication.getInstance().getApplicationContext().getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", WeexApplication.getInstance().getApplicationContext().getPackageName(), null));
        }
        // NEW_TASK is needed because the activity is started from the Application, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WeexApplication.getInstance().startActivity(intent);
    }
}
