/*
 * Stand-in for the login SDK's login presenter (not the real SDK): there is no server to fetch a
 * page address from, so the address given is opened as it is.
 */
package com.ali.user.mobile.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UserLoginPresenter {

    public void fetchUrlAndToWebView(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
