/*
 * Stand-in for the security SDK's SecurityGuardManager (not the real SDK): its start checks only
 * that it is given a context.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {
    private static final Initializer INITIALIZER = new Initializer();

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static class Initializer {
        public void initialize(Context context) throws SecException {
            if (context == null) {
                throw new SecException("No context");
            }
        }
    }
}
