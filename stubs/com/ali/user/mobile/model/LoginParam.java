/*
 * Stand-in for the login SDK's LoginParam (not the real SDK): what a login attempt sends.
 */
package com.ali.user.mobile.model;

public class LoginParam {
    public String loginType;
    public String loginAccount;
}
