package cc.zenbefen.dongjia.model.mapper;

import cc.zenbefen.dongjia.data.network.bean.PublishBean;
import cc.zenbefen.dongjia.shopcart.util.Transformer;
import cc.zenbefen.dongjia.model.Goods;

public class GoodsMappers {

    /**
     * Copies only iid, pid, desc, title and pictures, so other Goods fields keep their defaults. A
     * null bean throws NullPointerException. A new transformer is built on every call.
     */
    public static Goods transform(PublishBean bean) {
        return new Transformer<PublishBean, Goods>(){
            @Override
            public Goods transform(PublishBean bean) {
                Goods current = new Goods();
                current.setIid(bean.getIid());
                current.setPid(bean.getPid());
                current.setDesc(bean.getDesc());
                current.setTitle(bean.getTitle());
                current.setPictures(bean.getPictures());

                return current;
            }
        }.transform(bean);
    }

}
