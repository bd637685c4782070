/*
 * Stand-in for the Weex SDK's WXException (not the real SDK): the checked error of a registration.
 */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
