package cc.zenbefen.dongjia.imageloader.glide.drawable;

/**
 * 可设置形状（圆形/圆角）和描边的 Drawable。Sizes are in pixels.
 */
public interface StyledDrawable {

    void setCircle(boolean circle);

    void setBorder(int color, float width);

    void setCornerRadius(float radius);
}
