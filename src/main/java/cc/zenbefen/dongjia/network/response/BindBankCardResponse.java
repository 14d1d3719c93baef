/*
 * Reply carrying the BankCard returned after binding a card.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;

public class BindBankCardResponse extends BaseResponse {

    public BankCard res;

}
