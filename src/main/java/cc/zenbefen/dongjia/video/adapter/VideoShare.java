/*
 * Holds one cell of the share grid as an int type whose values come from the SHARE_TYPE codes 0 to
 * 4.
 */
package cc.zenbefen.dongjia.video.adapter;

public class VideoShare {
    private int type;

    private int count;

    private String label;

    public VideoShare(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The share dialog stores each constant's code in a VideoShare and later compares against the
     * same code to pick a platform.
     */
    public enum SHARE_TYPE {
        WECHAT(0),
        WECHAT_CIRCLE(1),
        QQ_FRIEND(2),
        SINA(3),
        QQ_ZONE(4);

        private Integer code;

        SHARE_TYPE(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

}
