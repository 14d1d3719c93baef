/*
 * Holds the loaded users in its own list and binds each one to an item_fans row showing the name
 * and an avatar loaded with Glide. setItems replaces the whole list and redraws every row, while
 * addItems appends and announces only the new positions. Tapping a row starts
 * PersonalInformationActivity with the user's uid as a string.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.model.UserItem;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of users (avatar and name) for the fans and follow lists; a tap opens the user's space.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own list: setItems and addItems copy elements into it and never keep the
     * caller's list.
     */
    private final List<UserItem> items = new ArrayList<>();

    public UserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every loaded item.
     */
    public void setItems(List<UserItem> list) {
        // Clear and refill, then notifyDataSetChanged, because after a full replacement any
        // position may hold a different user.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<UserItem> list) {
        // start is the size before the append. For example, with 20 rows loaded and 10 added,
        // positions 20 to 29 are announced as inserted and the first 20 rows are not rebound.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
     */
    public UserItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener keeps the item bound here; rebinding the holder sets a new
        // listener for the new item.
        final UserItem item = items.get(position);
        holder.nameText.setText(item.getUsername());
        Glide.with(context)
                .load(ImageUrlUtils.getAvatarUrl(item.getAvatar()))
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(holder.avatarView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid goes out as a string under EXTRA_UID, started from the adapter's
                // context.
                context.startActivity(new android.content.Intent(context, PersonalInformationActivity.class)
                        .putExtra(PersonalInformationActivity.EXTRA_UID, String.valueOf(item.getUid())));
            }
        });
    }

    /**
     * Looks up the name and avatar views once per inflated row so binding does no view search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final ImageView avatarView;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textview_username);
            avatarView = itemView.findViewById(R.id.imageview_avatar);
        }
    }
}
