/*
 * Holds a user profile as Gson parses it: identity and contact details, role and craftsman status,
 * levels and scores, counters, VIP and medal flags, and birthday gift flags. Some fields have
 * setters so the profile can be edited in place after parsing; the others stay as received. The
 * boxed fields (birthdate, score, nature) stay null when absent, while primitive fields fall back
 * to 0 or false.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    /**
     * Read through hasBirthdayGiftRight rather than an is-prefixed getter; the three birthdayGift
     * flags are independent booleans, and nothing here ties them together.
     */
    @SerializedName("birthdayGiftRight")
    private boolean birthdayGiftRight;

    @SerializedName("birthdayGiftTime")
    private boolean birthdayGiftTime;

    @SerializedName("birthdayGiftYearAccepted")
    private boolean birthdayGiftYearAccepted;


    /**
     * Separate from backgroundImage; the two are filled from different keys.
     */
    @SerializedName("background")
    private String background;

    /**
     * Boxed, so an absent birthdate is null rather than 0; unboxing a null value into a long
     * throws NullPointerException.
     */
    @SerializedName("birthdate")
    private Long birthdate;

    /**
     * An int code, 0 when absent; setRoleType can overwrite it locally.
     */
    @SerializedName("roleType")
    private int roleType;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("username")
    private String username;

    /**
     * Also boxed, so a null score must be checked before arithmetic, unlike the int
     * craftsmanScore.
     */
    @SerializedName("score")
    private Long score;

    @SerializedName("level")
    private int level;

    @SerializedName("craftsmanStatus")
    private int craftsmanStatus;

    /**
     * A separate int from craftsmanStatus; each can be overwritten through its own setter.
     */
    @SerializedName("craftsmanReviseStatus")
    private int craftsmanReviseStatus;

    @SerializedName("upgradeInvitationAvailable")
    private boolean upgradeInvitationAvailable;

    /**
     * A long, whereas UserProfile2 holds uid as an int.
     */
    @SerializedName("uid")
    private long uid;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("countryId")
    private int countryId;

    @SerializedName("country")
    private String country;

    /**
     * Contact details held as plain strings; a serialized copy of the profile carries them too.
     */
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("realname")
    private String realname;

    /**
     * A boxed Integer that is null when absent, so compare it with equals or check for null before
     * unboxing.
     */
    @SerializedName("nature")
    private Integer nature;

    /**
     * vipVisible and vip below are separate flags, each read on its own.
     */
    @SerializedName("vipVisible")
    private boolean vipVisible;

    /** The seller header (UserCenterHeaderModel) takes it as non-null: none is empty. */
    @SerializedName("title")
    private String title = "";

    @SerializedName("official")
    private boolean official;

    @SerializedName("craftsmanLevel")
    private int craftsmanLevel;

    @SerializedName("craftsmanScore")
    private int craftsmanScore;

    @SerializedName("serviceNumberAvailable")
    private boolean serviceNumberAvailable;

    @SerializedName("paidDepositAmount")
    private boolean paidDepositAmount;

    /**
     * The counters are ints and default to 0 when a key is missing.
     */
    @SerializedName("fansCount")
    private int fansCount;

    @SerializedName("followCount")
    private int followCount;

    @SerializedName("collectCount")
    private int collectCount;

    @SerializedName("itemCount")
    private int itemCount;

    @SerializedName("userMedalAvailable")
    private boolean userMedalAvailable;

    /**
     * A string, separate from the numeric birthdate above; nothing here derives one from the
     * other.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("craftsmanType")
    private int craftsmanType;

    @SerializedName("backgroundImage")
    private String backgroundImage;

    @SerializedName("vip")
    private boolean vip;

    @SerializedName("birthdayPeriod")
    private boolean birthdayPeriod;

    @SerializedName("giftReceived")
    private boolean giftReceived;

    public long getUid() {
        return uid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountry() {
        return country;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public Long getBirthdate() {
        return birthdate;
    }

    public Integer getNature() {
        return nature;
    }

    public Long getScore() {
        return score;
    }

    public String getUsername() {
        return username;
    }

    public int getCraftsmanReviseStatus() {
        return craftsmanReviseStatus;
    }

    public boolean isVipVisible() {
        return vipVisible;
    }

    public int getLevel() {
        return level;
    }

    public int getCraftsmanStatus() {
        return craftsmanStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isOfficial() {
        return official;
    }

    public int getCraftsmanLevel() {
        return craftsmanLevel;
    }

    public int getCraftsmanScore() {
        return craftsmanScore;
    }

    public boolean isUpgradeInvitationAvailable() {
        return upgradeInvitationAvailable;
    }

    public boolean isServiceNumberAvailable() {
        return serviceNumberAvailable;
    }

    public boolean isPaidDepositAmount() {
        return paidDepositAmount;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public boolean isUserMedalAvailable() {
        return userMedalAvailable;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCraftsmanType() {
        return craftsmanType;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isBirthdayPeriod() {
        return birthdayPeriod;
    }

    public boolean isGiftReceived() {
        return giftReceived;
    }

    /**
     * Setters exist for only ten fields; no method in this class changes any of the others.
     */
    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Accepts null, which restores the absent state that getBirthdate then returns.
     */
    public void setBirthdate(Long birthdate) {
        this.birthdate = birthdate;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCraftsmanStatus(int craftsmanStatus) {
        this.craftsmanStatus = craftsmanStatus;
    }

    public void setCraftsmanReviseStatus(int craftsmanReviseStatus) {
        this.craftsmanReviseStatus = craftsmanReviseStatus;
    }

    public void setUpgradeInvitationAvailable(boolean upgradeInvitationAvailable) {
        this.upgradeInvitationAvailable = upgradeInvitationAvailable;
    }

    /**
     * Returns the raw parsed flag, which is also false when the key was absent.
     */
    public boolean hasBirthdayGiftRight() {
        return birthdayGiftRight;
    }

    public boolean isBirthdayGiftTime() {
        return birthdayGiftTime;
    }

    public boolean isBirthdayGiftYearAccepted() {
        return birthdayGiftYearAccepted;
    }
}
