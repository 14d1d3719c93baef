/*
 * Binds a single footer row of a sectioned list to a Status value. createItemView inflates the
 * row, and bindItem casts the item to Status. For LOADING it shows the spinner with a loading
 * label; for any other status it hides the spinner and shows the end text. When a text colour was
 * given, it is applied on every bind.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.Status;

public class LoadMoreAdapter extends SectionAdapter {
    /**
     * Shown for every status other than LOADING; the one- and two-argument constructors replace
     * it.
     */
    private String emptyText = "没有更多";
    /**
     * Colour string handed to Color.parseColor at bind time, so a string it cannot parse throws
     * IllegalArgumentException then, not at construction; null keeps the layout's own colour.
     */
    private String textColor = null;

    public LoadMoreAdapter() {
    }

    public LoadMoreAdapter(String emptyText) {
        this.emptyText = emptyText;
    }

    public LoadMoreAdapter(String emptyText, String textColor) {
        this.emptyText = emptyText;
        this.textColor = textColor;
    }

    @Override
    protected RecyclerView.ViewHolder createItemView(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected LoadMoreHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.community_layout_item_load, parent, false);
        return new LoadMoreHolder(view);
    }

    protected void bindStatus(LoadMoreHolder holder, Status m) {
        // The two branches set visibility both ways, because a recycled holder may still carry the
        // other state.
        if (m == Status.LOADING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.textView.setText("加载中...");
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.textView.setText(emptyText);
        }

        if (textColor != null) {
            holder.textView.setTextColor(Color.parseColor(textColor));
        }
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ProgressBar progressBar;

        public LoadMoreHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Every item routed to this section must be a Status and every holder must come from
        // createHolder, otherwise the casts throw ClassCastException.
        bindStatus((LoadMoreHolder) holder, (Status) item);
    }
}
