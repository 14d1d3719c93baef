package cc.zenbefen.dongjia.share;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享内容类型
 */
@IntDef({ShareContentType.TYPE_LINK,
        ShareContentType.TYPE_MINI_PROGRAM,
        ShareContentType.TYPE_MINI_PROGRAM_PREVIEW})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {
    /**
     * 普通网页类型
     */
    int TYPE_LINK = 0;
    /**
     * 小程序
     */
    int TYPE_MINI_PROGRAM = 1;

    /**
     * 小程序预览
     */
    int TYPE_MINI_PROGRAM_PREVIEW = 2;

}
