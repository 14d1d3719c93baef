package cc.zenbefen.dongjia.search.utils;

/**
 * 列表项点击：回调所在的 adapter、被点的 holder 与位置。
 */
public interface OnItemClickListener<A, H> {
    void onItemClick(A adapter, H holder, int position);
}
