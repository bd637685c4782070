/*
 * Starts WebViewActivity with a URL in EXTRA_URL and checks, through Robolectric's WebView shadow,
 * that exactly that URL was the last one loaded.
 */
package com.umeng.plus.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrl() {
        Intent intent = new Intent().putExtra(WebViewActivity.EXTRA_URL, "https://example.test/h5");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Expects the WebView to be the first child of the content view; the cast fails otherwise.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.test/h5", shadowOf(webView).getLastLoadedUrl());
    }
}
