/*
 * Shows the top craftsman entries of one ranking page in a RecyclerView, one row per
 * RankTopItemModel. The host sets the fragment and page model through the setters, and the rows
 * through setItems or addItems. onBindViewHolder passes each row, together with that shared
 * fragment and page model, to CraftmanRankViewHolder.bind. bind fills in the title, the name, a
 * round avatar and a rank badge or number. It also stores the three objects so the row's click
 * listener can log a click event and then route to the item's address from the fragment's
 * activity. The page model must be set before the first bind, because bind reads its tops list.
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

import java.util.ArrayList;
import java.util.List;

public class CraftmanRankAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-owned list of rows. setItems and addItems copy the caller's elements into it, so
     * later changes to the caller's list do not reach the adapter.
     */
    private List<RankTopItemModel> items = new ArrayList<>();
    private Fragment fragment;
    private RankPageItemModel pageModel;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((CraftmanRankAdapter.CraftmanRankViewHolder) viewHolder, i);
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
        // Replaces every row and redraws the whole list, because old and new positions have no
        // relation.
        items.clear();
        items.addAll(rankTopItemModels);
        notifyDataSetChanged();
    }

    public void addItems(List<RankTopItemModel> rankTopItemModels) {
        // The old size is the first inserted position. With 20 rows and 10 added, RecyclerView is
        // told of 10 insertions starting at 20, and the existing rows are not rebound.
        final int size = items.size();
        items.addAll(rankTopItemModels);
        notifyItemRangeInserted(size, rankTopItemModels.size());
    }

    public CraftmanRankViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CraftmanRankViewHolder(viewGroup);
    }

    public void bindHolder(@NonNull CraftmanRankViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i), fragment, pageModel);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class CraftmanRankViewHolder extends RecyclerView.ViewHolder {
        private TextView rankView;
        private ImageView coverView;
        private TextView titleView;
        private TextView supportView;
        private View bottomLine;

        private RankTopItemModel topItem;
        private RankPageItemModel pageModel;
        private Fragment fragment;

        public CraftmanRankViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_craftman_rank_top_item, parent, false));
            rankView = itemView.findViewById(R.id.iv_rank);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            supportView = itemView.findViewById(R.id.tv_support);
            bottomLine = itemView.findViewById(R.id.v_line_bottom);
            // clickListener is set by a field initializer, which Java runs right after super(), so
            // it is already assigned here.
            itemView.setOnClickListener(clickListener);
        }

        /**
         * Created once per holder. It reads topItem, pageModel and fragment only when a click
         * happens, so it acts on whatever row was bound last. The event is sent before navigation
         * starts.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("position", pageModel.getId())
                        .addProperty("b_item_id", topItem.getId())
                        .addProperty("type", pageModel.getType())
                        .send();
                Router.getInstance().build(topItem.getAddrType(), topItem.getAddr()).navigate(fragment.getActivity());
            }
        };

        public void bind(RankTopItemModel topItem, Fragment fragment, RankPageItemModel pageModel) {
            this.topItem = topItem;
            this.pageModel = pageModel;
            this.fragment = fragment;

            // The divider is hidden on the row whose adapter position is one less than the page
            // model's tops count, so with 10 tops it is hidden at position 9. INVISIBLE keeps the
            // line's space in the layout. Both branches set visibility because holders are reused.
            int topSize = pageModel.getTops().size();
            int position = getAdapterPosition();
            if (position == topSize - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            titleView.setText(topItem.getTitle());
            supportView.setText(topItem.getName());

            // Loads the avatar into the fragment's lifecycle, with a 13dp corner radius converted
            // to pixels and a circle crop. The same placeholder drawable is used for both the
            // error case and the fallback case.
            ImageLoader.with(this.fragment)
                    .load(topItem.getAvatar())
                    .error(R.drawable.search_craftman_rank_top_item_plachholder)
                    .fallback(R.drawable.search_craftman_rank_top_item_plachholder)
                    .roundCorners((float) DensityUtils.dp2px(13.0F))
                    .circleCrop()
                    .into(coverView);

            // Clears any numeric rank a recycled holder may still show before a badge is applied.
            rankView.setText("");
            int rank = topItem.getRank();

            // Ranks 1 and 2 get their own badges. Any other rank of 3 or less, including zero or a
            // negative value, gets the third badge. Higher ranks are shown as plain text, so rank
            // 7 shows "7".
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
    }
}
