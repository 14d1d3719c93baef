/*
 * Shows a card of precaution entries as a nested vertical list. The holder creates one adapter per
 * instance and attaches it once in the constructor. setPrecautions swaps the adapter's list and
 * redraws every row. Each row shows an entry's name and description and hides whichever of the two
 * is empty.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.Attention;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

import java.util.List;

public class PrecautionHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;

    private PrecautionAdapter adapter = new PrecautionAdapter();

    public PrecautionHolder(@NonNull View itemView) {
        super(itemView);

        // Rounds the card's corners by passing a 2.0F radius to RoundCornerHelper.
        RoundCornerHelper.setRoundCorner(itemView, 2.0F);

        recyclerView = itemView.findViewById(R.id.recycler_precaution);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(adapter);

    }

    public void setPrecautions(List<Attention> list) {
        adapter.setItems(list);
    }

    private static class PrecautionAdapter extends RecyclerView.Adapter {
        /**
         * Holds the caller's list reference itself; null means no rows.
         */
        private List<Attention> items;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder only ever makes PrecautionItemHolder and there
            // is a single view type.
            bindHolder((PrecautionItemHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PrecautionItemHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            return new PrecautionItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_auction_precautions_item, parent, false));
        }

        public void bindHolder(PrecautionItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<Attention> items) {
            this.items = items;
            // Redraws every row, since the new list may differ completely from the last one.
            this.notifyDataSetChanged();
        }
    }

    private static class PrecautionItemHolder extends RecyclerView.ViewHolder {
        private Attention item;
        private TextView titleView;
        private TextView subTitleView;

        public PrecautionItemHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
        }

        void bind(Attention item) {
            this.item = item;

            // Visibility is set on every bind, so a recycled row shows a title again after a
            // previous entry hid it; empty means null or zero length.
            titleView.setVisibility(TextUtils.isEmpty(item.getName()) ? View.GONE : View.VISIBLE);
            subTitleView.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
            titleView.setText(item.getName());
            subTitleView.setText(item.getDescription());
        }
    }
}
