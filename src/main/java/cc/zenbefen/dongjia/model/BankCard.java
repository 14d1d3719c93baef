package cc.zenbefen.dongjia.model;

import java.io.Serializable;

/**
 * A bank card the seller bound for withdrawals: its id (sbid), card number, bank and whether money
 * can be paid out to it (cashoutResult, see BANKSTATUS).
 */
public class BankCard implements Serializable {

    public String sbid;

    public String no;

    public CardBank bank;

    public int cashoutResult;

    /**
     * Payout status of a card; only SUCCESS can receive withdrawals.
     */
    public enum BANKSTATUS {
        SUCCESS(1);

        private final Integer code;

        BANKSTATUS(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * The card's bank: its name and logo path (relative to the image host).
     */
    public static class CardBank implements Serializable {

        public String name;

        public String pic;
    }
}
