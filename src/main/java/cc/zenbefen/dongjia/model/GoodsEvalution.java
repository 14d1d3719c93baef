package cc.zenbefen.dongjia.model;

/**
 * One evaluation of a work (older API).
 */
public class GoodsEvalution {
}
