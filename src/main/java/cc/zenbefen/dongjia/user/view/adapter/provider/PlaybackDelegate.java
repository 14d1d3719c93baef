/*
 * Shows one past live broadcast from a LiveSummary as a row with cover, title and an
 * hours:minutes:seconds duration. Taps on the row go to a PlaybackClickListener with the bound
 * summary.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.LiveSummary;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.Locale;

public class PlaybackDelegate extends ViewHolderProvider<LiveSummary, PlaybackDelegate.PlaybackViewHolder> {

    private PlaybackClickListener listener;

    public PlaybackDelegate(PlaybackClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PlaybackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_seller_playback, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaybackViewHolder holder, LiveSummary summary) {
        ImageLoader.with(holder.cover).load(summary.getCover())
                .error(R.color.base_bg_default_color)
                .fitCenter()
                .into(holder.cover);
        holder.title.setText(summary.getTitle());
        // getTotalDuration() is treated as milliseconds, and integer division drops the remainder;
        // for example, 3725999 ms becomes 3725 s.
        long sum = summary.getTotalDuration() / 1000;
        // Continuing the example, 3725 s splits into 1 hour, 2 minutes and 5 seconds and prints as
        // 01:02:05. Hours are not wrapped, so 100 hours prints as 100.
        long second = sum % 60;
        long minutes = (sum / 60) % 60;
        long hour = sum / 3600;
        // A fixed locale keeps the digit formatting the same whatever the device setting is.
        String format = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minutes, second);
        holder.duration.setText(format);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the delegate be built with a null listener, in which case
                // taps do nothing.
                if (listener != null) {
                    listener.onPlaybackClick(summary);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaybackClick(summary);
                }
            }
        });
    }

    class PlaybackViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView duration;
        TextView title;

        public PlaybackViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            duration = itemView.findViewById(R.id.tvDuration);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface PlaybackClickListener {
        void onPlaybackClick(LiveSummary summary);
    }
}
