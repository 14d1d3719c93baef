/*
 * Maps an order status code to a Chinese status label, refined by closeReason, attendStatus or
 * stage. Codes with no matching case fall back to "交易关闭".
 */
package cc.zenbefen.dongjia.refund.util;

@Deprecated
public class RefundStatusText {

    public static String getRefundStatusText(int stage, int closeReason, int orderStatus, int attendStatus){
        if(orderStatus == 1){

            return "等待买家付款";
        }else if(orderStatus==0){
            if(closeReason == 6){
                return "众筹失败";
            }else{
                return "交易关闭";
            }
        }else if(orderStatus == 2){

            return "等待买家付款";
        }else if(orderStatus ==3){
            // Status 3 is refined by attendStatus 2 or 4; any other attendStatus reads "匠人未发货".
            if(attendStatus == 2 ){
                return "还未成伙";
            }else if(attendStatus ==4){
                return "伙拼失败";
            }
            return "匠人未发货";
        }else if(orderStatus == 4){
            return "匠人已发货";
        }else if(orderStatus ==5){
            return "交易成功";
        }else if(orderStatus == 6){

            return "交易成功";
        }else if(orderStatus==8){
            // Status 8 with a stage other than 2 or 3 falls through to the closing "交易关闭".
            if(stage == 2){
                return "还未成伙";
            }else if(stage ==3){
                return "众筹进行中";
            }
        }
        return "交易关闭";
    }
}
