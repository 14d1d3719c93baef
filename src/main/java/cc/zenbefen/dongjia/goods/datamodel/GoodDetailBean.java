/*
 * Describes one goods detail record as parsed from JSON by Gson, with @SerializedName mapping each
 * key to a field whose Java name often differs from the key. The outer bean only stores values,
 * and its one derived method, hasThreeDModel, tests threeDUrl. Nested types model specs and their
 * values, SKUs, tags with jump banners, and the category. Of these, only SpecBean, its ValueBean
 * and SkuBean implement Parcelable, and each writes and reads its fields in one fixed order so it
 * can be passed between Android components.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cc.zenbefen.dongjia.beans.advisor.AdvisorBean;
import cc.zenbefen.dongjia.goods.model.TastingNote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GoodDetailBean {

    /**
     * Constants for callers to compare with goodsType; no method in this bean reads them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_AUCTION = 1;
    public static final int TYPE_TRY = 2;
    public static final int TYPE_PRESALE = 2;

    /**
     * The key "id" fills goodsId. Renaming the Java field is harmless, but changing the annotation
     * string stops the value from parsing. The class has an implicit no-arg constructor, so Gson
     * runs the field initializers, and a key missing from the JSON leaves the value given here,
     * 0L.
     */
    @SerializedName("id")
    private long goodsId = 0L;

    @SerializedName("craftsmanId")
    private long craftsmanId = 0L;

    /**
     * The key "title" maps to goodsTitle. There is no initializer, so the field stays null when
     * the key is absent.
     */
    @SerializedName("title")
    private String goodsTitle;

    /**
     * The key "type" maps to goodsType. The default 0 equals TYPE_NORMAL, so a record with no type
     * key compares equal to that constant.
     */
    @SerializedName("type")
    private int goodsType = 0;

    @SerializedName("saleType")
    private int saleType = 0;

    @SerializedName("stock")
    private int stock = 0;

    /**
     * The key "price" maps to goodsPrice. promotionPrice and newerPrice are separate long fields,
     * and nothing in this bean chooses among the three.
     */
    @SerializedName("price")
    private long goodsPrice = 0L;

    /**
     * The key "desc" maps to goodsDesc, which stays null when the key is absent.
     */
    @SerializedName("desc")
    private String goodsDesc;

    @SerializedName("itemStatus")
    private int itemStatus = 0;

    @SerializedName("video")
    private VideoBean2 video;

    @SerializedName("enableBuy")
    private boolean enableBuy = false;

    @SerializedName("saleStatusMsg")
    private String saleStatusMsg;

    @SerializedName("saleStatusDesc")
    private String saleStatusDesc;

    /**
     * cartForbid and cartForbidReason are independent fields, and the bean does not require a
     * reason when the flag is true.
     */
    @SerializedName("cartForbid")
    private boolean cartForbid = false;

    @SerializedName("cartForbidReason")
    private String cartForbidReason;

    @SerializedName("createTime")
    private long createTime = 0L;

    @SerializedName("updateTime")
    private long updateTime = 0L;

    @SerializedName("itemVersionId")
    private String itemVersionId;

    @SerializedName("collect")
    private boolean collect = false;

    @SerializedName("collectCount")
    private int collectCount = 0;

    /**
     * The four list fields start as empty ArrayLists, so a missing key gives an empty list, not
     * null. An explicit JSON null still replaces the list with null, because Gson sets null on any
     * non-primitive field. Callers cannot count on these lists being non-null.
     */
    @SerializedName("coverPictureList")
    private List<MediaBean> coverPictureList = new ArrayList<>();

    @SerializedName("detailPictureList")
    private List<MediaBean> detailPictureList = new ArrayList<>();

    @SerializedName("attributeList")
    private List<GoodAttributeBean> attributeList = new ArrayList<>();

    @SerializedName("serviceList")
    private List<Service> serviceList = new ArrayList<>();

    /**
     * Inside this file the simple name CategoryBean means the nested GoodDetailBean.CategoryBean,
     * because a member type shadows the same-named top-level type in this package.
     */
    @SerializedName("category")
    private CategoryBean category;
    @SerializedName("promotionPrice")
    private long promotionPrice = 0L;

    @SerializedName("newerPrice")
    private long newerPrice = 0L;

    /**
     * The key is spelled "craftsmenName" while the id key is "craftsmanId". Each annotation string
     * must match the server key exactly.
     */
    @SerializedName("craftsmenName")
    private String craftsmenName;

    @SerializedName("resourceInfo")
    private AddressPic resourceInfo;

    @SerializedName("tastingPost")
    private TastingNote tastingPost;

    @SerializedName("threeDUrl")
    private String threeDUrl;

    /**
     * threeDShow is read as an int and never interpreted here. hasThreeDModel ignores it and looks
     * only at threeDUrl.
     */
    @SerializedName("threeDShow")
    private int threeDShow;

    @SerializedName("bestStatus")
    private int bestStatus = 0;

    @Expose(deserialize = false,serialize = false)
    private boolean localFlag;

    /**
     * Unlike the picture lists, tags has no initializer, so it is null when the key is absent.
     */
    @SerializedName("tags")
    private List<TagItem> tags;

    /**
     * unitPrice is carried as a String, unlike the long price fields, and is kept exactly as sent.
     */
    @SerializedName("unitPrice")
    private String unitPrice;

    @SerializedName("clearPicture")
    private MediaBean clearPicture;

    /**
     * 新客专享
     */
    @SerializedName("newerCouponGroupAmount")
    private long newerCouponGroupAmount;
    /**
     * These fields keep the JSON key name as the field name. That is why the accessors for isNewer
     * are isNewer() and setNewer(), and those for isReceiveNewerCouponGroup are
     * isReceiveNewerCouponGroup() and setReceiveNewerCouponGroup().
     */
    @SerializedName("isNewer")
    private boolean isNewer;
    @SerializedName("isReceiveNewerCouponGroup")
    private boolean isReceiveNewerCouponGroup;
    @SerializedName("newerDiscount")
    private long newerDiscount;
    @SerializedName("newerItemLeftTime")
    private long newerItemLeftTime;

    @SerializedName("billBoard")
    private BillboardBean billBoard;

    /**
     * The key "isOptimizationItem" maps to a field without the "is" prefix, which gives the
     * accessors isOptimizationItem() and setOptimizationItem().
     */
    @SerializedName("isOptimizationItem")
    private boolean optimizationItem;

    /**
     * itemSkuList and specList have no initializer, so each is null when its key is absent, and
     * defaultSkuId then reads 0. The bean does not link defaultSkuId to any SkuBean.skuId; callers
     * do any lookup.
     */
    @SerializedName("itemSkuList")
    private List<SkuBean> itemSkuList;
    @SerializedName("specList")
    private List<SpecBean> specList;
    @SerializedName("defaultSkuId")
    private long defaultSkuId;

    @SerializedName("activityInfo")
    private AddressInfo activityInfo;

    @SerializedName("needFollowBuy")
    private boolean needFollowBuy;

    @SerializedName("sourceCraftsman")
    private CraftsmanBean sourceCraftsman;

    @SerializedName("craftsmanInfo")
    private CraftsmanInfo craftsmanInfo;

    // 智能推荐信息
    @SerializedName("itemRecommenderDongge")
    private AdvisorBean itemRecommenderDongge;

    @SerializedName("auctionLiveInfo")
    private AuctionLiveInfoBean auctionLiveInfo;

    public MediaBean getClearPicture() {
        return clearPicture;
    }

    public void setClearPicture(MediaBean clearPicture) {
        this.clearPicture = clearPicture;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public boolean isLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(boolean localFlag) {
        this.localFlag = localFlag;
    }

    public String getThreeDUrl() {
        return threeDUrl;
    }

    public void setThreeDUrl(String threeDUrl) {
        this.threeDUrl = threeDUrl;
    }

    public int getThreeDShow() {
        return threeDShow;
    }

    public void setThreeDShow(int threeDShow) {
        this.threeDShow = threeDShow;
    }

    public boolean isNewer() {
        return isNewer;
    }

    public void setNewer(boolean newer) {
        isNewer = newer;
    }

    public long getNewerCouponGroupAmount() {
        return newerCouponGroupAmount;
    }

    public void setNewerCouponGroupAmount(long newerCouponGroupAmount) {
        this.newerCouponGroupAmount = newerCouponGroupAmount;
    }

    public boolean isReceiveNewerCouponGroup() {
        return isReceiveNewerCouponGroup;
    }

    public void setReceiveNewerCouponGroup(boolean receiveNewerCouponGroup) {
        isReceiveNewerCouponGroup = receiveNewerCouponGroup;
    }

    public long getNewerDiscount() {
        return newerDiscount;
    }

    public void setNewerDiscount(long newerDiscount) {
        this.newerDiscount = newerDiscount;
    }

    public long getNewerItemLeftTime() {
        return newerItemLeftTime;
    }

    public void setNewerItemLeftTime(long newerItemLeftTime) {
        this.newerItemLeftTime = newerItemLeftTime;
    }

    public BillboardBean getBillBoard() {
        return billBoard;
    }

    public void setBillBoard(BillboardBean billBoard) {
        this.billBoard = billBoard;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public void setCraftsmanId(long craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public long getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(long goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public VideoBean2 getVideo() {
        return video;
    }

    public void setVideo(VideoBean2 video) {
        this.video = video;
    }

    public boolean isEnableBuy() {
        return enableBuy;
    }

    public void setEnableBuy(boolean enableBuy) {
        this.enableBuy = enableBuy;
    }

    public String getSaleStatusMsg() {
        return saleStatusMsg;
    }

    public void setSaleStatusMsg(String saleStatusMsg) {
        this.saleStatusMsg = saleStatusMsg;
    }

    public String getSaleStatusDesc() {
        return saleStatusDesc;
    }

    public void setSaleStatusDesc(String saleStatusDesc) {
        this.saleStatusDesc = saleStatusDesc;
    }

    public boolean isCartForbid() {
        return cartForbid;
    }

    public void setCartForbid(boolean cartForbid) {
        this.cartForbid = cartForbid;
    }

    public String getCartForbidReason() {
        return cartForbidReason;
    }

    public void setCartForbidReason(String cartForbidReason) {
        this.cartForbidReason = cartForbidReason;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getItemVersionId() {
        return itemVersionId;
    }

    public void setItemVersionId(String itemVersionId) {
        this.itemVersionId = itemVersionId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean.
     */
    public List<MediaBean> getCoverPictureList() {
        return coverPictureList;
    }

    /**
     * Stores the caller's list by reference. Passing null makes getCoverPictureList return null
     * afterwards.
     */
    public void setCoverPictureList(List<MediaBean> coverPictureList) {
        this.coverPictureList = coverPictureList;
    }

    public List<MediaBean> getDetailPictureList() {
        return detailPictureList;
    }

    public void setDetailPictureList(List<MediaBean> detailPictureList) {
        this.detailPictureList = detailPictureList;
    }

    public List<GoodAttributeBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<GoodAttributeBean> attributeList) {
        this.attributeList = attributeList;
    }

    public List<Service> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<Service> serviceList) {
        this.serviceList = serviceList;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setCraftsmenName(String craftsmenName) {
        this.craftsmenName = craftsmenName;
    }

    public String getCraftsmenName() {
        return this.craftsmenName;
    }

    public long getNewerPrice() {
        return newerPrice;
    }

    public void setNewerPrice(long newerPrice) {
        this.newerPrice = newerPrice;
    }

    /**
     * True only when threeDUrl is neither null nor empty, by TextUtils.isEmpty. null gives false
     * and "" gives false, while any non-empty string, even " ", gives true. threeDShow plays no
     * part.
     */
    public boolean hasThreeDModel() {
        return !TextUtils.isEmpty(getThreeDUrl());
    }

    public TastingNote getTastingPost() {
        return tastingPost;
    }

    public void setTastingPost(TastingNote tastingPost) {
        this.tastingPost = tastingPost;
    }

    public AddressPic getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(AddressPic resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public boolean isNeedFollowBuy() {
        return needFollowBuy;
    }

    public void setNeedFollowBuy(boolean needFollowBuy) {
        this.needFollowBuy = needFollowBuy;
    }

    public List<SpecBean> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpecBean> specList) {
        this.specList = specList;
    }

    public List<SkuBean> getItemSkuList() {
        return itemSkuList;
    }

    public void setItemSkuList(List<SkuBean> itemSkuList) {
        this.itemSkuList = itemSkuList;
    }

    public long getDefaultSkuId() {
        return defaultSkuId;
    }

    public void setDefaultSkuId(long defaultSkuId) {
        this.defaultSkuId = defaultSkuId;
    }

    public AddressInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(AddressInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public boolean isOptimizationItem() {
        return optimizationItem;
    }

    public void setOptimizationItem(boolean optimizationItem) {
        this.optimizationItem = optimizationItem;
    }

    public CraftsmanBean getSourceCraftsman() {
        return sourceCraftsman;
    }

    public void setSourceCraftsman(CraftsmanBean sourceCraftsman) {
        this.sourceCraftsman = sourceCraftsman;
    }

    public CraftsmanInfo getCraftsmanInfo() {
        return craftsmanInfo;
    }

    public void setCraftsmanInfo(CraftsmanInfo craftsmanInfo) {
        this.craftsmanInfo = craftsmanInfo;
    }

    public int getBestStatus() {
        return bestStatus;
    }

    public void setBestStatus(int bestStatus) {
        this.bestStatus = bestStatus;
    }

    public AdvisorBean getItemRecommenderDongge() {
        return itemRecommenderDongge;
    }

    public void setItemRecommenderDongge(AdvisorBean itemRecommenderDongge) {
        this.itemRecommenderDongge = itemRecommenderDongge;
    }

    public AuctionLiveInfoBean getAuctionLiveInfo() {
        return auctionLiveInfo;
    }

    public void setAuctionLiveInfo(AuctionLiveInfoBean auctionLiveInfo) {
        this.auctionLiveInfo = auctionLiveInfo;
    }

    /**
     * One spec with an id, a display name and its list of values. It declares only the Parcel
     * constructor, so Gson finds no no-arg constructor and allocates instances without running any
     * constructor. Nothing is lost by this, because no field has an initializer.
     */
    public static class SpecBean implements Parcelable {

        @SerializedName("specId")
        private long specId;
        @SerializedName("showName")
        private String showName;
        @SerializedName("valueList")
        private List<ValueBean> valueList;

        /**
         * Reads in exactly the order writeToParcel writes: long, string, typed list. A new field
         * must go at the same position in both methods, or every later read picks up the wrong
         * bytes.
         */
        protected SpecBean(Parcel in) {
            specId = in.readLong();
            showName = in.readString();
            // writeTypedList records a null list as a count of -1, and createTypedArrayList turns
            // that back into null. A null valueList therefore comes back as null, not as an empty
            // list.
            valueList = in.createTypedArrayList(ValueBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(specId);
            dest.writeString(showName);
            dest.writeTypedList(valueList);
        }

        /**
         * 0 means the parcel holds no file descriptors, since every field is a long, a String or a
         * list of ValueBean.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by name to rebuild a SpecBean from a Parcel.
         * newArray supplies typed arrays when an array of specs is read.
         */
        public static final Creator<SpecBean> CREATOR = new Creator<SpecBean>() {
            @Override
            public SpecBean createFromParcel(Parcel in) {
                return new SpecBean(in);
            }

            @Override
            public SpecBean[] newArray(int size) {
                return new SpecBean[size];
            }
        };

        public long getSpecId() {
            return specId;
        }

        public void setSpecId(long specId) {
            this.specId = specId;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public List<ValueBean> getValueList() {
            return valueList;
        }

        public void setValueList(List<ValueBean> valueList) {
            this.valueList = valueList;
        }

        /**
         * One value of a spec. It is parcelled as long, string, int. It also has only the Parcel
         * constructor, so Gson allocates it without calling one.
         */
        public static class ValueBean implements Parcelable {

            @SerializedName("id")
            private long valueId;
            @SerializedName("specValue")
            private String specValue;

            /**
             * This field has no annotation, so Gson uses the key "sortOrder". It is parcelled, but
             * equals ignores it.
             */
            private int sortOrder;

            protected ValueBean(Parcel in) {
                valueId = in.readLong();
                specValue = in.readString();
                sortOrder = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(valueId);
                dest.writeString(specValue);
                dest.writeInt(sortOrder);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ValueBean> CREATOR = new Creator<ValueBean>() {
                @Override
                public ValueBean createFromParcel(Parcel in) {
                    return new ValueBean(in);
                }

                @Override
                public ValueBean[] newArray(int size) {
                    return new ValueBean[size];
                }
            };

            public long getValueId() {
                return valueId;
            }

            public void setValueId(long valueId) {
                this.valueId = valueId;
            }

            public String getSpecValue() {
                return specValue;
            }

            public void setSpecValue(String specValue) {
                this.specValue = specValue;
            }

            public int getSortOrder() {
                return sortOrder;
            }

            public void setSortOrder(int sortOrder) {
                this.sortOrder = sortOrder;
            }

            /**
             * Two values are equal when their valueId matches, whatever their specValue or
             * sortOrder. For example, id 5 with "red" equals id 5 with "blue". Using getClass()
             * instead of instanceof means a subclass instance never equals a ValueBean. As a
             * result, List.contains and indexOf find a value by id alone.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ValueBean valueBean = (ValueBean) o;
                return valueId == valueBean.valueId;
            }

            /**
             * Hashes only valueId, as equals compares only valueId, so equal values fall into the
             * same HashSet or HashMap bucket. Objects.hash boxes the long and returns 31 plus
             * Long.hashCode(valueId).
             */
            @Override
            public int hashCode() {

                return Objects.hash(valueId);
            }
        }
    }

    /**
     * One SKU with its own id, title, spec text, stock, price, promotion price, status and cover.
     * Unlike SpecBean it has a public no-arg constructor, so it can be built by hand, and Gson
     * runs that constructor.
     */
    public static class SkuBean implements Parcelable {

        @SerializedName("id")
        private long skuId;
        @SerializedName("title")
        private String skuTitle;
        /**
         * The spec values arrive as one String, not as a list of ValueBean, and this bean never
         * splits or parses it.
         */
        @SerializedName("skuSpecValues")
        private String skuSpecValues;
        /**
         * The keys "stock", "price" and "promotionPrice" repeat the outer bean's key names.
         * Because they sit inside this nested object, they fill the SKU fields, not the
         * goods-level ones.
         */
        @SerializedName("stock")
        private int skuStock;
        @SerializedName("price")
        private long skuPrice;
        @SerializedName("promotionPrice")
        private long skuPromotionPrice;
        @SerializedName("status")
        private int skuStatus;
        @SerializedName("cover")
        private String skuCover;

        public SkuBean() {
        }

        /**
         * Reads the eight fields in the order writeToParcel writes them: long, string, string,
         * int, long, long, int, string. Reordering one side only would shift every later value
         * onto the wrong field.
         */
        protected SkuBean(Parcel in) {
            skuId = in.readLong();
            skuTitle = in.readString();
            skuSpecValues = in.readString();
            skuStock = in.readInt();
            skuPrice = in.readLong();
            skuPromotionPrice = in.readLong();
            skuStatus = in.readInt();
            skuCover = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(skuId);
            dest.writeString(skuTitle);
            dest.writeString(skuSpecValues);
            dest.writeInt(skuStock);
            dest.writeLong(skuPrice);
            dest.writeLong(skuPromotionPrice);
            dest.writeInt(skuStatus);
            dest.writeString(skuCover);
        }

        /**
         * 0 because every field is a primitive or a String, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Looked up by name when a SkuBean is read from a Parcel. newArray backs the reading of
         * SkuBean arrays.
         */
        public static final Creator<SkuBean> CREATOR = new Creator<SkuBean>() {
            @Override
            public SkuBean createFromParcel(Parcel in) {
                return new SkuBean(in);
            }

            @Override
            public SkuBean[] newArray(int size) {
                return new SkuBean[size];
            }
        };

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public String getSkuSpecValues() {
            return skuSpecValues;
        }

        public void setSkuSpecValues(String skuSpecValues) {
            this.skuSpecValues = skuSpecValues;
        }

        public int getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(int skuStock) {
            this.skuStock = skuStock;
        }

        public long getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(long skuPrice) {
            this.skuPrice = skuPrice;
        }

        public long getSkuPromotionPrice() {
            return skuPromotionPrice;
        }

        public void setSkuPromotionPrice(long skuPromotionPrice) {
            this.skuPromotionPrice = skuPromotionPrice;
        }

        public int getSkuStatus() {
            return skuStatus;
        }

        public void setSkuStatus(int skuStatus) {
            this.skuStatus = skuStatus;
        }

        public String getSkuCover() {
            return skuCover;
        }

        public void setSkuCover(String skuCover) {
            this.skuCover = skuCover;
        }
    }

    /**
     * Tag payload: a title, two picture strings, a jump target and an optional floating banner. It
     * is not Parcelable and declares no constructor, so Gson uses the implicit one.
     */
    public static class TagVo {

        @SerializedName("title")
        private String title;
        @SerializedName("cardPic")
        private String cardPic;
        @SerializedName("detailPic")
        private String detailPic;
        /**
         * Integer, not int: this is null when the key is absent, so unboxing it without a check
         * throws NullPointerException. JumpBanner.jumpType is a plain int and reads 0 instead.
         */
        @SerializedName("jumpType")
        private Integer jumpType;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        /**
         * floatWindow is null when its key is absent, so check it before reading the banner.
         */
        @SerializedName("floatWindow")
        private JumpBanner floatWindow;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCardPic() {
            return cardPic;
        }

        public void setCardPic(String cardPic) {
            this.cardPic = cardPic;
        }

        public String getDetailPic() {
            return detailPic;
        }

        public void setDetailPic(String detailPic) {
            this.detailPic = detailPic;
        }

        public Integer getJumpType() {
            return jumpType;
        }

        public void setJumpType(Integer jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public JumpBanner getFloatWindow() {
            return floatWindow;
        }

        public void setFloatWindow(JumpBanner floatWindow) {
            this.floatWindow = floatWindow;
        }
    }

    /**
     * Pairs a tag type with a TagVo payload. tagVo is null when its key is absent.
     */
    public static class TagItem {
        /**
         * type : 0
         * tagVo : {"title":"string","cardPic":"string","detailPic":"string","jumpType":0,"jumpUrl":"string","floatWindow":{"pic":"string","jumpType":0,"jumpUrl":"string"}}
         */

        @SerializedName("type")
        private int tagType;

        @SerializedName("tagVo")
        private TagVo tagVo;

        /**
         * tagType is a primitive, so an absent "type" key and an explicit 0 read the same.
         */
        public int getTagType() {
            return tagType;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }

        public TagVo getTagVo() {
            return tagVo;
        }

        public void setTagVo(TagVo tagVo) {
            this.tagVo = tagVo;
        }
    }

    /**
     * Picture and jump target used as TagVo.floatWindow. The key "pic" maps to picUrl, and an
     * absent jumpType reads 0.
     */
    public static class JumpBanner {
        /**
         * pic : string
         * jumpType : 0
         * jumpUrl : string
         */

        @SerializedName("pic")
        private String picUrl;
        @SerializedName("jumpType")
        private int jumpType;
        @SerializedName("jumpUrl")
        private String jumpUrl;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Category block of a goods detail: its id, two lists keyed categoryIdList and
     * categoryNameList, an int under "special", and the same return and burden fields that
     * ChooseCategoryModel carries. The two lists are kept separately and are not paired by this
     * bean.
     */
    public static class CategoryBean {
        @SerializedName("id")
        private long categoryId;

        @SerializedName("categoryIdList")
        private List<Long> categoryIds;

        @SerializedName("categoryNameList")
        private List<String> categoryNames;

        @SerializedName("forceToReturn")
        private boolean forceToReturn;

        @SerializedName("special")
        private int special;

        @SerializedName("forceToBurden")
        private boolean forceToBurden;

        @SerializedName("burdenDesc")
        private String burdenDesc;

        @SerializedName("burdenDialogDesc")
        private String burdenDialogDesc;

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * The elements are boxed Longs. If the JSON array holds a null entry, unboxing that
         * element to long throws NullPointerException.
         */
        public List<Long> getCategoryIds() {
            return categoryIds;
        }

        public void setCategoryIds(List<Long> categoryIds) {
            this.categoryIds = categoryIds;
        }

        public List<String> getCategoryNames() {
            return categoryNames;
        }

        public void setCategoryNames(List<String> categoryNames) {
            this.categoryNames = categoryNames;
        }

        public boolean isForceToReturn() {
            return forceToReturn;
        }

        public void setForceToReturn(boolean forceToReturn) {
            this.forceToReturn = forceToReturn;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public boolean isForceToBurden() {
            return forceToBurden;
        }

        public void setForceToBurden(boolean forceToBurden) {
            this.forceToBurden = forceToBurden;
        }

        public String getBurdenDesc() {
            return burdenDesc;
        }

        public void setBurdenDesc(String burdenDesc) {
            this.burdenDesc = burdenDesc;
        }

        public String getBurdenDialogDesc() {
            return burdenDialogDesc;
        }

        public void setBurdenDialogDesc(String burdenDialogDesc) {
            this.burdenDialogDesc = burdenDialogDesc;
        }
    }
}
