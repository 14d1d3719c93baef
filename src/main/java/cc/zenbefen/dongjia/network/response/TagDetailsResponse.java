/*
 * Wraps one TagDetails under res: tid, title and img strings, a men list of Man entries and a list
 * of greendao Goods. Every Man field, uid included, is kept as a String.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

/**
 * Explanation ：获取标签详情
 */

public class TagDetailsResponse extends BaseResponse {
    public TagDetails res;

    public class TagDetails {
        public String tid;
        public String title;
        public String img;
        public List<Man> men;
        public List<Goods> list;
    }

    public class Man {
        public String uid;
        public String avatar;
        public String username;
        public String un;
    }
}
