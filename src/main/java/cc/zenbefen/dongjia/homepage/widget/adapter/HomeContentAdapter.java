/*
 * Load-more list adapter that shows each VideoPost as either a plain content card or a video card,
 * depending on whether the post has a video URL. setItems replaces the list and addItems appends
 * to it, both with range notifications. getItemType picks the holder that createItemViewHolder
 * builds, and the attach and detach callbacks tell holders when they appear and disappear.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.homepage.holder.RecommendItemHolder;
import cc.zenbefen.dongjia.homepage.holder.VideoItemViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeContentAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    /**
     * The list is never reassigned, so getItems returns this same live list that setItems and
     * addItems change.
     */
    private List<VideoPost> items = new ArrayList<>();

    private FragmentActivity activity;

    public static final int TYPE_CONTENT = 11;
    public static final int TYPE_VIDEO = 12;

    public HomeContentAdapter(FragmentActivity context, Fragment fragment) {
        activity = context;
        this.fragment = fragment;
    }

    private Fragment fragment;

    public void setItems(List<VideoPost> items) {
        if (items != null) {
            int oldCount = this.items.size();
            this.items.clear();
            // Removal is reported before insertion, so with 4 old and 6 new posts the RecyclerView
            // gets remove(0,4) and then insert(0,6).
            notifyItemRangeRemoved(0, oldCount);

            this.items.addAll(items);
            notifyItemRangeInserted(0, this.items.size());
        } else {
            int oldCount = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, oldCount);
        }
    }

    public void addItems(List<VideoPost> items) {
        int startPosition = this.items.size();
        // Null or empty input changes nothing and sends no notification; otherwise new posts go
        // after the existing ones, so 10 existing plus 5 new gives insert(10,5).
        int lastCount = items == null ? 0 : items.size();

        if (lastCount > 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, lastCount);
        }
    }

    public List<VideoPost> getItems() {
        return items;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A RecommendItemHolder is told it is hidden, while a VideoItemViewHolder gets onRecycled
        // when it leaves the window.
        if(holder instanceof RecommendItemHolder){
            RecommendItemHolder recommendItemHolder = (RecommendItemHolder) holder;
            recommendItemHolder.onHidden();
        } else if (holder instanceof VideoItemViewHolder) {
            ((VideoItemViewHolder) holder).onRecycled();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Mirrors the detach handling: content holders get onShown and video holders get
        // onAttached.
        if(holder instanceof RecommendItemHolder){
            RecommendItemHolder recommendItemHolder = (RecommendItemHolder) holder;
            recommendItemHolder.onShown();
        } else if (holder instanceof VideoItemViewHolder) {
            ((VideoItemViewHolder) holder).onAttached();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_CONTENT, TYPE_VIDEO included, is built as a video holder;
        // both kinds of holder receive the fragment.
        if (viewType == TYPE_CONTENT) {
            return new RecommendItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_aggregation_content_item, parent, false), fragment);
        } else {
            return new VideoItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_aggregation_content_video_item, parent, false), fragment);
        }
    }

    @Override
    public int getItemType(int position) {
        // A post whose video URL is null or empty shows as content; any other post shows as video.
        if (TextUtils.isEmpty(items.get(position).getVideoUrl())) {
            return TYPE_CONTENT;
        } else {
            return TYPE_VIDEO;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof RecommendItemHolder) {
            ((RecommendItemHolder) holder).bind(items.get(position));
        } else if (holder instanceof VideoItemViewHolder) {
            ((VideoItemViewHolder) holder).bindVideo(items.get(position));
        }
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }
}
