/*
 * Stand-in for the login SDK's LoginType (not the real SDK): the way an account signs in.
 */
package com.ali.user.mobile.login;

public enum LoginType {
    PASSWORD_ACCOUNT("password"),
    ALIPAY_ACCOUNT("alipay");

    private final String type;

    LoginType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
