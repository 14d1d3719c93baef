package cc.zenbefen.dongjia.shopcart.listener;

/**
 * 购物车相关操作点击回调
 */
public interface CartActionListener {

    /**
     * 查看权益详情
     */
    void onDiscountDetails();

    /**
     * 全选的时候的回调
     */
    void selectAll();

    /**
     * 删除选中的数据
     */
    void deleteClick();

    /**
     * 收藏选中的店铺和作品
     */
    void collectClick();

    /**
     * 付款按钮点击
     */
    void balanceClick();

}
