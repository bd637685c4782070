package com.umeng.plus.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * keyboard
 */
public class KeyboardModule extends WXModule {

    @JSMethod(uiThread = false)
    public void retract() {
        InputMethodManager imm = (InputMethodManager) mWXSDKInstance.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The page's activity hides the keyboard through its window's token, which needs no
            // focused view; a keyboard already hidden stays hidden.
            if(mWXSDKInstance.getUIContext() instanceof Activity) {
                imm.hideSoftInputFromWindow(((Activity) mWXSDKInstance.getUIContext()).getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
