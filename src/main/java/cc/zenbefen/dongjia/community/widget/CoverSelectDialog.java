/*
 * Shows a bottom sheet with a horizontal strip of cover image URLs, lets the user tap one, and
 * reports the choice through CoverSelectListener. setItems copies the URLs into the dialog's own
 * list. The adapter and view holders read that list and the shared selectedPosition. A tap updates
 * selectedPosition and then refreshes every row with a "selectedOnly" payload, so only the
 * highlight overlays change. The confirm button starts disabled, is enabled by the first tap, and
 * then hands the selected URL to the listener and closes the dialog.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.community.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CoverSelectDialog extends BaseBottomSheetDialog {
    private Context context;
    private RecyclerView recyclerView;
    private CoverAdapter adapter;
    private Button confirmButton;
    private List<String> items = new ArrayList<>();
    /**
     * Index into items of the tapped cover. The value -1 means nothing has been chosen yet, which
     * keeps confirm disabled and stops onConfirmClick from reading the list.
     */
    private int selectedPosition = -1;
    private CoverSelectListener selectListener;

    public CoverSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.community_dialog_cover_bottom);
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        confirmButton = findViewById(R.id.btnComplete);
        // Stays disabled until onItemSelected runs, so the user cannot confirm before picking a
        // cover.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this::onConfirmClick);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new CoverAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * onConfirm fires only when a listener is set and a position has been chosen. The dialog is
     * dismissed in every case, including when nothing is reported.
     */
    private void onConfirmClick(View v) {
        if (selectListener != null) {
            if (selectedPosition >= 0) {
                String item = items.get(selectedPosition);
                selectListener.onConfirm(item);
            }
        }
        dismiss();
    }

    /**
     * Copies the entries into the dialog's existing list instead of keeping the caller's list, so
     * later changes to the caller's list do not reach the adapter.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }


    public void setSelectListener(CoverSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    class CoverViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View cover;

        CoverViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            cover = itemView.findViewById(R.id.cover);
        }


        /**
         * Compares the holder's layout position with selectedPosition to show or hide the overlay.
         * With partialBind true it stops there, so a selection change neither reloads the image
         * through Glide nor replaces the click listener.
         */
        void bind(String src, boolean partialBind) {
            if (getLayoutPosition() == selectedPosition) {
                cover.setVisibility(View.VISIBLE);
            } else {
                cover.setVisibility(View.INVISIBLE);
            }
            if (partialBind) {
                return;
            }
            Glide.with(context).load(src).into(image);
            image.setOnClickListener(v -> onItemSelected(src, v));
        }

        /**
         * Records the tapped position, enables confirm and tells the listener at once. It then
         * marks every row changed with the "selectedOnly" payload. For example, tapping index 2 of
         * 5 refreshes rows 0 to 4, which hides the old highlight and shows the one on row 2.
         */
        private void onItemSelected(String item, View view) {
            selectedPosition = getLayoutPosition();
            confirmButton.setEnabled(true);
            if (selectListener != null) {
                selectListener.onSelected(item);
            }
            // With an empty list there are no rows to refresh, so the range notification is
            // skipped.
            if (items.size() > 0) {
                adapter.notifyItemRangeChanged(0, items.size(), "selectedOnly");
            }
        }
    }

    private class CoverAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((CoverViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindItemWithPayloads((CoverViewHolder) holder, position, payloads);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public CoverViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CoverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_preview_cover, parent, false));
        }

        public void bindItem(CoverViewHolder holder, int position) {
            holder.bind(items.get(position), false);
        }

        /**
         * Empty payloads mean a full bind. Otherwise only the first payload is examined, and only
         * the string "selectedOnly" triggers the partial bind that updates just the overlay.
         */
        public void bindItemWithPayloads(CoverViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);

            if (payloads.isEmpty()) {
                bindItem(holder, position);
            } else {
                String payload = (String) payloads.get(0);
                if (payload.equals("selectedOnly")) {
                    holder.bind(items.get(position), true);
                }
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public interface CoverSelectListener {
        void onSelected(String url);

        void onConfirm(String url);
    }
}
