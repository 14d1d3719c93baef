/*
 * Declares no fields or methods; an instance marks a slot only by its type.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderPlaceholder {
}
