package cc.zenbefen.dongjia.refund.datamodel;

/**
 * A row of the seller's refund search (v4/refund/search), which answers in the shape of the refund
 * list rows.
 */
public class RefundDetailV2 extends RefundDetail2 {
}
