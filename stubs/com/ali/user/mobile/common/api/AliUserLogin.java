/*
 * Stand-in for the login SDK's AliUserLogin (not the real SDK; the setter is spelled as the app
 * calls it): keeps the appearance extensions for the login screen.
 */
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    private static LoginApprearanceExtensions appreanceExtions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        appreanceExtions = extensions;
    }

    public static LoginApprearanceExtensions getLoginAppreanceExtions() {
        return appreanceExtions;
    }
}
