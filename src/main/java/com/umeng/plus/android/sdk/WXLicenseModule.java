/*
 * Serves legal and help content to Weex JavaScript. Two methods read the company and help texts
 * from raw resources, joining them line by line into one string passed to the callback. Two others
 * return fixed file URLs for the bundled license and user agreement HTML assets. All of them
 * report through the given callback.
 */
package com.umeng.plus.android.sdk;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.R;
import com.umeng.plus.android.WeexApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取协议文本类
 */
public class WXLicenseModule extends WXModule {

    /**
     * 读取 公司信息 文本
     */
    @JSMethod(uiThread = true)
    public void umWXCompany(JSCallback jsCallback) {
        try {
            // Only IOException is caught here. A missing resource throws
            // Resources.NotFoundException, which is unchecked and escapes this method.
            InputStream is = WeexApplication.getInstance().getApplicationContext().getResources().openRawResource(R.raw.company);
            String content = readTextFromSDcard(is);
            // The stream is closed only after reading succeeds, and a failure in close skips the
            // callback.
            is.close();
            jsCallback.invoke(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 帮助 文本
     */
    @JSMethod(uiThread = true)
    public void umWXHelp(JSCallback jsCallback) {
        try {
            InputStream is = WeexApplication.getInstance().getApplicationContext().getResources().openRawResource(R.raw.help);
            // Follows the same open, read, close and callback order as umWXCompany, using the help
            // resource.
            String content = readTextFromSDcard(is);
            is.close();
            jsCallback.invoke(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * license地址
     */
    @JSMethod(uiThread = true)
    public void umWXPrivacyPath(JSCallback jsCallback) {
        try {
            jsCallback.invoke("file:///android_asset/license.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户服务协议地址
     */
    @JSMethod(uiThread = true)
    public void umWXUserPrivacyPath(JSCallback jsCallback) {
        try {
            jsCallback.invoke("file:///android_asset/userlicense.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //读取数据
    private String readTextFromSDcard(InputStream is) {
        try {
            InputStreamReader input = new InputStreamReader(is);
            BufferedReader buffreader = new BufferedReader(input);
            // Each line gets a "\n", so line endings are normalised and a final newline is always
            // added. For example, "a\r\nb" becomes "a\nb\n".
            String line = "";
            StringBuffer stringBuffer = new StringBuffer("");
            while ((line = buffreader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append("\n");
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read error returns null, and the caller passes that null on to JavaScript.
        return null;
    }
}
