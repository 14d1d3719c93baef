package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * Live room response. Its details are LiveDetail entries, which carry only resourceId and weight.
 */
public class LiveYardDetail {

    public long starttm;
    public long huid;//拍卖行id
    public int zid;//直播专场id
    public String husername;//拍卖行姓名
    public String havatar;//拍卖行头像
    public String title;//拍卖会标题
    public String htitle;//拍卖行title
    public String pic;//直播封面
    public String rtmpUrl;//直播流地址
    public List<LiveDetail> details;//直播作品
    public int weight;
    public int isBooked;//0：未预约，1：已预约
    public int userCount;//当前在线人数
    public int state;//状态 1:直播中，2：直播结束
    public String sharedec;//抢先购-分享描述
    public String sharepic;//抢先购-分享图片
    public int type;//1-本地 2-hubble

}
