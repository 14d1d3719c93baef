package cc.zenbefen.dongjia.community.util;

// SKELETON
public class ItemScrollListener {
}
