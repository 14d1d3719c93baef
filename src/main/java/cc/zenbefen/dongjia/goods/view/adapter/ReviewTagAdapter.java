/*
 * Shows review tag strings as a RecyclerView list with one text view per tag, and setTags swaps
 * the whole list and refreshes every row.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewTagAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference, not copied, so changes to the caller's list show up on the
     * next bind. It must not be null, because getItemCount calls size on it.
     */
    private List<String> tags;

    public ReviewTagAdapter(List<String> tags) {
        this.tags = tags;
    }

    public ReviewTagAdapter() {
        this.tags = new ArrayList<>();
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTag((TagViewHolder) holder, position);
    }

    public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_layout_review_tag, parent, false));
    }

    public void bindTag(TagViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so position is a valid index into
        // the current tag list.
        holder.tagText.setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag);
        }
    }
}
