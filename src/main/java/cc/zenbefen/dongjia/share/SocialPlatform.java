/*
 * String constants naming each share target; StringDef with source retention lets lint check
 * annotated parameters, and the values travel in intents as the SocialType extra.
 */
package cc.zenbefen.dongjia.share;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {SocialPlatform.WECHAT,
        SocialPlatform.QQ,
        SocialPlatform.WEIBO,
        SocialPlatform.QZONE,
        SocialPlatform.WECHAT_CIRCLE,
        SocialPlatform.COPY
})
@Retention(RetentionPolicy.SOURCE)
public @interface SocialPlatform {

    String WECHAT = "WeChat";
    String QQ = "QQ";
    String WEIBO = "WeiBo";
    String QZONE = "Qzone";
    String WECHAT_CIRCLE = "WeChatCircle";
    String COPY = "Copy"; //复制链接
}
