/*
 * Modal progress dialog for video work. The back key and outside touches cannot close it, so the
 * cancel button or a caller's dismiss closes it. Callers push the progress value and the label
 * text into it. A button click dismisses the dialog and then notifies the registered listener.
 */
package cc.zenbefen.dongjia.lib.mediacenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.lib.mediacenter.R;

/**
 * @description 视频加载进度条
 **/
public class ProgressVideoDialog extends Dialog {

    private OnCancelListener cancelListener;

    private ProgressBar progressBar;
    private TextView loadingText;
    private Button cancelButton;

    public ProgressVideoDialog(Context context) {
        super(context, R.style.Widgets_Dialog_Loading_Dim);
        setContentView(R.layout.media_center_dialog_progress_video);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        progressBar = findViewById(R.id.progressbar);
        loadingText = findViewById(R.id.tvLoading);
        cancelButton = findViewById(R.id.btnCancel);
        // onCancelClick is the only path that calls the listener; it is not tied to the Dialog's
        // own cancel events.
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        // Dismissing first means the dialog is already closing when the listener runs.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setLoadingText(String text) {
        // Null or empty text hides the label. The non-empty branch sets the text and shows the
        // label again.
        if (!TextUtils.isEmpty(text)) {
            loadingText.setText(text);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            loadingText.setVisibility(View.GONE);
        }
    }

    public void showCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void hideCancelButton() {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the label.
        cancelButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Within this class, the name hides the OnCancelListener inherited through DialogInterface;
     * only the cancel button fires it.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }
}
