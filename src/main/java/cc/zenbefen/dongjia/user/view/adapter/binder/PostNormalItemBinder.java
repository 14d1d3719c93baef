/*
 * Image-and-text variant of PostItemBinder: it inflates the community dynamic layout into a
 * PostImagesViewHolder. Binding and actions come from the base class.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.widget.PostImagesViewHolder;
import cc.zenbefen.dongjia.community.widget.PostItemWidget;

/**
 * 图文帖
 */
public class PostNormalItemBinder extends PostItemBinder {

    public PostNormalItemBinder(Activity activity, int viewType, PostItemWidget.OnPostActionListener listener) {
        super(activity, viewType, listener);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Passing the holder through withListener sends its actions to the listener given at
        // construction.
        return withListener(new PostImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_dynamic, parent, false)));
    }
}
