/*
 * Footer row for a failed page load: bind labels the button with the state's fail text and routes
 * taps to the retry click listener, doing nothing when none is set.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;
import android.widget.Button;

import cc.zenbefen.dongjia.widgets.R;

class RetryViewHolder extends BindableViewHolder {

    private Button retryButton;

    RetryViewHolder(View itemView) {
        super(itemView);

        retryButton = itemView.findViewById(R.id.btnRetry);
    }

    @Override
    void bindState(LoadMoreState state) {
        retryButton.setText(state.getFailText());
        retryButton.setOnClickListener(v -> onRetryClick(state, v));
    }

    private static void onRetryClick(LoadMoreState state, View v) {
        if (state.getRetryClickListener() != null) {
            state.getRetryClickListener().onClick();
        }
    }
}
