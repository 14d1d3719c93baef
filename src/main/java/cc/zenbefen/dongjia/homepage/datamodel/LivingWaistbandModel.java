/*
 * Holds one banner entry of a live page, read from JSON by Gson: an id, a cover image with its
 * size, a link type, a link address and a weight. The outer model and its nested CoverBean are
 * both Parcelable, and the cover is written as a nested Parcelable inside the outer parcel. getId,
 * getLinkType and getLinkValue return existing fields under other names.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LivingWaistbandModel implements Parcelable, Cloneable {
    @SerializedName("id")
    private int waistbandId;
    @SerializedName("cover")
    private CoverBean cover;
    @SerializedName("type")
    private int type;
    @SerializedName("addr")
    private String address;
    /**
     * An int from the weight key; nothing here sorts or compares by it.
     */
    @SerializedName("weight")
    private int weight;

    public LivingWaistbandModel() {
    }

    /**
     * The read order must match writeToParcel. readParcelable needs CoverBean's class loader to
     * find CoverBean.CREATOR, and it returns null if a null cover was written.
     */
    protected LivingWaistbandModel(Parcel in) {
        waistbandId = in.readInt();
        cover = in.readParcelable(CoverBean.class.getClassLoader());
        type = in.readInt();
        address = in.readString();
        weight = in.readInt();
    }

    public static final Creator<LivingWaistbandModel> CREATOR = new Creator<LivingWaistbandModel>() {
        @Override
        public LivingWaistbandModel createFromParcel(Parcel in) {
            return new LivingWaistbandModel(in);
        }

        @Override
        public LivingWaistbandModel[] newArray(int size) {
            return new LivingWaistbandModel[size];
        }
    };

    public int getWaistbandId() {
        return waistbandId;
    }

    public void setWaistbandId(int waistbandId) {
        this.waistbandId = waistbandId;
    }

    public CoverBean getCover() {
        return cover;
    }

    public void setCover(CoverBean cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(waistbandId);
        // writeParcelable records the class name before the cover's own fields, or writes a null
        // marker when cover is null. A missing cover therefore comes back as null after the round
        // trip.
        dest.writeParcelable(cover, flags);
        dest.writeInt(type);
        dest.writeString(address);
        dest.writeInt(weight);
    }

    /**
     * Older live tab: the banner id and its link, under its own names.
     */
    public int getId() {
        return waistbandId;
    }

    /**
     * Returns the same value as getType.
     */
    public int getLinkType() {
        return type;
    }

    /**
     * Returns the same value as getAddress.
     */
    public String getLinkValue() {
        return address;
    }

    /**
     * Declares only the Parcel constructor; outside parceling, Gson creates it from the cover
     * object in the JSON.
     */
    public static class CoverBean implements Parcelable {
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;

        protected CoverBean(Parcel in) {
            imageUrl = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        public static final Creator<CoverBean> CREATOR = new Creator<CoverBean>() {
            @Override
            public CoverBean createFromParcel(Parcel in) {
                return new CoverBean(in);
            }

            @Override
            public CoverBean[] newArray(int size) {
                return new CoverBean[size];
            }
        };

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Returns the same imageUrl as getImageUrl.
         */
        public String getUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the URL, width and height in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeInt(width);
            dest.writeInt(height);
        }
    }
}
