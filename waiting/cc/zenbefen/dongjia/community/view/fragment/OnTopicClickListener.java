package cc.zenbefen.dongjia.community.view.fragment;

// SKELETON
public class OnTopicClickListener {
}
