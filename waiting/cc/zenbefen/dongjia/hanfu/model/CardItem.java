package cc.zenbefen.dongjia.hanfu.model;

// SKELETON
public class CardItem {
}
