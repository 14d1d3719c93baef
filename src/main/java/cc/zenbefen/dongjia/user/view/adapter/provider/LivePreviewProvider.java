/*
 * Binds a live-room preview card: the cover, the title, the start time, a status label, and a
 * remind button whose text and background follow the room's booked flag. A tap on the button goes
 * to onRemindClick, and a tap anywhere else on the card goes to onItemClick. The card does not
 * change its booked look when tapped; it shows whatever isBooked returns at the next bind.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.LiveRoom;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 首页-直播卡片-直播预览
 */
public class LivePreviewProvider extends ViewHolderProvider<LiveRoom, LivePreviewProvider.LivePreviewViewHolder> {

    private LivePreviewListener listener;

    public LivePreviewProvider(LivePreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_live_preview, parent, false);
        return new LivePreviewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LivePreviewViewHolder holder, LiveRoom data) {
        ImageLoader.with(holder.cover).load(data.getCover()).fitCenter().roundCorners(4.0F)
                .error(R.color.base_bg_default_color).into(holder.cover);
        holder.title.setText(data.getTitle());
        // TimeUtils.formatDisplayTime formats the start time, and 开播 is appended to the result.
        holder.time.setText(String.format("%s开播", TimeUtils.formatDisplayTime(data.getStartTime())));

        // 直播状态
        if (data.getStatus() == 1) {
            // Only status 1 shows 直播中. Every other value, including codes the card does not know,
            // shows 预展.
            holder.status.setText("直播中");
        } else {
            holder.status.setText("预展");
        }

        if (data.isBooked()) { // 已提醒
            // Both branches set the text and the background together, so a recycled holder never
            // mixes one room's label with another's background.
            holder.bookButton.setText("已提醒");
            holder.bookButton.setBackgroundResource(R.drawable.user_bg_home_live_booked);
        } else {
            holder.bookButton.setText("提醒我");
            holder.bookButton.setBackgroundResource(R.drawable.user_bg_home_live_unbook);
        }

        // Both listeners are set again on every bind and capture this bind's room. A null listener
        // makes both taps do nothing.
        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemindClick(data);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(data);
                }
            }
        });
    }

    /**
     * Caches the cover, time, status, title and remind-button views, which are found once per
     * holder.
     */
    class LivePreviewViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView time;
        TextView status;
        TextView title;
        TextView bookButton;


        public LivePreviewViewHolder(@NonNull View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.ivCover);
            time = itemView.findViewById(R.id.tvTime);
            status = itemView.findViewById(R.id.tvStatus);
            title = itemView.findViewById(R.id.tvTitle);
            bookButton = itemView.findViewById(R.id.tvBook);

        }
    }


    /**
     * The two callbacks split a tap on the remind button from a tap on the rest of the card.
     */
    public interface LivePreviewListener {

        void onRemindClick(LiveRoom liveRoom);

        void onItemClick(LiveRoom liveRoom);
    }
}
