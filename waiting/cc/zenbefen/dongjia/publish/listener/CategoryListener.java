package cc.zenbefen.dongjia.publish.listener;

// SKELETON
public class CategoryListener {
}
