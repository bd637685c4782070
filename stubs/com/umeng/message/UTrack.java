/*
 * Stand-in for the push SDK's UTrack (not the real SDK): only its answer callback is used.
 */
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
