package cc.zenbefen.dongjia.shopcart.listener;

/**
 * 通用位置的点击回调
 */
public interface PositionListener {

    /**
     * 数据点击回调
     *
     * @param position 位置
     */
    void onPositionChanged(int position);

}
