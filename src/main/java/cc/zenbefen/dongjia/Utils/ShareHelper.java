package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.share.ShareBuilder;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 旧页面的分享：把 ShareContent 作为链接分享到所选平台，经由 {@link ShareBuilder}。
 */
public final class ShareHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private ShareHelper() {
    }

    /**
     * The title, text, picture (a URL, or a drawable resource when the content has one) and link
     * go to the chosen platform.
     */
    public static void share(Activity activity, SHARE_MEDIA media, ShareContent content) {
        ShareBuilder builder = prepare(media, content);
        if (builder != null) {
            builder.share(activity);
        }
    }

    /**
     * The builder for the content on the platform, not yet shared; null for an unknown platform
     * or no content.
     */
    static ShareBuilder prepare(SHARE_MEDIA media, ShareContent content) {
        ShareBuilder builder = builderFor(media);
        if (builder == null || content == null) {
            return null;
        }
        builder.asLink()
                .setTitle(content.title)
                .setDescription(content.content)
                .setUrl(content.url);
        if (content.imagePath != null) {
            builder.setThumb(content.imagePath);
        } else if (content.localImg != 0) {
            builder.setThumbResource(content.localImg);
        }
        return builder;
    }

    private static ShareBuilder builderFor(SHARE_MEDIA media) {
        if (media == null) {
            return null;
        }
        switch (media) {
            case WEIXIN:
                return ShareBuilder.newWeChat();
            case WEIXIN_CIRCLE:
                return ShareBuilder.newWeChatCircle();
            case QQ:
                return ShareBuilder.newQq();
            case QZONE:
                return ShareBuilder.newQzone();
            case SINA:
                return ShareBuilder.newWeibo();
            default:
                return null;
        }
    }

    public static boolean isQqAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
