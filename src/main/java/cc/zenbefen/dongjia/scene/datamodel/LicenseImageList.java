/*
 * Describes one media entry decoded by Gson from JSON, with the same keys and layout as
 * GovInformedImageList: size, type code, order, duration, cover and addresses. Each field has a
 * plain setter and getter, and toString prints all of them.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class LicenseImageList {

	/**
	 * duration : 视频时长
	 */
	@SerializedName("duration")
	private int duration;

	/**
	 * videoCoverUrl : 视频cover icon
	 */
	@SerializedName("videoCoverUrl")
	private String videoCoverUrl;

	/**
	 * mediaOrder : 媒体顺序
	 */
	@SerializedName("mediaOrder")
	private int mediaOrder;

	/**
	 * width : 宽
	 */
	@SerializedName("width")
	private int width;

	/**
	 * type : 媒体类型
	 */
	@SerializedName("type")
	private int type;

	/**
	 * sourceFile : 原始文件
	 */
	@SerializedName("sourceFile")
	private String sourceFile;

	/**
	 * url : 图片链接
	 */
	@SerializedName("url")
	private String url;

	/**
	 * height : 高
	 */
	@SerializedName("height")
	private int height;

	/**
	 * Numeric fields read as 0 when their key is absent from the JSON, and string fields read as
	 * null.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setMediaOrder(int mediaOrder) {
		this.mediaOrder = mediaOrder;
	}

	/**
	 * mediaOrder is only stored; ordering a list of entries by it is left to callers.
	 */
	public int getMediaOrder() {
		return mediaOrder;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * type is kept as a raw int; this class defines no constants for it and checks no range.
	 */
	public int getType() {
		return type;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		// Quotes every value, numbers included, so a fresh object prints as
		// LicenseImageList{duration = '0',...,height = '0'}.
		return
				"LicenseImageList{" +
						"duration = '" + duration + '\'' +
						",videoCoverUrl = '" + videoCoverUrl + '\'' +
						",mediaOrder = '" + mediaOrder + '\'' +
						",width = '" + width + '\'' +
						",type = '" + type + '\'' +
						",sourceFile = '" + sourceFile + '\'' +
						",url = '" + url + '\'' +
						",height = '" + height + '\'' +
						"}";
	}
}
