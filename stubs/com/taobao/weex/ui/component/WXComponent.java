/*
 * Stand-in for the Weex SDK's WXComponent (not the real SDK): a native view placed on a page by tag.
 * createView makes the host view; fireEvent hands an event to the page.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData data) {
        this(instance, parent, data);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        mInstance = instance;
        mData = data;
    }

    protected abstract T initComponentHostView(Context context);

    public T createView() {
        mHost = initComponentHostView(mInstance.getUIContext());
        return mHost;
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getComponentType() {
        return mData.getComponentType();
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(this, type, params);
    }
}
