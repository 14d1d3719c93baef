/*
 * Holds no endpoints or fields; the class body is empty.
 */
package cc.zenbefen.dongjia.network;

public class ApiOauth {
}
