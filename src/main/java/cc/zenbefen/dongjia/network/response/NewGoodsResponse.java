/*
 * Wraps one NewGoodsModel under res: a title, an int num and a list of greendao Goods.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

/**
 * Explanation ：首页 new 宝贝列表
 */

public class NewGoodsResponse extends BaseResponse {
    public NewGoodsModel res;

    public class NewGoodsModel{
        public String title;
        public int num;
        public List<Goods> goods;
    }

}
