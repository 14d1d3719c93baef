/*
 * Holds one record that Gson decodes, including a nested list of ItemAttributeListItem, and moves
 * it across Android components as a Parcelable. writeToParcel and the Parcel constructor walk the
 * eleven fields in the same fixed order. The attribute list goes through writeTypedList, so each
 * element flattens itself with its own writeToParcel and is rebuilt through
 * ItemAttributeListItem.CREATOR. Getters and setters only assign and return, with no checks or
 * copies.
 */
package cc.zenbefen.dongjia.data.network.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjectRecord implements Parcelable {

	@SerializedName("cover")
	private String cover;

	@SerializedName("itemId")
	private int itemId;

	@SerializedName("commissionRate")
	private float commissionRate;

	@SerializedName("userCount")
	private int userCount;

	@SerializedName("price")
	private long price;

	@SerializedName("itemAttributeList")
	private List<ItemAttributeListItem> itemAttributeList;

	@SerializedName("description")
	private String description;

	@SerializedName("endTime")
	private long endTime;

	@SerializedName("title")
	private String title;

	@SerializedName("userName")
	private String userName;

	@SerializedName("sellerName")
	private String sellerName;

	/**
	 * Mirrors writeToParcel step by step, so sellerName is read last because it is written last. A
	 * new field must go into both methods at the same position.
	 */
	protected ObjectRecord(Parcel in) {
		cover = in.readString();
		itemId = in.readInt();
		commissionRate = in.readFloat();
		userCount = in.readInt();
		price = in.readLong();
		// Each element is rebuilt through ItemAttributeListItem.CREATOR, so that class's read
		// order must also match its own write order.
		itemAttributeList = in.createTypedArrayList(ItemAttributeListItem.CREATOR);
		description = in.readString();
		endTime = in.readLong();
		title = in.readString();
		userName = in.readString();
		sellerName = in.readString();
	}

	/**
	 * This write order is the parcel layout: string, int, float, int, long, typed list, string,
	 * long, then three strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cover);
		dest.writeInt(itemId);
		dest.writeFloat(commissionRate);
		dest.writeInt(userCount);
		dest.writeLong(price);
		dest.writeTypedList(itemAttributeList);
		dest.writeString(description);
		dest.writeLong(endTime);
		dest.writeString(title);
		dest.writeString(userName);
		dest.writeString(sellerName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android, and any Parcel reader of this type, uses this to turn parcel data back into an
	 * ObjectRecord.
	 */
	public static final Creator<ObjectRecord> CREATOR = new Creator<ObjectRecord>() {
		@Override
		public ObjectRecord createFromParcel(Parcel in) {
			return new ObjectRecord(in);
		}

		@Override
		public ObjectRecord[] newArray(int size) {
			return new ObjectRecord[size];
		}
	};

	public void setCover(String cover){
		this.cover = cover;
	}

	public String getCover(){
		return cover;
	}

	public void setItemId(int itemId){
		this.itemId = itemId;
	}

	public int getItemId(){
		return itemId;
	}

	public void setCommissionRate(float commissionRate){
		this.commissionRate = commissionRate;
	}

	public float getCommissionRate(){
		return commissionRate;
	}

	public void setUserCount(int userCount){
		this.userCount = userCount;
	}

	public int getUserCount(){
		return userCount;
	}

	public void setPrice(long price){
		this.price = price;
	}

	public long getPrice(){
		return price;
	}

	public void setItemAttributeList(List<ItemAttributeListItem> itemAttributeList){
		this.itemAttributeList = itemAttributeList;
	}

	public List<ItemAttributeListItem> getItemAttributeList(){
		return itemAttributeList;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setEndTime(long endTime){
		this.endTime = endTime;
	}

	public long getEndTime(){
		return endTime;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	/**
	 * Builds a one-line debug text of the field values; when the nested list is present, each
	 * element prints through ItemAttributeListItem.toString.
	 */
	@Override
 	public String toString(){
		return 
			"Response{" + 
			"cover = '" + cover + '\'' + 
			",itemId = '" + itemId + '\'' + 
			",commissionRate = '" + commissionRate + '\'' + 
			",userCount = '" + userCount + '\'' + 
			",price = '" + price + '\'' + 
			",itemAttributeList = '" + itemAttributeList + '\'' + 
			",description = '" + description + '\'' + 
			",endTime = '" + endTime + '\'' + 
			",title = '" + title + '\'' + 
			",userName = '" + userName + '\'' + 
			"}";
		}
}
