package com.umeng.plus.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.umeng.plus.android.update.UMUpdateManager;

/**
 * The main page: renders the app's main Weex page and keeps whether the update dialog is showing.
 */
public class MainWeexActivity extends CacheActivity {

    public static final String MAIN_URL = "https://market.m.taobao.com/app/um_f2e/um-client-rax/pages/app?wh_weex=true";

    WXSDKInstance instance;
    private boolean showStatus = false;
    private OnUpdateDialogDismissListener dismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        instance = new WXSDKInstance(this);
        instance.render(MAIN_URL, container);
        // At start, a normal update is offered at most once per its interval of days.
        UMUpdateManager.checkUpdate(this, false, true);
    }

    public boolean getShowStatus() {
        return showStatus;
    }

    /**
     * Called by the update manager as its dialog shows (true) and goes (false). When it goes, the
     * dismiss listener set meanwhile runs once.
     */
    public void setShowStatus(boolean show) {
        boolean dismissed = showStatus && !show;
        showStatus = show;
        if (dismissed && dismissListener != null) {
            OnUpdateDialogDismissListener listener = dismissListener;
            dismissListener = null;
            listener.onDismiss();
        }
    }

    public void setUpdateDialogDismissListener(OnUpdateDialogDismissListener listener) {
        dismissListener = listener;
    }
}
