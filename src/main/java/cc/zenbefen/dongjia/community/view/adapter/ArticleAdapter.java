/*
 * Supplies article rows to a ViewHolderProvider-based list. Each new holder is an
 * ArticlePostHolder inflated from the article item layout, and the shared action listener is
 * attached to it once. Each bind passes the host activity, the PostItemModel and the display mode
 * to that holder.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.ArticlePostHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class ArticleAdapter extends ViewHolderProvider<PostItemModel, PostViewHolder> {
    private int mode;
    private Activity activity;
    private PostViewHolder.OnPostActionListener listener;


    public ArticleAdapter(Activity activity, int mode, PostViewHolder.OnPostActionListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets the parent supply layout params while the
        // RecyclerView adds the view itself.
        PostViewHolder holder = new ArticlePostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_article, parent, false));
        // The listener is set when the holder is created, not when it is bound, so a recycled
        // holder keeps it across binds.
        holder.setActionListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, PostItemModel item) {
        // The mode is fixed at construction, so every row from this provider is bound with the
        // same value.
        holder.bind(activity, item, mode);
    }
}
