/*
 * Article variant of PostItemBinder: it inflates the community article layout into an
 * ArticlePostHolder. Binding and actions come from the base class.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.widget.ArticlePostHolder;
import cc.zenbefen.dongjia.community.widget.PostItemWidget;

/**
 * 文章帖
 */
public class PostArticleItemBinder extends PostItemBinder {

    public PostArticleItemBinder(Activity activity, int viewType, PostItemWidget.OnPostActionListener listener) {
        super(activity, viewType, listener);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Passing the holder through withListener sends its actions to the listener given at
        // construction.
        return withListener(new ArticlePostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_article, parent, false)));
    }
}
