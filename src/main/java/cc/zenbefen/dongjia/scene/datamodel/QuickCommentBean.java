/*
 * Preset comment with an int type and text content, read from JSON and passed through Parcels;
 * writeToParcel and the Parcel constructor handle type first, then content.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuickCommentBean implements Parcelable{
    /**
     * DEFAULT_TYPE is 1, but an instance created or deserialized without a type holds 0, since
     * nothing in this class assigns the constant.
     */
    public static final int DEFAULT_TYPE = 1;

    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private String content;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public QuickCommentBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.content);
    }

    /**
     * Must read type and then content, the order writeToParcel uses.
     */
    protected QuickCommentBean(Parcel in) {
        this.type = in.readInt();
        this.content = in.readString();
    }

    /**
     * PureLiveBean rebuilds its chat list through this CREATOR in createTypedArrayList.
     */
    public static final Parcelable.Creator<QuickCommentBean> CREATOR = new Parcelable.Creator<QuickCommentBean>() {
        @Override
        public QuickCommentBean createFromParcel(Parcel source) {
            return new QuickCommentBean(source);
        }

        @Override
        public QuickCommentBean[] newArray(int size) {
            return new QuickCommentBean[size];
        }
    };
}
