package cc.zenbefen.dongjia.publish.model.data;

// SKELETON
public class PublishGoods {
}
