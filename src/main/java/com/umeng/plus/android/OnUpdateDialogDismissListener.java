package com.umeng.plus.android;

/**
 * Told once when the main page's update dialog goes away.
 */
public interface OnUpdateDialogDismissListener {
    void onDismiss();
}
