/*
 * Empty marker object passed to login and logout callbacks; it carries no data.
 */
package cc.zenbefen.dongjia.account;

public class AccountChangeEvent {
}
