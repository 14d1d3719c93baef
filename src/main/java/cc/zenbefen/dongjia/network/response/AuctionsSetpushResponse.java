/*
 * Adds no fields, so the reply carries only what BaseResponse defines.
 */
package cc.zenbefen.dongjia.network.response;

public class AuctionsSetpushResponse extends BaseResponse {
}
