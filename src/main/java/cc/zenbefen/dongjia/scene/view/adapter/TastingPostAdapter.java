/*
 * Binds tasting posts into feed rows: a circular avatar thumbnail, the user name and the tasting
 * words. The listener is fixed at construction. When it is null, rows get no click handler.
 * Otherwise each bind attaches one that passes the bound post to onPostSelected.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.TastingPost;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 探味帖子
 */
public class TastingPostAdapter extends ViewHolderProvider<TastingPost, TastingPostAdapter.TastingPostViewHolder> {

    /**
     * Set only through the constructor. onTastingClick calls it without a check, which holds
     * because clicks are wired only when it is non-null.
     */
    private OnPostClickListener listener;

    public TastingPostAdapter(OnPostClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TastingPostViewHolder(inflateItemView(parent, R.layout.scene_detail_tasting_post));
    }

    @Override
    public void onBindViewHolder(TastingPostViewHolder viewHolder, TastingPost entry) {
        ImageLoader.with(viewHolder.avatarView)
                .loadThumbnail(entry.getAvatar(), 20, 20)
                .circleCrop()
                .into(viewHolder.avatarView);
        viewHolder.usernameView.setText(entry.getUserName());
        viewHolder.tastingWordView.setText(entry.getTastingWord());
        // Checked here rather than at tap time, so a null listener leaves rows with no click
        // handling at all.
        if (listener != null) {
            // Set again on each bind so a recycled row reports the post it now shows.
            viewHolder.itemView.setOnClickListener(v -> onTastingClick(entry, v));
        }
    }

    private void onTastingClick(TastingPost entry, View v) {
        listener.onPostSelected(entry);
    }

    public interface OnPostClickListener {
        void onPostSelected(TastingPost post);
    }

    public static class TastingPostViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;

        private final TextView usernameView;

        private final TextView tastingWordView;

        public TastingPostViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            usernameView = itemView.findViewById(R.id.tv_username);
            tastingWordView = itemView.findViewById(R.id.tv_tasting_word);
        }
    }
}
