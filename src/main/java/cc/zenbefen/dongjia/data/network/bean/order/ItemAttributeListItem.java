/*
 * Describes one item attribute: a name, an id, a unit, a list of string values and a number flag.
 * Gson reads it from JSON, and Android passes it between components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same field order, and CREATOR joins them when
 * Android rebuilds the object.
 */
package cc.zenbefen.dongjia.data.network.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemAttributeListItem implements Parcelable{

	@SerializedName("number")
	private boolean number;

	@SerializedName("unit")
	private String unit;

	@SerializedName("values")
	private List<String> values;

	@SerializedName("attributeName")
	private String attributeName;

	@SerializedName("id")
	private int id;

	/**
	 * Reads in the exact order writeToParcel writes: the flag byte, unit, values, attributeName,
	 * then id. Any mismatch would shift every later read.
	 */
	protected ItemAttributeListItem(Parcel in) {
		// The flag travels as one byte, so any nonzero value reads back as true.
		number = in.readByte() != 0;
		unit = in.readString();
		values = in.createStringArrayList();
		attributeName = in.readString();
		id = in.readInt();
	}

	/**
	 * Writes the boolean as byte 1 or 0 to match the readByte in the constructor. Adding a field
	 * means adding it to both methods at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (number ? 1 : 0));
		dest.writeString(unit);
		dest.writeStringList(values);
		dest.writeString(attributeName);
		dest.writeInt(id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls this to rebuild instances from a Parcel, including the elements of
	 * ObjectRecord's typed list.
	 */
	public static final Creator<ItemAttributeListItem> CREATOR = new Creator<ItemAttributeListItem>() {
		@Override
		public ItemAttributeListItem createFromParcel(Parcel in) {
			return new ItemAttributeListItem(in);
		}

		@Override
		public ItemAttributeListItem[] newArray(int size) {
			return new ItemAttributeListItem[size];
		}
	};

	public void setNumber(boolean number){
		this.number = number;
	}

	public boolean isNumber(){
		return number;
	}

	public void setUnit(String unit){
		this.unit = unit;
	}

	public String getUnit(){
		return unit;
	}

	public void setValues(List<String> values){
		this.values = values;
	}

	public List<String> getValues(){
		return values;
	}

	public void setAttributeName(String attributeName){
		this.attributeName = attributeName;
	}

	public String getAttributeName(){
		return attributeName;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@Override
 	public String toString(){
		return 
			"ItemAttributeListItem{" + 
			"number = '" + number + '\'' + 
			",unit = '" + unit + '\'' + 
			",values = '" + values + '\'' + 
			",attributeName = '" + attributeName + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
