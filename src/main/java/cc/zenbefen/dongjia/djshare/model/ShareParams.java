/*
 * Mutable request model holding a title, a type, a url and an extras map. ApiClient compares its
 * contentScene argument with the type constants: 3 selects postDhQrcode, 6 selects postLiveQrcode,
 * and 11 moves the page into the scene map.
 */
package cc.zenbefen.dongjia.djshare.model;

import java.util.HashMap;

/**
 * Model-side parameters used by ApiClient, separate from the cc.zenbefen.dongjia.share ShareParams
 * that InnerMiddleware uses.
 */
public class ShareParams {
    /**
     * 小程序
     */
    public static final int TYPE_MINI_PROGRAM = 3;
    /**
     * 海报
     */
    public static final int TYPE_POSTER = 6;
    /**
     * 商详
     */
    public static final int TYPE_PAGE = 11;
    private String title;
    private HashMap<String, Object> extras;
    private int type;
    private String url;

    /**
     * The map is created on first use, so getExtras returns null until putExtra or setExtras is
     * called; a repeated key overwrites the earlier value.
     */
    public void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
