/*
 * Receives the adapter position of a tapped category grid cell.
 */
package cc.zenbefen.dongjia.homepage.view;

/**
 * 分类格子被点选时回调位置。
 */
public interface OnCategorySelectListener {
    void onCategorySelected(int position);
}
