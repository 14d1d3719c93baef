/*
 * Shows the review count and two sort options, default and by time, for an evaluation list. The
 * bound IntRange carries the review count in its start and the current sort in its end: 0 for
 * default and 1 for time. The selected option is drawn bold in #333333 and the other in normal
 * weight in #999999. Tapping the unselected option reports the new sort value to the SortListener;
 * tapping the selected one does nothing.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.IntRange;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class EvaluationSortAdapter extends ViewHolderProvider<IntRange, EvaluationSortAdapter.SortViewHolder> {

    private SortListener listener;

    public interface SortListener {
        void onSortChanged(int sort);
    }

    public EvaluationSortAdapter(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_evaluation_sort,parent,false);
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, IntRange sort) {
        holder.reviewCountView.setText("共" + sort.getStart() + "条评价");
        // Any end value other than 0 styles time as selected, but the click handlers react only to
        // exactly 0 or 1.
        if (sort.getEnd() == 0) {
            holder.defaultSortView.setTextColor(Color.parseColor("#333333"));
            holder.timeSortView.setTextColor(Color.parseColor("#999999"));
            holder.defaultSortView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.timeSortView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            holder.defaultSortView.setTextColor(Color.parseColor("#999999"));
            holder.timeSortView.setTextColor(Color.parseColor("#333333"));
            holder.timeSortView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.defaultSortView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Each lambda captures the IntRange of this bind, so clicks are compared against the sort
        // on screen until the item is rebound with a new range.
        holder.timeSortView.setOnClickListener(view -> onTimeSortClicked(sort, view));
        holder.defaultSortView.setOnClickListener(view -> onDefaultSortClicked(sort, view));
    }

    /**
     * Fires only when default is the current sort, and reports 1. The styling changes only once
     * the item is rebound with the new sort.
     */
    private void onTimeSortClicked(IntRange sort, View view) {
        if (listener != null) {
            if (sort.getEnd() == 0) {
                listener.onSortChanged(1);
            }
        }
    }

    /**
     * Mirror of the time handler: fires only when end is 1, and reports 0.
     */
    private void onDefaultSortClicked(IntRange sort, View view) {
        if (listener != null) {
            if (sort.getEnd() == 1) {
                listener.onSortChanged(0);
            }
        }
    }

    class SortViewHolder extends RecyclerView.ViewHolder {

        private TextView reviewCountView;
        private TextView defaultSortView;
        private TextView timeSortView;

        public SortViewHolder(View itemView) {
            super(itemView);
            reviewCountView = itemView.findViewById(R.id.tv_review_count);
            defaultSortView = itemView.findViewById(R.id.tv_sort_default);
            timeSortView = itemView.findViewById(R.id.tv_sort_time);
        }
    }
}
