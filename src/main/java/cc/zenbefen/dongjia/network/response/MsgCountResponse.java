package cc.zenbefen.dongjia.network.response;

/**
 * 获取未读反馈信息数量
 */
public class MsgCountResponse extends BaseResponse {

    public MsgCount res;

    /**
     * Each count is an int that stays 0 until assigned.
     */
    public class MsgCount{
        public int c;//系统消息的条数
        public int f;//新粉丝
        public int l;//新赞
        public int n;//新通知
        public int o;//订单信息
        public int r;//未读订单评论
        public int t;//交易消息

    }


}
