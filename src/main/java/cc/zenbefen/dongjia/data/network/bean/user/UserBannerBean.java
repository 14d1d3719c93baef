package cc.zenbefen.dongjia.data.network.bean.user;

import java.io.Serializable;

/**
 * A banner for craftsmen in their space: its picture, and where a tap goes (addrType, addr; see
 * ActivityLauncher).
 */
public class UserBannerBean implements Serializable {

    private String pic;
    private int addrType;
    private String addr;

    public String getPic() {
        return pic;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }
}
