package com.umeng.plus.android;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.plus.android.sdk.navigator.INavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's navigator: push opens {"url": ...} in a SecondWeexActivity, pop closes the page.
 */
public class AppNavigator implements INavigator {

    @Override
    public boolean push(Activity activity, String jsonStr) {
        String url = configString(jsonStr, "url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        activity.startActivity(new Intent(activity, SecondWeexActivity.class).putExtra(SecondWeexActivity.EXTRA_URL, url));
        return true;
    }

    @Override
    public boolean pop(Activity activity, String jsonStr) {
        activity.finish();
        return true;
    }

    /**
     * The string field name of a JSON config, or "" when the config or the field is missing or bad.
     */
    static String configString(String config, String name) {
        try {
            return config == null ? "" : new JSONObject(config).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}
