package cc.zenbefen.dongjia.model;

/**
 * The shipping trace of an order (older API).
 */
public class ShipmentsTrace {
}
