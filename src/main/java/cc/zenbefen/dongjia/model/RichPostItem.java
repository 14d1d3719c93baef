/*
 * Describes one block of a rich post body (text, image or video), told apart by the type string.
 * Factory methods set the type and fill the matching fields. Getters turn null into an empty
 * string, so isImage and isVideo never match a null type.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.base.util.StringUtils;

import java.io.Serializable;

public class RichPostItem implements Serializable{

	
	
	public static final String TYPE_TXT = "txt";
	public static final String TYPE_IMG = "img";
	public static final String TYPE_VIDEO = "video";
	
	
	/**
	 * These defaults make a new item an empty text block.
	 */
	public String type = TYPE_TXT;
	public String src = "";
	public String content = "";
	public String addr = "";
	public String hls = "";
	public String mp4 = "";
	
	public String getType() {
		return type == null ? "" : type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSrc() {
		return src == null ? "" : src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public String getContent() {
		return content == null ? "" : content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddr() {
		return addr == null ? "" : addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	
	public static RichPostItem createTXT(String txt) {
		RichPostItem item = new RichPostItem();
		item.type = RichPostItem.TYPE_TXT;
		item.content = txt;
		return item;
	}
	public static RichPostItem createImg(String txt, String src) {
		RichPostItem item = new RichPostItem();
		item.type = RichPostItem.TYPE_IMG;
		item.content = txt;
		item.src = src;
		return item;
	}
	/**
	 * The argument order matters: addr goes to the addr field and address goes to src.
	 */
	public static RichPostItem createVideo(String txt, String addr, String address) {
		RichPostItem item = new RichPostItem();
		item.type = RichPostItem.TYPE_VIDEO;
		item.content = txt;
		item.src = address;
		item.addr = addr;
		return item;
	}
	
	public boolean isImage() {
		return StringUtils.isEqual(getType(), RichPostItem.TYPE_IMG);
	}
	public boolean isVideo() {
		return StringUtils.isEqual(getType(), RichPostItem.TYPE_VIDEO);
	}

	/**
	 * hls and mp4 have no setters and no factory fills them, so they hold a value only when set
	 * directly or by deserialisation.
	 */
	public String getHls() {
		return hls == null ? "" : hls;
	}

	public String getMp4() {
		return mp4 == null ? "" : mp4;
	}
}
