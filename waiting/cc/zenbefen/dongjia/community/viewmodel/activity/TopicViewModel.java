package cc.zenbefen.dongjia.community.viewmodel.activity;

// SKELETON
public class TopicViewModel {
}
