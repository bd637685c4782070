/*
 * Stand-in for the UI kit's URL image view (not the real library): an ImageView that loads its
 * URL through the image loader stand-in and calls the listeners set at the time the load ends.
 */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class TUrlImageView extends ImageView {
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        Phenix.instance().load(url, this,
                event -> succListener != null && succListener.onHappen(event),
                event -> failListener != null && failListener.onHappen(event));
    }

    public TUrlImageView succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public TUrlImageView failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }
}
