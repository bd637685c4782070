/*
 * Starts MainWeexActivity under Robolectric and checks that its page instance loads MAIN_URL with
 * a visible view. It also checks that the update dialog's dismiss listener fires only once, on the
 * first change of the show status from shown to hidden.
 */
package com.umeng.plus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainWeexActivityTest {

    @Test
    public void showsTheMainPage() {
        MainWeexActivity main = Robolectric.buildActivity(MainWeexActivity.class).setup().get();
        assertEquals(MainWeexActivity.MAIN_URL, main.instance.getPageUrl());
        assertTrue(main.instance.getPageView().isShown());
    }

    @Test
    public void dismissListenerRunsOnceWhenTheDialogGoes() {
        MainWeexActivity main = Robolectric.buildActivity(MainWeexActivity.class).setup().get();
        int[] runs = {0};
        main.setUpdateDialogDismissListener(() -> runs[0]++);
        // Hiding while already hidden is not a dismissal, so the listener does not run.
        main.setShowStatus(false);
        assertEquals(0, runs[0]);
        main.setShowStatus(true);
        assertTrue(main.getShowStatus());
        main.setShowStatus(false);
        main.setShowStatus(true);
        main.setShowStatus(false);
        // Two show-then-hide cycles still give one run, so the listener fires at the first
        // dismissal only.
        assertEquals(1, runs[0]);
    }
}
