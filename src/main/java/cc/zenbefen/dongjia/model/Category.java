/*
 * A Parcelable category whose sub-categories are written with writeTypedList and rebuilt through
 * the same CREATOR, nesting as deep as the list does. The read order in the constructor must match
 * the write order in writeToParcel: icid, name, then categoryList.
 */
package cc.zenbefen.dongjia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A goods category (icid, name); categoryList holds its sub-categories once they are loaded.
 */
public class Category implements Parcelable {

    public String icid;
    public String name;
    public List<Category> categoryList;

    public Category() {
    }

    protected Category(Parcel in) {
        icid = in.readString();
        name = in.readString();
        // A null list is written as length -1 and read back as null, so a list that was never
        // loaded stays null.
        categoryList = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icid);
        dest.writeString(name);
        dest.writeTypedList(categoryList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
