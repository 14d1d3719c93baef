/*
 * Groups a tag's id, title and image with its Goods list and TagDetailsResponse.Man entries.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

public class TagDetails {
    public String tid;
    public String title;
    public String img;
    public List<Goods> list;
    public List<TagDetailsResponse.Man> men;
}
