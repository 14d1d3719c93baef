/*
 * Renders the posts section of the goods detail list as one card. The card holds a two-column grid
 * of posts, an add control and a load-more control, all fed by a PagedResult. SectionAdapter calls
 * onCreateViewHolder and onBindViewHolder, which forward to inflateViewHolder and bindItem.
 * bindItem diffs the page's items against the nested PostItemAdapter's current list and dispatches
 * only the changes to it. Clicks on the add control, the load-more control and each post go to the
 * single PostActionListener given to the constructor, and are skipped when it is null. The
 * load-more control is hidden once the page reports its end.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.ShareInfo;
import cc.zenbefen.dongjia.goods.model.PagedResult;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DetailPostDelegate extends SectionAdapter {

    /**
     * Receives every click from the section and its nested grid. It may be null, in which case
     * each click handler does nothing.
     */
    private PostActionListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The section item must be a PagedResult whose items are ShareInfo posts; any other item
        // type fails this cast with a ClassCastException.
        bindItem((PostViewHolder) holder, (PagedResult) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public interface PostActionListener {
        void onAddClick();

        /**
         * Called with the clicked post's type and addr, read from the ShareInfo that the row was
         * bound with.
         */
        void onPostItemClick(int category, String addr);

        void onLoadMoreClick();
    }

    public DetailPostDelegate(PostActionListener listener) {
        this.listener = listener;
    }

    protected PostViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_detail_post, parent, false);
        return new PostViewHolder(view);
    }

    protected void bindItem(PostViewHolder holder, PagedResult page) {
        // The diff must be computed before setItems, because the adapter's items list is the same
        // object that setItems clears and refills. Computed afterwards, it would compare the new
        // posts against themselves instead of against what the grid currently shows.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PostDiffCallback(page.getItems(), holder.adapter.items));
        holder.adapter.setItems(page.getItems());
        // Dispatching after setItems means the adapter already holds the new list when
        // RecyclerView rebinds the changed positions.
        diffResult.dispatchUpdatesTo(holder.adapter);
        // Listeners are set on every bind; rebinding a recycled holder just replaces the previous
        // ones.
        holder.addLayout.setOnClickListener(this::onAddClicked);
        holder.loadMoreLayout.setOnClickListener(this::onLoadMoreClicked);
        holder.loadMoreLayout.setVisibility(page.isPageEnd() ? View.GONE : View.VISIBLE);
    }

    private void onAddClicked(View view) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private void onLoadMoreClicked(View view) {
        if (listener != null) {
            listener.onLoadMoreClick();
        }
    }

    /**
     * Each holder owns its own grid and PostItemAdapter. The nested item list therefore persists
     * between binds of the same holder, and it is what the next bind diffs against.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        private final View addLayout;
        private final RecyclerView recyclerView;
        private final PostItemAdapter adapter;
        private final View loadMoreLayout;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.setRoundCorner(itemView, 2.0F);
            addLayout = itemView.findViewById(R.id.layout_add);
            recyclerView = itemView.findViewById(R.id.recycleView);
            loadMoreLayout = itemView.findViewById(R.id.layoutLoadMore);
            // Two spans per row, so adapter positions alternate between the left column (even) and
            // the right column (odd).
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            adapter = new PostItemAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // A view that is no longer tied to an adapter position, such as one being
                    // animated out, reports a negative NO_POSITION and gets no offsets.
                    int position = parent.getChildAdapterPosition(view);
                    if (position < 0)
                        return;
                    outRect.bottom = DensityUtils.dpToPx(6.0F);

                    // Example: position 4 is even, so it is in the left column and gets 3dp on its
                    // right. Position 5 is in the right column and gets 3dp on its left. Together
                    // they make a 6dp gutter, matching the 6dp bottom spacing between rows.
                    boolean isLeft = position % 2 == 0;

                    if (isLeft) {
                        outRect.right = DensityUtils.dpToPx(3.0F);
                    } else {
                        outRect.left = DensityUtils.dpToPx(3.0F);
                    }

                }
            });
        }


    }

    /**
     * Holds both lists by reference, so neither list may change until calculateDiff has returned.
     */
    private static class PostDiffCallback extends DiffUtil.Callback {
        private final List<ShareInfo> newList;
        private final List<ShareInfo> oldList;

        PostDiffCallback(@NonNull List<ShareInfo> newList, @NonNull List<ShareInfo> oldList) {

            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ShareInfo newItem = newList.get(newItemPosition);
            ShareInfo oldItem = oldList.get(oldItemPosition);
            // Posts are matched by addr. If either addr is null, the pair counts as different
            // posts, so such a post is removed and inserted rather than moved or updated in place.
            if (newItem.getAddr() != null && oldItem.getAddr() != null) {
                return newItem.getAddr().equals(oldItem.getAddr());
            }

            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Matched posts are compared by what the row shows, so a post that keeps its addr but
            // changes content is rebound by the diff.
            ShareInfo newItem = newList.get(newItemPosition);
            ShareInfo oldItem = oldList.get(oldItemPosition);
            return Objects.equals(newItem.getCover(), oldItem.getCover())
                    && Objects.equals(newItem.getContent(), oldItem.getContent())
                    && Objects.equals(newItem.getType(), oldItem.getType())
                    && Objects.equals(newItem.getUserInfo().getAvatar(), oldItem.getUserInfo().getAvatar())
                    && Objects.equals(newItem.getUserInfo().getUsername(), oldItem.getUserInfo().getUsername());
        }
    }

    class PostItemAdapter extends RecyclerView.Adapter {
        /**
         * Only ever changed in place by setItems and never replaced. The outer bindItem relies on
         * this when it diffs against this same list object.
         */
        private List<ShareInfo> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((PostItemViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * A null argument is treated as an empty list. This method does not notify the adapter;
         * the caller dispatches the DiffUtil result instead.
         */
        public void setItems(@Nullable List<ShareInfo> items) {
            if (items == null) {
                items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
        }

        public PostItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_detail_post_item, parent, false);
            return new PostItemViewHolder(view);
        }

        public void bindItem(PostItemViewHolder holder, int i) {
            // Reads the item at the bound position, so items must already hold the list that the
            // dispatched positions refer to.
            ShareInfo item = items.get(i);

            ImageLoader.with(holder.cover)
                    .load(item.getCover())
                    .fitCenter()
                    .into(holder.cover);
            holder.title.setText(item.getContent());
            ImageLoader.with(holder.avatar)
                    .load(item.getUserInfo().getAvatar())
                    .circleCrop()
                    .into(holder.avatar);
            holder.username.setText(item.getUserInfo().getUsername());
            // The click handler captures this item, so a click reports the post the holder was
            // last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onPostItemClick(item.getType(), item.getAddr());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    static class PostItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cover;
        private final TextView title;
        private final ImageView avatar;
        private final TextView username;

        public PostItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            avatar = itemView.findViewById(R.id.iv_avatar);
            username = itemView.findViewById(R.id.tv_username);
        }
    }
}
