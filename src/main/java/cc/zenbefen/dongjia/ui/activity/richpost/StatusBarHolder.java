/*
 * Builds a status strip in code: a horizontal ProgressBar with a maximum of 100 and a text view go
 * into the container, and the text also serves as the retry button. setProgress and
 * setUploadProgress show the bar and a percentage. showFailed hides the bar and shows an error,
 * and that is the only state in which a tap on the text reaches the retry listener.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * The publishing state bar of a draft: the upload's progress (and which file of how many), or a
 * failure with a retry.
 */
public class StatusBarHolder {

    private final View view;
    private final ProgressBar progressBar;
    private final TextView statusText;
    private View.OnClickListener retryListener;

    public StatusBarHolder(View view) {
        this.view = view;
        progressBar = new ProgressBar(view.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        statusText = new TextView(view.getContext());
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(progressBar);
            ((ViewGroup) view).addView(statusText);
        }
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only while the bar is not visible, so taps during an upload, and
                // before showFailed first runs, are ignored.
                if (retryListener != null && progressBar.getVisibility() != View.VISIBLE) {
                    retryListener.onClick(v);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        statusText.setText(progress + "%");
    }

    /**
     * Uploading file index (from 0) of count, the whole upload at progress percent.
     */
    public void setUploadProgress(int progress, int index, int count) {
        // setProgress makes the bar visible; the plain percentage it writes is overwritten on the
        // next line.
        setProgress(progress);
        // index is 0-based and capped at count: progress 40, index 2, count 3 shows "40% (3/3)",
        // and index 5 of 3 also shows 3/3.
        statusText.setText(progress + "% (" + Math.min(index + 1, count) + "/" + count + ")");
    }

    public void showFailed() {
        progressBar.setVisibility(View.GONE);
        statusText.setText(R.string.network_error);
    }
}
