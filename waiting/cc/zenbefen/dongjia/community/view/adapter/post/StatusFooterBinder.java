package cc.zenbefen.dongjia.community.view.adapter.post;

// SKELETON
public class StatusFooterBinder {
}
