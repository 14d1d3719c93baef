/*
 * Holder for the full-list loading row; its layout shows as inflated and binding sets nothing.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;

class LoadingViewHolder extends BindableViewHolder {

    LoadingViewHolder(View itemView) {
        super(itemView);
    }

    ///// 数据绑定
    @Override
    void bindState(LoadMoreState state) {}

}
