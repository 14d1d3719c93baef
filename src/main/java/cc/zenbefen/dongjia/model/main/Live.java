/*
 * Mutable bean for one live entry, used as the live slot of MainFeedModel.MainFeed. It holds a
 * long plid, cover and title text, an int alstate, and the z-prefixed fields zusername, zuid,
 * zavatar and zctf. Accessors copy values in and out without validation. Until set, plid and zuid
 * read 0, alstate reads 0 and every String reads null.
 */
package cc.zenbefen.dongjia.model.main;

public class Live {

    private long plid;
    private String cover;
    private String title;
    private int alstate;
    private String zusername;
    private long zuid;
    private String zavatar;
    private String zctf;

    public long getPlid() {
        return plid;
    }

    public void setPlid(long plid) {
        this.plid = plid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAlstate() {
        return alstate;
    }

    public void setAlstate(int alstate) {
        this.alstate = alstate;
    }

    public String getZusername() {
        return zusername;
    }

    public void setZusername(String zusername) {
        this.zusername = zusername;
    }

    public long getZuid() {
        return zuid;
    }

    public void setZuid(long zuid) {
        this.zuid = zuid;
    }

    public String getZavatar() {
        return zavatar;
    }

    public void setZavatar(String zavatar) {
        this.zavatar = zavatar;
    }

    public String getZctf() {
        return zctf;
    }

    public void setZctf(String zctf) {
        this.zctf = zctf;
    }
}
