/*
 * Stand-in for the login SDK's LoginEnvType (not the real SDK): the server environment given to
 * Login.init, carrying the environment number that the data provider's getEnvType reports.
 */
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE(3);

    public final int envType;

    LoginEnvType(int envType) {
        this.envType = envType;
    }
}
