package cc.zenbefen.dongjia.publish.model;

// SKELETON
public class PublishModelProvider {
}
