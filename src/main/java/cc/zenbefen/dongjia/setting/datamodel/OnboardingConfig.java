/*
 * Holds the cold-start setup read from JSON: a gender code, a skip-button flag and two tag lists,
 * one of identity tags and one of interest tags. Each tag has an id, a name, a selected flag and
 * picture urls for its selected and unselected look. Every tag object keeps its own selection
 * state, and setSelected changes it in place. Anyone reading the same lists therefore sees the
 * change, and the chosen tags can be read back from those lists.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 冷启动【引导页+标签选用】配置信息
 */
public class OnboardingConfig {

    /**
     * A raw int code that nothing here maps to a meaning; a missing key leaves it at 0.
     */
    @SerializedName("gender")
    private int gender;
    /**
     * Both lists are null when their keys are absent, and their getters pass that null on. The
     * setters store the given list itself, not a copy made here.
     */
    @SerializedName("identityTags")
    private List<IdentityTag> identityTags;
    @SerializedName("interestTags")
    private List<InterestTag> interestTags;

    @SerializedName("skipButton")
    private boolean skipButton;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<IdentityTag> getIdentityTags() {
        return identityTags;
    }

    public void setIdentityTags(List<IdentityTag> identityTags) {
        this.identityTags = identityTags;
    }

    public List<InterestTag> getInterestTags() {
        return interestTags;
    }

    public void setInterestTags(List<InterestTag> interestTags) {
        this.interestTags = interestTags;
    }

    /**
     * False when the JSON omits skipButton.
     */
    public boolean isSkipButton() {
        return skipButton;
    }

    public void setSkipButton(boolean skipButton) {
        this.skipButton = skipButton;
    }

    /**
     * Each string getter turns null into an empty string, so a missing name or picture url reads
     * as empty text instead of null. The id stays 0 when its key is absent.
     */
    public static final class IdentityTag {

        @SerializedName("picSelected")
        private String picSelected;
        @SerializedName("picUnselected")
        private String picUnselected;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * Starts from the JSON key isSelected, is then changed through setSelected, and reads
         * false when the key is absent.
         */
        @SerializedName("isSelected")
        private boolean isSelected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getPicSelected() {
            return picSelected == null ? "" : picSelected;
        }

        public void setPicSelected(String picSelected) {
            this.picSelected = picSelected;
        }

        public String getPicUnselected() {
            return picUnselected == null ? "" : picUnselected;
        }

        public void setPicUnselected(String picUnselected) {
            this.picUnselected = picUnselected;
        }
    }

    /**
     * Has the same shape as IdentityTag plus an extra pic url. All four string getters (pic, name,
     * picSelected, picUnselected) return an empty string for null.
     */
    public static final class InterestTag {

        @SerializedName("pic")
        private String pic;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * Starts from the JSON isSelected key and is toggled afterwards only through setSelected.
         */
        @SerializedName("isSelected")
        private boolean isSelected;
        @SerializedName("picSelected")
        private String picSelected;
        @SerializedName("picUnselected")
        private String picUnselected;

        public String getPic() {
            return pic == null ? "" : pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getPicSelected() {
            return picSelected == null ? "" : picSelected;
        }

        public void setPicSelected(String picSelected) {
            this.picSelected = picSelected;
        }

        public String getPicUnselected() {
            return picUnselected == null ? "" : picUnselected;
        }

        public void setPicUnselected(String picUnselected) {
            this.picUnselected = picUnselected;
        }
    }
}
