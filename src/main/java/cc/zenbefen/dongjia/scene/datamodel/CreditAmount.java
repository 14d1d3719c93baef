/*
 * Turns a CreditResponse into three credit figures (available, frozen and deducted) and sums them;
 * fromResponse builds an instance from a response, and the setters let each figure be changed
 * afterwards.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class CreditAmount {

    // region 属性

    /** 可用信用 */
    private int creditRemain;
    /** 冻结信用 */
    private int frozen;
    /** 扣除信用 */
    private int deduct;

    // endregion

    // region 用于从 Dto 构造

    public static CreditAmount fromResponse(CreditResponse response) {
        // A null response gives null, so callers must check the result before calling getTotal.
        if (response == null) {
            return null;
        }
        CreditAmount bean = new CreditAmount();
        bean.setCreditRemain(response.creditRemain);
        bean.setFrozen(response.frozenAmount);
        // 转为正数
        bean.setDeduct(Math.abs(response.deductAmount));
        return bean;
    }

    // endregion

    // region 计算总值

    public int getTotal() {
        // Sums all three parts after deduct has been made non-negative: with creditRemain 100,
        // frozen 20 and a response deductAmount of -30, deduct is 30 and the total is 150.
        return creditRemain + frozen + deduct;
    }

    // endregion

    // region SET/GET

    public int getCreditRemain() {
        return creditRemain;
    }

    public void setCreditRemain(int creditRemain) {
        this.creditRemain = creditRemain;
    }

    public int getFrozen() {
        return frozen;
    }

    public void setFrozen(int frozen) {
        this.frozen = frozen;
    }

    public int getDeduct() {
        return deduct;
    }

    public void setDeduct(int deduct) {
        this.deduct = deduct;
    }

    // endregion
}
