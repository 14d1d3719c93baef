package cc.zenbefen.dongjia.community.view.adapter;

// SKELETON
public class SpecialTopicBinder {
}
