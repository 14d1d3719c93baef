/*
 * Holds a user's profile and login state as a Gson-mapped, Serializable bean, with each field
 * bound to a JSON key, several of which differ from the field name. newInstance is the only public
 * way to create one, and it starts from the private constructor's defaults, where the token equals
 * DEFAULT_TOKEN and roleType is ROLE_TYPE_UNKNOWN. UserSession reads token, uid, isBind and the
 * craftsman title to decide login and craftsman status.
 */
package cc.zenbefen.dongjia.account.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * While a UserInfo still holds this token, UserSession.isLoggedIn treats the user as signed
	 * out, whatever the uid.
	 */
	public static final String DEFAULT_TOKEN = "2c06705c5465a1a1181a3d44fa669468";

	/**
	 * Default roleType set by the constructor, kept until a setter or the JSON supplies another
	 * role.
	 */
	public static final int ROLE_TYPE_UNKNOWN = -1;

	@SerializedName("avatar")
	private String avatar;

	@SerializedName("background")
	private String backgroundPic;

	/**
	 * Boxed so an absent birthday stays null rather than 0, and callers of getBirthday must handle
	 * null.
	 */
	@SerializedName("birthday")
	private Long birthday;

	@SerializedName("brief")
	private String brief;

	@SerializedName("city")
	private String city;

	/**
	 * Mapped from countryCode, while the int incode below comes from countryId and local comes
	 * from country; the JSON key, not the field name, decides what Gson fills.
	 */
	@SerializedName("countryCode")
	private String code;

	@SerializedName("craftsmanLevel")
	private int craftsmanLevel;

	@SerializedName("craftsmanReviseStatus")
	private int craftsmanReviseStatus;

	@SerializedName("craftsmanScore")
	private long craftsmanScore;

	@SerializedName("craftsmanStatus")
	private int craftsmanStatus;

	@SerializedName("title")
	private String craftsmenTitle;

	/**
	 * Bound to the short key tm, not createtm, and starts at 0 until set.
	 */
	@SerializedName("tm")
	private long createtm;

	/**
	 * Read from the key eml.
	 */
	@SerializedName("eml")
	private String email;

	@SerializedName("firstLogin")
	private boolean firstLogin;

	@SerializedName("gender")
	private String gender;

	@SerializedName("countryId")
	private int incode;

	@SerializedName("ifbind")
	private boolean isBind;

	@SerializedName("isOfficial")
	private boolean isOfficial;

	@SerializedName("isPaidDepositAmount")
	private boolean isPaidDepositAmount;

	@SerializedName("isServiceNumberAvailable")
	private boolean isServiceNumberAvailable;

	@SerializedName("isUpgradeInvitationAvailable")
	private boolean isUpgradeInvitationAvailable;

	@SerializedName("isVipVisible")
	private boolean isVipVisible;

	@SerializedName("country")
	private String local;

	@SerializedName("level")
	private int level;

	@SerializedName("mobile")
	private String mobile;

	/**
	 * Boxed and nullable, and null makes isCompany, isGeTiGongShangHu and isGeRen all return
	 * false.
	 */
	@SerializedName("nature")
	private Integer nature;

	@SerializedName("now")
	private long now;

	@SerializedName("realname")
	private String realname;

	@SerializedName("resetInfo")
	private boolean resetInfo;

	@SerializedName("roleType")
	private int roleType;

	/**
	 * Boxed, but the constructor starts it at 0L, so it becomes null only if set to null or if the
	 * JSON carries an explicit null.
	 */
	@SerializedName("score")
	private Long score;

	@SerializedName("secret")
	private String secret;

	@SerializedName("token")
	private String token;

	@SerializedName("type")
	private String type;

	@SerializedName("uid")
	private long uid;

	@SerializedName("username")
	private String username;

	/**
	 * Gson binds fields directly, so these accessor names have no effect on the JSON keys.
	 */
	public boolean isUpgradeInvitationAvailable() {
		return isUpgradeInvitationAvailable;
	}

	public void setUpgradeInvitationAvailable(boolean upgradeInvitationAvailable) {
		isUpgradeInvitationAvailable = upgradeInvitationAvailable;
	}

	/**
	 * Gson can invoke this private no-argument constructor, so keys missing from the JSON keep
	 * these defaults; uid 0 together with the default token means a signed-out user.
	 */
	private UserInfo() {
		uid = 0L;
		createtm = 0L;
		level = 0;
		score = 0L;
		now = 0;
		firstLogin = false;
		token = DEFAULT_TOKEN;
		roleType = ROLE_TYPE_UNKNOWN;
	}

	/**
	 * Only public way to build a fresh instance, and it carries the signed-out defaults above.
	 */
	public static UserInfo newInstance() {
		return new UserInfo();
	}

	/**
	 * Nature codes are 2 here, 0 for isGeTiGongShangHu and 1 for isGeRen. Comparing an Integer
	 * with an int unboxes it, so the null check must come first.
	 */
	public boolean isCompany() {
		return nature != null && nature == 2;
	}

	public boolean isGeTiGongShangHu() {
		return nature != null && nature == 0;
	}

	public boolean isGeRen() {
		return nature != null && nature == 1;
	}

	/**
	 * UserSession counts a user as logged in only when this is above 0 and the token differs from
	 * DEFAULT_TOKEN.
	 */
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getCreatetm() {
		return createtm;
	}

	public void setCreatetm(long createtm) {
		this.createtm = createtm;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getBackgroundPic() {
		return backgroundPic;
	}

	public void setBackgroundPic(String backgroundPic) {
		this.backgroundPic = backgroundPic;
	}

	/**
	 * A non-empty title is what makes UserSession.isCraftsman true for a logged-in user.
	 */
	public String getCraftsmenTitle() {
		return craftsmenTitle;
	}

	public void setCraftsmenTitle(String craftsmenTitle) {
		this.craftsmenTitle = craftsmenTitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public boolean isBind() {
		return isBind;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIncode() {
		return incode;
	}

	public void setIncode(int incode) {
		this.incode = incode;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public long getNow() {
		return now;
	}

	public void setNow(long now) {
		this.now = now;
	}

	public boolean isResetInfo() {
		return resetInfo;
	}

	public void setResetInfo(boolean resetInfo) {
		this.resetInfo = resetInfo;
	}

	public boolean isFirstLogin() {
		return firstLogin;
	}

	public void setFirstLogin(boolean firstLogin) {
		this.firstLogin = firstLogin;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getCraftsmanReviseStatus() {
		return craftsmanReviseStatus;
	}

	public void setCraftsmanReviseStatus(int craftsmanReviseStatus) {
		this.craftsmanReviseStatus = craftsmanReviseStatus;
	}

	public Long getBirthday() {
		return birthday;
	}

	public void setBirthday(Long birthday) {
		this.birthday = birthday;
	}

	public Integer getNature() {
		return nature;
	}

	public void setNature(Integer nature) {
		this.nature = nature;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Takes an Integer but stores into the primitive level, so null is mapped to 0 instead of
	 * failing on unboxing; for example, setLevel(null) leaves getLevel() returning 0.
	 */
	public void setLevel(Integer level) {
		this.level = level == null ? 0 : level;
	}

	public Long getScore() {
		return score;
	}

	public void setScore(Long score) {
		this.score = score;
	}

	public boolean isVipVisible() {
		return isVipVisible;
	}

	public void setVipVisible(boolean vipVisible) {
		isVipVisible = vipVisible;
	}

	public void setOfficial(boolean official) {
		isOfficial = official;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public boolean isOfficial() {
		return isOfficial;
	}

	public int getRoleType() {
		return roleType;
	}

	public int getCraftsmanStatus() {
		return craftsmanStatus;
	}

	public void setCraftsmanStatus(int craftsmanStatus) {
		this.craftsmanStatus = craftsmanStatus;
	}

	public int getCraftsmanLevel() {
		return craftsmanLevel;
	}

	public void setCraftsmanLevel(int craftsmanLevel) {
		this.craftsmanLevel = craftsmanLevel;
	}

	public long getCraftsmanScore() {
		return craftsmanScore;
	}

	public void setCraftsmanScore(long craftsmanScore) {
		this.craftsmanScore = craftsmanScore;
	}

	public boolean isServiceNumberAvailable() {
		return isServiceNumberAvailable;
	}

	public void setServiceNumberAvailable(boolean serviceNumberAvailable) {
		isServiceNumberAvailable = serviceNumberAvailable;
	}

	public boolean isPaidDepositAmount() {
		return isPaidDepositAmount;
	}

	public void setPaidDepositAmount(boolean paidDepositAmount) {
		isPaidDepositAmount = paidDepositAmount;
	}
}
