package cc.zenbefen.dongjia.data.network.bean.homepage;

/**
 * 首页推荐列表里的一件商品：与 homepage.datamodel.SimpleGoodsBean 同一结构，另带列表项类型。
 */
public class SimpleGoodsBean extends cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean {

    /**
     * itemType 的取值；get() 返回装箱的 Integer，与 getItemType() 用 equals 比较。
     */
    public enum ItemType {
        GOODS(1), //商品
        FLOOR(2), //楼层
        ;
        private Integer code;

        ItemType(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }
}
