package cc.zenbefen.dongjia.scene.datamodel;

import java.util.List;

/**
 * 拍卖直播列表一页的接口返回，交给 AuctionLivePage 解析
 */
public class AuctionPageData {

    /**
     * Either list can be null when the reply left it out.
     */
    public List<SceneResponse.PreviewSessionDto> previews;

    public List<SceneResponse.LiveSessionDto> lives;

    /**
     * Takes the two lists of a v4/auction/live reply. A null response gives two null lists.
     */
    public static AuctionPageData from(SceneResponse response) {
        AuctionPageData data = new AuctionPageData();
        if (response != null) {
            data.previews = response.previews;
            data.lives = response.lives;
        }
        return data;
    }
}
