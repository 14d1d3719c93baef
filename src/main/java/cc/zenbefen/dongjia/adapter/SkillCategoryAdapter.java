/*
 * Feeds a RecyclerView with an owned copy of the categories and a selection that holds objects
 * from that copy, in tap order. setSelected matches the caller's categories to the copy's objects
 * by icid, so that contains and remove later find the exact objects the rows bind. A tap adds or
 * removes the row's category and redraws only that row. getSelected returns a copy, so a caller
 * cannot change the selection through it.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Skill categories with a check mark each; a tap toggles the row. The selection keeps the order
 * of the taps, and categories match by icid.
 */
public class SkillCategoryAdapter extends RecyclerView.Adapter<SkillCategoryAdapter.ViewHolder> {

    private final Context context;
    private final List<Category> data = new ArrayList<>();
    /**
     * These are objects from data, kept in the order they were added, each at most once.
     */
    private final ArrayList<Category> selected = new ArrayList<>();

    public SkillCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list shows nothing.
     */
    public void setData(List<Category> categories) {
        // This leaves the selection unchanged; call setSelected after new data to match it against
        // the new rows.
        data.clear();
        if (categories != null) {
            data.addAll(categories);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the listed categories that the data holds.
     */
    public void setSelected(List<Category> categories) {
        selected.clear();
        // categories must not be null, while an empty list clears the selection.
        for (Category category : categories) {
            Category item = find(category);
            // Entries with no match are skipped, and duplicates with the same icid are kept only
            // once.
            if (item != null && !selected.contains(item)) {
                selected.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public List<Category> getSelected() {
        return new ArrayList<>(selected);
    }

    private Category find(Category category) {
        for (Category item : data) {
            // A row with a null icid never matches, and the first row with an equal icid wins.
            if (item.icid != null && item.icid.equals(category.icid)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's multiple-choice row, whose text1 view is a CheckedTextView.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Category category = data.get(position);
        holder.textView.setText(category.name);
        holder.textView.setChecked(selected.contains(category));
        // A new listener on each bind captures this row's category, so a recycled holder toggles
        // the category it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.contains(category)) {
                    selected.remove(category);
                } else {
                    selected.add(category);
                }
                // The holder's current adapter position is used instead of the bound position,
                // because the row may have moved since it was bound.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
