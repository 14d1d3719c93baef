/*
 * MultiType binder for PreLiveItem rows. The holder caches six child views once, and each bind
 * loads the avatar, fills the two texts and sets the remind button from isSubscribed. Both taps go
 * to the OnPreLiveItemClickListener passed in, which decides what booking or opening the detail
 * does.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One trailer: host avatar and name, title, and the remind button (selected once booked). A tap
 * on the button books or cancels, a tap on the row opens the detail.
 */
public class PreLiveItemBinder extends ItemViewBinder<PreLiveItem, PreLiveItemBinder.ViewHolder> {

    /**
     * Called without a null check on every tap, so it must not be null.
     */
    private final OnPreLiveItemClickListener listener;

    public PreLiveItemBinder(OnPreLiveItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.scene_item_pre_live_notice_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PreLiveItem item) {
        // Loads a 36 by 36 thumbnail of the avatar, cropped to a circle, with the default drawable
        // on error.
        ImageLoader.with(holder.itemView.getContext())
                .loadThumbnail(item.getAvatar(), 36, 36)
                .circleCrop()
                .error(R.drawable.ic_default)
                .into(holder.avatarView);
        // The host title goes into tv_title and the item's own title into tv_desc.
        holder.titleText.setText(item.getHostTitle());
        holder.descText.setText(item.getTitle());
        // A null or empty title hides the description line instead of leaving a blank gap.
        holder.descText.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        // The icon, the label and the selected state all follow isSubscribed, so on a recycled
        // holder all three switch together.
        holder.bookIcon.setVisibility(item.isSubscribed() ? View.VISIBLE : View.GONE);
        holder.bookText.setText(item.isSubscribed() ? "已提醒" : "提醒我");
        holder.bookLayout.setSelected(item.isSubscribed());
        // Both listeners are set again on each bind, so a recycled holder reports the item it now
        // shows and not an earlier one.
        holder.bookLayout.setOnClickListener(v -> listener.onClickBook(item));
        holder.itemView.setOnClickListener(v -> listener.onTurnDetail(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView titleText;
        private final TextView descText;
        private final View bookLayout;
        private final ImageView bookIcon;
        private final TextView bookText;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            bookLayout = itemView.findViewById(R.id.ll_book);
            bookIcon = itemView.findViewById(R.id.iv_book);
            bookText = itemView.findViewById(R.id.tv_book);
        }
    }

    /**
     * onClickBook serves both booking and cancelling; the receiver tells them apart through the
     * item's subscribed state.
     */
    public interface OnPreLiveItemClickListener {
        void onClickBook(PreLiveItem data);

        void onTurnDetail(PreLiveItem data);
    }
}
