/*
 * Shows a bottom sheet that lists strings as buttons in a vertical RecyclerView and reports taps
 * by position to OnItemClickListener. setItems replaces the backing list and refreshes the
 * adapter. The listener's boolean return decides whether the dialog closes after a tap, and the
 * cancel button always closes it.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.community.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListDialog extends BaseBottomSheetDialog {
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private Button cancelButton;
    private List<String> items = new ArrayList<>();
    private OnItemClickListener itemListener;

    public ListDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.community_list_bottom_dialog);
        adapter = new ItemAdapter();
        // Back presses do not close the sheet; it closes through the cancel button or an item
        // whose listener returns true.
        setCancelable(false);
        recyclerView = findViewById(R.id.recyclerView);
        cancelButton = findViewById(R.id.btnCancel);
        // Both views are looked up with null checks, so a layout that lacks one of them leaves
        // that part unwired instead of throwing.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // With nested scrolling off, the list does not pass its scroll events on to a
            // scrolling parent such as the bottom sheet.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this::onCancelClick);
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Arrays.asList wraps the array without copying it. The list is therefore fixed-size, and
     * later writes into the caller's array show up on the next bind.
     */
    public void setItems(String[] items) {
        this.items = Arrays.asList(items);
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private Button itemButton;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemButton = itemView.findViewById(R.id.btnItem);
        }

        void bind(String text) {
            itemButton.setText(text);
            itemButton.setOnClickListener(this::onItemClick);
        }

        /**
         * Passes the holder's current layout position, so the index matches the row as it is laid
         * out now. With no listener set, the tap does nothing.
         */
        private void onItemClick(View view) {
            if (itemListener != null) {
                if (itemListener.onItemClick(getLayoutPosition())) {
                    dismiss();
                }
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_list_bottom_dialog, parent, false));
        }

        public void bindItem(ItemViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public interface OnItemClickListener {
        /**
         * Return true to close the dialog after the tap, or false to keep it open.
         */
        boolean onItemClick(int position);
    }
}
