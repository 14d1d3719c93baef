/*
 * Lists hot search words. Stressed words get a hot icon and a stronger colour. Taps on a word's
 * text go to a single ItemClickListener, which receives the adapter, the holder and the position.
 * The word list is kept by reference and setWords does not notify the RecyclerView. Listeners can
 * read the tapped word back through getWord.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.HotWord;
import cc.zenbefen.dongjia.search.utils.ItemClickListener;

import java.util.List;

public class SearchInputAdapter extends RecyclerView.Adapter {
    private List<HotWord> words;
    private ItemClickListener<SearchInputAdapter, SearchInputViewHolder> itemClickListener;

    public void setWords(List<HotWord> words) {
        this.words = words;
    }

    public void setItemClickListener(ItemClickListener<SearchInputAdapter, SearchInputViewHolder> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((SearchInputViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public SearchInputViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_search_input_new, viewGroup, false);
        return new SearchInputViewHolder(view);
    }

    public void bindHolder(@NonNull SearchInputViewHolder viewHolder, int i) {
        HotWord hotWord = words.get(i);
        // Both branches set the icon's visibility and the text colour because holders are reused.
        // A stressed word shows the icon in primaryColor2. Any other word hides the icon with
        // GONE, which frees its space, and uses neutralColor4.
        if (hotWord.isStressed()) {
            viewHolder.hotView.setVisibility(View.VISIBLE);
            viewHolder.wordView.setTextColor(ContextCompat.getColor(viewHolder.wordView.getContext(), R.color.primaryColor2));
        } else {
            viewHolder.hotView.setVisibility(View.GONE);
            viewHolder.wordView.setTextColor(ContextCompat.getColor(viewHolder.wordView.getContext(), R.color.neutralColor4));
        }

        viewHolder.wordView.setText(hotWord.getTitle());
        // The listener is attached to the text view only, not the whole row. It captures the
        // position from this bind, and a later bind replaces it.
        viewHolder.wordView.setOnClickListener(v -> dispatchClick(viewHolder, i, v));
    }

    private void dispatchClick(SearchInputViewHolder viewHolder, int i, View v) {
        // Taps are dropped while no listener is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, viewHolder, i);
        }
    }

    public HotWord getWord(int index) {
        return words.get(index);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn before setWords is called.
        return words != null ? words.size() : 0;
    }

    public static class SearchInputViewHolder extends RecyclerView.ViewHolder {

        private final TextView wordView;
        private final ImageView hotView;

        public SearchInputViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.tv_search_word);
            hotView = itemView.findViewById(R.id.iv_hot);
        }
    }
}
