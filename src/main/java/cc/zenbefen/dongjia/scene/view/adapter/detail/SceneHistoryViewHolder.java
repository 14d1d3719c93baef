/*
 * Shows an item's ownership history as a vertical timeline nested inside one row. The outer holder
 * owns an inner RecyclerView with a LinearLayoutManager and a private adapter. setItems hands the
 * HoldRecord list to that adapter, which rebinds every entry. Each entry shows its date range and
 * holder, plus the hammer price when it is positive. The first entry is highlighted and the others
 * are dimmed. First and last entries pass half ranges to the dot line so the line starts and ends
 * at a dot.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.HoldRecord;
import cc.zenbefen.dongjia.uitoy.widget.DashView;

import java.util.List;

public class SceneHistoryViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    /**
     * One adapter per holder, created with it and reused across every setItems call.
     */
    private SceneHistoryAdapter adapter = new SceneHistoryAdapter();

    public SceneHistoryViewHolder(@NonNull View itemView) {
        super(itemView);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list is stored by reference, not copied. Later changes to it appear only after another
     * setItems call.
     */
    public void setItems(List<HoldRecord> items) {
        this.adapter.setItems(items);
    }

    private static class SceneHistoryItemViewHolder extends RecyclerView.ViewHolder {

        private TextView yearRangeText;
        private TextView cityText;
        private TextView ownerText;
        private TextView dealPriceText;
        private DashView dotView;
        private View middleView;

        /**
         * Kept from the last bind; only bind reads it.
         */
        private HoldRecord item;

        public SceneHistoryItemViewHolder(@NonNull View itemView) {
            super(itemView);

            dotView = itemView.findViewById(R.id.v_dot);
            yearRangeText = itemView.findViewById(R.id.tv_year_range);
            cityText = itemView.findViewById(R.id.tv_city);
            dealPriceText = itemView.findViewById(R.id.tv_deal_price);
            ownerText = itemView.findViewById(R.id.tv_owner);
            middleView = itemView.findViewById(R.id.v_middle);
        }

        public void bind(HoldRecord item, int count) {
            this.item = item;

            // The two dates are joined with a dash as given: 1990 and 2005 give 1990-2005.
            yearRangeText.setText(this.item.getDateFrom() + "-" + this.item.getDateTo());
            cityText.setText(this.item.getLocation());
            // The city text is filled but the view is hidden on every bind.
            cityText.setVisibility(View.GONE);
            ownerText.setText(this.item.getHolder());
            dealPriceText.setText("¥" + MoneyUtils.formatAmountWan(this.item.getHammerPrice()));
            // Price text is set even for zero or negative values, but only prices above zero are
            // shown.
            dealPriceText.setVisibility(this.item.getHammerPrice() > 0 ? View.VISIBLE : View.GONE);

            // Position decides the dot range: with 3 records, positions 0, 1 and 2 pass (0.5, 1),
            // (0, 1) and (0, 0.5). With a single record, position 0 is also the last entry, but
            // this first-entry branch wins and it gets (0.5, 1).
            if (getAdapterPosition() == 0) {
                // 第一项
                dotView.setRange(0.5f, 1f);
                middleView.setSelected(true);
                highlightText(yearRangeText);
                highlightText(dealPriceText);
                highlightText(ownerText);
            } else {
                // count is the list size passed in by the adapter, so count - 1 is the last
                // position.
                if (getAdapterPosition() == count - 1) {
                    // 最后一项
                    dotView.setRange(0f, 0.5f);
                } else {
                    dotView.setRange(0f, 1f);
                }
                // Selection and text colour are reset in this branch too, so a recycled holder
                // that was first does not stay highlighted.
                middleView.setSelected(false);
                dimText(yearRangeText);
                dimText(dealPriceText);
                dimText(ownerText);
            }
        }

        /**
         * Highlighting and dimming differ only in text colour.
         */
        private void highlightText(TextView textView) {
            textView.setTextColor(Color.parseColor("#333333"));
        }

        private void dimText(TextView textView) {
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * A raw Adapter type, so onBindViewHolder has to cast. The cast holds because
     * onCreateViewHolder creates only SceneHistoryItemViewHolder, whatever the viewType.
     */
    private static class SceneHistoryAdapter extends RecyclerView.Adapter {

        private List<HoldRecord> items;

        @Override
        public int getItemCount() {
            // A null list counts as empty, so nothing is shown before setItems is called.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((SceneHistoryItemViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public SceneHistoryItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SceneHistoryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_fragment_auction_scene_history, parent, false));
        }

        public void bindItemViewHolder(@NonNull SceneHistoryItemViewHolder holder, int position) {
            // Passing items.size() lets each holder tell whether it is the last entry.
            holder.bind(items.get(position), items.size());
        }

        public void setItems(List<HoldRecord> items) {
            this.items = items;
            // A full refresh rebinds every row, which also recomputes the first and last styling.
            notifyDataSetChanged();
        }
    }
}
