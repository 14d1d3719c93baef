/*
 * Tag record with tid, title, fnt and weight as strings, plus an array of Goods.
 */
package cc.zenbefen.dongjia.model;

public class TagList {

    public String tid;
    public String title;
    public String fnt;
    public cc.zenbefen.dongjia.database.greendao.Goods[] post;
    public String weight;

}
