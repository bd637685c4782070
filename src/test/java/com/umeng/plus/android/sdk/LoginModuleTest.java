/*
 * Drives the umLogin module the way the main page does: module calls go through a WXSDKInstance
 * hosted by MainWeexActivity, and a JSCallback collects every answer in order. The login screen
 * that UMlogin starts is taken from the application's queue of started activities, built with
 * Robolectric, filled in and submitted. The result then reaches the module through the login
 * broadcasts that WeexApplication receives. Push aliases are read back from the UMStandInStore
 * preferences. Both the session and the pending callbacks are static, so tearDown logs out after
 * each test.
 */
package com.umeng.plus.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.commonsdk.UMStandInStore;
import com.umeng.plus.android.MainWeexActivity;
import com.umeng.plus.android.R;
import com.umeng.plus.android.WeexApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** umLogin as the main page calls it, with the login results that WeexApplication receives. */
@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {
    /**
     * The answer expected once the example account has signed in.
     */
    private static final String SIGNED_IN = "{\"showLoginId\":\"demo@example.com\"}";
    /**
     * The only alias the test expects under type userId after a sign-in.
     */
    private static final String EMAIL_MD5 = "7c4ff521986b4ff8d29440beec01972d";
    /**
     * The only alias the test expects under type hid after a sign-in.
     */
    private static final String USER_ID_MD5 = "d89f3a35931c386956c1a402a8e09941";
    private Application app;
    private MainWeexActivity main;
    private WXSDKInstance page;
    private final List<Object> answers = new ArrayList<>();
    /**
     * Each value the module answers with is appended, so tests compare the whole sequence of
     * answers, including its order and count.
     */
    private final JSCallback callback = answers::add;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so it is a live host for
        // the page.
        main = Robolectric.buildActivity(MainWeexActivity.class).setup().get();
        page = new WXSDKInstance(main);
    }

    /** The pending callbacks and the session are static: a logout ends both. */
    @After
    public void tearDown() {
        Login.logout();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen that was started last, or null. */
    private ActivityController<UserLoginActivity> loginScreen() {
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once; null means nothing has started since the last call.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        // Fails the test if the activity that started was something other than the login screen.
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(UserLoginActivity.class, started).setup();
    }

    /** Signs in with the example account on the login screen that UMlogin opened. */
    private void signIn() {
        ActivityController<UserLoginActivity> screen = loginScreen();
        // The login form is a fragment in the screen's content view.
        Fragment fragment = screen.get().getFragmentManager().findFragmentById(android.R.id.content);
        ((TextView) fragment.getView().findViewById(R.id.aliuser_account_et)).setText("demo@example.com");
        ((TextView) fragment.getView().findViewById(R.id.aliuser_password_et)).setText("demo1234");
        fragment.getView().findViewById(R.id.aliuser_login_btn).performClick();
        // Destroys the screen after the click; the idle that follows delivers the login
        // broadcasts, which send the answer.
        screen.destroy();
        idle();
    }

    private Set<String> aliases(String type) {
        // Aliases are kept as string sets under "alias_" plus the type; an empty default lets a
        // missing key compare equal to Set.of().
        return app.getSharedPreferences(UMStandInStore.PREFS, Context.MODE_PRIVATE).getStringSet("alias_" + type, Collections.emptySet());
    }

    @Test
    public void loginAnswersTheEmailAndAddsThePushAliases() {
        page.callModuleMethod("umLogin", "UMlogin", callback);
        signIn();
        assertEquals(List.of(SIGNED_IN), answers);
        assertEquals(Set.of(EMAIL_MD5), aliases("userId"));
        assertEquals(Set.of(USER_ID_MD5), aliases("hid"));
    }

    @Test
    public void loginWaitsForTheUpdateDialogToGo() {
        // While the update dialog shows, UMlogin defers the login, so no screen starts (609);
        // clearing the flag lets it open for signIn.
        main.setShowStatus(true);
        page.callModuleMethod("umLogin", "UMlogin", callback);
        assertNull(loginScreen());
        main.setShowStatus(false);
        signIn();
        assertEquals(List.of(SIGNED_IN), answers);
    }

    @Test
    public void logoutAnswersEmptyAndDeletesThePushAliases() {
        page.callModuleMethod("umLogin", "UMlogin", callback);
        signIn();
        page.callModuleMethod("umLogin", "UMlogout", callback);
        // Idles so the logout broadcast reaches the application and the module's answer and alias
        // removal have run.
        idle();
        // Logout answers an empty string after the earlier sign-in answer.
        assertEquals(List.of(SIGNED_IN, ""), answers);
        assertEquals(Set.of(), aliases("userId"));
        assertEquals(Set.of(), aliases("hid"));
        assertNull(Login.getEmail());
    }

    @Test
    public void userInfoIsTheSessionEmailElseTheSavedId() {
        // commit() writes synchronously, so the saved id is in place before the module reads it.
        app.getSharedPreferences("um_login_config", Context.MODE_PRIVATE).edit().putString("umengLoginId", "old@example.com").commit();
        page.callModuleMethod("umLogin", "UMUserInfo", callback);
        page.callModuleMethod("umLogin", "UMlogin", callback);
        signIn();
        page.callModuleMethod("umLogin", "UMUserInfo", callback);
        // Before sign-in the saved id is answered; after it the session email wins, although the
        // saved id is still there.
        assertEquals(List.of("{\"showLoginId\":\"old@example.com\"}", SIGNED_IN, SIGNED_IN), answers);
    }

    @Test
    public void cancelBroadcastsLoginCancelAndReleasesTheLogin() {
        List<String> local = new ArrayList<>();
        // Registers with LocalBroadcastManager, since the test expects the cancel to be sent
        // there.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent.getAction());
            }
        }, new IntentFilter(WeexApplication.LOGIN_CANCEL));
        page.callModuleMethod("umLogin", "UMlogin", callback);
        ActivityController<UserLoginActivity> screen = loginScreen();
        // Finishing and destroying the screen without signing in counts as a cancel.
        screen.get().finish();
        screen.destroy();
        idle();
        assertEquals(List.of(WeexApplication.LOGIN_CANCEL), local);
        // A second UMlogin opens a screen and is answered, showing that the cancelled login no
        // longer blocks new ones.
        page.callModuleMethod("umLogin", "UMlogin", callback);
        signIn();
        assertEquals(List.of(SIGNED_IN), answers);
    }

    @Test
    public void failedLoginAnswersNothingAndReleasesTheLogin() {
        page.callModuleMethod("umLogin", "UMlogin", callback);
        assertNotNull(loginScreen());
        // A second UMlogin while one is pending starts no new screen (662).
        page.callModuleMethod("umLogin", "UMlogin", callback);
        assertNull(loginScreen());
        // Sends the failure broadcast directly. It yields no answer, but afterwards a new UMlogin
        // works again.
        LoginBroadcastHelper.sendLoginBroadcast(app, LoginAction.NOTIFY_LOGIN_FAILED, null);
        idle();
        assertEquals(List.of(), answers);
        page.callModuleMethod("umLogin", "UMlogin", callback);
        signIn();
        assertEquals(List.of(SIGNED_IN), answers);
    }

    @Test
    public void withoutACallbackNothingStartsAndNothingIsAnswered() {
        // With no callback, UMlogin starts no login screen.
        page.callModuleMethod("umLogin", "UMlogin", (Object) null);
        assertNull(loginScreen());
        // Opens the login screen directly, so signIn has one to fill in.
        Login.login(true);
        signIn();
        page.callModuleMethod("umLogin", "UMlogout", (Object) null);
        idle();
        // A logout with no callback leaves the session signed in.
        assertEquals("demo@example.com", Login.getEmail());
        // Nothing was saved under umengLoginId.
        assertNull(app.getSharedPreferences("um_login_config", Context.MODE_PRIVATE).getString("umengLoginId", null));
    }
}
