/*
 * Decides from values kept in a private SharedPreferences file whether a newer app build should be
 * offered, shows an update dialog, and queues the new APK with the system DownloadManager.
 * checkUpdate asks isUpdate, which compares the stored server version code with the installed one
 * and, for a normal update, can limit prompts to one per stored day interval using a saved
 * timestamp. showUpdateDialog builds a forced or normal dialog; on confirm it checks the
 * install-unknown-apps permission and the network, then runs downloadApkLocal on a new thread. The
 * only value this class writes back is the prompt timestamp.
 */
package com.umeng.plus.android.update;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.plus.android.MainWeexActivity;
import com.umeng.plus.android.R;
import com.umeng.plus.android.WeexApplication;
import com.umeng.plus.android.util.MLog;
import com.umeng.plus.android.util.UMClientUtils;

import java.io.File;
import java.io.IOException;

public class UMUpdateManager {
    private static final String TAG = UMUpdateManager.class.getName();

    /**
     * Name of the private SharedPreferences file that holds every update value read here; the
     * other KEY_ constants are keys inside it.
     */
    public static final String KEY_UPDATE_CONFIG = "um_update_config";
    /**
     * Server version code, compared with the installed one; when it is absent it reads as -1,
     * which means no update.
     */
    public static final String KEY_UPDATE_VERSION_CODE = "version_code";
    /**
     * 1 means forced update, 0 means normal update; any other value, including absent (-1), gives
     * no prompt.
     */
    public static final String KEY_UPDATE_TYPE = "update_type";
    /* 安装包升级时间，如果update_type为0，即普通升级，那么由这个时间决定一段时间内检测更新，不提升用户体验 */
    public static final String KEY_UPDATE_TIME = "update_time";
    /* 记录每次检测到升级的时间戳，配合update_time使用 */
    public static final String KEY_UPDATE_TIMESTAMP = "update_timestamp";
    /* app版本号 */
    public static final String KEY_UPDATE_APP_VERSION = "app_verison";
    /* 升级说明 */
    public static final String KEY_UPDATE_APP_NOTES = "release_notes";
    /**
     * URL of the APK to download; when empty, no download is queued.
     */
    public static final String KEY_UPDATE_DOWNLOAD_URL = "download_url";


    /**
     * Maps the isUpdate result to a dialog: 1 shows the forced dialog without the left button, and
     * 0 shows the normal one with it. isShowToast only controls the toast shown when nothing needs
     * updating.
     */
    public static void checkUpdate(final Context context, boolean isShowToast, boolean isCheckTime) {
        if (context != null) {
            int result = isUpdate(context, isCheckTime);
            if (result == 1) {
                showUpdateDialog(context, false);
            } else if (result == 0) {
                // isShowLeft is true only for a normal update, so the user can close the dialog.
                showUpdateDialog(context, true);
            } else {
                if (isShowToast) {
                    Toast.makeText(context.getApplicationContext(), "当前为最新版本 ！！！", Toast.LENGTH_SHORT).show();
                }
                MLog.i(TAG, "[checkUpdate] 当前为最新版本 ！！！");
            }
        } else {
            MLog.e(TAG, "[checkUpdate] context is null !!!");
        }
    }

