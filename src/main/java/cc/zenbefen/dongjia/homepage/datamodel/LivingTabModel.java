/*
 * Holds one live-page tab read from JSON by Gson: its id, title, login requirement and selected
 * flag. It is Parcelable so it can pass between Android components. getId, getName and isDefault
 * return the same fields under other names.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LivingTabModel implements Parcelable {
    /**
     * The JSON key is id, but the field is tabId; getTabId and getId both return it.
     */
    @SerializedName("id")
    private int tabId;
    @SerializedName("title")
    private String title;
    @SerializedName("needLogin")
    private boolean needLogin;
    /**
     * 是否选中
     */
    @SerializedName("selected")
    private boolean selected;

    /**
     * Reads in the order writeToParcel writes: the int id, the title string, then the two flags as
     * bytes, where nonzero means true.
     */
    protected LivingTabModel(Parcel in) {
        tabId = in.readInt();
        title = in.readString();
        needLogin = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    public static final Creator<LivingTabModel> CREATOR = new Creator<LivingTabModel>() {
        @Override
        public LivingTabModel createFromParcel(Parcel in) {
            return new LivingTabModel(in);
        }

        @Override
        public LivingTabModel[] newArray(int size) {
            return new LivingTabModel[size];
        }
    };

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabId);
        dest.writeString(title);
        dest.writeByte((byte) (needLogin ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Older live tab: the tab id, name and whether it is selected first, under its own names.
     */
    public int getId() {
        return tabId;
    }

    /**
     * Returns the same title as getTitle.
     */
    public String getName() {
        return title;
    }

    public boolean isDefault() {
        return selected;
    }
}
