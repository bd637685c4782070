/*
 * Stand-in for the login SDK's DataProviderFactory (not the real SDK): the provider and the
 * application context that Login.init sets.
 */
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class DataProviderFactory {
    private static DefaultTaobaoAppProvider dataProvider;
    private static Context applicationContext;

    public static void setDataProvider(DefaultTaobaoAppProvider provider) {
        dataProvider = provider;
    }

    public static DefaultTaobaoAppProvider getDataProvider() {
        return dataProvider;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
