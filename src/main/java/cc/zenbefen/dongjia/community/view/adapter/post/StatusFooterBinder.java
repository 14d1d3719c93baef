/*
 * Binds a Status item at the end of a feed to one footer row that shows either a spinner or a line
 * of text, never both. The binder keeps the end text given at construction, and the holder looks
 * up both views once when it is created.
 */
package cc.zenbefen.dongjia.community.view.adapter.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.util.Status;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Footer of a feed: a spinner while loading, the network error on failure, endText once the
 * last page is shown (SUCCESS).
 */
public class StatusFooterBinder extends ItemViewBinder<Status, StatusFooterBinder.FooterHolder> {

    private final String endText;

    public StatusFooterBinder(String endText) {
        this.endText = endText;
    }

    @NonNull
    @Override
    protected FooterHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FooterHolder(inflater.inflate(R.layout.homepage_item_loading, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterHolder holder, @NonNull Status status) {
        // LOADING shows only the spinner. ERROR shows the network error string from resources. Any
        // other status, such as SUCCESS, shows endText.
        holder.progressBar.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        holder.messageView.setVisibility(status == Status.LOADING ? View.GONE : View.VISIBLE);
        // The text is set even while loading, when the text view is hidden.
        holder.messageView.setText(status == Status.ERROR ? holder.itemView.getContext().getString(R.string.network_error) : endText);
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView messageView;

        FooterHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            messageView = itemView.findViewById(R.id.tv_message);
        }
    }
}
