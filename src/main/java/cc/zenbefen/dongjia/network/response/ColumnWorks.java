/*
 * Plain holder for one work entry; iid and price are strings, rnt and ccnt ints.
 */
package cc.zenbefen.dongjia.network.response;

public class ColumnWorks {

    public int rnt;
    public String iid;
    public String pic;
    public String title;
    public String username;
    public String city;
    public String price;
    public int ccnt;
}
