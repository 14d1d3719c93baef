/*
 * Binds a TitledSettingItem row that shows a name and a round avatar image, and reports taps to an
 * AvatarClickListener. The item's title field is used as the avatar address: it is resolved
 * through ImageUrlHelper and loaded with a circle crop, with the default circle drawable shown on
 * error. A tap passes the item's order value, so the listener decides what the row does.
 */
package cc.zenbefen.dongjia.setting.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.TitledSettingItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class AvatarDelegate extends ViewHolderProvider<TitledSettingItem, AvatarDelegate.AvatarHolder> {

    private AvatarClickListener listener;

    public AvatarDelegate(AvatarClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_item_avatar,parent,false);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, @NonNull TitledSettingItem item) {
        holder.titleView.setText(item.getName());
        // getTitle supplies the image address, not text; getName is what appears as the row label.
        ImageLoader.with(holder.avatarView).circleCrop().error(R.drawable.setting_ic_default_circle)
                .load(ImageUrlHelper.resolveUrl(item.getTitle())).into(holder.avatarView);
        // The click listener is replaced on every bind, so a recycled holder reports the order of
        // the item bound to it now, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(item.getOrder());
            }
        });
    }

    public interface AvatarClickListener
    {
        void onAvatarClick(int id);
    }

     class AvatarHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;
        private ImageView avatarView;
        public AvatarHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            avatarView = itemView.findViewById(R.id.ivAvatar);
        }
    }
}
