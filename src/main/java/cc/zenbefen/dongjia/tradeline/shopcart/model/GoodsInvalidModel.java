/*
 * Describes an invalid cart item by the seller's id, name, avatar and title, plus an integer code
 * from InvalidType. It can be built from a SellerInfoBean with a code, from a code alone, or with
 * no arguments. The no-argument form yields CLEAR and leaves every seller field null.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.goods.SellerInfoBean;

import java.io.Serializable;

/**
 * 失效的商品信息
 */
public class GoodsInvalidModel implements Serializable {

    /**
     * The model stores the get() values rather than the enum itself. A raw 0, 1 or 2 in
     * invalidType therefore stands for DELETE, OFF_SHELF or CLEAR.
     */
    public enum InvalidType {
        DELETE(0),
        OFF_SHELF(1),
        CLEAR(2);

        private Integer code;

        InvalidType(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    private Long userId;
    private String userName;
    private String avatar;
    private String title;
    private Integer invalidType;

    /**
     * The bean's id becomes userId and its name becomes userName. The code is taken as given and
     * is not checked against InvalidType.
     */
    public GoodsInvalidModel(SellerInfoBean bean, Integer invalidType) {
        this(
                bean.getId(),
                bean.getName(),
                bean.getAvatar(),
                bean.getTitle(),
                invalidType
        );
    }

    /**
     * Defaults to CLEAR, which is code 2.
     */
    public GoodsInvalidModel() {
        this(InvalidType.CLEAR.get());
    }

    public GoodsInvalidModel(Integer invalidType) {
        this.invalidType = invalidType;
    }

    public GoodsInvalidModel(Long userId, String userName, String avatar, String title, Integer invalidType) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.title = title;
        this.invalidType = invalidType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getInvalidType() {
        return invalidType;
    }

    public void setInvalidType(Integer invalidType) {
        this.invalidType = invalidType;
    }
}
