/*
 * Carries what is shown after a live auction ends: one session summary and a list of lots, each
 * reduced to an id and a cover image. All three classes are Gson-mapped Parcelables, and each
 * one's Parcel constructor reads back exactly what its writeToParcel wrote. The outer bean nests
 * the summary with writeParcelable/readParcelable and the list with
 * writeTypedList/createTypedArrayList. None of the three declares a no-arg constructor; the only
 * constructor of each takes a Parcel.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuctionLiveEndRecommendBean implements Parcelable {

    /**
     * Summary of the ended session, or null when the JSON has no such key.
     */
    @SerializedName("auctionLiveDetail")
    private AuctionLiveDetailBean auctionLiveDetail;
    @SerializedName("auctionList")
    private List<AuctionListBean> auctionList;

    /**
     * Reads back the two values written in writeToParcel, in the same order: first the summary,
     * then the list.
     */
    protected AuctionLiveEndRecommendBean(Parcel in) {
        // Uses the nested class's loader so the class name written by writeParcelable can be
        // resolved; null written comes back null.
        auctionLiveDetail = in.readParcelable(AuctionLiveDetailBean.class.getClassLoader());
        // Builds each element through AuctionListBean.CREATOR. A list written as null reads back
        // as null, not as an empty list.
        auctionList = in.createTypedArrayList(AuctionListBean.CREATOR);
    }

    public static final Creator<AuctionLiveEndRecommendBean> CREATOR = new Creator<AuctionLiveEndRecommendBean>() {
        @Override
        public AuctionLiveEndRecommendBean createFromParcel(Parcel in) {
            return new AuctionLiveEndRecommendBean(in);
        }

        @Override
        public AuctionLiveEndRecommendBean[] newArray(int size) {
            return new AuctionLiveEndRecommendBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name and then the summary's own fields, or a null marker.
        dest.writeParcelable(auctionLiveDetail, flags);
        // Writes the size, or -1 for null, and then each element; the constructor relies on this
        // form.
        dest.writeTypedList(auctionList);
    }

    public AuctionLiveDetailBean getAuctionLiveDetail() {
        return auctionLiveDetail;
    }

    public void setAuctionLiveDetail(AuctionLiveDetailBean auctionLiveDetail) {
        this.auctionLiveDetail = auctionLiveDetail;
    }

    public List<AuctionListBean> getAuctionList() {
        return auctionList;
    }

    public void setAuctionList(List<AuctionListBean> auctionList) {
        this.auctionList = auctionList;
    }

    /**
     * Session summary: sessionId, cover, title, and the craftsperson's name and avatar.
     */
    public static class AuctionLiveDetailBean implements Parcelable {
        @SerializedName("sessionId")
        private long sessionId;
        @SerializedName("cover")
        private String cover;
        @SerializedName("title")
        private String title;
        @SerializedName("craftsName")
        private String craftsName;
        @SerializedName("craftsAvatar")
        private String craftsAvatar;

        /**
         * The five values come back in the order writeToParcel writes them: one long, then four
         * strings.
         */
        protected AuctionLiveDetailBean(Parcel in) {
            sessionId = in.readLong();
            cover = in.readString();
            title = in.readString();
            craftsName = in.readString();
            craftsAvatar = in.readString();
        }

        public static final Creator<AuctionLiveDetailBean> CREATOR = new Creator<AuctionLiveDetailBean>() {
            @Override
            public AuctionLiveDetailBean createFromParcel(Parcel in) {
                return new AuctionLiveDetailBean(in);
            }

            @Override
            public AuctionLiveDetailBean[] newArray(int size) {
                return new AuctionLiveDetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the constructor's read order, with sessionId first as a long.
            dest.writeLong(sessionId);
            dest.writeString(cover);
            dest.writeString(title);
            dest.writeString(craftsName);
            dest.writeString(craftsAvatar);
        }

        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCraftsName() {
            return craftsName;
        }

        public void setCraftsName(String craftsName) {
            this.craftsName = craftsName;
        }

        public String getCraftsAvatar() {
            return craftsAvatar;
        }

        public void setCraftsAvatar(String craftsAvatar) {
            this.craftsAvatar = craftsAvatar;
        }
    }

    /**
     * One recommended lot, reduced to its item id and cover.
     */
    public static class AuctionListBean implements Parcelable {
        @SerializedName("itemId")
        private long itemId;
        @SerializedName("cover")
        private String cover;

        /**
         * Reads itemId first as a long and then cover, as writeToParcel writes them.
         */
        protected AuctionListBean(Parcel in) {
            itemId = in.readLong();
            cover = in.readString();
        }

        public static final Creator<AuctionListBean> CREATOR = new Creator<AuctionListBean>() {
            @Override
            public AuctionListBean createFromParcel(Parcel in) {
                return new AuctionListBean(in);
            }

            @Override
            public AuctionListBean[] newArray(int size) {
                return new AuctionListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order and types must stay paired with the Parcel constructor above.
            dest.writeLong(itemId);
            dest.writeString(cover);
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

}