    /**
     * 判断是否需要弹出升级弹框
     *
     * @param context
     * @param isCheckTime 是否区分不同的升级类型时间判定
     * @return return  -1： 无升级  1：强制升级    0：普通升级
     */
    private static int isUpdate(Context context, boolean isCheckTime) {
        // Each early return passes -1, so only a stored server version above the installed one can
        // give 1 or 0.
        if (context != null) {
            int result = -1;// 无升级
            Context appContext = context.getApplicationContext();

            int versionCodeLocal, versionCodeServer; // 版本号

            // A missing key yields -1, which is treated as no update info at all.
            versionCodeServer = appContext.getSharedPreferences(KEY_UPDATE_CONFIG, Context.MODE_PRIVATE).getInt(KEY_UPDATE_VERSION_CODE, -1);
            MLog.i(TAG, "[checkUpdate] versionCode is " + versionCodeServer);
            if (versionCodeServer == -1) {
                return result;
            }

            versionCodeLocal = UMClientUtils.getAppVersionCode(appContext);
            if (versionCodeLocal >= versionCodeServer) {
                return result;
            }

            int updateType = appContext.getSharedPreferences(KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                    .getInt(KEY_UPDATE_TYPE, -1);
            MLog.i(TAG, "[checkUpdate] updateType is " + updateType);
            // A forced update skips the day-interval check completely.
            if (updateType == 1) {
                result = 1;
            } else if (updateType == 0) {
                // With isCheckTime false, a normal update is reported on every call and the stored
                // timestamp is left alone.
                if (isCheckTime) {
                    int updateTime = appContext.getSharedPreferences(KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                            .getInt(KEY_UPDATE_TIME, -1);
                    MLog.i(TAG, "[checkUpdate] updateTime is " + updateTime);
                    // An absent interval suppresses the normal prompt rather than falling back to
                    // a default.
                    if (updateTime == -1) {
                        return result;
                    }

                    // Values outside 1..10 days are replaced by 1, e.g. 0 or 30 becomes 1 day.
                    if (updateTime < 1 || updateTime > 10) {
                        updateTime = 1; // 非法情况，引导用户更新
                    }

                    // With no saved timestamp the default 0 makes the interval span the whole
                    // epoch time, so the first check always prompts.
                    long lastUpdateTimestamp = appContext
                            .getSharedPreferences(KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                            .getLong(KEY_UPDATE_TIMESTAMP, 0);
                    long nowTime = System.currentTimeMillis();
                    long intervalTime = nowTime - lastUpdateTimestamp;
                    MLog.i(TAG, "[isUpdate] " + formatTime(intervalTime));
                    // Whole days elapsed, truncated: 2 days 5 hours gives 2, which with updateTime
                    // 3 returns -1.
                    long intervalDay = intervalTime / (1000 * 60 * 60 * 24);
                    if ((int) intervalDay < updateTime) {
                        return result;
                    } else {
                        // The timestamp is saved only when a prompt is allowed, so the next normal
                        // prompt waits another updateTime days; commit writes synchronously.
                        appContext.getSharedPreferences(KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                                .edit()
                                .putLong(KEY_UPDATE_TIMESTAMP, System.currentTimeMillis())
                                .commit();
                    }
                }
                result = 0;
            }
            return result;

        } else {
            MLog.e(TAG, "[isUpdate] context is null !!!");
        }
        return -1;
    }


    /**
     * 格式化时间
     *
     * @param time 毫秒
     * @return
     */
    private static String formatTime(Long time) {
        // Splits a millisecond count into day, hour, minute, second and millisecond parts, each
        // the remainder of the larger units, and joins only the nonzero parts; e.g. 90061001 gives
        // 1天1小时1分1秒1毫秒, and 0 gives an empty string.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = time - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        if (milliSecond > 0) {
            sb.append(milliSecond + "毫秒");
        }
        return sb.toString();
    }

    /**
     * 显示升级弹框
     *
     * @param context
     */
    private static void showUpdateDialog(final Context context, final boolean isShowLeft) {
        // isShowLeft false is the forced case: confirm does not dismiss the dialog, and cancelling
        // it ends the process.
        if (context != null) {
            String releaseNotes = context.getApplicationContext()
                    .getSharedPreferences(UMUpdateManager.KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                    .getString(UMUpdateManager.KEY_UPDATE_APP_NOTES, "");
            String appVersion = context.getApplicationContext()
                    .getSharedPreferences(UMUpdateManager.KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                    .getString(UMUpdateManager.KEY_UPDATE_APP_VERSION, "");

            UMUpdateDialog dialog = new UMUpdateDialog(context, R.style.dialog, releaseNotes, new UMUpdateDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // For a normal update the dialog is dismissed and the activity's show flag
                    // cleared before the permission check, so the dialog closes even if the
                    // download does not start.
                    if (confirm) {
                        if (isShowLeft) {
                            dialog.dismiss();
                            if (context instanceof MainWeexActivity) {
                                ((MainWeexActivity) context).setShowStatus(false);
                            }
                        }

                        // Order matters: without the install permission the settings screen has
                        // already been opened, and the user must confirm again after granting it.
                        if (checkInstallPermission()) { // 先检测安装权限
                            if (UMClientUtils.isOnline(context.getApplicationContext())) { // 再检测是否联网
                                // In the forced case the dialog stays up, so its submit button is
                                // disabled and greyed to stop a second download being queued.
                                if (dialog instanceof  UMUpdateDialog && !isShowLeft) {
                                    UMUpdateDialog updateDialog = (UMUpdateDialog) dialog;
                                    updateDialog.getSubmitText().setEnabled(false);
                                    updateDialog.getSubmitText().setTextColor(context.getApplicationContext()
                                            .getResources().getColor(R.color.font_common_2));
                                }
                                Toast.makeText(context, "亲，请在通知栏点击下载完成的应用文件进行安装哦", Toast.LENGTH_LONG).show();
                                // The download setup does file and DownloadManager work, so it
                                // runs off the UI thread; any Throwable is only printed.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            downloadApkLocal(context.getApplicationContext());  // 后台下载
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                Toast.makeText(context.getApplicationContext(), "请检查手机联网状态，目前没有网络链接～～", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "亲，检测到您未打开安装权限，请打开相关权限后点击立即更新哦", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Declining clears the activity's show flag; the dialog itself handles its
                        // own closing.
                        if (context instanceof MainWeexActivity) {
                            ((MainWeexActivity) context).setShowStatus(false);
                        }
                    }
                }
            }, isShowLeft);
            dialog.setTitle("发现新版本-V" + appVersion);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    MLog.i(TAG, "OnCancelListener --->>>");
                    // Cancelling a forced update terminates the app's own process, so an outdated
                    // build cannot keep running.
                    if (!isShowLeft) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            dialog.show();
            // The show flag is set after show() and cleared in the click paths above, so the
            // activity can track whether an update dialog is open.
            if (context instanceof MainWeexActivity) {
                ((MainWeexActivity) context).setShowStatus(true);
            }
        }
    }

    /**
     * 跳转到允许安装未知来源设置界面
     */
    private static boolean checkInstallPermission() {
        // Below Android 8.0 (API 26) no per-app install permission exists, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (!WeexApplication.getInstance().getPackageManager().canRequestPackageInstalls()) {
                    //请求安装未知应用来源的权限
                    Uri packageUri = Uri.parse("package:" + WeexApplication.getInstance().getPackageName());
                    // The settings intent targets this package's own entry; FLAG_ACTIVITY_NEW_TASK
                    // is needed because it is started from the application context, not an
                    // activity.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WeexApplication.getInstance().startActivity(intent);
                    return false;
                }
            } catch (Exception e){
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Empties and recreates the app-specific external download folder, so only the new APK remains
     * there, then queues the stored URL with a completion notification.
     */
    private static void downloadApkLocal(Context context) {
        if (context != null) {
            File file = context.getExternalFilesDir("umeng_update");
            UMClientUtils.deleteDirWihtFile(file);
            file.mkdir();
            MLog.i(TAG, "[downloadApk] mkdir " + file.getPath().toString());

            DownloadManager downloadManager = (DownloadManager) context.getApplicationContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                String apkUrl = context.getApplicationContext()
                        .getSharedPreferences(UMUpdateManager.KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                        .getString(UMUpdateManager.KEY_UPDATE_DOWNLOAD_URL, "");
                if (!TextUtils.isEmpty(apkUrl)) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                    String appVersion = context.getApplicationContext()
                            .getSharedPreferences(UMUpdateManager.KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                            .getString(UMUpdateManager.KEY_UPDATE_APP_VERSION, "");
                    String fileName;
                    if (!TextUtils.isEmpty(appVersion)) {
                        fileName = "UmengClient" + appVersion + ".apk";
                    } else {
                        fileName = "UmengClient.apk";
                    }
                    // The version string comes from stored data, so the name is checked to stay
                    // inside the folder.
                    fileName = apkFileNameInDir(file, fileName);
                    File apkFile = new File(file.getAbsolutePath() + "/" + fileName);
                    // Any leftover file of the same name is replaced by a new empty file before
                    // the DownloadManager writes to it; a creation failure is only printed.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    try {
                        apkFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    request.setDestinationUri(Uri.fromFile(apkFile));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //设置状态栏反馈
                    downloadManager.enqueue(request);
                }
            }
        }
    }

    /**
     * Keeps fileName only when its canonical path sits directly in dir; a name such as one whose
     * version holds "/../" resolves elsewhere, and the fixed default name is returned. An
     * IOException also gives the default.
     */
    private static String apkFileNameInDir(File dir, String fileName) {
        try {
            File target = new File(dir, fileName).getCanonicalFile();
            if (dir.getCanonicalFile().equals(target.getParentFile())) {
                return fileName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "UmengClient.apk";
    }

    /**
     * Public-storage variant: needs the write-storage and internet permissions, otherwise it logs
     * and shows a toast; it saves into a folder at the root of external storage through
     * setDestinationInExternalPublicDir.
     */
    private static void downloadApkSDCard(Context context) {
        if (context != null) {
            if (UMClientUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && UMClientUtils.checkPermission(context, Manifest.permission.INTERNET)) {
                File file = new File(Environment.getExternalStorageDirectory() + "/umeng/");
                // mkdir creates only one level, so this relies on the external storage root
                // already existing.
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdir();
                    MLog.i(TAG, "[downloadApk] mkdir " + file.getPath().toString());
                }

                DownloadManager downloadManager = (DownloadManager) context.getApplicationContext()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                if (downloadManager != null) {
                    String apkUrl = context.getApplicationContext()
                            .getSharedPreferences(UMUpdateManager.KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                            .getString(UMUpdateManager.KEY_UPDATE_DOWNLOAD_URL, "");
                    if (!TextUtils.isEmpty(apkUrl)) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                        String appVersion = context.getApplicationContext()
                                .getSharedPreferences(UMUpdateManager.KEY_UPDATE_CONFIG, Context.MODE_PRIVATE)
                                .getString(UMUpdateManager.KEY_UPDATE_APP_VERSION, "");
                        String fileName;
                        if (!TextUtils.isEmpty(appVersion)) {
                            fileName = "UmengClient" + appVersion + ".apk";
                        } else {
                            fileName = "UmengClient.apk";
                        }
                        fileName = apkFileNameInDir(file, fileName);
                        request.setDestinationInExternalPublicDir("umeng", fileName);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //设置状态栏反馈
                        downloadManager.enqueue(request);

                    }
                }
            } else {
                MLog.e(TAG, "[downloadApk] no permission !!!");
                Toast.makeText(context, "如需更新APP，请在设置中授权网络和存储权限 ！！！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
