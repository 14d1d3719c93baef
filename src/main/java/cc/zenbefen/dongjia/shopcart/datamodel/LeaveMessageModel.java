/*
 * Pairs one CartOrderBean with the text the buyer leaves for it. Nothing here is Gson-annotated,
 * and both fields start null until their setters are called.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import java.io.Serializable;

public class LeaveMessageModel implements Serializable {
    private CartOrderBean mCartOrderBean;
    private String message;


    public CartOrderBean getCartOrderBean() {
        return mCartOrderBean;
    }

    public void setCartOrderBean(CartOrderBean mCartOrderBean) {
        this.mCartOrderBean = mCartOrderBean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
