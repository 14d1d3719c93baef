package cc.zenbefen.dongjia.network.response;

/**
 * 获取当前页面的 弹层弹窗
 */
public class MainPopNoticeResponse extends BaseResponse {
    public PopData res;

    /**
     * Inner, not static: each PopData keeps a reference to its response. start and end are ints,
     * so they hold at most 2147483647.
     */
    public class PopData{
        public String addr;//网页地址
        public int aid;//活动id
        public int end;//活动结束时间
        public boolean isRead;//是否已读
        public String pic;//图片地址
        public int start;//活动开始时间
        public int type;//活动的类型 type

    }

}
