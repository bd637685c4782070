/*
 * Stand-in for the login SDK's appearance extensions (not the real SDK; the name is spelled as the
 * app calls it): the fragment class the login screen hosts, and whether it shows a toolbar.
 */
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private Class<?> fullyCustomizeGuideFragment;

    public boolean isNeedToolbar() {
        return true;
    }

    public void setFullyCustomizeGuideFragment(Class<?> fragmentClass) {
        fullyCustomizeGuideFragment = fragmentClass;
    }

    public Class<?> getFullyCustomizeGuideFragment() {
        return fullyCustomizeGuideFragment;
    }
}
