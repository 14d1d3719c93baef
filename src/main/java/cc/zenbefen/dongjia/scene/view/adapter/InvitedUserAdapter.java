/*
 * Lists invitees in a share-coupon dialog. An entry with a positive id shows an avatar, a masked
 * name and an optional new-user label, and any other entry shows as an empty invite slot. setItems
 * replaces the contents of one final list, which getItems also exposes. Each row tap hands its
 * entry to the ItemClickListener.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.CouponActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已邀请用户adapter
 */
public class InvitedUserAdapter extends RecyclerView.Adapter<InvitedUserAdapter.InvitedUserViewHolder> {
    /**
     * Final and never replaced, so getItems returns the same list the adapter binds from.
     */
    private final List<CouponActivity.ActivityUser> items = new ArrayList<>();
    private ItemClickListener clickListener;

    public List<CouponActivity.ActivityUser> getItems() {
        return items;
    }

    public void setItems(List<CouponActivity.ActivityUser> items) {
        this.items.clear();
        // The argument is copied into the held list and must not be null; no notify call is made
        // here.
        this.items.addAll(items);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public InvitedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_share_coupon_dialog_invited_user, parent, false);
        return new InvitedUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InvitedUserViewHolder holder, final int position) {
        final CouponActivity.ActivityUser item = items.get(position);
        // An id of 0 or below marks a placeholder slot rather than a real user.
        if (item.getId() > 0) {
            // Loads a thumbnail of the user's cover, rounded through roundCorners with a #FFEED7
            // color, and uses the default avatar on error.
            ImageLoader.with(holder.avatarView)
                    .loadThumbnail(item.getCover(), 40)
                    .error(R.drawable.scene_icon_default_avatar)
                    .roundCorners(Color.parseColor("#FFEED7"), 1, DensityUtils.dpToPx(20))
                    .into(holder.avatarView);
            if (item.isNewUser()) {
                holder.newUserLabel.setVisibility(View.VISIBLE);
            } else {
                holder.newUserLabel.setVisibility(View.GONE);
            }
            holder.userNameView.setText(maskName(item.getName()));
        } else {
            // Placeholder rows get the invite icon and the uninvited text, and the label is hidden
            // because holders are reused.
            ImageLoader.with(holder.avatarView)
                    .load(R.drawable.scene_icon_share_coupon_dialog_invite)
                    .into(holder.avatarView);
            holder.newUserLabel.setVisibility(View.GONE);
            holder.userNameView.setText(R.string.scene_text_share_coupon_dialog_invite_uninvited);
        }
        // Placeholder entries also reach the listener, so it must handle ids of 0 or below.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(CouponActivity.ActivityUser item, View v) {
        if (clickListener != null) {
            clickListener.onClickItem(item);
        }
    }

    /**
     * Keeps the first and last characters with one star between them: "abcd" gives "a*d", "ab"
     * gives "a*", "a" gives "*", and null or empty gives an empty name; the single star does not
     * reflect the name's length.
     */
    private StringBuilder maskName(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null && name.length() > 0) {
            if (name.length() == 1) {
                sb.append("*");
            } else if (name.length() == 2) {
                sb.append(name.substring(0, 1));
                sb.append("*");
            } else {
                sb.append(name.substring(0, 1));
                sb.append("*");
                sb.append(name.substring(name.length() - 1));
            }
        }
        return sb;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class InvitedUserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView newUserLabel;
        private final TextView userNameView;

        public InvitedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.newUserLabel = itemView.findViewById(R.id.tv_label_new_user);
            this.userNameView = itemView.findViewById(R.id.tv_user_name);
        }
    }

    public interface ItemClickListener {
        void onClickItem(CouponActivity.ActivityUser item);
    }
}
