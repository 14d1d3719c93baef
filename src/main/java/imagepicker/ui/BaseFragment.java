/*
 * A DialogFragment that builds its own vertical layout in code, a horizontal progress bar above a
 * line of text, with no layout resource. Callers may set the message and progress before the view
 * exists. The values are kept in fields and applied when onCreateView builds the views, and later
 * setter calls update the live views directly.
 */
package imagepicker.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The pickers' progress dialog (video compression): a message and a 0 to 100 progress bar.
 */
public class BaseFragment extends DialogFragment {

    /**
     * These fields hold any value set before onCreateView, while both view fields are still null,
     * so it is not lost.
     */
    private String message;
    private int progress;
    private TextView messageView;
    private ProgressBar progressBar;

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The horizontal style attribute gives a determinate bar. A ProgressBar with the default
        // style is an indeterminate spinner that ignores setProgress.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        messageView = new TextView(getContext());
        messageView.setText(message);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
