/*
 * Stand-in for the Weex SDK's BasicComponentData (not the real SDK): the tag a component was
 * created by.
 */
package com.taobao.weex.ui.action;

public class BasicComponentData {
    private final String mType;

    public BasicComponentData(String type) {
        mType = type;
    }

    public String getComponentType() {
        return mType;
    }
}
