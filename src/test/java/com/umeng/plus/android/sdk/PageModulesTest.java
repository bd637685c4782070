/*
 * Robolectric tests that drive the closePage and keyboard modules through a WXSDKInstance, calling
 * them by registered name the way a page does. The closePage test makes its call from a separate
 * thread to stand for the JS thread. It then idles the main looper, so any work the module posts
 * has run before the test checks which activity is finishing. The keyboard test marks the soft
 * input visible through the shadow InputMethodManager, then checks that retract leaves it hidden
 * with a focused view, with none, and from another page.
 */
package com.umeng.plus.android.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.umeng.plus.android.MainWeexActivity;
import com.umeng.plus.android.SecondWeexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PageModulesTest {

    /**
     * Each call builds and fully sets up a new SecondWeexActivity, carrying a URL in EXTRA_URL,
     * and returns that activity.
     */
    private static SecondWeexActivity openSecondPage() {
        Intent intent = new Intent().putExtra(SecondWeexActivity.EXTRA_URL, "https://example.test/second");
        return Robolectric.buildActivity(SecondWeexActivity.class, intent).setup().get();
    }

    /** closePage comes from the JS thread; the pages close from the top, then it does nothing. */
    @Test
    public void closePageClosesThePageOnTop() throws Exception {
        // Registering here binds the name "closePage" to ClosePageMudule, spelled as the class is,
        // for the callModuleMethod calls below.
        WXSDKEngine.registerModule("closePage", ClosePageMudule.class);
        ActivityController<MainWeexActivity> main = Robolectric.buildActivity(MainWeexActivity.class).setup();
        SecondWeexActivity second = openSecondPage();
        WXSDKInstance page = new WXSDKInstance(second);

        // join waits for the call to end, so work the module posts to the main looper is still
        // queued until idle() below runs it.
        Thread js = new Thread(() -> page.callModuleMethod("closePage", "closePage"));
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        // Only the page on top closes; the main page beneath it stays open.
        assertFalse(main.get().isFinishing());

        main.destroy();
        // A second call after the main page is destroyed, while the second page is already
        // finishing; the test passes so long as nothing throws.
        page.callModuleMethod("closePage", "closePage");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keyboardRetractHidesTheKeyboard() throws Exception {
        WXSDKEngine.registerModule("keyboard", KeyboardModule.class);
        SecondWeexActivity second = openSecondPage();
        // An EditText in the content view, set as current focus, gives the page a focused view
        // while the keyboard is shown.
        EditText input = new EditText(second);
        ((android.view.ViewGroup) second.findViewById(android.R.id.content)).addView(input);
        shadowOf(second).setCurrentFocus(input);
        InputMethodManager imm = (InputMethodManager) second.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marking the keyboard visible first means the assertFalse below proves that retract hid
        // it.
        imm.showSoftInput(input, 0);

        new WXSDKInstance(second).callModuleMethod("keyboard", "retract");
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // With no view in focus it hides too; a hidden keyboard stays hidden on another page.
        shadowOf(second).setCurrentFocus(null);
        // Shown again, so the no-focus case also starts from a visible keyboard.
        imm.showSoftInput(input, 0);
        new WXSDKInstance(second).callModuleMethod("keyboard", "retract");
        assertFalse(shadowOf(imm).isSoftInputVisible());
        MainWeexActivity main = Robolectric.buildActivity(MainWeexActivity.class).setup().get();
        // The main page's call finds the keyboard already hidden, and it stays hidden.
        new WXSDKInstance(main).callModuleMethod("keyboard", "retract");
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
