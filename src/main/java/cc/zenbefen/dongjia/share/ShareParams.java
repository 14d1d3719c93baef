/*
 * Carries one share request as final fields and builds it through ShareParamsBuilder, which
 * validates fields per content type. toBuilder and the copy constructor let an existing request,
 * such as one passed to an interceptor, be edited into a new instance. The extras Bundle is passed
 * by reference in both directions, so it stays shared between a params object and the builders
 * made from it.
 */
package cc.zenbefen.dongjia.share;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

public class ShareParams {

    public final String platform;
    public final int contentType;
    public final String title;
    public final String description;
    public final String url;
    public final String thumb;
    @DrawableRes
    public final int thumbResource;
    public final String path;
    public final String programId;
    /**
     * Final only as a reference; the Bundle contents can still change after build.
     */
    public final Bundle extras;

    /**
     * Package-private, so outside code obtains instances through ShareParamsBuilder.build.
     */
    ShareParams(String platform,
                int contentType,
                String title,
                String description,
                String url,
                String thumb,
                @DrawableRes int thumbResource,
                String path,
                String programId,
                Bundle extras) {
        assert platform != null;
        this.contentType = contentType;
        this.platform = platform;
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumb = thumb;
        this.thumbResource = thumbResource;
        this.path = path;
        this.programId = programId;
        this.extras = extras;
    }

    /**
     * 转换成builder
     *
     * @return ShareParams.ShareParamsBuilder; 可以重新设置参数
     */
    public ShareParamsBuilder toBuilder() {
        // The new builder holds the same extras Bundle, so puts on it also change this object's
        // extras.
        return new ShareParamsBuilder(platform,
                contentType,
                title,
                description,
                url,
                thumb,
                thumbResource,
                path,
                programId,
                extras);
    }


    /**
     * 分享参数builder
     */
    public static class ShareParamsBuilder {
        /**
         * Stays null for a builder made with the public constructor unless code in this package
         * sets it.
         */
        private String platform;
        @ShareContentType
        private int type = ShareContentType.TYPE_LINK;
        private String title;
        private String description;
        private String url;
        private String thumb;
        @DrawableRes
        private int thumbResource;
        private String path;
        private String programId;
        /**
         * Starts empty so the put methods work without first calling setExtras.
         */
        private Bundle extras = new Bundle();

        public ShareParamsBuilder() {
        }

        /**
         * 提供从 oldParams 复制的方式
         */
        ShareParamsBuilder(String platform,
                           int type,
                           String title,
                           String description,
                           String url,
                           String thumb,
                           @DrawableRes int thumbResource,
                           String path,
                           String programId,
                           Bundle extras) {
            this.platform = platform;
            this.type = type;
            this.title = title;
            this.description = description;
            this.url = url;
            this.thumb = thumb;
            this.thumbResource = thumbResource;
            this.path = path;
            this.programId = programId;
            this.extras = extras;
        }

        /**
         * Private so a program id is set only together with the mini program type, through
         * setMiniProgramId.
         */
        private ShareParamsBuilder setProgramId(String programId) {
            this.programId = programId;
            return this;
        }

        public ShareParamsBuilder setType(@ShareContentType int type) {
            this.type = type;
            return this;
        }

        /**
         * Package-private: ShareBuilder fixes the platform, and callers outside the package cannot
         * change it.
         */
        ShareParamsBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public ShareParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public ShareParamsBuilder setThumbResource(@DrawableRes int thumbResource) {
            this.thumbResource = thumbResource;
            return this;
        }

        public ShareParamsBuilder asLink() {
            setType(ShareContentType.TYPE_LINK);
            return this;
        }


        public ShareParamsBuilder asMiniProgramPreview() {
            setType(ShareContentType.TYPE_MINI_PROGRAM_PREVIEW);
            return this;
        }

        /**
         * Type setters overwrite each other: setMiniProgramId("a").asLink() keeps programId "a"
         * but builds as a link, needing a url.
         */
        public ShareParamsBuilder setMiniProgramId(String programId) {
            setType(ShareContentType.TYPE_MINI_PROGRAM);
            setProgramId(programId);
            return this;
        }

        /**
         * 设置标题
         */
        public ShareParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置内容
         */
        public ShareParamsBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * 设置分享链接
         */
        public ShareParamsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 设置分享的缩略图的 URL
         */
        public ShareParamsBuilder setThumb(String thumb) {
            this.thumb = thumb;
            return this;
        }

        /**
         * 添加额外参数包 不为空
         */
        public ShareParamsBuilder setExtras(Bundle extras) {
            // Replaces the whole Bundle rather than merging; null becomes an empty Bundle.
            this.extras = extras;
            if (extras == null) this.extras = new Bundle();
            return this;
        }

        /**
         * Each put writes into whatever Bundle extras currently holds, including one shared with
         * an older ShareParams.
         */
        public ShareParamsBuilder putInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public ShareParamsBuilder putLong(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        public ShareParamsBuilder putString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        /**
         * Validates by type with TextUtils.isEmpty, which treats null and empty alike: a mini
         * program needs a path (programId is not checked), a link needs a url, and a preview needs
         * nothing. Any other int passes unchecked.
         */
        public ShareParams build() {
            if (type == ShareContentType.TYPE_MINI_PROGRAM) {
                if (TextUtils.isEmpty(path)) {
                    throw new IllegalArgumentException("小程序参数不全");
                }
            } else if (type == ShareContentType.TYPE_MINI_PROGRAM_PREVIEW) {
                if (TextUtils.isEmpty(thumb) && thumbResource == 0) {
                    // 小程序预览允许没有缩略图
                }
            } else if (type == ShareContentType.TYPE_LINK) {
                if (TextUtils.isEmpty(url)) {
                    throw new IllegalArgumentException("普通分享参数不全");
                }
            }
            return new ShareParams(platform, type, title, description,
                    url, thumb, thumbResource, path, programId, extras);
        }
    }

}
