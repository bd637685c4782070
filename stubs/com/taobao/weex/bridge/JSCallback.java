/*
 * Stand-in for the Weex SDK's JSCallback (not the real SDK): the page's answer function.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
