/*
 * Shows the top goods entries of one ranking page in a RecyclerView. It follows the same flow as
 * the other rank adapters: the host sets the fragment, the page model and the rows, and each bind
 * hands the row plus the shared fragment and page model to GoodsRankViewHolder.bind. The holder
 * shows the title, a "want to buy" line built from the item's view count, the cover image and a
 * rank badge or number. A click logs an event with the page id and type, then routes to the item's
 * address. formatCount shortens large counts into units of ten thousand with up to two decimals.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.RankPageItemModel;
import cc.zenbefen.dongjia.search.datamodel.RankTopItemModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsRankAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-owned list. setItems and addItems copy elements in, so the caller's list is not
     * shared.
     */
    private List<RankTopItemModel> items = new ArrayList<>();
    private RankPageItemModel pageModel;
    private Fragment fragment;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((GoodsRankViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPageModel(RankPageItemModel pageModel) {
        this.pageModel = pageModel;
    }

    public void setItems(List<RankTopItemModel> rankTopItemModels) {
        // Clears and refills, then redraws all rows, because positions no longer match the old
        // data.
        items.clear();
        items.addAll(rankTopItemModels);
        notifyDataSetChanged();
    }

    public void addItems(List<RankTopItemModel> rankTopItemModels) {
        // The size before adding is the start of the inserted range. From 15 rows, adding 5
        // reports insertions at positions 15 to 19.
        final int size = items.size();
        items.addAll(rankTopItemModels);
        notifyItemRangeInserted(size, rankTopItemModels.size());
    }

    public GoodsRankViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GoodsRankViewHolder(viewGroup);
    }

    public void bindHolder(@NonNull GoodsRankViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i), fragment, pageModel);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public static class GoodsRankViewHolder extends RecyclerView.ViewHolder {
        private TextView rankView;
        private ImageView coverView;
        private TextView titleView;
        private TextView supportView;
        private View bottomLine;

        private Fragment fragment;
        private RankTopItemModel topItem;
        private RankPageItemModel pageModel;

        public GoodsRankViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_goods_rank_top_item, parent, false));
            rankView = itemView.findViewById(R.id.iv_rank);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            supportView = itemView.findViewById(R.id.tv_support);
            // clickListener is a field initializer and already holds its value here. The listener
            // stays on the row for the holder's whole life and reads the fields assigned by bind.
            itemView.setOnClickListener(clickListener);
            bottomLine = itemView.findViewById(R.id.v_line_bottom);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page model and item stored by the most recent bind, so it always logs
                // the row on screen. Tracking is sent before the router navigates using the
                // fragment's activity.
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("position", pageModel.getId())
                        .addProperty("b_item_id", topItem.getId())
                        .addProperty("type", pageModel.getType())
                        .send();
                Router.getInstance().build(topItem.getAddrType(), topItem.getAddr()).navigate(fragment.getActivity());
            }
        };

        /**
         * Static and shared by every holder. The pattern prints at most two decimals and drops
         * trailing zeros, so 1.50 prints as "1.5" and 1.00 prints as "1".
         */
        private final static DecimalFormat decimalFormat = new DecimalFormat("#.##");

        public void bind(RankTopItemModel topItem, Fragment fragment, RankPageItemModel pageModel) {
            this.pageModel = pageModel;
            this.fragment = fragment;
            this.topItem = topItem;
            // Compares the adapter position with the page model's tops count, not with the
            // adapter's own row count. With 10 tops, the divider is hidden at position 9.
            // INVISIBLE keeps its space.
            int topSize = pageModel.getTops().size();
            int position = getAdapterPosition();
            if (position == topSize - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            titleView.setText(topItem.getTitle());
            // Fills the support line from a string resource. The formatted view count is passed as
            // the format argument.
            supportView.setText(itemView.getContext().getString(R.string.search_rank_top_goods_want_buy, formatCount(topItem.getViewNumber())));

            // Loads the cover with a 4dp corner radius, fitted inside the view. The same
            // placeholder is used for both the error case and the fallback case.
            ImageLoader.with(this.fragment)
                    .error(R.drawable.search_goods_rank_top_item_plachholder)
                    .fallback(R.drawable.search_goods_rank_top_item_plachholder)
                    .roundCorners((float) DensityUtils.dp2px(4.0F))
                    .fitCenter()
                    .load(topItem.getCover())
                    .into(coverView);

            // Clears any number left by a recycled holder before a badge may be set.
            rankView.setText("");
            int rank = topItem.getRank();

            // Rank 1 and rank 2 each get a distinct badge. Every other value of 3 or less,
            // including zero, gets the third badge. Larger ranks show their number as text.
            if (rank <= 3) {
                if (rank == 1) {
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.search_ranking_top1, 0, 0, 0);
                } else if (rank == 2) {
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.search_ranking_top2, 0, 0, 0);
                } else {
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.search_ranking_top3, 0, 0, 0);
                }
            } else {
                rankView.setText(String.valueOf(rank));
            }
        }

        // Counts of ten thousand or more are shown in units of ten thousand.
        public static String formatCount(long value) {
            // Values below 10000 are returned as is, so 9999 gives "9999". Exactly 10000 takes the
            // divided path and gives "1万".
            if (value >= 10000) {
                BigDecimal bigDecimal = new BigDecimal(value);
                // Divides to two decimal places, rounding down. 123456 becomes 12.3456, which
                // floors to 12.34 rather than rounding to 12.35, and prints as "12.34万".
                BigDecimal divide = bigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_FLOOR);
                return decimalFormat.format(divide) + "万";
            } else {
                return String.valueOf(value);
            }
        }
    }
}
