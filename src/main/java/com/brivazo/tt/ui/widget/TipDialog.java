/*
 * Builds a dialog in code that holds a message line and a close button; instances come only from
 * TipDialogBuilder.create, because the constructor is private. When a listener is set, the close
 * button hands the dialog to it and does not dismiss it, so the dialog stays open unless the
 * listener dismisses it.
 */
package com.brivazo.tt.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一段提示文字加一个关闭按钮，关闭时回调 TipDialogListener（没有设置时直接关闭）
 */
public class TipDialog extends Dialog {

    private final TextView messageView;
    private TipDialogListener listener;

    private TipDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp padding on every side, e.g. 48px at density 3.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        content.addView(messageView);
        Button closeButton = new Button(context);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, closing is left entirely to onClose.
                if (listener != null) {
                    listener.onClose(TipDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        content.addView(closeButton);
        setContentView(content);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    public interface TipDialogListener {
        void onClose(TipDialog dialog);
    }

    public static class TipDialogBuilder {
        private final Context context;

        public TipDialogBuilder(Context context) {
            this.context = context;
        }

        public TipDialog create() {
            // Each call builds a new dialog with empty text and no listener.
            return new TipDialog(context);
        }
    }
}
