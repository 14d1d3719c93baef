/*
 * Wraps the list of jump entries that Gson reads from the jumpConfig key. Each JumpConfigItem
 * carries an id, create and update times, an address with its type, picture and tag picture urls,
 * a weight, a status and a description. The accessors return the fields as stored, with no
 * defaulting, filtering or sorting, so applying weight and status is left to callers.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JumpConfig {
    /**
     * Null when the JSON omits jumpConfig, so callers of getJumpConfig must check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("jumpConfig")
    private List<JumpConfigItem> jumpConfig;

    public List<JumpConfigItem> getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(List<JumpConfigItem> jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    /**
     * String getters here return null for absent keys, unlike the empty-string defaults in
     * OnboardingConfig's tags; absent numeric keys leave their fields at 0.
     */
    public static class JumpConfigItem {

        @SerializedName("id")
        private long id;
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("updateTime")
        private long updateTime;
        /**
         * addrType is a plain int code that nothing here interprets; addr is passed through
         * exactly as received.
         */
        @SerializedName("addrType")
        private int addrType;
        @SerializedName("pic")
        private String pic;
        @SerializedName("addr")
        private String addr;
        @SerializedName("weight")
        private int weight;
        @SerializedName("status")
        private int status;
        @SerializedName("tagPic")
        private String tagPic;
        @SerializedName("description")
        private String description;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTagPic() {
            return tagPic;
        }

        public void setTagPic(String tagPic) {
            this.tagPic = tagPic;
        }

        public String getDescription() {
            return description;
        }
    }
}
