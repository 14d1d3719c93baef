package cc.zenbefen.dongjia.publish.presenter;

// SKELETON
public class AttributePresenterInjector {
}
