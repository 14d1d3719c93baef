/*
 * Holds one account ledger entry: amount and remaining balance as strings, int type, state and tp
 * codes, a bank and free-text description and comments. The int constants are plain codes, and
 * nothing here checks the fields against them.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;

public class AccountRecord implements Serializable {

	public String amount;
	public int type;
	public int state;
	public String alid;
	public String uid;
	public String createtm;
	public String ooid;
	public String remain;
	/**
	 * Defaults to an empty string rather than null.
	 */
	public String desc = "";
	public int tp;

	public static final int STATUS_INCOME = 1;// 收入
	public static final int STATUS_WITHDRAW_DEPOSIT = 2;// 提现
	public static final int STATUS_LOCK = 5;// 解冻(原)
	public static final int STATUS_REFUND = 6;// 退回
	public static final int STATUS_AUCTION = 10;// 竞拍

	public static final int RECORD_STATE_INCOMING = 1;// 到账
	public static final int RECORD_STATE_WITHDRAW_DEPOSIT = 2;// 提现
	public static final int RECORD_STATE_FAILURE = 3;// 提现失败

	public String comments;

	public Bank bank;

	public static final int TP_ZHIFUBAO = 1;
	public static final int TP_WEIXIN = 2;
	public static final int TP_SYSTEM = 3;
}
