package cc.zenbefen.dongjia.network.response;

import java.io.Serializable;

/**
 * Evaluation summary of an item. Auction keeps it as it came (evaluates); no screen reads its
 * fields yet.
 */
public class ItemsRecommendevalResponse extends BaseResponse {

    public EvalutionInfo res;

    public static class EvalutionInfo implements Serializable {
    }
}
