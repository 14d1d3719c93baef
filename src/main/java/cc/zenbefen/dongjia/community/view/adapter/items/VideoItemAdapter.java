/*
 * Renders video posts in a sectioned list. The constructor stores the activity, span count and
 * action listener. Each created holder is a PostCoverHolder inflated from community_item_video and
 * wired to that listener. Binding casts the item to PostItemModel and passes the activity and span
 * count to the holder's bind.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.PostCoverHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;

public class VideoItemAdapter extends SectionAdapter {
    private Activity activity;
    private int spanCount;
    private PostViewHolder.OnPostActionListener callback;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The cast assumes the list routes only PostItemModel items to this adapter, as the class
        // linker in the page fragment does.
        bindItem(((PostViewHolder) holder), (PostItemModel) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public VideoItemAdapter(Activity activity, int spanCount, PostViewHolder.OnPostActionListener callback) {
        this.activity = activity;
        this.spanCount = spanCount;
        this.callback = callback;
    }

    protected PostViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The listener is attached once, at creation and not on each bind, so every holder this
        // adapter makes reports to the single callback given to the constructor.
        PostViewHolder holder = new PostCoverHolder(inflater.inflate(R.layout.community_item_video, parent, false));
        holder.setActionListener(callback);
        return holder;
    }

    protected void bindItem(PostViewHolder holder, PostItemModel item) {
        // The span count is forwarded unchanged from the constructor on every bind.
        holder.bind(activity, item, spanCount);
    }
}
