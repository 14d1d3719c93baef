package cc.zenbefen.dongjia.community.viewmodel;

// SKELETON
public class TopicSquareViewModel {
}
