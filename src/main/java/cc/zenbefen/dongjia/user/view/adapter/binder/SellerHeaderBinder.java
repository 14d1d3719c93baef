/*
 * Binds SellerHomeInfo into the header row by reading its UserProfile2 and filling the avatar,
 * name, title, city and the fans and follow counts. A tap anywhere on the header goes to
 * OnHeaderClickListener, which receives no data.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.SellerHomeInfo;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 匠人故事页的头部：头像、名字、头衔、城市、粉丝和关注数，点击进入匠人主页
 */
public class SellerHeaderBinder extends ItemBinder<SellerHomeInfo, SellerHeaderBinder.Holder> {

    /**
     * May be null, because the click handler checks it at tap time; with no listener, taps on the
     * header do nothing.
     */
    private final OnHeaderClickListener listener;

    public SellerHeaderBinder(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_header, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, SellerHomeInfo data) {
        UserProfile2 user = data.getUser();
        // When there is no user the views are left as they are, so a recycled holder keeps its
        // earlier content; the click listener below is still set.
        if (user != null) {
            ImageLoader.with((View) holder.ivAvatar).load(user.getAvatar()).into(holder.ivAvatar);
            holder.tvName.setText(user.getUsername());
            holder.tvCraftsTitle.setText(user.getTitle());
            holder.tvLocation.setText(user.getCity());
            // String.valueOf is needed because setText with a bare int would be taken as a string
            // resource id.
            holder.tvFansCount.setText(String.valueOf(user.getFansCount()));
            holder.tvFollowCount.setText(String.valueOf(user.getFollowCount()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClick();
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvCraftsTitle;
        final TextView tvLocation;
        final TextView tvFansCount;
        final TextView tvFollowCount;

        Holder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvCraftsTitle = itemView.findViewById(R.id.tvCraftsTitle);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvFansCount = itemView.findViewById(R.id.tvFansCount);
            tvFollowCount = itemView.findViewById(R.id.tvFollowCount);
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick();
    }
}
