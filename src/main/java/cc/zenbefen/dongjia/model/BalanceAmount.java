/*
 * Holds an account balance amount as a string.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;

public class BalanceAmount implements Serializable {

	public String amount;// 余额

}
