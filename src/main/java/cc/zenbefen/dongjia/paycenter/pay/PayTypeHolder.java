package cc.zenbefen.dongjia.paycenter.pay;

/**
 * The pay type of the payment in progress (5 a multiple payment), kept while the pay app is in
 * front.
 */
public class PayTypeHolder {

    private static int payType;

    public static void set(int type) {
        payType = type;
    }

    public static void clear() {
        payType = 0;
    }
}
