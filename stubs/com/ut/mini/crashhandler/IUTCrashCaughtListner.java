/*
 * Stand-in for the user-tracking SDK's crash listener type (not the real SDK); the app gives none.
 */
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
