/*
 * Stand-in for the login SDK's LoginAction (not the real SDK): each constant's name is the action
 * of the broadcast that reports it.
 */
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGOUT
}
