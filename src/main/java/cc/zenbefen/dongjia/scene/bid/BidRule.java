/*
 * Every price question from the bid UI is answered from the state set by the constructor and the
 * two setters. resolveBidPrice is the single step up, and computeNextPrice, computeNextAddPrice
 * and minimumBid are built on it. computePreviousPrice steps down and is clamped by minimumBid.
 * isValidBid checks for an empty amount, then the minimum, then the increment, and leaves the
 * reason for getErrorMessage. Amounts stay as strings and are worked out through DecimalUtils or
 * BigDecimal.
 */
package cc.zenbefen.dongjia.scene.bid;

import android.text.TextUtils;

import java.math.BigDecimal;

import cc.zenbefen.dongjia.scene.datamodel.LiveStatusInfo;
import cc.zenbefen.dongjia.scene.utils.DecimalUtils;

/**
 * 直播间当前拍品的出价规则（金额均为元的字符串）。
 * 有出价阶梯时下一口价取阶梯上的下一档，否则为当前价加一个加价幅度；
 * 还没人出价时最低可出起拍价，有人出价后最低为当前价的下一档。
 */
public class BidRule {

    private final long lastOfferTime;
    private final int auctionType;
    private final String price;
    private final String interval;
    private String currentPrice;
    private LiveStatusInfo ladder;
    private String errorMessage;

    /**
     * @param lastOfferTime 最近一次出价时间，0 表示还没人出价
     * @param auctionType   拍卖类型
     * @param price         当前价（无人出价时为起拍价）
     * @param interval      加价幅度
     * @param userPrice     当前用户的出价，没有时为空串
     */
    public BidRule(long lastOfferTime, int auctionType, String price, String interval, String userPrice) {
        this.lastOfferTime = lastOfferTime;
        this.auctionType = auctionType;
        // Empty price and interval become "0", so the later BigDecimal parsing never receives an
        // empty string.
        this.price = TextUtils.isEmpty(price) ? "0" : price;
        this.interval = TextUtils.isEmpty(interval) ? "0" : interval;
        this.currentPrice = userPrice;
    }

    /**
     * 已有人出价
     */
    public boolean isStarted() {
        return lastOfferTime > 0;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * 出价阶梯，到达后按阶梯取下一档
     */
    public void setAuctionItem(LiveStatusInfo ladder) {
        this.ladder = ladder;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * value 之上的下一档价格
     */
    public String resolveBidPrice(String value) {
        // An empty value falls back to the current price, so resolveBidPrice("") gives the step
        // above the current price.
        String base = TextUtils.isEmpty(value) ? price : value;
        if (ladder != null) {
            // A ladder takes precedence, and interval is then ignored for stepping.
            return ladder.matchForward(base);
        }
        return DecimalUtils.add(base, interval);
    }

    public String computeNextPrice(String bidPrice) {
        return resolveBidPrice(bidPrice);
    }

    /**
     * 在 askPrice（当前用户出过的价）之上再加一档，没有时从当前价算
     */
    public String computeNextAddPrice(String askPrice) {
        if (TextUtils.isEmpty(askPrice)) {
            // A user who has not bid yet starts from the lowest bid allowed now.
            return minimumBid();
        }
        return resolveBidPrice(askPrice);
    }

    /**
     * 本次最低可出的价格
     */
    private String minimumBid() {
        // Before anyone bids, the starting price itself may be bid. After the first bid the floor
        // moves one step above the current price.
        return isStarted() ? resolveBidPrice(price) : price;
    }

    public boolean isAboveMinimum(String bidPrice) {
        // Only "less than" fails, so a bid exactly at the minimum passes.
        return !TextUtils.isEmpty(bidPrice) && !DecimalUtils.lessThan(bidPrice, minimumBid());
    }

    public boolean hasIncrement(String bidPrice) {
        return !TextUtils.isEmpty(bidPrice) && DecimalUtils.greaterThan(bidPrice, price);
    }

    /**
     * 没有阶梯时，出价超出当前价的部分必须是加价幅度的整数倍
     */
    public boolean isIncrementInvalid(String value) {
        // The check is skipped with a ladder, because the ladder sets the steps. It is also
        // skipped for a zero interval, because BigDecimal.remainder by zero throws
        // ArithmeticException.
        if (TextUtils.isEmpty(value) || ladder != null || DecimalUtils.equalTo(interval, "0")) {
            return false;
        }
        // Take price 100 and interval 10. A bid of 125 gives diff 25 and remainder 5, so it is
        // invalid. A bid of 130 gives diff 30 and remainder 0, so it is valid. Non-numeric input
        // throws NumberFormatException here.
        BigDecimal diff = new BigDecimal(value).subtract(new BigDecimal(price));
        // compareTo is used rather than equals, so a remainder such as 0.00 still counts as zero
        // despite its scale.
        return diff.remainder(new BigDecimal(interval)).compareTo(BigDecimal.ZERO) != 0;
    }

    public boolean isValidBid(String bidPrice) {
        // errorMessage is overwritten on every call and cleared on success, so it only describes
        // the latest check.
        if (TextUtils.isEmpty(bidPrice)) {
            errorMessage = "请输入出价金额";
            return false;
        }
        if (!isAboveMinimum(bidPrice)) {
            errorMessage = "出价不能低于¥" + getDisplayPrice(minimumBid());
            return false;
        }
        // The increment is not checked for the first bid, which only has to reach the starting
        // price.
        if (isStarted() && isIncrementInvalid(bidPrice)) {
            errorMessage = "出价需按加价幅度¥" + getDisplayPrice(interval) + "递增";
            return false;
        }
        errorMessage = null;
        return true;
    }

    /**
     * 去掉金额末尾多余的 0，例如 "1200.00" 为 "1200"
     */
    public String getDisplayPrice(String display) {
        if (TextUtils.isEmpty(display)) {
            return "0";
        }
        // toPlainString avoids exponent form. stripTrailingZeros on 1200.00 gives 1.2E+3, which
        // toString would print.
        return new BigDecimal(display).stripTrailingZeros().toPlainString();
    }

    /**
     * value 之下的上一档价格，不低于本次最低可出价
     */
    public String computePreviousPrice(String value) {
        String previous;
        if (ladder != null) {
            previous = ladder.matchBackward(value);
        } else {
            previous = DecimalUtils.subtract(value, interval);
        }
        String minimum = minimumBid();
        // The result is clamped to the minimum. Once bidding has started with price 100 and
        // interval 10, the minimum is 110, so stepping down from 115 gives 110 rather than 105.
        return DecimalUtils.lessThan(previous, minimum) ? minimum : previous;
    }

    /**
     * 还能再往下减一档
     */
    public boolean canDecrease(String value) {
        // The comparison is strict, so a value already at the minimum cannot be decreased.
        return !TextUtils.isEmpty(value) && DecimalUtils.greaterThan(value, minimumBid());
    }

    public String getInterval() {
        return interval;
    }
}
