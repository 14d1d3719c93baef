package cc.zenbefen.dongjia.widget.home;

/**
 * Taps in the hot craftsmen card: the craftsman, or one of their goods.
 */
public interface OnCraftsmenClickListener {

    void onCraftsmanClick(int craftsmanIndex);

    void onGoodClick(int craftsmanIndex, int goodIndex);
}
