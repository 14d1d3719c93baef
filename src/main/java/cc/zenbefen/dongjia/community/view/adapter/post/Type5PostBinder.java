package cc.zenbefen.dongjia.community.view.adapter.post;

import android.app.Activity;
import android.content.Context;

import cc.zenbefen.dongjia.community.view.adapter.VideoAdapter;
import cc.zenbefen.dongjia.community.widget.PostItemView;

/**
 * Video card (post type 5) of the older recommended feed: the current VideoAdapter card.
 */
public class Type5PostBinder extends PostBinder {

    public Type5PostBinder(Context context, int mode, PostItemView.OnItemActionListener listener) {
        super(new VideoAdapter((Activity) context, mode, listener));
    }
}
