/*
 * Shows search words followed by one extra collapse row, with separate listeners for word taps and
 * collapse taps. getItemViewType marks every position past the last word as the collapse type.
 * onCreateViewHolder and onBindViewHolder pick the layout and holder from that type. setWords
 * copies the words into the adapter's own list and does not notify.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.utils.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_WORD = 1;
    private static final int TYPE_COLLAPSE = 2;
    private final List<String> words = new ArrayList<>();
    private ItemClickListener<SearchWordAdapter, WordViewHolder> wordClickListener;
    private ItemClickListener<SearchWordAdapter, CollapseViewHolder> collapseClickListener;

    public void setWords(List<String> words) {
        this.words.clear();
        this.words.addAll(words);
    }

    public void setWordClickListener(ItemClickListener<SearchWordAdapter, WordViewHolder> wordClickListener) {
        this.wordClickListener = wordClickListener;
    }

    public void setCollapseClickListener(ItemClickListener<SearchWordAdapter, CollapseViewHolder> collapseClickListener) {
        this.collapseClickListener = collapseClickListener;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any view type other than TYPE_WORD gets the collapse layout.
        if (i == TYPE_WORD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_search_input_new, viewGroup, false);
            return new WordViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_collapse, viewGroup, false);
            return new CollapseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_WORD) {
            bindWord((WordViewHolder) holder, position);
        } else {
            bindCollapse((CollapseViewHolder) holder, position);
        }
    }

    public String getWord(int i) {
        return words.get(i);
    }

    @Override
    public int getItemCount() {
        // One more than the word count to make room for the collapse row. 3 words give 4 items,
        // and an empty list still gives 1.
        return words.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 words, positions 0 to 2 are words and position 3 is the collapse row.
        if (position >= words.size()) {
            return TYPE_COLLAPSE;
        } else {
            return TYPE_WORD;
        }
    }

    private void bindWord(@NonNull WordViewHolder viewHolder, int i) {
        String word = words.get(i);
        viewHolder.wordView.setText(word);
        // Only the word's text view is clickable. The lambda captures the position from this bind.
        viewHolder.wordView.setOnClickListener(v -> dispatchWordClick(viewHolder, i, v));
    }

    private void dispatchWordClick(WordViewHolder viewHolder, int i, View v) {
        if (wordClickListener != null) {
            wordClickListener.onItemClick(this, viewHolder, i);
        }
    }

    private void bindCollapse(CollapseViewHolder holder, int i) {
        // The collapse row is bound as GONE, so it is counted but hidden. Its click handler is
        // still attached.
        holder.itemView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> dispatchCollapseClick(holder, i, v));
    }

    private void dispatchCollapseClick(CollapseViewHolder holder, int i, View v) {
        // Calls collapseClickListener with no null check, so it must be set before the collapse
        // row can be tapped.
        collapseClickListener.onItemClick(this, holder, i);
    }

    public static class CollapseViewHolder extends RecyclerView.ViewHolder {
        public CollapseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {

        public TextView wordView;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.tv_search_word);
        }
    }
}
