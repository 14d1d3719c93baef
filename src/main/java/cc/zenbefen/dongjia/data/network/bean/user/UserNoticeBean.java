package cc.zenbefen.dongjia.data.network.bean.user;

import java.io.Serializable;

/**
 * A notice for craftsmen in their space: its text, and where a tap goes (addrType, addr; see
 * ActivityLauncher).
 */
public class UserNoticeBean implements Serializable {

    private String title;
    private int addrType;
    private String addr;

    public String getTitle() {
        return title;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }
}
