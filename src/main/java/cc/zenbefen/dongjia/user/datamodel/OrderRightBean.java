package cc.zenbefen.dongjia.user.datamodel;

/**
 * The order of a rights purchase (jade check rights), to be paid through its balanceId.
 */
public class OrderRightBean extends PrepayData {
}
