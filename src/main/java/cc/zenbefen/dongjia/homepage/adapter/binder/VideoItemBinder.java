/*
 * Binds a VideoItem's cover and title into a CoverHolder inflated from a fixed layout, and reports
 * taps to the OnVideoItemClickListener given at construction.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.VideoItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 视频列表的一项：封面与标题，点击回调。
 */
public class VideoItemBinder extends ItemViewBinder<VideoItem, CoverHolder> {

    public interface OnVideoItemClickListener {
        void onVideoItemClick(RecyclerView.Adapter adapter, int position, VideoItem item);
    }

    private final OnVideoItemClickListener listener;

    public VideoItemBinder(OnVideoItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attach is false because RecyclerView adds the row to its parent itself.
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_subcategory_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull VideoItem item) {
        holder.bind(item.getCover(), item.getTitle());
        // The adapter and position are looked up at click time, so they reflect the list as it is
        // then, not as it was when the row was bound.
        holder.itemView.setOnClickListener(v -> listener.onVideoItemClick(getAdapter(), holder.getAdapterPosition(), item));
    }
}
