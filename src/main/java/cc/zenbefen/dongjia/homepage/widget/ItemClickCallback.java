/*
 * Callback reporting a tapped list entry with its adapter, holder and position.
 */
package cc.zenbefen.dongjia.homepage.widget;

/**
 * 列表项点击回调
 */
@Deprecated
public interface ItemClickCallback<Adapter, ViewHolder> {
    void onItemClickListener(Adapter adapter, ViewHolder holder, int position);
}
