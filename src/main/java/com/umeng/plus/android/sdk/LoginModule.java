/*
 * Drives login and logout for Weex pages. UMlogin and UMlogout store the JS callbacks in static
 * fields and start the login library. The login flow later calls the static notifyResult with a
 * status code, which answers the stored callback and clears it. Login state is shared by every
 * module instance and guarded by lock. On success the email is also saved to preferences, which
 * UMUserInfo falls back to when the library has no email.
 */
package com.umeng.plus.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.login4android.Login;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.MainWeexActivity;
import com.umeng.plus.android.OnUpdateDialogDismissListener;
import com.umeng.plus.android.WeexApplication;

import org.json.JSONObject;

/**
 * 登陆模块
 */
public class LoginModule extends WXModule {

    /**
     * These status strings are the values notifyResult expects. They are compared ignoring case.
     */
    public static final String LOGIN_SUCCESS = "0";
    public static final String LOGIN_FAILED = "1";
    public static final String LOGIN_CANCEL = "2";
    public static final String LOGOUT_COMPLETE = "99";
    /**
     * Static, so one pending login callback is shared across every page. It stays non-null from
     * UMlogin until a failure, cancel, logout or UMlogout clears it.
     */
    private static JSCallback loginResultCB;
    private static JSCallback logoutResultCB;
    /**
     * Set from the activity's update-dialog state just before a login starts.
     */
    private boolean updateDialogShow = false;
    private static Object lock = new Object();

    private static final String KEY = "showLoginId";
    private static final String SAVE_USERID = "umengUserId";
    private static final String UMENG_LOGIN_CONFIG = "um_login_config";
    private static final String UMENG_LOGIN_ID = "umengLoginId";

    public static void notifyResult(String status) {
        synchronized (lock) {
            if (loginResultCB != null) {
                // On success the callback receives {"showLoginId": email}. It stays registered
                // afterwards, so later UMlogin calls do nothing until a failure, cancel or logout
                // clears it.
                if (LOGIN_SUCCESS.equalsIgnoreCase(status)) {
                    JSONObject jsonObject = new JSONObject();
                    String email = Login.getEmail();
                    try {
                        jsonObject.put(KEY, email);
                        loginResultCB.invoke(jsonObject.toString());
                    } catch (Throwable e) {
                    }
                    //保存登录id
                    Context context = WeexApplication.getInstance().getApplicationContext();
                    if (context != null) {
                        // commit writes the email synchronously, so UMUserInfo can use it as soon
                        // as this returns.
                        context.getSharedPreferences(UMENG_LOGIN_CONFIG, Context.MODE_PRIVATE).edit().putString(UMENG_LOGIN_ID, email).commit();
                    }
                    return;
                }
                if (LOGIN_FAILED.equalsIgnoreCase(status)) {
                    releaseLoginResultCB();
                    return;
                }
            }
            // Cancel is handled outside the callback check, so it clears state even when no
            // callback is pending.
            if (LOGIN_CANCEL.equalsIgnoreCase(status)) {
                releaseLoginResultCB();
                return;
            }
        }
        // Logout first drops any pending login callback, then answers the logout callback with an
        // empty string and clears it so the next UMlogout can register.
        if (LOGOUT_COMPLETE.equalsIgnoreCase(status)) {
            synchronized (lock) {
                releaseLoginResultCB();
            }
            if (logoutResultCB != null) {
                logoutResultCB.invoke("");
                releaseLogoutResultCB();
            }
        }
    }

    private static void releaseLoginResultCB() {
        if (loginResultCB != null) {
            loginResultCB = null;
        }
    }

    private static void releaseLogoutResultCB() {
        if (logoutResultCB != null) {
            logoutResultCB = null;
        }
    }

    /**
     * 登陆
     */
    @JSMethod(uiThread = true)
    public void UMlogin(JSCallback jsCallback) {
        synchronized (lock) {
            // Only one login can be pending at a time. A second call while one is pending, or a
            // call with a null callback, is ignored and never answered.
            if (loginResultCB == null && jsCallback != null) {
                loginResultCB = jsCallback;
                if (mWXSDKInstance.getUIContext() instanceof MainWeexActivity) {
                    updateDialogShow = ((MainWeexActivity) mWXSDKInstance.getUIContext()).getShowStatus();
                }
                // When the activity is showing the update dialog, the login UI is held back until
                // that dialog is dismissed.
                if (updateDialogShow) {
                    ((MainWeexActivity) mWXSDKInstance.getUIContext()).setUpdateDialogDismissListener(new OnUpdateDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            Login.login(true);
                        }
                    });
                } else {
                    Login.login(true);
                }
            }
        }
    }

    /**
     * 退出登陆
     */
    @JSMethod(uiThread = true)
    public void UMlogout(JSCallback jsCallback) {
        if (jsCallback != null) {
            synchronized (lock) {
                if (loginResultCB != null) {
                    // A logout during a pending login cancels it. That login's callback is never
                    // invoked.
                    loginResultCB = null;//登陆中取消登陆
                }
            }
            // A second UMlogout before the first completes is ignored, and its callback is never
            // called.
            if (logoutResultCB == null) {
                logoutResultCB = jsCallback;
                Login.logout();
            }
        }
    }

    @JSMethod(uiThread = true)
    public void UMUserInfo(JSCallback jsCallback) {
        if (jsCallback != null) {
            String email = Login.getEmail();
            // When the library has no email, for example after a restart, the id saved on the last
            // successful login is used. Without one the result is "".
            if (TextUtils.isEmpty(email)) {
                Context context = WeexApplication.getInstance().getApplicationContext();
                if (context != null) {
                    email = context.getSharedPreferences(UMENG_LOGIN_CONFIG, Context.MODE_PRIVATE).getString(UMENG_LOGIN_ID, "");
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY, email);
                jsCallback.invoke(jsonObject.toString());
            } catch (Throwable e) {
            }
        }
    }
}
