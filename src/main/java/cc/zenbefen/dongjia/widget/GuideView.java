/*
 * Draws a guide overlay: an image decoded from a resource at a given offset, then a circle or
 * rectangle over the highlighted area painted in PorterDuff CLEAR mode, so the shape erases pixels
 * already drawn instead of adding color. setHighlight only stores the image, area, offset and
 * shape; onDraw uses them on the next draw and draws nothing while the area or offset is still
 * null.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导高亮自定义View
 */
public class GuideView extends View {

    private Bitmap bitmap;
    private Context context;
    private Paint paint;

    private float[] bitmapPosition;
    private Rect highlightRect;
    private boolean circular;

    public GuideView(Context context) {
        super(context);
        initPaint(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.context = context;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // With CLEAR every shape drawn with this paint wipes the destination pixels to
        // transparent, whatever color the paint has.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setHighlight both fields are null, so the view stays empty.
        if(bitmapPosition == null || highlightRect == null) {
            return;
        }
        canvas.drawBitmap(bitmap, bitmapPosition[0], bitmapPosition[1], null);  // 绘制引导图片
        if (circular) {  // 根据圆展示方案绘制代表高亮区域大小的圆或矩形
            // The circle is centred on the rect and its radius is half the height only, using
            // integer division; e.g. rect (10,20,110,80) gives centre (60,50) and radius 30.
            canvas.drawCircle(highlightRect.width()/2 + highlightRect.left, highlightRect.height()/2 + highlightRect.top, highlightRect.height()/2, paint);
        } else {
            canvas.drawRect(highlightRect.left, highlightRect.top, highlightRect.right, highlightRect.bottom, paint);
        }
    }

    /**
     * 引导层视图
     * @param resId  引导图片id
     * @param highlightRect  高亮处rect,主要在这用到left/top和width()/heigth()
     * @param bitmapPosition 引导图片位置
     * @param circular  使用圆形/正常展示方式
     */
    public void setHighlight(int resId, Rect highlightRect, float[] bitmapPosition, boolean circular) {
        // The bitmap is decoded again on every call, on the calling thread.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(),resId);
        this.highlightRect = highlightRect;
        this.bitmapPosition = bitmapPosition;
        this.circular = circular;
    }
}
