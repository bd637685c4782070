/*
 * Stand-in for the user-tracking SDK's IUTApplication (not the real SDK): what the app tells it.
 */
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    String getUTAppVersion();

    String getUTChannel();

    IUTRequestAuthentication getUTRequestAuthInstance();

    boolean isUTLogEnable();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    boolean isAliyunOsSystem();

    boolean isUTCrashHandlerDisable();
}
