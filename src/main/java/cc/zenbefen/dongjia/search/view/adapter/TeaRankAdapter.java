/*
 * Shows the top entries of one ranking page in a RecyclerView, with each row's support line built
 * from the item's paid count. The host sets the fragment, the page model and the rows. Each bind
 * passes the row plus the shared fragment and page model to TeaRankViewHolder.bind. The holder
 * shows the title, the formatted supporter count, the cover image and a rank badge or number. A
 * click logs an event with the page's id and type and then routes to the item's address. Counts of
 * 10000 or more are shortened by formatCount.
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

public class TeaRankAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned list. setItems and addItems copy the caller's elements into it.
     */
    private List<RankTopItemModel> items = new ArrayList<>();
    private RankPageItemModel pageModel;
    private Fragment fragment;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((TeaRankAdapter.TeaRankViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public void setPageModel(RankPageItemModel pageModel) {
        this.pageModel = pageModel;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<RankTopItemModel> rankTopItemModels) {
        // Replaces all rows and redraws everything, because old positions no longer apply.
        items.clear();
        items.addAll(rankTopItemModels);
        notifyDataSetChanged();
    }

    public void addItems(List<RankTopItemModel> rankTopItemModels) {
        // The size before appending marks the first new position. From 8 rows, adding 4 reports
        // insertions at positions 8 to 11.
        final int size = items.size();
        items.addAll(rankTopItemModels);
        notifyItemRangeInserted(size, rankTopItemModels.size());
    }

    public TeaRankViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TeaRankViewHolder(viewGroup);
    }

    public void bindHolder(@NonNull TeaRankViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i), fragment, pageModel);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class TeaRankViewHolder extends RecyclerView.ViewHolder {

        private TextView rankView;
        private ImageView coverView;
        private TextView titleView;
        private TextView supportView;
        private View bottomLine;

        /**
         * Set from bind's third argument. The click listener reads it for the event's position and
         * type.
         */
        private RankPageItemModel currentPage;
        private RankTopItemModel topItem;
        private RankPageItemModel pageModel;
        private Fragment fragment;

        public TeaRankViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tea_rank_top_item, parent, false));
            rankView = itemView.findViewById(R.id.iv_rank);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            supportView = itemView.findViewById(R.id.tv_support);
            // clickListener already holds its value here, because field initializers run right
            // after super().
            itemView.setOnClickListener(clickListener);
            bottomLine = itemView.findViewById(R.id.v_line_bottom);
        }

        /**
         * Reads the fields set by the latest bind, so a reused holder always reports and opens its
         * current item. The event is sent before navigation through the fragment's activity.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("position", currentPage.getId())
                        .addProperty("b_item_id", topItem.getId())
                        .addProperty("type", currentPage.getType())
                        .send();
                Router.getInstance().build(topItem.getAddrType(), topItem.getAddr()).navigate(fragment.getActivity());
            }
        };

        /**
         * Static and shared by all holders. It prints at most two decimals and drops trailing
         * zeros, so 2.30 prints as "2.3".
         */
        private final static DecimalFormat decimalFormat = new DecimalFormat("#.##");

        public void bind(RankTopItemModel topItem, Fragment fragment, RankPageItemModel currentPage) {
            this.topItem = topItem;
            this.currentPage = currentPage;
            this.fragment = fragment;
            // Compares the adapter position with the tops count of the page passed to bind. With 6
            // tops, position 5 hides the divider. INVISIBLE keeps its space, and both branches run
            // because holders are reused.
            int topSize = currentPage.getTops().size();
            int position = getAdapterPosition();
            if (position == topSize - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            titleView.setText(topItem.getTitle());
            // The support line is a string resource filled with the formatted paid count.
            supportView.setText(itemView.getContext().getString(R.string.search_rank_top_supported, formatCount(topItem.getPaidNumber())));

            // Loads the cover into the fragment's lifecycle with a 2dp corner radius, fitted
            // inside the view. The same placeholder is used for both the error case and the
            // fallback case.
            ImageLoader.with(this.fragment)
                    .error(R.drawable.search_crowding_rank_top_item_plachloder)
                    .fallback(R.drawable.search_crowding_rank_top_item_plachloder)
                    .roundCorners((float) DensityUtils.dp2px(2.0F))
                    .fitCenter()
                    .load(topItem.getCover())
                    .into(coverView);

            // Clears leftover numeric text from a recycled holder before a badge is applied.
            rankView.setText("");
            int rank = topItem.getRank();

            // Ranks 1 and 2 each get their own badge. Any other rank of 3 or less, zero included,
            // gets the third badge. Higher ranks show as text.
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
            // Counts under 10000 are returned as plain numbers. Exactly 10000 gives "1万".
            if (value >= 10000) {
                BigDecimal bigDecimal = new BigDecimal(value);
                // Keeps two decimals and rounds down. 25999 becomes 2.5999, which floors to 2.59,
                // and prints as "2.59万".
                BigDecimal divide = bigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_FLOOR);
                return decimalFormat.format(divide) + "万";
            } else {
                return String.valueOf(value);
            }
        }
    }
}
