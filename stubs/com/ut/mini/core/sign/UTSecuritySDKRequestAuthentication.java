/*
 * Stand-in for the user-tracking SDK's request authentication by app key (not the real SDK): signs
 * nothing.
 */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    public UTSecuritySDKRequestAuthentication(String appKey) {
    }
}
