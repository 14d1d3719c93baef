/*
 * Shows suggested link words as plain text rows and passes a tap on any row to a single
 * ItemClickListener. That listener receives the adapter, the holder and the position, and can read
 * the word back through getWord. The word list is kept by reference, and setWords does not notify
 * the RecyclerView.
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

import java.util.List;

public class SearchLinkWordAdapter extends RecyclerView.Adapter {
    private List<String> words;
    private ItemClickListener<SearchLinkWordAdapter, LinkWordViewHolder> itemClickListener;

    public void setWords(List<String> words) {
        this.words = words;
    }

    public void setItemClickListener(ItemClickListener<SearchLinkWordAdapter, LinkWordViewHolder> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((LinkWordViewHolder) viewHolder, i);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public LinkWordViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_search_input_link_word, viewGroup, false);
        return new LinkWordViewHolder(view);
    }

    public void bindHolder(@NonNull LinkWordViewHolder viewHolder, int i) {
        String word = getWord(i);
        viewHolder.linkView.setText(word);
        // The whole row is clickable here. The lambda captures the position from this bind, and
        // the next bind of the holder replaces it.
        viewHolder.itemView.setOnClickListener(v -> dispatchClick(viewHolder, i, v));
    }

    private void dispatchClick(LinkWordViewHolder viewHolder, int i, View v) {
        // With no listener set, the tap does nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, viewHolder, i);
        }
    }

    public String getWord(int i) {
        return words.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list is empty until setWords is called.
        return words != null ? words.size() : 0;
    }

    public static class LinkWordViewHolder extends RecyclerView.ViewHolder {

        public TextView linkView;

        public LinkWordViewHolder(@NonNull View itemView) {
            super(itemView);
            linkView = itemView.findViewById(R.id.tvLinkWord);
        }
    }
}
