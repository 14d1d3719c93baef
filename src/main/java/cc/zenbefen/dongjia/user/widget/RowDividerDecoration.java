/*
 * Draws a divider drawable beneath each visible RecyclerView child except the last, spanning the
 * list's width between its left and right padding.
 */
package cc.zenbefen.dongjia.user.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RowDividerDecoration extends RecyclerView.ItemDecoration {

    //条目间divider
    private Drawable divider;

    public RowDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //首先画底部divider
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        //获取条目个数
        int childCount = parent.getChildCount();
        // Stops one short of childCount so no divider follows the last attached child; with zero
        // or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View childView = parent.getChildAt(i);
            //条目内部进行了margin，这里需要进行位置纠正
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            //绘制的Divider在条目的下边
            int top = childView.getBottom() + params.bottomMargin;
            // Height comes from the drawable's intrinsic height, e.g. 2 turns top 208 into bottom
            // 210.
            int bottom = top + divider.getIntrinsicHeight();
            //底部分割线的区域
            divider.setBounds(left, top, right, bottom);
            //进行绘制
            divider.draw(c);
        }
    }
}
