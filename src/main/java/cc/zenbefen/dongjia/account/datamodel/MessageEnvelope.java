/*
 * Gson-mapped envelope that pairs a type string with a free-form data payload and a userPackage
 * number.
 */
package cc.zenbefen.dongjia.account.datamodel;

import com.google.gson.annotations.SerializedName;

public class MessageEnvelope {

	@SerializedName("type")
	private String type;

	/**
	 * As an Object, this is filled by Gson with generic maps, lists or primitives.
	 */
	@SerializedName("data")
	private Object data;

	@SerializedName("userPackage")
	private long userPackage;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public long getUserPackage() {
		return userPackage;
	}

	public void setUserPackage(long userPackage) {
		this.userPackage = userPackage;
	}

}
