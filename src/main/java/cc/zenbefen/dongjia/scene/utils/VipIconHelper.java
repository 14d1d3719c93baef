/*
 * Turns VIP levels into single-image spannable text for inline display. getVipIconRes maps levels
 * 1 to 5 to drawable resources and getGoldVipIconRes maps levels 1 to 3, and either returns 0 for
 * no icon, in which case the public text methods return an empty string. Otherwise buildVipSpan
 * sizes the drawable and covers a three-character placeholder with an image span. getVipTitleText
 * picks the gold icon when the gold flag is set and the gold level is in range, and otherwise
 * falls back to the regular sized icon.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.basenew.widget.CenteredImageSpan;
import cc.zenbefen.dongjia.scene.R;

public class VipIconHelper {
    /**
     * Bounds of the levels that getVipIconRes maps to an icon.
     */
    public static final int VIP_LEVEL_MIN = 1;
    public static final int VIP_LEVEL_MAX = 5;
    /**
     * Range of gold levels that getVipTitleText accepts; getGoldVipIconRes maps 1, 2 and 3 each to
     * its own icon.
     */
    public static final int VIP_GOLD_MIN_LEVEL = 1;
    public static final int VIP_GOLD_MAX_LEVEL = 3;

    /**
     * Uses the drawable's intrinsic size; a level outside 1 to 5 gives "".
     */
    public static CharSequence getVipIconText(Context context, int vipLevel){
        int iconRes = getVipIconRes(vipLevel);
        if(iconRes == 0) {
            return "";
        }
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        return buildVipSpan(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static CharSequence getSizedVipIconText(Context context, int vipLevel,int width ,int height) {
        int iconRes = getVipIconRes(vipLevel);
        if(iconRes == 0) {
            return "";
        }
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        return buildVipSpan(drawable, width, height);
    }

    public static CharSequence getVipTitleText(Context context, boolean goldVipMark, int goldVipLevel, int vipLevel, int width ,int height) {
        // A gold level out of range, such as 0 or 4, falls back to the regular icon even when
        // goldVipMark is true.
        if(goldVipMark && goldVipLevel >= VIP_GOLD_MIN_LEVEL && goldVipLevel <= VIP_GOLD_MAX_LEVEL) {
            return getGoldVipIconText(context,  goldVipLevel,width,height);
        }
        return getSizedVipIconText(context, vipLevel,width,height);
    }

    private static CharSequence getGoldVipIconText(Context context, int goldVipLevel,int width ,int height) {
        int iconRes = getGoldVipIconRes(goldVipLevel);
        if(iconRes == 0) {
            return "";
        }
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        return buildVipSpan(drawable, width ,height);
    }

    @NonNull
    private static SpannableString buildVipSpan(Drawable drawable,int width ,int height) {
        SpannableString spanString = new SpannableString("vip");
        // setBounds writes the requested size into the drawable that was passed in, and the image
        // span then draws it at that size.
        drawable.setBounds(0, 0, width, height);
        ImageSpan span = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers all three placeholder characters, so the text shows as the image alone.
        spanString.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Returns 0 for any level outside 1 to 5, and callers treat 0 as no icon.
     */
    public static  int getVipIconRes(int lvpLevel) {
        int iconRes = 0;
        if(lvpLevel == 1) {
            iconRes = R.drawable.scene_icon_vip_small_v1;
        } else if(lvpLevel == 2) {
            iconRes = R.drawable.scene_icon_vip_small_v2;
        } else if(lvpLevel == 3) {
            iconRes = R.drawable.scene_icon_vip_small_v3;
        } else if(lvpLevel == 4) {
            iconRes = R.drawable.scene_icon_vip_small_v4;
        } else if(lvpLevel == 5) {
            iconRes = R.drawable.scene_icon_vip_small_v5;
        } else {
            iconRes = 0;
        }
        return iconRes;
    }

    public static int getGoldVipIconRes(int goldVipLevel)  {
        int iconRes = 0;
        if(goldVipLevel ==  VIP_GOLD_MIN_LEVEL) {
            iconRes = R.drawable.scene_icon_vip_small_gold;
        } else if(goldVipLevel ==  2) {
            iconRes = R.drawable.scene_icon_vip_small_silver;
        } else if(goldVipLevel ==  VIP_GOLD_MAX_LEVEL) {
            iconRes = R.drawable.scene_icon_vip_small_bronze;
        } else {
            iconRes = 0;
        }
        return iconRes;
    }
}
