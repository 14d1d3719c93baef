package cc.zenbefen.dongjia.scene.datamodel;

public class AuctionLivePlaybackBean {
    public static class User {}
}
