/*
 * Stand-in for the login SDK's UserTrackAdapter (not the real SDK): logs each control event.
 */
package com.ali.user.mobile.log;

import android.util.Log;

public class UserTrackAdapter {

    public static void sendControlUT(String page, String control) {
        Log.d("UserTrack", page + " " + control);
    }
}
