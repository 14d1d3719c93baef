/*
 * Holds a single model SquareData object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.SquareData;

/**
 * Explanation ： v2
 */

public class SquareResponseV2 extends BaseResponse{
    
    public SquareData res;
    
}
