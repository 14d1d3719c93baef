package cc.zenbefen.dongjia.glide;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.ui.UiUtils.ScreenUtils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

public class ScaleViewTarget extends ViewTarget<ImageView, GlideDrawable> {

    public ScaleViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        int imageH = resource.getIntrinsicWidth();
        int imageW = resource.getIntrinsicHeight();
        float scale = (float) imageW / imageH;
        //根据屏幕宽度和资源大小等比缩放容器
        int screenW = ScreenUtils.getScrennWidth(view.getContext());
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) view.getLayoutParams();
        ll.width = screenW;
        ll.height = (int) (scale * screenW);
        view.setLayoutParams(ll);
        //设置资源
        view.setImageDrawable(resource);
    }
}
