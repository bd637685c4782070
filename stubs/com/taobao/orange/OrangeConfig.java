/*
 * Stand-in for the remote switch SDK's OrangeConfig (not the real SDK): no switches are fetched.
 */
package com.taobao.orange;

import android.content.Context;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
