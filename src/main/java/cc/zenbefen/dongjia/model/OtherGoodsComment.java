package cc.zenbefen.dongjia.model;

public class OtherGoodsComment {

	public String oid;// string 商品id
	public String avatar;// string 头像图片地址
	public String uid;
	public String username;
	public String createtm; // 评论时间
	public String content;
	public String iid;// 商品id
}
