/*
 * Turns prices, counts and bid details into display text: prices lose trailing zeros and gain the
 * 元 suffix, large counts are truncated into 万 or 亿 units, and the current-offer line is assembled
 * as a span.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionSnapshot;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ScenePriceFormatter {

    /**
     * 元为单位的价格去掉多余的 0 后加"元"，例如 "1200.00" 为 "1200元"。空串为 "0元"。
     */
    public static String format(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0元";
        }
        // toPlainString keeps "1200.00" from becoming "1.2E+3" after stripTrailingZeros.
        return new BigDecimal(price).stripTrailingZeros().toPlainString() + "元";
    }

    public static String formatCount(String count) {
        String resultStr = "0";
        float result;
        if (TextUtils.isEmpty(count)) {
            return resultStr;
        }

        // Below 10000 the value prints with at most two decimals and no unit, e.g. "9999.5".
        if (new BigDecimal(count).compareTo(new BigDecimal(10000)) < 0) {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            resultStr = decimalFormat.format(new BigDecimal(count));
        } else if (new BigDecimal(count).compareTo(new BigDecimal(100000000)) < 0) {
            // Rounding mode 1 is ROUND_DOWN, so digits are cut, not rounded: 12345 becomes 1.2345,
            // then 1.2, then "1.2 万"; 10000 prints as "1 万" because the pattern drops ".0".
            result = new BigDecimal(count).divide(new BigDecimal(10000), 1, 1).floatValue();
            DecimalFormat decimalFormat = new DecimalFormat("#.# 万");
            resultStr = decimalFormat.format(result);
        } else {
            // Same truncation for 亿: 123456789 gives "1.2 亿".
            result = new BigDecimal(count).divide(new BigDecimal(100000000), 1, 1).floatValue();
            DecimalFormat decimalFormat = new DecimalFormat("#.# 亿");
            resultStr = decimalFormat.format(result);
        }

        return resultStr;
    }

    /**
     * Returns null instead of throwing on any failure, including a null snapshot, so callers must
     * check the result.
     */
    public static SpannableStringBuilder buildCurrentOfferText(Context ctx, AuctionSnapshot as) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(ctx.getString(R.string.scene_text_live_auction_current_auction_current_offer));
            if (as.isPlayVipMedal()) {
                builder.append(VipIconHelper.getSizedVipIconText(ctx, as.getVipLevel2(), DensityUtils.dpToPx(24.0f),
                        DensityUtils.dpToPx(14.0f)));
                builder.append(" ");
            }
            builder.append(as.getUsername3());
            return builder;
        } catch (Exception e) {
            return null;
        }
    }
}
