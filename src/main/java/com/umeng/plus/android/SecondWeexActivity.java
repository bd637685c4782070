/*
 * Builds a vertical page with a bar of four text views over a frame, and renders the Weex page
 * into the frame. The bar methods change only those views: setters read "title" through
 * AppNavigator.configString, and clearers empty and hide an item. push and pop hand over to a
 * shared AppNavigator, which starts another instance of this activity or finishes this one.
 */
package com.umeng.plus.android;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.umeng.plus.android.sdk.navigator.IActivityNavBarSetter;

/**
 * A Weex page for the URL in its intent, under a plain nav bar: left item, title, right item, more
 * item. Title and items are set from a config {"title": "..."}; a config without it is refused.
 */
public class SecondWeexActivity extends CacheActivity implements IActivityNavBarSetter {

    public static final String EXTRA_URL = "url";

    private final AppNavigator navigator = new AppNavigator();
    private TextView leftItem;
    private TextView titleView;
    private TextView rightItem;
    private TextView moreItem;
    private WXSDKInstance instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The order of these calls sets the bar's left-to-right order. The title, with weight 1,
        // takes whatever width the three wrap-content items leave.
        leftItem = addBarText(bar, 0);
        titleView = addBarText(bar, 1);
        titleView.setGravity(Gravity.CENTER);
        rightItem = addBarText(bar, 0);
        moreItem = addBarText(bar, 0);
        // The title is shown from the start, so it holds the middle of the bar even before any
        // text is set. The other items stay hidden until a setter gives them text.
        titleView.setVisibility(View.VISIBLE);

        FrameLayout container = new FrameLayout(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(bar);
        // A height of 0 with weight 1 makes the frame fill all the height below the bar.
        page.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);

        instance = new WXSDKInstance(this);
        // The URL is the extra that AppNavigator.push puts under EXTRA_URL.
        instance.render(getIntent().getStringExtra(EXTRA_URL), container);
    }

    private TextView addBarText(LinearLayout bar, float weight) {
        TextView text = new TextView(this);
        // The padding is 12 dp, turned into pixels with this activity's screen density.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setVisibility(View.GONE);
        // Weight 0 gives a wrap-content width. Any other weight gives width 0, so the view's width
        // comes only from its share of the bar's free space.
        bar.addView(text, new LinearLayout.LayoutParams(weight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return text;
    }

    /**
     * A missing config, bad JSON or an empty title all give false and leave the view as it was.
     * For example, {"title": ""} is refused.
     */
    private static boolean setText(TextView view, String config) {
        String title = AppNavigator.configString(config, "title");
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        view.setText(title);
        view.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * The config passed to the clear methods is ignored, and the result is always true.
     */
    private static boolean clearItem(TextView item) {
        item.setText("");
        item.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean setNavBarLeftItem(String config) {
        return setText(leftItem, config);
    }

    @Override
    public boolean setNavBarRightItem(String config) {
        return setText(rightItem, config);
    }

    @Override
    public boolean setNavBarMoreItem(String config) {
        return setText(moreItem, config);
    }

    @Override
    public boolean clearNavBarLeftItem(String config) {
        return clearItem(leftItem);
    }

    @Override
    public boolean clearNavBarRightItem(String config) {
        return clearItem(rightItem);
    }

    @Override
    public boolean clearNavBarMoreItem(String config) {
        return clearItem(moreItem);
    }

    @Override
    public boolean setNavBarTitle(String config) {
        return setText(titleView, config);
    }

    @Override
    public boolean push(String config) {
        return navigator.push(this, config);
    }

    @Override
    public boolean pop(String config) {
        // Finishes this page whatever the config holds.
        return navigator.pop(this, config);
    }
}
