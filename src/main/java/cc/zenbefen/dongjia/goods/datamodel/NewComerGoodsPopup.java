/*
 * Holds the new-user popup that Gson reads from JSON, and implements Parcelable so it can travel
 * between Android components in a Bundle or Intent. writeToParcel writes addrType, addr and image,
 * and the Parcel constructor must read them back in exactly that order. The nested ImageBean
 * follows the same rule for url, width and height, and is written through writeParcelable inside
 * the outer parcel.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The new-user popup of a work (v4/popup/newcomer/item/detail): an image and where it leads.
 */
public class NewComerGoodsPopup implements Parcelable {
    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    /**
     * image may be null; writeParcelable and readParcelable both carry a null through.
     */
    @SerializedName("image")
    private ImageBean image;

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    public ImageBean getImage() {
        return image;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side would
     * put values into the wrong fields.
     */
    protected NewComerGoodsPopup(Parcel in) {
        addrType = in.readInt();
        addr = in.readString();
        // readParcelable needs a class loader that can see ImageBean to rebuild it, so ImageBean's
        // own loader is passed.
        image = in.readParcelable(ImageBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addrType);
        dest.writeString(addr);
        dest.writeParcelable(image, flags);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this CREATOR field by name when it unparcels the object, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<NewComerGoodsPopup> CREATOR = new Creator<NewComerGoodsPopup>() {
        @Override
        public NewComerGoodsPopup createFromParcel(Parcel in) {
            return new NewComerGoodsPopup(in);
        }

        @Override
        public NewComerGoodsPopup[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new NewComerGoodsPopup[size];
        }
    };

    public static class ImageBean implements Parcelable {
        @SerializedName("url")
        private String url;

        /**
         * width and height are boxed Integers so they can be null when the JSON leaves them out;
         * writeValue and readValue carry that null, which writeInt could not.
         */
        @SerializedName("width")
        private Integer width;

        @SerializedName("height")
        private Integer height;

        public String getUrl() {
            return url;
        }

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }

        protected ImageBean(Parcel in) {
            url = in.readString();
            // readValue returns an Object, so it is cast back to Integer; a null that was written
            // comes back as null.
            width = (Integer) in.readValue(Integer.class.getClassLoader());
            height = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeValue(width);
            dest.writeValue(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The nested CREATOR lets readParcelable in the outer constructor rebuild an ImageBean.
         */
        public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel in) {
                return new ImageBean(in);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };
    }
}
