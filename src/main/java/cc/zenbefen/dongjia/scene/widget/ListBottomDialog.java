/*
 * Shows a bottom sheet with one button per string and a cancel button. The string list belongs to
 * the dialog and the inner adapter reads it, so setItems refreshes the list with
 * notifyDataSetChanged. A tap reports the row position to ItemClickListener, and its return value
 * decides whether the sheet closes.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.scene.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListBottomDialog extends BaseBottomSheetDialog {
    private List<String> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ItemAdapter adapter;

    public ListBottomDialog(@NonNull Context context) {
        super(context);
        // The content view has to be set before findViewById. Either view may be missing from the
        // layout, hence the null checks.
        setContentView(R.layout.scene_list_bottom_dialog);
        adapter = new ItemAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        Button btnCancel = findViewById(R.id.btnCancel);
        if(recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
        if(btnCancel != null) {
            btnCancel.setOnClickListener(this::onCancelClick);
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Copies into the existing list, so later changes to the caller's list do not reach the
     * dialog. items must not be null, because addAll rejects null.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh list from the array. The adapter still sees it, because it reads the field on
     * every call.
     */
    public void setItems(String[] items) {
        this.items = new ArrayList<>(Arrays.asList(items));
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        // return true to dismiss
        boolean onItemClick(int position);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_list_bottom_dialog, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private Button button;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btnItem);
        }

        /**
         * Rebinding a recycled holder replaces its click listener, so each button keeps one
         * listener.
         */
        void bind(String name) {
            button.setText(name);
            button.setOnClickListener(this::onButtonClick);
        }

        /**
         * getLayoutPosition gives the row as currently laid out. With no listener set, the tap
         * does nothing and the sheet stays open.
         */
        private void onButtonClick(View v) {
            if(itemClickListener != null) {
                boolean shouldDismiss = itemClickListener.onItemClick(getLayoutPosition());
                if(shouldDismiss) {
                    dismiss();
                }
            }
        }
    }
}
