/*
 * Holds the detail of one goods item. Numeric values such as stock and price are kept as strings,
 * and pictures is a list.
 */
package cc.zenbefen.dongjia.model;

import java.util.List;

public class GoodsDetails {

	public String iid;// 商品id
	public String pid;// 原创者id
	public String uid;// 发布商品的用户id
	public String username;
	public String avatar;
	public String createtm;// 创建时间
	public String status;
	public String type;// 1库存，2预定
	public String stock;// 商品库存
	public String title;
	public String desc;// 商品描述
	public String services;
	public String price;
	public List<String> pictures;
	public String icid;

}
