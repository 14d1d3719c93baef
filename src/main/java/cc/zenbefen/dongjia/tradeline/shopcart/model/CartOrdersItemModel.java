/*
 * Groups one seller's part of a checkout: the seller's name, id and avatar, the order subtotal,
 * the mapped list of items and a leave-message holder. Instances make up CartBalanceModel's orders
 * list. The bean constructor gathers these pieces from the order, seller and item parts of a
 * CartOrdersItemBean, mapping the items through ListMapper with CartOrderItemMapper.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.shopcart.CartOrdersItemBean;
import cc.zenbefen.dongjia.libmodule.mapper.ListMapper;
import cc.zenbefen.dongjia.shopcart.datamodel.LeaveMessageModel;

import java.io.Serializable;
import java.util.List;

public class CartOrdersItemModel implements Serializable {
    // 小计信息
    private CartOrderSubtotalModel subtotal;

    // 用户名
    private String username;

    // 用户ID
    private Long userId;

    // 用户头像
    private String avatar;

    // 商品信息
    private List<CartOrderItemModel> orderItems;

    // 留言
    private LeaveMessageModel message;

    /**
     * bean.getSeller() is dereferenced three times without a check, and bean.getOrder() is read by
     * CartOrderSubtotalModel, so a missing seller or order throws NullPointerException. Each call
     * attaches a new LeaveMessageModel rather than reading a message from the bean.
     */
    public CartOrdersItemModel(CartOrdersItemBean bean) {
        this(
                new CartOrderSubtotalModel(bean.getOrder()),
                bean.getSeller().getUserName(),
                bean.getSeller().getUserId(),
                bean.getSeller().getAvatar(),
                ListMapper.of(CartOrderItemMapper.create()).transform(bean.getOrderItems()),
                new LeaveMessageModel()
        );
    }

    /**
     * Stores the references as given. The orderItems list is not copied, so later changes to the
     * caller's list show through this model.
     */
    public CartOrdersItemModel(CartOrderSubtotalModel subtotal, String username, Long userId, String avatar, List<CartOrderItemModel> orderItems, LeaveMessageModel message) {
        this.subtotal = subtotal;
        this.username = username;
        this.userId = userId;
        this.avatar = avatar;
        this.orderItems = orderItems;
        this.message = message;
    }

    public CartOrderSubtotalModel getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(CartOrderSubtotalModel subtotal) {
        this.subtotal = subtotal;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public LeaveMessageModel getMessage() {
        return message;
    }

    public void setMessage(LeaveMessageModel message) {
        this.message = message;
    }

    public List<CartOrderItemModel> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<CartOrderItemModel> orderItems) {
        this.orderItems = orderItems;
    }
}
