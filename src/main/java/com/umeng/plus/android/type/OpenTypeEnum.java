package com.umeng.plus.android.type;

/**
 * How a tap on a launch ad opens its URL. 0, the JSON default, is neither, so the splash stays.
 */
public enum OpenTypeEnum {
    WEBVIEW(1),
    WEEX(2);

    private final int type;

    OpenTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
