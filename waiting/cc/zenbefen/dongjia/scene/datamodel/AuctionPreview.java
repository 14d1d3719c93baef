package cc.zenbefen.dongjia.scene.datamodel;

public class AuctionPreview {
    public static class CraftsmanInfo {}
}
