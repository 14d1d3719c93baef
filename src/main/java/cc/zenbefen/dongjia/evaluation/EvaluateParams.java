package cc.zenbefen.dongjia.evaluation;

/**
 * A work to evaluate on the older buyer order detail (EvaluationItem's JSON shape).
 */
public class EvaluateParams extends EvaluationItem {

    public EvaluateParams(String cover, long itemId, int saleType) {
        super(cover, itemId, saleType);
    }
}
