/*
 * Stand-in for the push SDK's register callback (not the real SDK).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
