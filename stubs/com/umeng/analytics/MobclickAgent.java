/*
 * Stand-in for the analytics SDK's MobclickAgent (not the real SDK). With no server to send to, each
 * event is logged with the pre-properties, and what is set (settings, the signed-in account,
 * pre-properties) is kept in the app's SharedPreferences.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMStandInStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static final String PRE_PROPERTIES = "pre_properties";

    public static void setPageCollectionMode(PageMode mode) {
        UMStandInStore.put(null, "page_mode", mode.name());
    }

    /**
     * Only logs the page name, unlike the public SDK, which times each page from its start to its
     * end call.
     */
    public static void onPageStart(String page) {
        UMStandInStore.log("page start " + page);
    }

    public static void onPageEnd(String page) {
        UMStandInStore.log("page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        event(context, eventId, "");
    }

    public static void onEvent(Context context, String eventId, String label) {
        event(context, eventId, "label=" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        event(context, eventId, String.valueOf(map));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        event(context, eventId, map + " value=" + value);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        event(context, eventId, String.valueOf(map));
    }

    public static void onDeepLinkReceived(Context context, String url) {
        event(context, "deep link", url);
    }

    /**
     * Only logs, unlike the public SDK, which saves its pending data here before the process is
     * killed.
     */
    public static void onKillProcess(Context context) {
        event(context, "kill process", "");
    }

    private static void event(Context context, String eventId, String detail) {
        UMStandInStore.log("event " + eventId + " " + detail + " pre=" + getPreProperties(context));
    }

    public static void onProfileSignIn(String puid) {
        onProfileSignIn(puid, null);
    }

    public static void onProfileSignIn(String puid, String provider) {
        UMStandInStore.put(null, "puid", puid);
        UMStandInStore.put(null, "puid_provider", provider);
    }

    public static void onProfileSignOff() {
        onProfileSignIn(null, null);
    }

    public static void setLocation(double latitude, double longitude) {
        UMStandInStore.put(null, "location", latitude + "," + longitude);
    }

    public static void setSecret(Context context, String secret) {
        UMStandInStore.put(context, "secret", secret);
    }

    /**
     * Only stores the flag in this stub, whereas the public SDK uses it to decide whether to catch
     * and report uncaught exceptions.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        UMStandInStore.put(null, "catch_uncaught_exceptions", String.valueOf(enabled));
    }

    /** Adds the properties to those kept; a key given again takes the new value. */
    public static void registerPreProperties(Context context, JSONObject properties) {
        JSONObject kept = getPreProperties(context);
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                kept.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        UMStandInStore.put(context, PRE_PROPERTIES, kept.toString());
    }

    public static void unregisterPreProperty(Context context, String key) {
        JSONObject kept = getPreProperties(context);
        kept.remove(key);
        UMStandInStore.put(context, PRE_PROPERTIES, kept.toString());
    }

    /** The kept properties; empty when none are set. */
    public static JSONObject getPreProperties(Context context) {
        String kept = UMStandInStore.get(context, PRE_PROPERTIES);
        try {
            return kept == null ? new JSONObject() : new JSONObject(kept);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void clearPreProperties(Context context) {
        UMStandInStore.put(context, PRE_PROPERTIES, null);
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        UMStandInStore.put(context, "first_launch_events", new JSONArray(eventIds).toString());
    }
}
