/*
 * Stand-in for the Weex SDK's built-in image component (not the real SDK): an ImageView whose src
 * loads through the image adapter that the app gave AliWeex.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.aliweex.AliWeex;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXImage extends WXComponent<ImageView> {
    public WXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        return new ImageView(context);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        AliWeex.getInstance().getConfig().getImgLoaderAdapter().setImage(src, getHostView());
    }
}
