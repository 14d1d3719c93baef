package cc.zenbefen.dongjia.data.network.bean;

/**
 * A published item as the server returns it: ids, title, description and the pictures text, read
 * by GoodsMappers into a Goods.
 */
public class PublishBean {

    private Long iid;
    private Long pid;
    private String title;
    private String desc;
    private String pictures;

    public Long getIid() {
        return iid;
    }

    public Long getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPictures() {
        return pictures;
    }
}
