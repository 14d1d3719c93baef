/*
 * Cannot be instantiated; it only carries the callback interface through which a post item reports
 * removal, change and click.
 */
package cc.zenbefen.dongjia.community.widget;

import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;

/**
 * 帖子条目的操作回调
 */
public final class PostItemWidget {

    private PostItemWidget() {
    }

    public interface OnPostActionListener {
        void onPostRemoved(int position);

        void onPostChanged(int position);

        void onPostClick(PostItemModel postItemModel);
    }
}
