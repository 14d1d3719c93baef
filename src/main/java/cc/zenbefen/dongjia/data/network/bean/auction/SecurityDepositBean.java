package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecurityDepositBean {

    /**
     * details : [{"type":1,"time":1545038053000,"action":1,"depositNum":10000,"creditNum":500}]
     * title : 保证金
     * cover : 封面
     */

    @SerializedName("title")
    public String title;

    @SerializedName("cover")
    public String cover;

    @SerializedName("details")
    public List<Detail> details;

    public class Detail {
        /**
         * type : 1 1专场 2拍品
         * time : 1545038053000
         * action : 1 1收取 2增加 3冻结 4解除冻结 5解除
         * depositNum : 10000已收取
         * creditNum : 0已增加
         */

        @SerializedName("type")
        public int type;

        /**
         * Long, since the sample 1545038053000 exceeds int range.
         */
        @SerializedName("time")
        public long time;

        /**
         * action runs 1 to 5 as listed; 0 means the key was absent.
         */
        @SerializedName("action")
        public int action;

        /**
         * Amounts are ints; the sample depositNum is 10000.
         */
        @SerializedName("depositNum")
        public int depositNum;

        @SerializedName("creditNum")
        public int creditNum;
    }

}
