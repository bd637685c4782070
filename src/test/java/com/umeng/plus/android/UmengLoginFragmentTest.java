/*
 * Tests the login fragment by setting up the login library with a given provider, starting a login
 * so that the library's login activity is launched, and picking out the fragment that fills that
 * activity's content view. A broadcast receiver records the action of every login broadcast in
 * actions, and each test compares that list with the sequence it expects. The tests cover a
 * correct sign-in followed by logout, the login button's background when the provider's
 * isTaobaoApp returns true, and the error dialog for a wrong password and an unknown account
 * followed by cancelling.
 */
package com.umeng.plus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.umeng.plus.android.provider.NTaobaoAppProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengLoginFragmentTest {
    /**
     * Actions in the order broadcasts arrive; JUnit creates a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> actions = new ArrayList<>();
    /**
     * Set by openLoginScreen; tests that destroy it do so before reading broadcasts.
     */
    private ActivityController<UserLoginActivity> screen;

    /** Sets up the sign-in as WeexApplication.initLogin does, then opens the login screen. */
    private UmengLoginFragment openLoginScreen(NTaobaoAppProvider provider) {
        Application app = RuntimeEnvironment.getApplication();
        // Each test passes its own provider here, which is how one test switches isTaobaoApp on.
        Login.init(app, "Umeng", "1.0", LoginEnvType.ONLINE, provider);
        LoginApprearanceExtensions extensions = new LoginApprearanceExtensions() {
            @Override
            public boolean isNeedToolbar() {
                return false;
            }
        };
        // Makes the login activity host UmengLoginFragment instead of its own guide screen.
        extensions.setFullyCustomizeGuideFragment(UmengLoginFragment.class);
        AliUserLogin.setLoginAppreanceExtions(extensions);
        // Registered before the login starts, so every broadcast from then on is recorded.
        LoginBroadcastHelper.registerLoginReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        });
        // Starts the login activity; its intent is taken from the shadow application and used to
        // build and set up the activity.
        Login.login(true);
        screen = Robolectric.buildActivity(UserLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Looked up by its container id through the framework FragmentManager; the cast fails if
        // another fragment fills the content view.
        return (UmengLoginFragment) screen.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    private View view(UmengLoginFragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private void enter(UmengLoginFragment fragment, String account, String password) {
        ((TextView) view(fragment, R.id.aliuser_account_et)).setText(account);
        ((TextView) view(fragment, R.id.aliuser_password_et)).setText(password);
    }

    @Test
    public void rightPasswordLogsInAndLogoutEndsTheSession() {
        UmengLoginFragment fragment = openLoginScreen(new NTaobaoAppProvider());
        // With the default provider the SMS button, the forgot-password link and the registration
        // prompt are hidden, and the button stays disabled while both fields are empty.
        assertEquals(View.GONE, view(fragment, R.id.aliuser_sms_login_btn).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.aliuser_forget_password_tv).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.umeng_regist_prompt_ll).getVisibility());
        assertEquals("还没有账号？去官网注册",
                ((TextView) view(fragment, R.id.umeng_reg_prompt_tv)).getText().toString());
        assertFalse(view(fragment, R.id.aliuser_login_btn).isEnabled());

        enter(fragment, "demo@example.com", "demo1234");
        assertTrue(view(fragment, R.id.aliuser_login_btn).isEnabled());
        // The default provider gets no background on the button's container even when the button
        // is enabled.
        assertNull(view(fragment, R.id.aliuser_login_btn_ll).getBackground());
        view(fragment, R.id.aliuser_login_btn).performClick();
        screen.destroy();
        // Broadcasts are delivered through the main looper, so actions is only read after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("NOTIFY_LOGIN_SUCCESS"), actions);
        assertEquals("demo@example.com", Login.getEmail());
        assertEquals("10001", Login.getUserId());

        // Logout adds exactly one NOTIFY_LOGOUT after the success and clears the stored email.
        Login.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("NOTIFY_LOGIN_SUCCESS", "NOTIFY_LOGOUT"), actions);
        assertNull(Login.getEmail());
    }

    @Test
    public void loginButtonGetsTheShadowOnlyWhenEnabledInATaobaoApp() {
        UmengLoginFragment fragment = openLoginScreen(new NTaobaoAppProvider() {
            @Override
            public boolean isTaobaoApp() {
                return true;
            }
        });
        // An empty password leaves the container without the shadow.
        enter(fragment, "demo@example.com", "");
        assertNull(view(fragment, R.id.aliuser_login_btn_ll).getBackground());
        // A single space is enough to enable the button, so the check is for non-empty text, not
        // trimmed text.
        enter(fragment, "demo@example.com", " ");
        assertTrue(view(fragment, R.id.aliuser_login_btn).isEnabled());
        // getCreatedFromResId tells which drawable resource the background was loaded from.
        assertEquals(R.drawable.aliuser_btn_shadow, shadowOf(view(fragment, R.id.aliuser_login_btn_ll).getBackground()).getCreatedFromResId());
    }

    @Test
    public void wrongPasswordAndUnknownAccountShowTheErrorDialog() {
        UmengLoginFragment fragment = openLoginScreen(new NTaobaoAppProvider());
        // Both accounts must give the same message, so the screen does not tell an unknown account
        // from a wrong password.
        for (String account : new String[]{"demo@example.com", "nobody@example.com"}) {
            enter(fragment, account, "wrong");
            view(fragment, R.id.aliuser_login_btn).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("账号或密码错误", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            // The positive button closes the dialog, and the password field is emptied for the
            // next try.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals("", ((TextView) view(fragment, R.id.aliuser_password_et)).getText().toString());
        }
        assertNull(Login.getEmail());

        // Leaving the screen after failed tries sends only NOTIFY_LOGIN_CANCEL, with no success or
        // logout before it.
        screen.get().finish();
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("NOTIFY_LOGIN_CANCEL"), actions);
    }
}
