package cc.zenbefen.dongjia.shopcart.util;

/**
 * The older checkout's name for PriceFormatter: fen as yuan text.
 */
public class PriceUtils extends PriceFormatter {
}
