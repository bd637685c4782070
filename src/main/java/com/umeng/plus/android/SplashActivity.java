/*
 * Runs the launch screen. It shows a logo for 3.5 s, then shows a locally cached launch ad for its
 * countdown if one was selected and its image has loaded, and then forwards to the main screen or
 * to a push target. While this runs, a background request fetches remote configuration and writes
 * it to shared preferences. That includes update info, a merged ad list, page config and TMS
 * config, so only later launches see it. The ad list, the per-ad open counts and the last-open
 * time are all stored in preferences, and ad selection, per-ad caps and exposure counting read and
 * write them there.
 */
package com.umeng.plus.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.alibaba.fastjson.JSON;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.plus.android.module.InitConfig;
import com.umeng.plus.android.module.SplashOpenModule;
import com.umeng.plus.android.mtop.AppInitConfig;
import com.umeng.plus.android.mtop.AppLaunchAdConfig;
import com.umeng.plus.android.mtop.AppTMSConfig;
import com.umeng.plus.android.mtop.AppUpdateConfig;
import com.umeng.plus.android.mtop.BizObjHelper;
import com.umeng.plus.android.mtop.ConfigResponseData;
import com.umeng.plus.android.type.OpenTypeEnum;
import com.umeng.plus.android.type.UpdateActionEnum;
import com.umeng.plus.android.util.AppUtils;
import com.umeng.plus.android.util.MLog;
import com.umeng.plus.android.util.StringUtils;
import com.umeng.plus.android.util.TimeUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class SplashActivity extends Activity {
    private Context mContext;
    public static final String JUMP_FORM_SPLASH = "jump_from_splash";
    private TextView skipButton;
    private TUrlImageView imageView;
    private RelativeLayout splash;
    private ImageView logoImage;
    private AppLaunchAdConfig appLaunchAdConfig;
    /**
     * Counts down the ad display time. Its ticks update the skip button label, and when it
     * finishes it leaves the screen.
     */
    private TimeCount countDownTimer; //倒计时器
    /**
     * Fixed 3.5 s logo phase. TimeCount.onFinish tells the two timers apart by which view is
     * visible, not by which timer fired.
     */
    private TimeCount logoTimer;
    private String TAG = "SplashActivity";
    /**
     * Default ad display time. loadData replaces it only when the ad's du value is above 6 and at
     * most 10 seconds.
     */
    private int splashDurationMs = 6000; //splash时长
    /**
     * Set from the launching intent. splashClick then sends the user to the push target instead of
     * the main screen.
     */
    private boolean ifJumpWithPushUrl = false; //是否需要通过push url跳转
    private String pushUrl = null;
    /**
     * Written by the image success or failure listener and read when the logo timer ends. If the
     * image loads after those 3.5 s, the ad is never shown.
     */
    private boolean imageUrlLoadSuccess = false; //splash 图片是否加载成功

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //没有title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //没有status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MLog.i("MiMessageReceiver", "onCreate ~~~");

        mContext = this;
        // jumpOtherPage always returns false, so the activity always builds the splash screen; its
        // only effect is recording the push URL.
        if (jumpOtherPage(getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash_new);

        // initView must run first, because startLogoClock and loadData use the views it looks up.
        initView();
        startLogoClock();
        loadData();
        // The ad for this launch is already chosen by loadData from stored config, so this
        // response only affects later launches.
        sendMtopRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops onFinish and onTick from firing after destroy, when they
        // would reach the views nulled below.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (logoTimer != null) {
            logoTimer.cancel();
            logoTimer = null;
        }
        countDownTimer = null;
        logoTimer = null;
        skipButton = null;
        imageView = null;
        splash = null;
        appLaunchAdConfig = null;
    }

    /**
     * Stores the "messageUrl" extra, if there is one, and flags the push route for splashClick.
     */
    private boolean jumpOtherPage(Intent intent) {
        pushUrl = intent.getStringExtra("messageUrl");
        MLog.i("MiMessageReceiver", "messageUrl is " + pushUrl);
        if(pushUrl != null) {
            ifJumpWithPushUrl = true;
        }

        return false;
    }

    private void startLogoClock() {
        splash.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);
        //logo 展示时长
        logoTimer = new TimeCount(3500, 1000);
        logoTimer.start();
    }

    private void initView() {
        splash = findViewById(R.id.splash);
        // The container and the image both use the tap-action path. Only the skip button takes the
        // plain exit path.
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                splashClick(true);
            }
        });

        skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                splashClick(false);
            }
        });

        imageView = findViewById(R.id.splashImg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                splashClick(true);
            }
        });

        logoImage = findViewById(R.id.logoImage);
    }

    private void loadData() {
        getLocalRenderUrl();
        //从本地获取各开屏页信息
        appLaunchAdConfig = getAppLanuchInfo();


        // Every step below needs both the config and its info object. Without them the splash
        // keeps the default color and duration, and no image is requested.
        if(appLaunchAdConfig != null && appLaunchAdConfig.getInfo() != null) {
            //背景色
            if (StringUtils.isNotBlank(appLaunchAdConfig.getInfo().getBgColor()) && StringUtils.isNotBlank(appLaunchAdConfig.getInfo().getBgColor()) && AppUtils.RegxMatch(appLaunchAdConfig.getInfo().getBgColor())) {
                // parseColor is reached only when AppUtils.RegxMatch accepts the string, so
                // unaccepted values never reach it and the default background stays.
                int bgColor = Color.parseColor(appLaunchAdConfig.getInfo().getBgColor());
                splash.setBackgroundColor(bgColor);
            }

            if (StringUtils.isNotBlank(appLaunchAdConfig.getInfo().getLaunchUrl())) {
                try {
                    //load开屏图片
                    imageView.setImageUrl(appLaunchAdConfig.getInfo().getLaunchUrl());
                    // Returning false from both listeners leaves the event to the image view's
                    // normal handling.
                    imageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent event) {
                            imageUrlLoadSuccess = true;
                            return false;
                        }
                    });
                    imageView.failListener(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent event) {
                            // A failure during the logo phase only clears the flag, so the logo
                            // timer's finish handler then skips the ad. A failure after the ad is
                            // visible exits at once.
                            if(logoImage.getVisibility() == View.VISIBLE) {//还在logo展示页
                                imageUrlLoadSuccess = false;
                            } else {
                                if(splash.getVisibility() == View.VISIBLE) { //的确在splash展示页
                                    splashClick(false);
                                }
                            }

                            return false;
                        }
                    });

                } catch (Exception e) {
                    // Any error setting up the image load exits straight to the next screen.
                    e.printStackTrace();
                    //跳转到框架容器页
                    splashClick(false);
                }
            }

            //设置展示时长
            if(appLaunchAdConfig.getInfo().getDu() > 6 && appLaunchAdConfig.getInfo().getDu() <= 10) {
                // For example, du 8 gives 8000 ms, while du 6 or du 11 keep 6000 ms.
                splashDurationMs = appLaunchAdConfig.getInfo().getDu() * 1000;
            }
        }
    }

    private void sendMtopRequest() {
        // Runs the request off the main thread. The task's return value is not handled afterwards,
        // so only its stored side effects matter.
        new ApiRequestTask().execute();
    }

    class ApiRequestTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            ConfigResponseData data = null;
            long startTime = System.currentTimeMillis();
            Mtop mtopInstance = Mtop.instance(getApplicationContext());
            // Request built from BizObjHelper's input object and the app TTID. useWua adds that
            // extra signing before the blocking syncRequest call.
            MtopBuilder builder = mtopInstance.build(BizObjHelper.initInputDO(), WeexApplication.getTTID());
            builder.useWua();
            MtopResponse mtopResponse = builder.syncRequest();

            long responseTime = System.currentTimeMillis();
            MLog.d("mtopsdk.sample", "Spent Time=" + (responseTime - startTime));
            // A null response stops here before anything is stored.
            if (mtopResponse == null) {
                MLog.d("mtopResponse = null");
                return null;
            }

            // Only an API success whose data JSON parses into ConfigResponseData updates stored
            // config. Any other outcome just returns the response text.
            if (mtopResponse.isApiSuccess() && mtopResponse != null) {
                try {
                    if(mtopResponse.getDataJsonObject() != null) {
                        String resultStr = mtopResponse.getDataJsonObject().toString();
                        if(StringUtils.isNotBlank(resultStr)) {
                            data = JSON.parseObject(resultStr, ConfigResponseData.class);
                        }
                    }

                    if (data == null) {
                        return new String(mtopResponse.toString());
                    }
                    //APP update check
                    try {
                        // Each non-null entry writes the same keys in "um_update_config", so when
                        // there are several entries the last non-null one wins. Failures here are
                        // caught so the ad and page config below are still processed.
                        List<AppUpdateConfig> appUpdateConfig = data.getAppUpdateConfig();
                        if (appUpdateConfig != null && appUpdateConfig.size() > 0) {
                            for(AppUpdateConfig o: appUpdateConfig) {
                                if(o != null) {
                                    SharedPreferences preferences = mContext.getApplicationContext().getSharedPreferences("um_update_config", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    if (editor != null) {
                                        editor.putInt("version_code", o.getVersionCode());
                                        MLog.i("UMUpdateManager", "[checkUpdate] service versionCode is " + o.getVersionCode());
                                        editor.putInt("update_type", o.getUpdateType());
                                        MLog.i("UMUpdateManager", "[checkUpdate] service updateType is " + o.getUpdateType());
                                        editor.putInt("update_time", o.getIntervalTime());
                                        MLog.i("UMUpdateManager", "[checkUpdate] service intervalTime is " + o.getIntervalTime());
                                        editor.putString("release_notes", o.getReleaseNotes());
                                        MLog.i("UMUpdateManager", "[checkUpdate] service releaseNotes is " + o.getReleaseNotes());
                                        editor.putString("download_url", o.getDownloadUrl());
                                        MLog.i("UMUpdateManager", "[checkUpdate] service downloadUrl is " + o.getDownloadUrl());
                                        editor.putString("app_verison", o.getAppVersion());
                                        MLog.i("UMUpdateManager", "[checkUpdate] service appVersion is " + o.getAppVersion());
                                        // commit writes synchronously, which is acceptable because
                                        // this runs on the background thread.
                                        editor.commit();
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    //app lunch
                    List<AppLaunchAdConfig> appLaunchAdConfig = data.getAppLaunchAdConfig();
                    // An empty or missing server ad list leaves the stored list untouched.
                    if (appLaunchAdConfig != null && appLaunchAdConfig.size() > 0) {
                        // With no stored list, the server list is saved exactly as received,
                        // whatever update action each entry carries.
                        String LaunchInfoFromLocal = (String) SharedPreferencesUtil.getData(WeexApplication.getInstance().getApplicationContext(), "app_splash_config", "");
                        if (StringUtils.isEmpty(LaunchInfoFromLocal)) {//本地无开屏配置项
                            //app lunch record store to local
                            SharedPreferencesUtil.saveData(WeexApplication.getInstance().getApplicationContext(), "app_splash_config", JSON.toJSONString(appLaunchAdConfig));
                        } else {
                            //app lunch record store to local
                            List<AppLaunchAdConfig> local = JSON.parseArray(LaunchInfoFromLocal, AppLaunchAdConfig.class);
                            // Server entries are applied in order against the stored list. Actions
                            // other than NEW, UPDATE or DELETE change nothing.
                            for (AppLaunchAdConfig o : appLaunchAdConfig) {
                                if (o.getUpdateAction() == UpdateActionEnum.NEW.getType() || o.getUpdateAction() == UpdateActionEnum.UPDATE.getType()) { //添加或者更新: 覆盖之前同ID的记录
                                    Iterator<AppLaunchAdConfig> iter = local.iterator();
                                    while (iter.hasNext()) {
                                        AppLaunchAdConfig configFromLocal = iter.next();
                                        // Removes every stored entry with this id, so duplicates
                                        // are cleared as well.
                                        if (configFromLocal.getId() == o.getId()) {
                                            iter.remove();
                                        }
                                    }
                                    // New or updated entries go to the front. For example, stored
                                    // [A1, B2] plus UPDATE of id 2 gives [B2', A1]. Display order
                                    // is still decided later by showLevel.
                                    local.add(0, o);
                                } else if (o.getUpdateAction() == UpdateActionEnum.DELETE.getType()) { //删除
                                    Iterator<AppLaunchAdConfig> iter = local.iterator();
                                    while (iter.hasNext()) {
                                        AppLaunchAdConfig configFromLocal = iter.next();
                                        if (configFromLocal.getId() == o.getId()) {
                                            iter.remove();
                                        }
                                    }
                                }
                            }
                            // Saves the merged list even if no entry changed it.
                            SharedPreferencesUtil.saveData(WeexApplication.getInstance().getApplicationContext(), "app_splash_config", JSON.toJSONString(local));
                        }
                    }

                    //page_config
                    AppInitConfig appInitConfig = data.getAppInitConfig();
                    // Page config replaces the stored value whenever present. TMS config below is
                    // replaced only when the list is non-empty.
                    if(appInitConfig != null) {
                        SharedPreferencesUtil.saveData(WeexApplication.getInstance().getApplicationContext(), "weex_page_config", JSON.toJSONString(appInitConfig));
                    }

                    //mtop tms config
                    List<AppTMSConfig> appTMSConfig = data.getAppTMSConfig();
                    if(appTMSConfig != null && appTMSConfig.size() > 0) {
                        String tmsConfig = JSON.toJSONString(appTMSConfig);
                        SharedPreferencesUtil.saveData(WeexApplication.getInstance().getApplicationContext(), "mtop_app_tmsconfig", tmsConfig);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new String(mtopResponse.toString());
        }
    }

    /**
     * 更新开屏曝光信息
     */
    private void afterOpenSplash() {

        // Called only from startSplashClock, which runs only after appLaunchAdConfig has been
        // found non-null.
        String jsonStr= (String) SharedPreferencesUtil.getData(WeexApplication.getInstance().getApplicationContext(), "app_splash_open_record","");
        List<SplashOpenModule> splashOpenModules = new ArrayList<SplashOpenModule>();

        List<SplashOpenModule> openModuleFromLocal = null;
        // With a stored history, the whole parsed list is saved back, with the shown ad's entries
        // incremented in place. An ad with no entry yet gets one with both counts at 1.
        if(!StringUtils.isEmpty(jsonStr)) { //曾经打开过开屏
            // Every stored entry with the shown ad's id is incremented, so duplicates each gain
            // one. The others are copied into splashOpenModules, and that copy is used only if no
            // match is found.
            openModuleFromLocal = JSON.parseArray(jsonStr, SplashOpenModule.class);
            for (SplashOpenModule o: openModuleFromLocal) {
                if(appLaunchAdConfig.getId() == o.getId()) { //相同开屏ID
                    o.setTodayOpenNum(o.getTodayOpenNum() + 1);
                    o.setTotalOpenNum(o.getTotalOpenNum() + 1);
                } else {
                    splashOpenModules.add(o);
                }
            }
        }
        if (openModuleFromLocal == null || splashOpenModules.size() == openModuleFromLocal.size()) { // no entry for this ad yet
            SplashOpenModule splashOpenModule = new SplashOpenModule();
            splashOpenModule.setId(appLaunchAdConfig.getId());
            splashOpenModule.setTodayOpenNum(1);
            splashOpenModule.setTotalOpenNum(1);
            splashOpenModules.add(splashOpenModule);
            openModuleFromLocal = splashOpenModules;
        }

        // Example: stored [{id 4, today 2, total 9}] while showing ad 4 saves [{4, 3, 10}].
        // Showing ad 7 instead saves [{4, 2, 9}, {7, 1, 1}].
        SharedPreferencesUtil.saveData(WeexApplication.getInstance().getApplicationContext(), "app_splash_open_record", JSON.toJSONString(openModuleFromLocal));

        // This timestamp is what diffDay later checks to decide whether the daily counts must be
        // reset.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SharedPreferencesUtil.saveData(WeexApplication.getInstance().getApplicationContext(), "app_splash_open_time", now);
    }

    /**
     * true means a tap on the ad, false means skip, timeout or failure. Only paths that reach the
     * end finish the activity.
     */
    public void splashClick(boolean isClickImage) {
        // A tap with no open URL, or with an unknown open type, returns early. The activity then
        // stays, and the timers keep running to exit later.
        if(isClickImage) { //点击开屏图片
            if (appLaunchAdConfig == null || appLaunchAdConfig.getTapAction() == null
                    || !StringUtils.isNotBlank(appLaunchAdConfig.getTapAction().getOpenUrl())) { //开屏url不存在
                return;
            }
            //统计点击次数：
            if (StringUtils.isNotBlank(appLaunchAdConfig.getTapAction().getStatisticsId())) {
                // The click is counted only when a statistics id is set, and this happens before
                // the open type is checked.
                MobclickAgent.onEvent(WeexApplication.getInstance().getApplicationContext(), appLaunchAdConfig.getTapAction().getStatisticsId());
            }

            //页面跳转
            if (appLaunchAdConfig.getTapAction().getOpenUrlType() == OpenTypeEnum.WEBVIEW.getType()) { // h5跳转
                AppUtils.jumpToWebviewActivity(appLaunchAdConfig.getTapAction().getOpenUrl());
            } else if (appLaunchAdConfig.getTapAction().getOpenUrlType() == OpenTypeEnum.WEEX.getType()) { //rax跳转
                AppUtils.pushJump(appLaunchAdConfig.getTapAction().getOpenUrl(), true);
            } else {
                return;
            }
        } else {
            //其他区域的flag
            if(ifJumpWithPushUrl) {
                // The push URL is URL-encoded and passed as the redirectUrl parameter of a fixed
                // page loaded through pushJump.
                AppUtils.pushJump("https://market.m.taobao.com/app/um_f2e/um-client-rax/pages/app?wh_weex=true&redirectUrl=" + URLEncoder.encode(pushUrl), true);
            } else { //正常启动
                //页面跳转
                AppUtils.jumpToMainActivity(this);
            }
        }
        // Reached after any jump is started. It closes the splash so Back does not return to it.
        this.finish();
    }

    /**
     * Returns the URL of the first stored init config whose URL is not blank. If all are blank, it
     * returns the last one's URL, and with no list it returns "".
     */
    private String getLocalRenderUrl() {
        String jsonStr= (String) SharedPreferencesUtil.getData(WeexApplication.getInstance().getApplicationContext(), "app_init_config","");
        String defaultUrlFromLocal = "";
        // Reads the "app_init_config" key, which is separate from the "weex_page_config" key that
        // the background task writes.
        List<InitConfig> initConfigList = JSON.parseArray(jsonStr, InitConfig.class);
        if (initConfigList != null && initConfigList.size() > 0) {
            for (InitConfig config: initConfigList) {
                defaultUrlFromLocal = config.getUrl();
                if (StringUtils.isNotBlank(defaultUrlFromLocal)) {
                    break;
                }
            }
        }

        return defaultUrlFromLocal;
    }

    /**
     * Picks the ad to show from the stored list. Ads are tried from highest showLevel down, ads
     * over either open cap are skipped, and the first one inside its time window is returned. It
     * returns null when nothing qualifies.
     */
    private AppLaunchAdConfig getAppLanuchInfo() {
        String launchAdConfigFromLocal = (String) SharedPreferencesUtil.getData(WeexApplication.getInstance().getApplicationContext(), "app_splash_config","");
        if(StringUtils.isNotBlank(launchAdConfigFromLocal)) {
            List<AppLaunchAdConfig> list = JSON.parseArray(launchAdConfigFromLocal, AppLaunchAdConfig.class);
            // Descending order. For example, showLevels 1, 5, 3 are tried as 5, 3, 1.
            Collections.sort(list,new Comparator<AppLaunchAdConfig>() {
                @Override
                public int compare(AppLaunchAdConfig o1, AppLaunchAdConfig o2) {
                    return o2.getShowLevel() - o1.getShowLevel();
                }
            });

            for (AppLaunchAdConfig o : list) {
                if (o != null && o.getPolicy() != null) {
                    //判断历次累计打开总次数
                    if(o.getPolicy().getPolicyMaxLaunchTimes() != -1) { //策略1记录存在
                        // A cap of -1 means no limit. The check is strictly greater, so with a cap
                        // of 3 an ad already opened 3 times is still shown, and exposure then
                        // makes it 4.
                        if(exceedMaxOpenNumToday(o.getId(), o.getPolicy().getPolicyMaxLaunchTimes(), 0)) { //打开累计次数超过限量
                            continue;
                        }
                    }
                    //判断单日累计打开总次数
                    if(o.getPolicy().getPolicyMaxLaunchDayTimes() != -1) { //策略2记录存在
                        // This call may also reset today's counts when the day has changed. That
                        // runs before the daily check, so yesterday's opens do not count.
                        if(exceedMaxOpenNumToday(o.getId(), o.getPolicy().getPolicyMaxLaunchDayTimes(), 1)) { //单日打开累计次数超过限量
                            continue;
                        }
                    }
                    // Only ads that pass both caps reach the time window check. The first one in
                    // its window wins.
                    if(startAtSpecifiedTime(o.getInfo().getStartTime(), o.getInfo().getExpireTime())) { //在指定时段
                        return o;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only when TimeUtil.compare accepts both (start, now) and (now, end). Any parse error
     * gives false, so that ad is skipped.
     */
    private boolean startAtSpecifiedTime(String startTime, String endTime) {
        try{
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return TimeUtil.compare(startTime,now) && TimeUtil.compare(now,endTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param type 0：累计打开 1:单日最大打开
     */
    private boolean exceedMaxOpenNumToday(int launchInfoId, int designateMaxTime, int type) {
        // With no open history yet, no cap can be exceeded, so this returns false.
        String jsonStr= (String) SharedPreferencesUtil.getData(WeexApplication.getInstance().getApplicationContext(), "app_splash_open_record","");
        if(!StringUtils.isEmpty(jsonStr)) { //曾经打开过开屏
            List<SplashOpenModule> splashOpenModules = JSON.parseArray(jsonStr, SplashOpenModule.class);

            //跨天数据初始化
            if(diffDay()) {
                // Resets every ad's daily count, not just this one's, and persists the result so
                // later checks see zero too.
                for(SplashOpenModule o: splashOpenModules) {
                    o.setTodayOpenNum(0);
                }
                SharedPreferencesUtil.saveData(WeexApplication.getInstance().getApplicationContext(), "app_splash_open_record", JSON.toJSONString(splashOpenModules));
            }

            for (SplashOpenModule o: splashOpenModules) {
                if(type == 0) { // 历史累计打开
                    // Only an entry with a matching id counts. An ad with no entry never exceeds
                    // its cap.
                    if(o.getId() == launchInfoId && o.getTotalOpenNum() > designateMaxTime) { //找到对应的开屏记录
                        return true;
                    }
                } else if(type == 1) { //单日累计打开
                    if (o.getId() == launchInfoId && o.getTodayOpenNum() > designateMaxTime) { //找到对应的开屏记录
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the stored last-open time is not today according to TimeUtil.isToday.
     */
    private boolean diffDay() {
        try {
            String timeStr = (String) SharedPreferencesUtil.getData(WeexApplication.getInstance().getApplicationContext(), "app_splash_open_time", "");
            return !TimeUtil.isToday(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
            // A read or parse failure counts as a new day, so the daily counts are reset rather
            // than left stale.
            return true;
        }
    }

    /**
     * Called when the logo phase ends. It switches to the ad view and starts the ad countdown only
     * if the image has loaded; otherwise it exits.
     */
    private void startSplashClock() {
        if(imageUrlLoadSuccess) {
            splash.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
            // A fresh timer instance replaces the logo timer field's role for the ad phase.
            // onDestroy cancels this field and the logo field separately.
            countDownTimer = new TimeCount(splashDurationMs, 1000);
            countDownTimer.start();

            // Exposure is recorded when the ad starts showing, not when it finishes or is tapped.
            afterOpenSplash();
        } else {//图片加载失败
            splashClick(false);
        }
    }

    /**
     * Both the logo and ad phases use this timer. The finish behavior depends on which view is
     * visible at that moment.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if(logoImage.getVisibility() == View.VISIBLE) {//还在logo展示页
                // The ad is shown only when there is a selected ad with a non-empty launch URL
                // whose image has loaded. Any other case exits.
                if(appLaunchAdConfig != null && appLaunchAdConfig.getInfo() != null && !StringUtils.isEmpty(appLaunchAdConfig.getInfo().getLaunchUrl())) {
                    if(imageUrlLoadSuccess) { //有开屏图片
                        startSplashClock();
                    } else {
                        splashClick(false);
                    }
                } else {
                    splashClick(false);
                }
            } else {
                // In the ad phase, exit only if the ad view is still visible.
                if(splash.getVisibility() == View.VISIBLE) { //的确在splash展示页
                    splashClick(false);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so for example 5400 ms left shows as 5s.
            skipButton.setText("  跳过 " + millisUntilFinished / 1000 + "s  ");
        }
    }

}
