/*
 * Fills a list with a fixed number of plain TextViews, each showing the given text followed by "
 * pos " and its position, e.g. "Item pos 3". The count, 20 unless given, never changes, and no
 * data list backs the rows.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TextAdapter extends RecyclerView.Adapter {
    private String text;
    private int itemCount;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemHolder, which builds only
        // TextViewHolder.
        bindItem((TextViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public TextAdapter(String text) {
        this(text, 20);
    }

    /**
     * itemCount is returned unchanged by getItemCount, so it fixes the row count for the adapter's
     * lifetime.
     */
    public TextAdapter(String text, int itemCount) {
        this.text = text;
        this.itemCount = itemCount;
    }

    /**
     * viewType is ignored; padding is 10 raw pixels on each side while the text size is 15 sp.
     */
    public TextViewHolder createItemHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(10, 10, 10, 10);
        return new TextViewHolder(textView);
    }

    public void bindItem(TextViewHolder holder, int position) {
        holder.textView.setText(text + " pos " + position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is the TextView itself, so this holder must be built around a
            // TextView.
            this.textView = (TextView) itemView;
        }
    }
}
