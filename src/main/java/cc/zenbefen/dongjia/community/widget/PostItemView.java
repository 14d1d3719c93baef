package cc.zenbefen.dongjia.community.widget;

import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;

/**
 * The post card of the older recommended feed. Its cards are the current post view holders
 * (PostViewHolder); OnItemActionListener is the older name of their action listener.
 */
public final class PostItemView {

    private PostItemView() {
    }

    /**
     * index is the adapter position of the post.
     */
    public interface OnItemActionListener extends PostViewHolder.OnPostActionListener {

        void onItemRemoved(int index);

        void onItemChanged(int index);

        void onItemClick(PostItemModel model);

        @Override
        default void onItemClicked(PostItemModel item) {
            onItemClick(item);
        }

        @Override
        default void onItemUpdated(int position) {
            onItemChanged(position);
        }
    }
}
