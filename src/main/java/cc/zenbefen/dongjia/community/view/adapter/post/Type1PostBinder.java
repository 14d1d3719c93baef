package cc.zenbefen.dongjia.community.view.adapter.post;

import android.app.Activity;
import android.content.Context;

import cc.zenbefen.dongjia.community.view.adapter.ArticleAdapter;
import cc.zenbefen.dongjia.community.widget.PostItemView;

/**
 * Article card (post type 1) of the older recommended feed: the current ArticleAdapter card.
 */
public class Type1PostBinder extends PostBinder {

    public Type1PostBinder(Context context, int mode, PostItemView.OnItemActionListener listener) {
        super(new ArticleAdapter((Activity) context, mode, listener));
    }
}
