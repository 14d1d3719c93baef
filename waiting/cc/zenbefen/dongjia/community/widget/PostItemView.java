package cc.zenbefen.dongjia.community.widget;

// SKELETON
public class PostItemView {
}
