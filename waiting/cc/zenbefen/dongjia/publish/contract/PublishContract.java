package cc.zenbefen.dongjia.publish.contract;

// SKELETON
public class PublishContract {
}
