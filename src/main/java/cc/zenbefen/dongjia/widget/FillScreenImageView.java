/*
 * Image view whose measured height is forced to a screen-sized value no matter what the parent
 * asks for, while the width follows the normal measure spec. On API 19 and later the full screen
 * height is used. Before that, the code uses a height stored in the app preferences under
 * screen_height, falling back to screen height minus status bar height.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

/**
 * 全屏图片
 */

public class FillScreenImageView extends ImageView {

    public FillScreenImageView(Context context) {
        super(context);
    }

    public FillScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size under AT_MOST and EXACTLY, or the suggested minimum width
        // under UNSPECIFIED.
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int screenHeight = ScreenUtil.getScreenHeight();
        int statusBarHeight = ScreenUtil.getStatusBarHeight();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setMeasuredDimension(widthSize,  screenHeight);
        }else{
            setMeasuredDimension(widthSize, ZenbeFenApplication.mPrefrence.getInt("screen_height", screenHeight - statusBarHeight));
        }
    }
}
