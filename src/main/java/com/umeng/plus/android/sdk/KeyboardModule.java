package com.umeng.plus.android.sdk;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.SecondWeexActivity;

/**
 * keyboard
 */
public class KeyboardModule extends WXModule {

    @JSMethod(uiThread = false)
    public void retract() {
        InputMethodManager imm = (InputMethodManager) mWXSDKInstance.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only SecondWeexActivity hides the keyboard through its focused view's window token.
            // Other contexts toggle it instead, which hides it only when it is shown.
            if(mWXSDKInstance.getUIContext() instanceof SecondWeexActivity) {
                imm.hideSoftInputFromWindow(((SecondWeexActivity) mWXSDKInstance.getUIContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
