/*
 * Base for the post-row binders. Subclasses inflate a community holder in createHolder and pass it
 * through withListener. bindHolder here draws every kind of post by calling the holder's bind with
 * the activity and this binder's view type.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.app.Activity;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.PostItemWidget;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * A post row of the seller's story list, drawn by the community's post holders. The holder's
 * actions go to the story's OnPostActionListener (removed and changed carry the holder's position).
 */
public abstract class PostItemBinder extends ItemBinder<PostItemModel, PostViewHolder> {

    protected final Activity activity;
    protected final int viewType;
    protected final PostItemWidget.OnPostActionListener listener;

    protected PostItemBinder(Activity activity, int viewType, PostItemWidget.OnPostActionListener listener) {
        this.activity = activity;
        this.viewType = viewType;
        this.listener = listener;
    }

    /**
     * Returns the same holder, so createHolder can wrap and return it in one expression. The
     * holder's update callback arrives at the listener as onPostChanged.
     */
    protected <H extends PostViewHolder> H withListener(H holder) {
        holder.setActionListener(new PostViewHolder.OnPostActionListener() {
            @Override
            public void onItemClicked(PostItemModel item) {
                listener.onPostClick(item);
            }

            @Override
            public void onItemRemoved(int removedPosition) {
                listener.onPostRemoved(removedPosition);
            }

            @Override
            public void onItemUpdated(int position) {
                listener.onPostChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(@NonNull PostViewHolder holder, PostItemModel data) {
        // viewType is fixed at construction and passed on every bind.
        holder.bind(activity, data, viewType);
    }
}
