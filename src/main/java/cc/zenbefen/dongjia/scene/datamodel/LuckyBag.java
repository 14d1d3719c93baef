/*
 * Holds one gift bag's counters and flags as a Parcelable view model and answers questions about
 * its availability. fromResponse copies server fields in. The predicate methods combine the quota
 * and amount counters, the drawn flag, maxAmount and state into answers such as usable, redeemable
 * or finished. clone and copy both return a shallow field-by-field copy.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 礼包
 */
@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public class LuckyBag implements Parcelable, Cloneable {

    // Kind codes tested by the isKind methods; a bag built from a null response has kind 0.
    private static final int KIND_ZERO = 0;
    private static final int KIND_ONE = 1;
    private static final int KIND_TWO = 2;

    // Only this state value counts as active in isStateActive.
    private static final int STATE_ACTIVE = 1;

    private long id;

    private String title;

    private int quotaTotal;
    private int quotaUsed;

    private int amountTotal;
    private int amountUsed;

    private int maxAmount;
    private int kind;

    private boolean drawn;

    private int level;
    private int extra;
    private int state;

    // Delegates to copy, which catches the exception itself, so this never actually throws.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public LuckyBag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout. The Parcel constructor must read the same
        // fields in the same order, and drawn travels as a single byte.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.quotaTotal);
        dest.writeInt(this.quotaUsed);
        dest.writeInt(this.amountTotal);
        dest.writeInt(this.amountUsed);
        dest.writeInt(this.maxAmount);
        dest.writeInt(this.kind);
        dest.writeByte(this.drawn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.extra);
        dest.writeInt(this.state);
    }

    protected LuckyBag(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.quotaTotal = in.readInt();
        this.quotaUsed = in.readInt();
        this.amountTotal = in.readInt();
        this.amountUsed = in.readInt();
        this.maxAmount = in.readInt();
        this.kind = in.readInt();
        // Any non-zero byte reads back as true, matching the 1 written for drawn.
        this.drawn = in.readByte() != 0;
        this.level = in.readInt();
        this.extra = in.readInt();
        this.state = in.readInt();
    }

    public static final Creator<LuckyBag> CREATOR = new Creator<LuckyBag>() {
        @Override
        public LuckyBag createFromParcel(Parcel source) {
            return new LuckyBag(source);
        }

        @Override
        public LuckyBag[] newArray(int size) {
            return new LuckyBag[size];
        }
    };

    // A null response yields an all-default bag. drawn, level and extra are not copied and stay at
    // false and 0 until set separately.
    public static LuckyBag fromResponse(LuckyBagResponse bean) {
        LuckyBag vm = new LuckyBag();
        if (bean != null) {
            vm.setId(bean.getId());
            vm.setTitle(bean.getTitle());
            vm.setQuotaTotal(bean.getQuotaTotal());
            vm.setQuotaUsed(bean.getQuotaUsed());
            vm.setAmountTotal(bean.getAmountTotal());
            vm.setAmountUsed(bean.getAmountUsed());
            vm.setMaxAmount(bean.getMaxAmount());
            vm.setKind(bean.getKind());
            vm.setState(bean.getState());
        }
        return vm;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuotaTotal() {
        return quotaTotal;
    }

    public void setQuotaTotal(int quotaTotal) {
        this.quotaTotal = quotaTotal;
    }

    public int getQuotaUsed() {
        return quotaUsed;
    }

    public void setQuotaUsed(int quotaUsed) {
        this.quotaUsed = quotaUsed;
    }

    public int getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(int amountTotal) {
        this.amountTotal = amountTotal;
    }

    public int getAmountUsed() {
        return amountUsed;
    }

    public void setAmountUsed(int amountUsed) {
        this.amountUsed = amountUsed;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public void setDrawn(boolean drawn) {
        this.drawn = drawn;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isKindZero() {
        return kind == KIND_ZERO;
    }

    public boolean isKindOne() {
        return kind == KIND_ONE;
    }

    public boolean isKindTwo() {
        return kind == KIND_TWO;
    }

    // Goes negative if more was used than granted, e.g. total 10 with 12 used gives -2; the
    // predicates below only test > 0 or <= 0.
    public int getRemainingQuota() {
        return quotaTotal - quotaUsed;
    }

    public int getRemainingAmount() {
        return amountTotal - amountUsed;
    }

    // Equal values count as not above, e.g. maxAmount 100 with amountTotal 100 is false, while 150
    // against 100 is true.
    public boolean isLimitAboveTotal() {
        // 是否为溢出礼包
        return maxAmount > amountTotal;
    }

    // Usable means not yet drawn and some quota or amount remains. Example: quota 10 with 10 used,
    // but amount 100 with 40 used, still gives true through the 60 remaining.
    public boolean canUse() {
        return !drawn && (getRemainingQuota() > 0 || getRemainingAmount() > 0);
    }

    // The drawn counterpart of canUse: for a bag with something left, exactly one of the two is
    // true, and with nothing left both are false.
    public boolean canRedeem() {
        // 已领取，并且剩余额度大于0才可以兑换
        return drawn && (getRemainingQuota() > 0 || getRemainingAmount() > 0);
    }

    // Example: quota used up, amount 100 of 100 used and maxAmount 150 gives true.
    public boolean isFinishedWithSurplus() {
        return getRemainingQuota() <= 0 && getRemainingAmount() <= 0 && isLimitAboveTotal();
    }

    // The isLimitAboveTotal check makes this and isFinishedWithSurplus mutually exclusive; this
    // one additionally needs state 1.
    public boolean isFinishedWithoutSurplusAndFlagged() {
        return getRemainingQuota() <= 0 && getRemainingAmount() <= 0 && !isLimitAboveTotal() && isStateActive();
    }

    public boolean isStateActive() {
        return state == STATE_ACTIVE;
    }

    // Object.clone copies fields shallowly, which covers the primitives and the title reference.
    // Because the class is Cloneable, super.clone does not throw here, so the empty-bag fallback
    // is not reached.
    public LuckyBag copy() {
        try {
            return (LuckyBag) super.clone();
        } catch (CloneNotSupportedException e) {
            return new LuckyBag();
        }
    }
}
