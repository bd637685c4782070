/*
 * Stand-in for the login SDK's LoginReturnData (not the real SDK): the user id of a login that
 * succeeded.
 */
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
    public String userId;
}
