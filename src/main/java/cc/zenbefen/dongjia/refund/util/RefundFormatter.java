/*
 * Static helpers that turn refund records into display values: an image URL, a bracketed sale-type
 * tag, and a status label, plus yes/no checks on an integer refund status. The image and tag
 * helpers come in identical pairs for RefundDetailV2 and RefundDetail2, so a change to one should
 * be mirrored in the other. The status checks and getStatusText all read the same integer codes,
 * so adding a code means updating each of them.
 */
package cc.zenbefen.dongjia.refund.util;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail2;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetailV2;
import cc.zenbefen.dongjia.refund.repository.RefundStatus;

import java.math.BigDecimal;

/**
 * 退款相关格式化工具
 */

public class RefundFormatter {


    /**
     * 获取商品的展示图片链接
     *
     * @param item 商品 item
     * @return item 中的图片 url
     */
    public static String getTitle(RefundDetailV2 item) {
        // A missing order item yields an empty string, not null.
        if (item.getOrderItem() == null) {
            return "";
        }

        RefundDetailV2.OrderItem orderItem = item.getOrderItem();
        RefundDetailV2.OrderItem.Sku sku = orderItem.getSku();
        String cover = orderItem.getCover();

        // The SKU cover wins when it is present and non-empty; otherwise the order item's own
        // cover is resolved, even when that cover is empty or null.
        if (sku != null && EmptyUtils.isNotEmpty(sku.getSkuCover())) {
            return ImageUrlHelper.resolveUrl(sku.getSkuCover());
        }

        return ImageUrlHelper.resolveUrl(cover);
    }

    /**
     * 获取商品的展示图片链接
     *
     * @param item 商品 item
     * @return item 中的图片 url
     */
    public static String getTitle(RefundDetail2 item) {
        // Same lookup as the RefundDetailV2 overload: SKU cover first, then the item cover.
        if (item.getOrderItem() == null) {
            return "";
        }

        RefundDetail2.OrderItem orderItem = item.getOrderItem();
        RefundDetail2.OrderItem.Sku sku = orderItem.getSku();
        String cover = orderItem.getCover();

        if (sku != null && EmptyUtils.isNotEmpty(sku.getSkuCover())) {
            return ImageUrlHelper.resolveUrl(sku.getSkuCover());
        }

        return ImageUrlHelper.resolveUrl(cover);
    }

    /**
     * 平均数 = 总和 / 个数
     *
     * @param target 总量
     * @param size   个数
     * @return 返回平均数
     */
    public static long divideAverage(long target, int size) {
        // A zero count returns 0; otherwise BigDecimal would throw ArithmeticException on division
        // by zero.
        if (size == 0) {
            return 0;
        }

        BigDecimal data = new BigDecimal(target);
        BigDecimal divisor = new BigDecimal(size);
        // This divide keeps the dividend's scale, which is 0, so the quotient is rounded to a
        // whole number, with halves going away from zero: 10 / 4 = 2.5 becomes 3, 7 / 3 becomes 2,
        // and -10 / 4 becomes -3.
        return data.divide(divisor, BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
     * 获取订单的 type 对应的文本
     *
     * @param item 商品
     * @return sale tag, example: [现货] [拍品] [伙拼] [砍价购] [众筹] [定制]
     */
    public static String getTypeTag(RefundDetailV2 item) {
        // Returns null, not an empty string, when the order is missing or the type matches none of
        // the checks, so callers must null-check the result.
        if (item.getOrder() == null) {
            return null;
        }

        int type = item.getOrder().getType();

        // The checks run in this order and the first match wins, so if a type satisfied two
        // predicates, the earlier tag is returned.
        if (RefundStatus.isNormalSale(type)) {
            return "[现货]";
        } else if (RefundStatus.isAuctionSale(type)) {
            return "[拍品]";
        } else if (RefundStatus.isDahuoSale(type)) {
            return "[伙拼]";
        } else if (RefundStatus.isBargainSale(type)) {
            return "[砍价购]";
        } else if (RefundStatus.isZhongchouSale(type)) {
            return "[众筹]";
        } else if (RefundStatus.isCustomSale(type)) {
            return "[定制]";
        }

        return null;
    }


    /**
     * 获取订单的 type 对应的文本
     *
     * @param item 商品
     * @return sale tag, example: [现货] [拍品] [伙拼] [砍价购] [众筹] [定制]
     */
    public static String getTypeTag(RefundDetail2 item) {
        if (item.getOrder() == null) {
            return null;
        }

        int type = item.getOrder().getType();

        if (RefundStatus.isNormalSale(type)) {
            return "[现货]";
        } else if (RefundStatus.isAuctionSale(type)) {
            return "[拍品]";
        } else if (RefundStatus.isDahuoSale(type)) {
            return "[伙拼]";
        } else if (RefundStatus.isBargainSale(type)) {
            return "[砍价购]";
        } else if (RefundStatus.isZhongchouSale(type)) {
            return "[众筹]";
        } else if (RefundStatus.isCustomSale(type)) {
            return "[定制]";
        }

        return null;
    }


    /**
     * Codes 1, 6 and 9 count as paid; every other value is false.
     */
    public static boolean isPaid(int status) {
        return status == 1 ||
                status == 6 ||
                status == 9
                ;
    }

    /**
     * 获取退款状态文字
     *
     * @param status 状态
     * @return 文字
     */
    public static String getStatusText(int status) {
        String result;

        // Several codes share a label: 3 and 4, 6 and 9, 8 and 11, and 10 and 12. Code 1 and any
        // unlisted value fall through to default and return null.
        switch (status) {
            case -1:
                result = "已删除";
                break;
            case 2:
                result = "仅退款（已同意）";
                break;
            case 3:
            case 4:
                result = "仅退款（已拒绝）";
                break;
            case 5:
                result = "仅退款（已退款）";
                break;
            case 6:
                result = "退货退款";
                break;
            case 7:
                result = "退货退款（同意发退货）";
                break;
            case 8:
                result = "退货退款（已拒绝）";
                break;
            case 9:
                result = "退货退款";
                break;
            case 10:
                result = "退货退款（已退款）";
                break;
            case 11:
                result = "退货退款（已拒绝）";
                break;
            case 12:
                result = "退货退款（已退款）";
                break;
            default:
                result = null;
        }

        return result;
    }

    /**
     * Codes 1, 4, 6, 7 and 9 are in progress; 7 is also the only code isAgreedToReturn accepts, so
     * an agreed return still counts as in progress.
     */
    public static boolean isInProgress(int status) {
        return status == 1 ||
                status == 4 ||
                status == 6 ||
                status == 9 ||
                status == 7;
    }

    public static boolean isAgreedToReturn(int status) {
        return status == 7;
    }
}
