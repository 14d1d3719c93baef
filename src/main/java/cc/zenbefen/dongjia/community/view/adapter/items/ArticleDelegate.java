/*
 * Serves article posts as one item type inside a SectionAdapter. onCreateViewHolder builds an
 * ArticlePostHolder from the article layout and attaches the action listener once.
 * onBindViewHolder casts the item and holder, then binds with the stored activity and mode. The
 * work sits in protected createHolder and bindHolder so subclasses can change either step.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.ArticlePostHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;

public class ArticleDelegate extends SectionAdapter {
    private int mode;
    private Activity activity;
    private PostViewHolder.OnPostActionListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The cast requires every item routed to this delegate to be a PostItemModel and the
        // holder to come from createHolder.
        bindHolder((PostViewHolder) holder, (PostItemModel) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container) {
        return createHolder(inflater, container);
    }

    public ArticleDelegate(Activity activity, int mode, PostViewHolder.OnPostActionListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
    }

    protected PostViewHolder createHolder(LayoutInflater inflater, ViewGroup container) {
        PostViewHolder holder = new ArticlePostHolder(inflater.inflate(R.layout.community_item_article, container, false));
        // The listener is attached once per holder here, not on each bind.
        holder.setActionListener(listener);
        return holder;
    }

    protected void bindHolder(PostViewHolder holder, PostItemModel item) {
        // The mode is fixed at construction, so every article from this delegate is rendered the
        // same way.
        holder.bind(activity, item, mode);
    }
}
