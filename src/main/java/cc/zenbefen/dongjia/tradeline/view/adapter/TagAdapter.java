/*
 * Adapter that shows each string of a list as a text tag using a single layout. The list comes
 * from the constructor or from setTags, which redraws every item.
 */
package cc.zenbefen.dongjia.tradeline.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.tradeline.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    /**
     * Must not be null, because getItemCount calls size() without a check. The list is stored as
     * given, not copied.
     */
    private List<String> tags;

    public TagAdapter(List<String> tags) {
        this.tags = tags;
    }

    public TagAdapter() {
        // Starts with an empty list so the adapter can be counted before setTags is called.
        tags = new ArrayList<>();
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }


    public TagViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.trade_line_layout_review_tag, parent, false)
        );
    }

    public void bindHolder(TagViewHolder holder, int p) {
        // The position comes from RecyclerView and stays below getItemCount, so get(p) is within
        // range.
        String tag = this.tags.get(p);
        holder.tagText.setText(tag);
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        TagViewHolder(View itemView) {
            super(itemView);

            this.tagText = itemView.findViewById(R.id.tv_tag);
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
