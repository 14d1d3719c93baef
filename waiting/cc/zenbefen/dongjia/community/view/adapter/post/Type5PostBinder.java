package cc.zenbefen.dongjia.community.view.adapter.post;

// SKELETON
public class Type5PostBinder {
}
