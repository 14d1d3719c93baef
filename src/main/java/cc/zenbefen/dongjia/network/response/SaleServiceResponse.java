/*
 * Holds a list of data.network.bean Services objects in its res field, and also declares a nested
 * SaleService type with four fields.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.data.network.bean.Services;

import java.util.List;

/**
 * 销售者服务
 */

public class SaleServiceResponse extends BaseResponse {


    public List<Services> res;

    public class SaleService {
        public Long isid;
        public String name;
        public String desc;
        public String icon;
    }
}
