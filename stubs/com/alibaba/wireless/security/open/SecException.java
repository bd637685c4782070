/*
 * Stand-in for the security SDK's SecException (not the real SDK): the checked error of its start.
 */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
