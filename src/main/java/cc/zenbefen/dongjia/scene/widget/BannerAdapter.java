/*
 * Adapts an optional video header plus a list of images to RecyclerView rows, with the video, when
 * present, at position 0 and the images after it. setData stores both. getItemViewType,
 * getItemCount and toDataPosition each shift by one when a header exists, so adapter positions and
 * list indexes differ by that offset. Taps and play-state changes go to a single BannerListener,
 * and each call carries the adapter itself.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.video.ListVideoView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    private static final int VIEW_TYPE_VIDEO = 0;
    private static final int VIEW_TYPE_IMAGE = 1;

    private BannerListener listener;
    /**
     * Never null after setData, which swaps a null list for an empty one; getItemCount still
     * guards it.
     */
    private List<AuctionDetail.ImageInfo> items = new ArrayList<>();
    private AuctionDetail.VideoInfo header;

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the references as given and does not notify the adapter, so the RecyclerView shows
     * the new data only after a notify call or a fresh setAdapter.
     */
    public void setData (AuctionDetail.VideoInfo header, List<AuctionDetail.ImageInfo> items) {
        this.items = items;
        this.header = header;

        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    public AuctionDetail.VideoInfo getHeader() {
        return header;
    }

    public List<AuctionDetail.ImageInfo> getItems() {
        return items;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type from getItemViewType picks the layout, and the video row and the image
        // rows each get their own layout and holder.
        if(viewType == VIEW_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_banner_item_video, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_banner_item_image, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // The holder class, not the position, decides the branch. A VideoViewHolder is only
        // created for position 0 with a non-null header, so header is set here.
        if(holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.videoView.setVideo(header.getUrl(), header.getVideoCoverUrl(), header.getWidth(),
                    header.getHeight(), header.getDuration());
            videoHolder.videoView.setListener(new ListVideoView.VideoListener() {
                @Override
                public void onTap(ListVideoView videoView) {

                }

                @Override
                public void onExpandRequested(ListVideoView videoView) {
                    // The position passed here is the adapter position, which for the video row is
                    // 0.
                    if(listener != null){
                        listener.onVideoClick(BannerAdapter.this, position);
                    }
                }

                @Override
                public void onPlayToggled(ListVideoView videoView, boolean playing) {

                }
            });
            videoHolder.videoView.setOnVideoPlayStateListener(new ListVideoView.PlayStateListener() {
                @Override
                public void onStateChanged(boolean isPlay) {
                    if(listener != null){
                        listener.onVideoPlayStateChanged(BannerAdapter.this, isPlay);
                    }
                }
            });
        } else if(holder instanceof ImageViewHolder) {
            // Converts the adapter position to a list index; with a header, position 3 reads
            // items.get(2).
            AuctionDetail.ImageInfo image = items.get(toDataPosition(position));
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            ImageLoader.with(imageHolder.cover)
                    .load(ImageUrlHelper.resolveUrl(image.getUrl()))
                    .fitCenter()
                    .into(imageHolder.cover);
            // Unlike the lookup above, the listener receives the raw adapter position. With a
            // header the first image reports 1, and the receiver has to subtract the offset
            // itself.
            holder.itemView.setOnClickListener(view -> {
                if(listener != null){
                    listener.onImageClick(this, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the video, and only when a header is set; every other row is an
        // image.
        if(header != null && position == 0){
            return VIEW_TYPE_VIDEO;
        }
        return VIEW_TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // The header counts as one row. With a header and four images the count is 5; without a
        // header it is 4.
        int size = 0;
        if(header != null) {
            size += 1;
        }
        if(items != null) {
            size += items.size();
        }
        return size;
    }

    /**
     * Inverse of the header shift: subtracts 1 when a header occupies position 0 and otherwise
     * returns the position unchanged.
     */
    private int toDataPosition(int recyclerViewPosition) {
        if(header != null){
            return recyclerViewPosition - 1;
        }
        return recyclerViewPosition;
    }

    /**
     * Common base that lets the adapter hand out either row kind under one type parameter.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class ImageViewHolder extends BannerViewHolder {
        private ImageView cover;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
        }
    }

    static class VideoViewHolder extends BannerViewHolder {
        private ListVideoView videoView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
        }
    }

    /**
     * Each callback receives this adapter as its first argument, and any position is an adapter
     * position, header included.
     */
    public interface BannerListener {
        void onVideoPlayStateChanged(BannerAdapter adapter, boolean isPlay);
        void onVideoClick(BannerAdapter adapter, int position);
        void onImageClick(BannerAdapter adapter, int position);
    }
}
