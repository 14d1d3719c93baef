/*
 * Carries the outcome of opening a gift bag, including a nested coupon, as a Parcelable view
 * model. fromResponse maps the server response into it, and the status and type predicates
 * classify the outcome. CouponBean holds the coupon fields, with its own parcel format nested
 * inside this one. After fromResponse the coupon is always present, even when the response had
 * none, so callers see an empty CouponBean rather than null.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 礼包结果
 */

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public class LuckyBagResult implements Parcelable {

    // Status codes checked by isStatusZero and isStatusOne.
    private static final int STATUS_NONE = 0;
    private static final int STATUS_ACTIVE = 1;

    // Type codes compared against the long type field; they are consulted only together with
    // status 1.
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;

    private int status;

    private long id;

    private String title;

    private String subtitle;

    private long expireTime;

    private String content;

    private String code;

    // Stored as long although the type constants are ints; the comparisons widen the constants, so
    // 2L matches TYPE_TWO.
    private long type;

    // Non-null after fromResponse. On an instance made with the no-arg constructor and never given
    // a coupon it stays null, and a null marker is parcelled in its place.
    private CouponBean coupon;

    public LuckyBagResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout and must match the Parcel constructor field for
        // field.
        dest.writeInt(this.status);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeLong(this.expireTime);
        dest.writeString(this.content);
        dest.writeString(this.code);
        dest.writeLong(this.type);
        // writeParcelable records the coupon's class name ahead of its fields, which is why the
        // reading side needs a class loader.
        dest.writeParcelable(this.coupon, flags);
    }

    protected LuckyBagResult(Parcel in) {
        this.status = in.readInt();
        this.id = in.readLong();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.expireTime = in.readLong();
        this.content = in.readString();
        this.code = in.readString();
        this.type = in.readLong();
        // CouponBean's class loader lets the nested Parcelable's class and CREATOR be found by
        // name.
        this.coupon = in.readParcelable(CouponBean.class.getClassLoader());
    }

    public static final Creator<LuckyBagResult> CREATOR = new Creator<LuckyBagResult>() {
        @Override
        public LuckyBagResult createFromParcel(Parcel source) {
            return new LuckyBagResult(source);
        }

        @Override
        public LuckyBagResult[] newArray(int size) {
            return new LuckyBagResult[size];
        }
    };

    public static LuckyBagResult fromResponse(LuckyBagResultResponse bean) {
        LuckyBagResult vm = new LuckyBagResult();
        // Created before the null check so that a coupon object exists in every outcome.
        CouponBean couponBean = new CouponBean();

        if (bean != null) {
            vm.setStatus(bean.getStatus());
            vm.setId(bean.getId());
            vm.setTitle(bean.getTitle());
            vm.setSubtitle(bean.getSubtitle());
            vm.setType(bean.getType());
            vm.setContent(bean.getContent());
            vm.setCode(bean.getCode());
            vm.setExpireTime(bean.getExpireTime());
            // Without a response coupon the fields stay at 0 and null, so an absent coupon and one
            // whose fields are all zero or null look the same.
            if (bean.getCoupon() != null) {
                couponBean.setAmount(bean.getCoupon().getAmount());
                couponBean.setDescription(bean.getCoupon().getDescription());
                couponBean.setEndTime(bean.getCoupon().getEndTime());
                couponBean.setId(bean.getCoupon().getId());
                couponBean.setMinAmount(bean.getCoupon().getMinAmount());
                couponBean.setScope(bean.getCoupon().getScope());
                couponBean.setName(bean.getCoupon().getName());
                couponBean.setStartTime(bean.getCoupon().getStartTime());
            }
        }
        // Set even for a null bean, which yields status 0, type 0 and an empty coupon, so
        // isStatusZero is true for it.
        vm.setCoupon(couponBean);

        return vm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    // Status 0 is also the default for a fresh result or one built from a null response.
    public boolean isStatusZero() {
        return status == STATUS_NONE;
    }

    public boolean isStatusOne() {
        return status == STATUS_ACTIVE;
    }

    // Requires status 1 and type 2. With any other status the type is ignored, and both type
    // predicates are false.
    public boolean isStatusOneTypeTwo() {
        return isStatusOne() && type == TYPE_TWO;
    }

    public boolean isStatusOneTypeOne() {
        return isStatusOne() && type == TYPE_ONE;
    }

    // Coupon details copied field by field out of the response's coupon. Amounts, bounds and times
    // are kept as raw longs with no unit conversion.
    public static class CouponBean implements Parcelable {

        private long id;
        private long amount;

        private long minAmount;

        private long startTime;
        private long endTime;

        private String name;
        private String description;

        private String scope;

        @Override
        public int describeContents() {
            return 0;
        }

        public CouponBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout for the nested coupon is five longs, then three strings, read back in the
            // same order by the Parcel constructor below.
            dest.writeLong(this.id);
            dest.writeLong(this.amount);
            dest.writeLong(this.minAmount);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.name);
            dest.writeString(this.description);
            dest.writeString(this.scope);
        }

        protected CouponBean(Parcel in) {
            this.id = in.readLong();
            this.amount = in.readLong();
            this.minAmount = in.readLong();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.name = in.readString();
            this.description = in.readString();
            this.scope = in.readString();
        }

        /**
         * Found through this field when the outer class calls readParcelable to rebuild the
         * coupon.
         */
        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel source) {
                return new CouponBean(source);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public long getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(long minAmount) {
            this.minAmount = minAmount;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }
    }
}
