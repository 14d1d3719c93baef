/*
 * Adds no fields or methods to BaseResponse; it only gives it another type name.
 */
package cc.zenbefen.dongjia.network.response;

public class TradeMessageResponse extends BaseResponse {

}
