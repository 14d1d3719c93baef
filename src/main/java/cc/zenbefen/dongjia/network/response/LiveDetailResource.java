package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * Resource shown in a live room. status is the sale phase, while state is the separate up/down
 * shelf flag.
 */
public class LiveDetailResource {

    public int lid;
    public long uid;
    public String iid;
    public String cusername;//艺术家名字
    public String cavatar;//艺术家头像
    public int status;//0预约中，1拍卖/购买中 2回顾
    public String title;//宝贝标题
    public String desc;//宝贝描述
    public String ctitle;//艺匠标题
    public int resourceId;
    /**
     * Starts at 2 unless the parsed response overwrites it.
     */
    public int resourceType = 2;
    public String url;//宝贝链接
    public String pic;//宝贝封面
    public List<String> resources;//宝贝视频列表
    public String price;//宝贝价格
    public String interval;//公式化后的京东价格区间
    public long starttm;//开始拍卖/购买时间
    public int stock;//库存
    public int state;//京东商品状态,1上，0下
    public int weight;
    public String share_desc;//分享标题
    public long updatetm;//修改时间
}
