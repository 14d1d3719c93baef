/*
 * Lists column works in res. Each ColumnWorks holds pic, title, price, iid, city and username as
 * Strings, plus the int counts ccnt and rnt.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

public class ColumnWorksResponse extends BaseResponse {
    public List<ColumnWorks> res;


    public static class ColumnWorks   {

        public String pic;

        public int ccnt;

        public String city;

        public String price;

        public String title;

        public int rnt;

        public String iid;

        public String username;
    }
}
