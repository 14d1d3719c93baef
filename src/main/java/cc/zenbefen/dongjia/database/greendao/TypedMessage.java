package cc.zenbefen.dongjia.database.greendao;

/**
 * One message of the older message centre lists (comments, praises, new fans): its type, who sent
 * it (uid, un, avt), the post it is about (pid, img), its text (ctt) and its time (tm).
 */
public class TypedMessage {

    private Long id;
    private Integer type;
    private String pid;
    private String uid;
    private String un;
    private String avt;
    private String ctt;
    private String img;
    private Long tm;

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public String getUn() {
        return un;
    }

    public String getAvt() {
        return avt;
    }

    public String getCtt() {
        return ctt;
    }

    public String getImg() {
        return img;
    }

    public Long getTm() {
        return tm;
    }
}
