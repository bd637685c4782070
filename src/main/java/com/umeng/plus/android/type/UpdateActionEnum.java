package com.umeng.plus.android.type;

/**
 * How a launch ad from the server changes the stored list. 0, the JSON default, is none of them,
 * so the stored list stays.
 */
public enum UpdateActionEnum {
    NEW(1),
    UPDATE(2),
    DELETE(3);

    private final int type;

    UpdateActionEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
