/*
 * Stand-in for the login SDK's login screen (not the real SDK): hosts the fragment class set with
 * setFullyCustomizeGuideFragment (else AliUserLoginFragment) and reports NOTIFY_LOGIN_CANCEL when
 * it closes without a login.
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class UserLoginActivity extends Activity {
    boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginApprearanceExtensions extensions = AliUserLogin.getLoginAppreanceExtions();
        if (extensions != null && !extensions.isNeedToolbar() && getActionBar() != null) {
            getActionBar().hide();
        }
        if (savedInstanceState == null) {
            Class<?> fragmentClass = extensions != null && extensions.getFullyCustomizeGuideFragment() != null
                    ? extensions.getFullyCustomizeGuideFragment() : AliUserLoginFragment.class;
            Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !loggedIn) {
            LoginBroadcastHelper.sendLoginBroadcast(this, LoginAction.NOTIFY_LOGIN_CANCEL, null);
        }
    }
}
