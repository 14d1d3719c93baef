package cc.zenbefen.dongjia.scene.datamodel;

public class OrderBalanceBean {
    public static class OrderItem {}
}
