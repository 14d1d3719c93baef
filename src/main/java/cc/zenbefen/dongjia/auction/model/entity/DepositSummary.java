package cc.zenbefen.dongjia.auction.model.entity;

import cc.zenbefen.dongjia.scene.datamodel.CreditResponse;

/**
 * The deposit totals of the summary reply (v4/session/deposit/detail), in fen. The total is the
 * sum of the valid, frozen and breached parts.
 */
public class DepositSummary {

    private int valid;
    private int frozen;
    private int breach;

    public static DepositSummary from(CreditResponse response) {
        DepositSummary summary = new DepositSummary();
        summary.valid = response.creditRemain;
        summary.frozen = response.frozenAmount;
        summary.breach = Math.abs(response.deductAmount);
        return summary;
    }

    public int getValid() {
        return valid;
    }

    public int getTotal() {
        return valid + frozen + breach;
    }

    public int getBreach() {
        return breach;
    }

    public int getFrozen() {
        return frozen;
    }
}
