/*
 * Stand-in for the vendor push SDK's IPushActionListener (not the real SDK): 0 is success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
