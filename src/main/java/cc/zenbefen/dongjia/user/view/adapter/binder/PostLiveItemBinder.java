/*
 * Live and video variant of PostItemBinder: it inflates the community video layout into a
 * PostCoverHolder. Binding and actions come from the base class.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.widget.PostCoverHolder;
import cc.zenbefen.dongjia.community.widget.PostItemWidget;

/**
 * 直播和视频帖
 */
public class PostLiveItemBinder extends PostItemBinder {

    public PostLiveItemBinder(Activity activity, int viewType, PostItemWidget.OnPostActionListener listener) {
        super(activity, viewType, listener);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Passing the holder through withListener sends its actions to the listener given at
        // construction.
        return withListener(new PostCoverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_video, parent, false)));
    }
}
