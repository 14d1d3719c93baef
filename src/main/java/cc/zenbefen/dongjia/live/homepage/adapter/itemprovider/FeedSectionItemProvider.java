/*
 * SectionAdapter for FeedSection items: it builds a plain full-width View whose height is the
 * dp_10 dimension and binds nothing, so each section item shows as a fixed gap.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;

/**
 * Shows the empty gap row of FeedSection items between two sections.
 */
public class FeedSectionItemProvider extends SectionAdapter {

    /**
     * Empty on purpose in effect: the gap looks the same for every item, so the item's content is
     * never read.
     */
    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        // The gap height comes from the dp_10 resource, not from the item, so every gap has the
        // same height.
        int height = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new SectionViewHolder(view);
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
