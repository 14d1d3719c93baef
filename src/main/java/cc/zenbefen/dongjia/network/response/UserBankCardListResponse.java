/*
 * Holds a list of tradeline BankCard objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;

import java.util.List;

/**
 * Explanation ：获取关联的银行卡
 */

public class UserBankCardListResponse extends BaseResponse {

    public List<BankCard> res;

}
