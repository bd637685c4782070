/*
 * Application subclass that, in onCreate, starts the SDK stack in a fixed order: security guard,
 * Mtop networking, image loading, user tracking, Weex, login, remote config, WindVane, then
 * analytics and push, then Weex module and component registration. A static instance is set before
 * the initializers that use it to derive the channel code, version and TTID. In the main process
 * only, it registers vendor push clients. A login BroadcastReceiver turns login broadcasts into
 * LoginModule results and push alias changes.
 */
package com.umeng.plus.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.util.Log;

import anet.channel.util.ALog;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.info.AppInfo;
import com.alibaba.aliweex.AliWXSDKEngine;
import com.alibaba.aliweex.AliWeex;
import com.alibaba.android.WeexEnhance;
import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.jsbridge.WindVaneSDKForDefault;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.compat.NonCatalogDiskCacheSupplier;
import com.taobao.phenix.intf.Phenix;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.MLog;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.plus.android.acechart.WXAChartComponent;
import com.umeng.plus.android.acechart.WXAcePieChartComponent;
import com.umeng.plus.android.acechart.WXAceRoseChartComponent;
import com.umeng.plus.android.acechart.WXRadarChartComponent;
import com.umeng.plus.android.acechart.WXScatterPlotChartComponent;
import com.umeng.plus.android.extend.UMImageAdapter;
import com.umeng.plus.android.provider.NTaobaoAppProvider;
import com.umeng.plus.android.sdk.AnalyticsModule;
import com.umeng.plus.android.sdk.AppUpdateModule;
import com.umeng.plus.android.sdk.ClosePageMudule;
import com.umeng.plus.android.sdk.KeyboardModule;
import com.umeng.plus.android.sdk.LogModule;
import com.umeng.plus.android.sdk.LoginModule;
import com.umeng.plus.android.sdk.TmsMudule;
import com.umeng.plus.android.sdk.UMCommonModule;
import com.umeng.plus.android.sdk.UMImageModule;
import com.umeng.plus.android.sdk.UMSetting;
import com.umeng.plus.android.sdk.WXLicenseModule;
import com.umeng.plus.android.sdk.navigator.NavigatorModule;
import com.umeng.plus.android.util.AppUtils;
import com.umeng.plus.android.util.UmengSetting;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class WeexApplication extends Application {
    /**
     * Action of the local broadcast sent when a login is cancelled.
     */
    public static final String LOGIN_CANCEL = "login_cancel";
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static Application instance;
    private static final String TAG = "WeexApplication";

    public static Application getInstance(){
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        if (UmengSetting.isDebug){
            initDebugEnvironment();
        }
        // Must be assigned before initMtopSDK, initLogin and the user-track callbacks, which pass
        // it to getChannelCode and AppUtils.getVersionName. A null context would make
        // getChannelCode fall back to "Umeng".
        instance = this;
        initSecurityGuard();
        initMtopSDK();
        initPhenix();
        initUserTrack();
        initAliweex();
        // initLogin runs before initWindVa, which reads the app key, TTID and environment type
        // from DataProviderFactory's provider; initLogin hands an NTaobaoAppProvider to
        // Login.init.
        initLogin();
        initOrange();
        initWindVa();
        initUMSdk();
        registerUmengModules();
        WeexEnhance.prepare();
        if (UmengSetting.isDebug){
            ALog.setUseTlog(false);
        }

        // shouldInit is true only in the process named after the package, so secondary processes
        // skip the vendor push clients.
        if (shouldInit()) {
            // Each vendor push client sits in its own try that catches Throwable, so a failure in
            // one neither blocks the other nor aborts onCreate.
            try {
                MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            } catch (Throwable t) {
                t.printStackTrace();
            }

            try {
                // The client is initialized and push turned on only when isSupport reports true.
                // The callback logs state 0 as success and anything else as an exception state.
                if (PushClient.getInstance(getApplicationContext()).isSupport()) {
                    PushClient.getInstance(getApplicationContext()).initialize();
                    PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(final int state) {
                            MLog.i(TAG, "state is " + state);
                            if (0 == state) {
                                MLog.i(TAG, "VIVO push is ok~");
                            } else {
                               MLog.i(TAG, "VIVO push is exception, state is " + state);
                            }
                        }
                    });
                    final String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                    MLog.i(TAG, "VIVO regId is " + regId);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * UMConfigure.init runs before PushAgent is used. The push agent is set to display zero
     * notification numbers and registers with a callback that only logs the device token or the
     * two failure strings.
     */
    private void initUMSdk() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        PushAgent mAgent = PushAgent.getInstance(WeexApplication.this);
        mAgent.setDisplayNotificationNumber(0);
        mAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                Log.i(TAG,"注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG,"注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        // SDK logging follows the debug flag; page collection is set to automatic mode.
        UMConfigure.setLogEnabled(UmengSetting.isDebug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Scans the running processes for one whose pid is this process's pid and whose name equals
     * the package name. No match gives false.
     */
    private boolean shouldInit() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initDebugEnvironment() {
        WXEnvironment.sDebugServerConnectable = true;
        WXEnvironment.setApkDebugable(UmengSetting.WXENVIROMENT_DEBUG_MODE);
        WXEnvironment.sRemoteDebugProxyUrl = "ws://"+ ":8088/debugProxy/native";
    }

    private void initOrange() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        orangeConfig.init(getApplicationContext());
    }

    /**
     * Sets the provider's history account limit to 0 and its site to 16, then initializes login
     * against the ONLINE environment with the channel code and version name. The appearance
     * extension hides the toolbar and uses UmengLoginFragment as the guide fragment. The login
     * receiver is registered only in the main process.
     */
    private void initLogin() {
        NTaobaoAppProvider dataProvider = new NTaobaoAppProvider();
        dataProvider.setMaxHistoryAccount(0);
        dataProvider.setSite(16);
        Login.init(getApplicationContext(), getChannelCode(instance), AppUtils.getVersionName(instance), LoginEnvType.ONLINE, dataProvider);

        com.ali.user.mobile.common.api.LoginApprearanceExtensions loginApprearanceExtensions = new com.ali.user.mobile.common.api.LoginApprearanceExtensions() {
            @Override
            public boolean isNeedToolbar() {
                return false;
            }
        };
        loginApprearanceExtensions.setFullyCustomizeGuideFragment(UmengLoginFragment.class);
        AliUserLogin.setLoginAppreanceExtions(loginApprearanceExtensions);

        if (UMUtils.isMainProgress(this)){
            LoginBroadcastHelper.registerLoginReceiver(instance, loginResult);
        }
    }

    /**
     * A null intent is ignored; otherwise the action string is mapped to a LoginAction and
     * dispatched.
     */
    private BroadcastReceiver loginResult = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(null == intent) {
                return ;
            }

            LoginAction loginAction = LoginAction.valueOf(intent.getAction());
            if(null == loginAction) {
                return ;
            }

            switch(loginAction) {
                // On success, two push aliases are added: MD5 of the email under type "userId" and
                // MD5 of the user id under type "hid". Logout deletes the same two pairs, so both
                // branches must hash the same fields.
                case NOTIFY_LOGIN_SUCCESS:
                    LoginModule.notifyResult(LoginModule.LOGIN_SUCCESS);
                    PushAgent.getInstance(WeexApplication.getInstance().getApplicationContext()).addAlias(UMUtils.MD5(Login.getEmail()), "userId", new UTrack.ICallBack(){

                        @Override
                        public void onMessage(boolean b, String s) {
                            MLog.d("add success");
                        }
                    });
                    PushAgent.getInstance(WeexApplication.getInstance().getApplicationContext()).addAlias(UMUtils.MD5(Login.getUserId()), "hid", new UTrack.ICallBack(){

                        @Override
                        public void onMessage(boolean b, String s) {
                            MLog.d("add success");
                        }
                    });
                    break;
                // Sends the in-process LOGIN_CANCEL broadcast before notifying LoginModule.
                case NOTIFY_LOGIN_CANCEL:
                    Intent loginCancelIntent = new Intent(LOGIN_CANCEL);
                    LocalBroadcastManager.getInstance(instance).sendBroadcast(loginCancelIntent);
                    LoginModule.notifyResult(LoginModule.LOGIN_CANCEL);
                    break;
                case NOTIFY_LOGIN_FAILED:
                    LoginModule.notifyResult(LoginModule.LOGIN_FAILED);
                    break;
                case NOTIFY_LOGOUT:
                    LoginModule.notifyResult(LoginModule.LOGOUT_COMPLETE);
                    PushAgent.getInstance(WeexApplication.getInstance().getApplicationContext()).deleteAlias(UMUtils.MD5(Login.getEmail()), "userId", new UTrack.ICallBack(){

                        @Override
                        public void onMessage(boolean b, String s) {
                            MLog.d("remove success");
                        }
                    });
                    PushAgent.getInstance(WeexApplication.getInstance().getApplicationContext()).deleteAlias(UMUtils.MD5(Login.getUserId()), "hid", new UTrack.ICallBack(){

                        @Override
                        public void onMessage(boolean b, String s) {
                            MLog.d("remove success");
                        }
                    });
                    break;

            }
        }
    };

    /**
     * Binds native module classes and chart components to the names Weex pages use. All
     * registrations share one try, so a WXException from any call skips every registration after
     * it.
     */
    private void registerUmengModules() {
        try {
            WXSDKEngine.registerModule("umcommon", UMCommonModule.class);
            WXSDKEngine.registerModule("umanalytics", AnalyticsModule.class);
            WXSDKEngine.registerModule("tmsConfig", TmsMudule.class);
            WXSDKEngine.registerModule("umlog", LogModule.class);
            WXSDKEngine.registerModule("umLogin", LoginModule.class);
            WXSDKEngine.registerModule("umAppUpdate", AppUpdateModule.class);
            WXSDKEngine.registerModule("umWXLicense", WXLicenseModule.class);
            WXSDKEngine.registerModule("closePage", ClosePageMudule.class);
            WXSDKEngine.registerModule("keyboard", KeyboardModule.class);
            WXSDKEngine.registerModule("androidnavigator", NavigatorModule.class);
            WXSDKEngine.registerModule("imageBridge", UMImageModule.class);
            WXSDKEngine.registerModule("umSetting", UMSetting.class);

            WXSDKEngine.registerComponent("acechartandroid",WXAChartComponent.class);
            WXSDKEngine.registerComponent("acechartandroidrose",WXAceRoseChartComponent.class);
            WXSDKEngine.registerComponent("acechartandroidpie",WXAcePieChartComponent.class);
            WXSDKEngine.registerComponent("acechartandroidstack",WXScatterPlotChartComponent.class);
            WXSDKEngine.registerComponent("acechartandroidradar",WXRadarChartComponent.class);
        } catch (WXException e) {
            // registration errors are ignored
        }
    }


    /**
     * Sets UMImageAdapter as the image loader in the AliWeex config before starting the engine,
     * then loads plugins with the application context.
     */
    private void initAliweex() {
        AliWeex.getInstance().initWithConfig(this, new AliWeex.Config.Builder()
                .setImgLoaderAdapter(new UMImageAdapter()).build());

        AliWXSDKEngine.initSDKEngine();
        WeexPluginContainer.loadAll(getApplicationContext());
    }

    /**
     * A SecException is only printed, so startup continues without an initialized security guard.
     */
    private void initSecurityGuard() {
        try {
            SecurityGuardManager.getInitializer().initialize(this);
        } catch (SecException e) {
            e.printStackTrace();
        }
    }

    /**
     * TLog output is off; console printing follows the debug flag while the log level stays at
     * Debug. The Mtop instance is created with getTTID and is switched to the ONLINE environment
     * whether or not debug is on.
     */
    private void initMtopSDK() {
        TBSdkLog.setTLogEnabled(false);
        if (UmengSetting.isDebug){
            TBSdkLog.setPrintLog(true);
        } else {
            TBSdkLog.setPrintLog(false);
        }

        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
        MtopSetting.setAppKeyIndex(0, 2);
        Mtop mtop = Mtop.instance(this, getTTID());
        if (UmengSetting.isDebug){
            mtop.logSwitch(true);
        }
        mtop.switchEnvMode(EnvModeEnum.ONLINE);
    }

    /**
     * Binds Phenix to the application, then configures its disk cache with a
     * NonCatalogDiskCacheSupplier and a maxSize of 30 * 1024 * 1024 = 31,457,280 for cache 17.
     */
    private void initPhenix() {
        Phenix.instance().with(this);
        Phenix.instance()
                .diskCacheBuilder()
                .with(new NonCatalogDiskCacheSupplier())
                .maxSize(17, 30 * 1024 * 1024);
    }

    /**
     * Reports the version name as the app version and getTTID as the channel, signs requests with
     * the app key, and leaves the crash handler enabled with no crash listener.
     */
    private void initUserTrack() {
        UTAnalytics.getInstance().setAppApplicationInstance(this, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return AppUtils.getVersionName(instance);
            }

            @Override
            public String getUTChannel() {
                return WeexApplication.getTTID();
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecuritySDKRequestAuthentication("YOUR_UT_APP_KEY");
            }

            @Override
            public boolean isUTLogEnable() {
                // Logging is on exactly when the debug flag is set.
                if (UmengSetting.isDebug){
                    return true;
                }
                return false;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return false;
            }
        });
    }


    /**
     * Example: an environment type of 1 selects DAILY, 2 selects PRE, and 3 or any unlisted value
     * selects ONLINE; types 0 and 1 both map to DAILY.
     */
    public static void initWindVa() {
        WVAppParams params = new WVAppParams();
        params.appKey = DataProviderFactory.getDataProvider().getAppkey();
        params.ttid = DataProviderFactory.getDataProvider().getTTID();
        params.appTag = "TB";
        params.appVersion = AppInfo.getInstance().getAppVersion();
        switch (DataProviderFactory.getDataProvider().getEnvType()) {
            case 0:
                //开发环境
                WindVaneSDK.setEnvMode(EnvEnum.DAILY);
                break;
            case 1:
                //开发环境
                WindVaneSDK.setEnvMode(EnvEnum.DAILY);
                break;
            case 2:
                //预发环境
                WindVaneSDK.setEnvMode(EnvEnum.PRE);
                break;
            case 3:
                //线上环境
                WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
                break;
            default:
                //线上环境
                WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
                break;
        }
        // Initialized with the data provider's application context rather than a context passed
        // in, since this method is static.
        WindVaneSDKForDefault.init(DataProviderFactory.getApplicationContext(), params);

        if (UmengSetting.isDebug){
            WindVaneSDK.openLog(true);
        }
        //上传文件的服务配置
        WVCamera.registerUploadService(TBUploadService.class);
    }

    public static String getTTID() {
        return getChannelCode(instance) + "@" + "umeng_android_" + AppUtils.getVersionName(instance);
    }



    /**
     * Falls back to "Umeng" when the context is null, when the package manager, application info
     * or metadata is null, or when any exception is thrown. Otherwise it returns the UMENG_CHANNEL
     * metadata value, which Bundle.getString gives as null if the key is absent.
     */
    public final static String getChannelCode(Context context) {
        if (context == null) {
            return "Umeng";
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    if (appInfo.metaData != null) {
                        return appInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Umeng";
        }
        return "Umeng";
    }

}
