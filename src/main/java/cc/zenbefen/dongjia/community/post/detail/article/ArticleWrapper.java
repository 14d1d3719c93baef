/*
 * Pairs author and post metadata with an anonymous flag in a view model. fromModel builds that
 * metadata from an ArticleDetailModel by copying avatar, ctf, username, creation time, uid and the
 * crafts flag into a new ArticleInfo. A caller then passes the result to the constructor with the
 * anonymous flag. ArticleInfo is a plain mutable holder with getters and setters, so any field can
 * be changed after it is built.
 */
package cc.zenbefen.dongjia.community.post.detail.article;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.datamodel.ArticleDetailModel;

public class ArticleWrapper extends DisposableViewModel {

    public ArticleWrapper(ArticleInfo info, boolean anonymous) {
        this.info = info;
        this.anonymous = anonymous;
    }

    public ArticleInfo     info;
    public boolean anonymous;

    /**
     * Each call returns a new ArticleInfo. The creation time comes from getCreatetm, and crafts
     * from isCrafts.
     */
    public static ArticleInfo fromModel(ArticleDetailModel detailModel) {
        ArticleInfo model = new ArticleInfo();
        model.avatar = detailModel.getAvatar();
        model.ctf = detailModel.getCtf();
        model.username = detailModel.getUsername();
        model.createTime = detailModel.getCreatetm();
        model.uid = detailModel.getUid();
        model.crafts = detailModel.isCrafts();
        return model;
    }

    /**
     * Plain data holder with public fields and getters and setters, so fields can be read or
     * written either way.
     */
    public static class ArticleInfo {
        /* 用户头像 */
        public String avatar;
        /**
         * fromModel does not set this, so it stays null until setLabel is called.
         */
        public String label;
        /** 用户名 */
        public String username;
        public String ctf;
        /** 用户 ID */
        public long uid;
        /** 发布时间 */
        public long createTime;
        /** 是否有工艺 */
        public boolean crafts;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCtf() {
            return ctf;
        }

        public void setCtf(String ctf) {
            this.ctf = ctf;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean getCrafts() {
            return crafts;
        }

        public void setCrafts(boolean crafts) {
            this.crafts = crafts;
        }
    }

}
