/*
 * Renders a recommended-users block as one outer row that holds a horizontal list of users. The
 * outer layout, the inner item layout and the decoration come from the constructor, and each
 * created row gets its own RecommendUserAdapter. Binding sets the user list, hooks the close
 * button to onMoreClick, and forwards inner user and follow taps to OnBlockListener with the
 * block's own adapter position. A payload whose first entry is an Integer user index becomes a
 * follow-only refresh of that one inner cell instead of a full rebind.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedFeedRecommendUserItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedFeedRecommendUserModel;
import cc.zenbefen.dongjia.community.view.adapter.items.ItemSpacingHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import java.util.List;

public class RecommendBlockAdapter extends SectionAdapter<FollowedFeedRecommendUserModel, HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder>> {


    public interface OnBlockListener {
        /**
         * 点击更多动作
         * @param position 所属位置
         * @param model 数据
         */
        void onMoreClick(int position, FollowedFeedRecommendUserModel model);

        /**
         * 点击用户action
         * @param parentPosition 所属的推荐block位置
         * @param position 用户位置
         * @param user 用户数据
         */
        void onItemClick(int parentPosition, int position, FollowedFeedRecommendUserItemModel user);

        /**
         * 用户点击关注
         * @param parentPosition 所属的推荐block位置
         * @param position 用户位置
         * @param user 用户数据
         */
        void onItemFollowClick(int parentPosition, int position, FollowedFeedRecommendUserItemModel user);
    }


    /**
     * The layout id for the outer block row; itemLayoutRes is the layout id for each inner user
     * cell.
     */
    private int layoutRes;
    private OnBlockListener listener;
    private int itemLayoutRes;
    /**
     * One decoration instance, added to the inner RecyclerView of every row this adapter creates.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public RecommendBlockAdapter(int layoutRes, int itemLayoutRes, RecyclerView.ItemDecoration itemDecoration, OnBlockListener listener) {
        this.layoutRes = layoutRes;
        this.itemLayoutRes = itemLayoutRes;
        this.itemDecoration = itemDecoration;
        this.listener = listener;
    }


    @Override
    protected void bindViewHolder(HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> viewHolder, FollowedFeedRecommendUserModel item) {
        bindBlock(viewHolder, item);
    }

    @Override
    protected void bindViewHolderWithPayloads(HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> viewHolder, FollowedFeedRecommendUserModel item, List<Object> payloads) {
        bindBlockWithPayloads(viewHolder, item, payloads);
    }

    @Override
    protected HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createBlockViewHolder(inflater, parent);
    }

    protected HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> createBlockViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(layoutRes, parent, false);
        // A fresh inner adapter for each row holder, so recycled rows never share an inner list.
        return new HorizontalListViewHolder<>(view, new RecommendUserAdapter(itemLayoutRes), itemDecoration);
    }

    @SuppressWarnings("unchecked")
    protected void bindBlockWithPayloads(HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> viewHolder, FollowedFeedRecommendUserModel item, List<Object> payloads) {
        // Only the first payload is checked. It must be an Integer inside 0 to itemCount - 1; for
        // example, payload 1 with three users notifies cell 1 with FOLLOW_PAYLOAD.
        if ((viewHolder.adapter instanceof RecommendUserAdapter) && EmptyUtils.isNotEmpty(payloads)) {
            Object pos = payloads.get(0);
            if (pos instanceof Integer) {
                int position = ((int) pos);
                if (position >= 0 && position < viewHolder.adapter.getItemCount()) {
                    viewHolder.adapter.notifyItemChanged(position, RecommendUserAdapter.FOLLOW_PAYLOAD);
                    // Returning here skips the base payload handling, so the rest of the block row
                    // is left untouched.
                    return;
                }
            }
        }
        // A non-Integer payload, an out-of-range index or an empty payload list falls through to
        // the base class handling.
        super.bindViewHolderWithPayloads(viewHolder, item, payloads);
    }

    @SuppressWarnings("unchecked")
    protected void bindBlock(HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> viewHolder, FollowedFeedRecommendUserModel item) {
        ItemSpacingHelper.setColumns(viewHolder.itemView, 3);
        viewHolder.setItems(item.getUserList());
        // The close button is debounced and reports the block position read at tap time, not at
        // bind time.
        DebouncedClickListener.attach(viewHolder.closeButton).setClickListener((v)->onMoreClick(viewHolder, item, v));

        if (viewHolder.adapter instanceof RecommendUserAdapter) {
            ((RecommendUserAdapter) viewHolder.adapter).setListener(new RecommendUserAdapter.OnUserActionListener() {

                @Override
                public void onUserClick(int position, FollowedFeedRecommendUserItemModel userInfo) {
                    // The outer listener must be non-null; it is called without a check.
                    RecommendBlockAdapter.this.listener.onItemClick(viewHolder.getAdapterPosition(), position, userInfo);
                }

                @Override
                public void onFollowClick(int position, FollowedFeedRecommendUserItemModel userInfo) {
                    RecommendBlockAdapter.this.listener.onItemFollowClick(viewHolder.getAdapterPosition(), position, userInfo);
                }
            });
        }
    }

    private void onMoreClick(HorizontalListViewHolder<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> viewHolder, FollowedFeedRecommendUserModel item, View v) {
        listener.onMoreClick(viewHolder.getAdapterPosition(), item);
    }
}
