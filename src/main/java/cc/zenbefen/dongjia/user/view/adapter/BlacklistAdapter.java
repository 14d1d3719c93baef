/*
 * Shows a paged list of blocked users on top of LoadMoreAdapter, whose createContentViewHolder and
 * bindContentViewHolder hooks hand off to createViewHolder and bindBlacklistHolder. Each row shows
 * an avatar, a name cut to 12 characters and, when the user card has a title, a title row cut the
 * same way. Row taps and taps on the remove text both go to the single listener set through
 * setListener, along with the holder's adapter position.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserCard;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;

public class BlacklistAdapter extends LoadMoreAdapter {
    /**
     * Read at click time rather than when holders are built, so setting or replacing it later
     * still takes effect; while it is null, every click is ignored.
     */
    private OnBlacklistActionListener listener;

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBlacklistHolder((BlacklistViewHolder) holder, position);
    }

    public void bindBlacklistHolder(BlacklistViewHolder holder, int position) {
        // The base adapter's item is cast to UserCard, so every content item at a bindable
        // position must be one.
        UserCard card = (UserCard) getItem(position);
        // Only null hides the title row; an empty title still shows it with empty text. Both
        // branches set visibility because holders are reused.
        if (card.getTitle() != null) { 
            holder.craftsLayout.setVisibility(View.VISIBLE);
            holder.ctfView.setText(ellipsize(card.getTitle(), 12));
        } else {
            holder.craftsLayout.setVisibility(View.GONE);
        }

        ImageLoader.with(holder.avatarView)
                .load(ImageUrlHelper.resolveUrl(card.getAvatar()))
                .noAnimation()
                .error(R.drawable.user_ic_default_circle)
                .into(holder.avatarView);
        holder.usernameView.setText(ellipsize(card.getUsername(), 12));
    }

    /**
     * Null gives an empty string; text longer than max keeps its first max characters plus "...",
     * so with max 12 a 15-character name becomes 12 characters and "...", while a 12-character
     * name comes back unchanged.
     */
    public static String ellipsize(String text, int max) {
        if (text == null) {
            return "";
        }

        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public void setListener(OnBlacklistActionListener listener) {
        this.listener = listener;
    }

    public interface OnBlacklistActionListener {
        void onItemClick(int position);
        void onRemoveClick(int position);
    }

    public BlacklistAdapter.BlacklistViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.user_item_blacklist, parent, false);
        return new BlacklistAdapter.BlacklistViewHolder(view);
    }

    class BlacklistViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView usernameView;
        TextView removeView;

        LinearLayout craftsLayout;
        TextView ctfView;

        BlacklistViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.civ_item_avatar);
            usernameView = view.findViewById(R.id.tv_item_username);
            removeView = view.findViewById(R.id.tv_item_remove);
            craftsLayout = view.findViewById(R.id.ll_item_crafts);
            ctfView = view.findViewById(R.id.tv_item_ctf);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed; the value is passed to the listener as it is.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

            removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same null check and position source as the row click, but reported through
                    // onRemoveClick.
                    if (listener != null) {
                        listener.onRemoveClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
