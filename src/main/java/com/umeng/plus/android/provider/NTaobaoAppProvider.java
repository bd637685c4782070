/*
 * Sets up the login library's default app provider with a fixed registration type and registration
 * source, and returns false from isSmsLoginPriority so SMS login is never given priority.
 */
package com.umeng.plus.android.provider;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/**
 * 描述：淘宝AppProvider
 */
public class NTaobaoAppProvider extends DefaultTaobaoAppProvider {
    private Boolean isTaobaoApp = false;
    private Boolean saveHistoryWithoutSalt = true;

    public NTaobaoAppProvider() {
        this.setRegType("H5_REGISTER");
        this.setRegFrom("YOUMENG");
    }

    @Override
    public boolean isSmsLoginPriority() {
        return false;
    }
}
