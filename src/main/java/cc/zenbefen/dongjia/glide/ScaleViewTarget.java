/*
 * Sizes the ImageView to the full screen width, with a height that keeps the loaded drawable's
 * aspect ratio, once Glide delivers the drawable, and then shows it.
 */
package cc.zenbefen.dongjia.glide;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.ui.UiUtils.ScreenUtils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ScaleViewTarget extends ViewTarget<ImageView, Drawable> {

    public ScaleViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
        int imageH = resource.getIntrinsicWidth();
        int imageW = resource.getIntrinsicHeight();
        // scale is intrinsic height over intrinsic width, because imageH receives the width and
        // imageW the height; a drawable 1000 wide and 500 high gives 0.5.
        float scale = (float) imageW / imageH;
        //根据屏幕宽度和资源大小等比缩放容器
        int screenW = ScreenUtils.getScrennWidth(view.getContext());
        // The cast needs the view to sit in a LinearLayout; any other layout params type throws
        // ClassCastException.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) view.getLayoutParams();
        ll.width = screenW;
        // With scale 0.5 and a 1080-pixel screen, the height becomes 540.
        ll.height = (int) (scale * screenW);
        view.setLayoutParams(ll);
        //设置资源
        view.setImageDrawable(resource);
    }
}
