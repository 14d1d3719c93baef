package cc.zenbefen.dongjia.publish.inject;

// SKELETON
public class PublishBinder {
}
