/*
 * Robolectric tests of NavigatorModule under the name "androidnavigator", called from a page on a
 * SecondWeexActivity. Each call passes a JSON config string and a callback that appends to
 * answers. The helper returns the newest answer, and the tests compare it with the SUCCESS or
 * FAILURE JSON. Nav bar results are checked by searching the window's views for a shown TextView
 * with the expected text. The failures test also calls from a MainWeexActivity and from the bare
 * Application context.
 */
package com.umeng.plus.android.sdk.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.plus.android.MainWeexActivity;
import com.umeng.plus.android.SecondWeexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigatorModuleTest {

    /**
     * Compared as exact strings, so key order and spacing must match the module's output.
     */
    private static final String SUCCESS = "{\"result\":\"success\"}";
    private static final String FAILURE = "{\"result\":\"failure\"}";

    private final List<Object> answers = new ArrayList<>();
    private SecondWeexActivity second;
    private WXSDKInstance page;

    @Before
    public void openSecondPage() throws Exception {
        // Runs before each test, giving it a fresh second page on URL a and a new instance bound
        // to it.
        WXSDKEngine.registerModule("androidnavigator", NavigatorModule.class);
        Intent intent = new Intent().putExtra(SecondWeexActivity.EXTRA_URL, "https://example.test/a");
        second = Robolectric.buildActivity(SecondWeexActivity.class, intent).setup().get();
        page = new WXSDKInstance(second);
    }

    private Object call(WXSDKInstance instance, String method, String param) {
        // Assumes the module calls back on every call; otherwise the previous answer is returned,
        // or get(-1) throws on an empty list.
        instance.callModuleMethod("androidnavigator", method, param, (JSCallback) answers::add);
        return answers.get(answers.size() - 1);
    }

    /** The visible nav bar text with this text, or null. */
    private static TextView shown(View view, String text) {
        // Depth-first search that matches only a TextView that isShown reports as visible, with
        // the whole text equal.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                // The first match in child order wins.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pushOpensTheUrlAndPopClosesThePage() {
        assertEquals(SUCCESS, call(page, "push", "{\"url\":\"https://example.test/b\"}"));
        Intent started = shadowOf(second).getNextStartedActivity();
        // Push starts a new SecondWeexActivity and passes the url field through EXTRA_URL.
        assertEquals(SecondWeexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.test/b", started.getStringExtra(SecondWeexActivity.EXTRA_URL));

        assertEquals(SUCCESS, call(page, "pop", "{}"));
        // Pop finishes the page the instance belongs to.
        assertTrue(second.isFinishing());
    }

    @Test
    public void navBarTitleAndItemsAreSetAndCleared() {
        // The decor view as root covers every view in the window, wherever the nav bar sits.
        View bar = second.getWindow().getDecorView();
        assertEquals(SUCCESS, call(page, "setNavBarTitle", "{\"title\":\"Report\"}"));
        assertEquals(SUCCESS, call(page, "setNavBarLeftItem", "{\"title\":\"Back\"}"));
        assertEquals(SUCCESS, call(page, "setNavBarRightItem", "{\"title\":\"Share\"}"));
        assertEquals(SUCCESS, call(page, "setNavBarMoreItem", "{\"title\":\"More\"}"));
        for (String text : new String[]{"Report", "Back", "Share", "More"}) {
            assertTrue(text, shown(bar, text) != null);
        }
        // Kept before clearing, because a hidden view can no longer be found through shown().
        TextView left = shown(bar, "Back");
        assertEquals(SUCCESS, call(page, "clearNavBarLeftItem", "{}"));
        assertEquals(SUCCESS, call(page, "clearNavBarRightItem", "{}"));
        assertEquals(SUCCESS, call(page, "clearNavBarMoreItem", "{}"));
        // The left item is hidden as GONE; for the right and more items the test only requires
        // that they are no longer shown.
        assertEquals(View.GONE, left.getVisibility());
        assertNull(shown(bar, "Share"));
        assertNull(shown(bar, "More"));
    }

    /** A config without its field, a page without a nav bar, a context that is no page: all fail. */
    @Test
    public void failures() {
        assertEquals(FAILURE, call(page, "setNavBarTitle", "{}"));
        assertEquals(FAILURE, call(page, "setNavBarLeftItem", "not json"));
        assertEquals(FAILURE, call(page, "push", "{\"title\":\"no url\"}"));
        // The push without a url started no activity.
        assertNull(shadowOf(second).getNextStartedActivity());

        MainWeexActivity main = Robolectric.buildActivity(MainWeexActivity.class).setup().get();
        // A MainWeexActivity page has no nav bar to set, so the call fails.
        assertEquals(FAILURE, call(new WXSDKInstance(main), "setNavBarTitle", "{\"title\":\"T\"}"));

        WXSDKInstance noPage = new WXSDKInstance(RuntimeEnvironment.getApplication());
        // With the Application as its context the instance belongs to no page, so both push and
        // pop fail.
        assertEquals(FAILURE, call(noPage, "push", "{\"url\":\"https://example.test/b\"}"));
        assertEquals(FAILURE, call(noPage, "pop", "{}"));
    }
}
