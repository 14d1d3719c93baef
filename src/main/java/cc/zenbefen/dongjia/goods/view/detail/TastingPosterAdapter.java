/*
 * Shows tasting notes as poster cards with a background image, a round user avatar, the user's
 * name and the tasting words. A tap on a card reports its TastingNote to the listener given to the
 * adapter.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.TastingNote;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

public class TastingPosterAdapter extends SectionAdapter<TastingNote, TastingPosterAdapter.TastingPosterHolder> {
    private TastingClickListener listener;

    public TastingPosterAdapter(TastingClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected TastingPosterHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TastingPosterHolder(inflater.inflate(R.layout.goods_detail_tasting_post, parent, false));
    }

    @Override
    protected void bindItem(@NonNull TastingPosterHolder holder, TastingNote item) {
        // The background is set up with the poster placeholder drawable and corners rounded by
        // 3.0. No image source is passed, so its look does not depend on the item.
        ImageLoader.with(holder.backgroundView)
                .placeholder(R.drawable.goods_bg_tasting_poster)
                .roundCorners(3.0F)
                .into(holder.backgroundView);

        // Loads a 20×20 avatar thumbnail and crops it to a circle.
        ImageLoader.with(holder.avatarView)
                .loadThumbnail(item.getAvatar(), 20, 20)
                .circleCrop()
                .into(holder.avatarView);

        holder.usernameView.setText(item.getUserName());
        holder.wordView.setText(item.getTastingWord());

        // A click handler is added only when the adapter has a listener. The listener never
        // changes after construction, so rows are either all clickable or none.
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> notifyClick(item, view));
        }
    }

    private void notifyClick(TastingNote item, View view) {
        listener.onPosterClick(item);
    }

    /**
     * Looks up its four views once when created. Nothing is looked up again on later binds.
     */
    public static class TastingPosterHolder extends RecyclerView.ViewHolder {
        private final ImageView backgroundView;
        private final ImageView avatarView;
        private final TextView usernameView;
        private final TextView wordView;

        public TastingPosterHolder(@NonNull View view) {
            super(view);
            this.backgroundView = view.findViewById(R.id.iv_bg);
            this.avatarView = view.findViewById(R.id.iv_avatar);
            this.usernameView = view.findViewById(R.id.tv_username);
            this.wordView = view.findViewById(R.id.tv_tasting_word);
        }

    }

    public interface TastingClickListener {
        void onPosterClick(TastingNote item);
    }

}
