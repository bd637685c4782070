/*
 * Loads Weex page images into image views. A null view is ignored, a missing or empty URL clears
 * the view, and any other URL goes to Phenix.
 */
package com.umeng.plus.android.extend;

import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Weex image adapter: the pages' images load through Phenix.
 */
public class UMImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (url == null || url.length() == 0) {
            // Clearing stops the view from keeping an image loaded earlier.
            view.setImageDrawable(null);
            return;
        }
        Phenix.instance().load(url, view, null, null);
    }
}
