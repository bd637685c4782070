/*
 * A themed dialog that shows release notes and reports its button presses through one
 * OnCloseListener. The constructor only stores its arguments. The views are found in onCreate, so
 * a title set before the dialog is created waits in a field and is applied there. The left button
 * exists only when the flag is set; otherwise it is hidden.
 */
package com.umeng.plus.android.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.plus.android.R;

/**
 * The update dialog: title, release notes, a submit button and, for a normal update, a left
 * button that closes it. The back key cancels it (the manager's cancel listener decides).
 */
public class UMUpdateDialog extends Dialog {

    public interface OnCloseListener {
        /**
         * confirm is true from the submit button and false from the left one.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;
    private final boolean isShowLeft;
    private CharSequence title;
    private TextView titleText;
    private TextView submitText;

    public UMUpdateDialog(Context context, int themeResId, String content, OnCloseListener listener, boolean isShowLeft) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
        this.isShowLeft = isShowLeft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.um_update_dialog);
        // A tap outside does not close it, so it ends only through a button, the listener or the
        // back key.
        setCanceledOnTouchOutside(false);
        titleText = findViewById(R.id.um_update_title);
        // Applies a title stored by setTitle before creation; it is null if none was set.
        titleText.setText(title);
        ((TextView) findViewById(R.id.um_update_notes)).setText(content);
        submitText = findViewById(R.id.um_update_submit);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Submit does not dismiss: the dialog stays open unless the listener closes
                    // it.
                    listener.onClick(UMUpdateDialog.this, true);
                }
            }
        });
        TextView leftText = findViewById(R.id.um_update_left);
        if (isShowLeft) {
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(UMUpdateDialog.this, false);
                    }
                    // The listener runs first, so it still sees the dialog showing.
                    dismiss();
                }
            });
        } else {
            // GONE, not INVISIBLE, so the hidden button takes no room in the layout.
            leftText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // titleText is null until onCreate, so an early title is only stored and applied there.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * The submit ("update now") button; valid once the dialog is shown.
     */
    public TextView getSubmitText() {
        return submitText;
    }
}
