package cc.zenbefen.dongjia.scene.datamodel;

public class LiveRoom {
    public static class LiveResource {}
}
