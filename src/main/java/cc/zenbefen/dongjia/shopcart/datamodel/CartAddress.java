/*
 * Plain shipping address record. Its int status holds one of the Status codes, and isDefault
 * checks it against the code for DEFAULT.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import java.io.Serializable;

public class CartAddress implements Serializable {
    public String uid;
    public String uaid;
    public String username;
    public String mobile;
    public String area;
    public String location;
    public int status;
    public String code;

    /**
     * DELETED is 0, AVAILABLE is 1 and DEFAULT is 2; get returns the boxed code.
     */
    public enum Status {
        DELETED(0), //已删除（软删除）
        AVAILABLE(1), //可用
        DEFAULT(2);

        private Integer code;

        Status(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    public boolean isDefault() {
        // Unboxes DEFAULT's code 2 to compare with the int field, so a status of 0 or 1 gives
        // false.
        return status == Status.DEFAULT.get();
    }
}
