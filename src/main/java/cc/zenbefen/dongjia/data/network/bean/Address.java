/*
 * A serializable address record with public fields, plus a nested Status enum that gives the
 * integer codes 0, 1 and 2 for the deleted, available and default states.
 */
package cc.zenbefen.dongjia.data.network.bean;

import java.io.Serializable;

public class Address implements Serializable{

    // mobile
    public String mobile;
    //address
    public String location;

    public String code;

    //username
    public String username;

    public String uid;

    public int status;

    public String uaid;

    public Region region;

    public enum Status{
        DELETED(0), AVAILABLE(1), DEFAULT(2);

        private Integer code;

        Status(Integer code){
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * Unboxes Status.DEFAULT's code and compares it with the int status, so only a status of 2
     * counts as default.
     */
    public boolean isDefault(){
        return status == Status.DEFAULT.get();
    }
}
