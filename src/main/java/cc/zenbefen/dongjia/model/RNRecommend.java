package cc.zenbefen.dongjia.model;

/**
 * A recommendation card of the square page: its cover image path.
 */
public class RNRecommend {

    private String cover;

    public String getCover() {
        return cover;
    }
}
