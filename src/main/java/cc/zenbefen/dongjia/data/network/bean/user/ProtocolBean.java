package cc.zenbefen.dongjia.data.network.bean.user;

import java.io.Serializable;

/**
 * A protocol the signed-in craftsman still has to agree to: its title and the page that shows it.
 */
public class ProtocolBean implements Serializable {

    private long id;
    private String title;
    private String url;

    public ProtocolBean() {
    }

    public ProtocolBean(long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
