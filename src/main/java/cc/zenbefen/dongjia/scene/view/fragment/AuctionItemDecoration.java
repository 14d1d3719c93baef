/*
 * Sets spacing and a white background for the rows of an auction list whose data sits in the
 * owning fragment's items list. getItemOffsets picks insets from the item at each adapter
 * position. List rows with a viewType code get 10dp sides and/or top depending on the code and the
 * anchor, recommendation entries alternate narrow gutters, and other entries get 10dp on three
 * sides. onDraw then paints white over the decorated bounds, insets included, of each
 * recommendation entry and of a view beyond the data list.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief2;
import cc.zenbefen.dongjia.scene.datamodel.SessionInfoBean;

public class AuctionItemDecoration extends RecyclerView.ItemDecoration {

   /**
    * Standard inset, 10dp converted to pixels once at construction.
    */
   private int offset;
   private AuctionFragment fragment;
   private Paint dividerPaint;

    public AuctionItemDecoration(AuctionFragment fragment) {
        this.fragment = fragment;
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.WHITE);
        offset = DensityUtils.dp2px(10.0F);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state){
        super.onDraw(c, parent, state);

        final int childCount = parent.getChildCount();
        View child;
        int position;

        // Decoration onDraw runs before the children are drawn, so these rectangles sit behind the
        // item views and only show through their insets.
        for(int i = 0; i < childCount; i++){
            child = parent.getChildAt(i);
            position = parent.getChildAdapterPosition(child);

            if(fragment.items == null || fragment.items.isEmpty()){
                break;
            }

            // A child with no adapter position is skipped; later children are still drawn.
            if (position < 0)
                continue;
            if (position >= fragment.items.size()) {
                // 超出数据列表的位置同样绘制背景
                c.drawRect(fragment.gridLayoutManager.getDecoratedLeft(child), fragment.gridLayoutManager.getDecoratedTop(child), fragment.gridLayoutManager.getDecoratedRight(child), fragment.gridLayoutManager.getDecoratedBottom(child), dividerPaint);
                // Returning ends the whole pass, so no child after this one is painted in this
                // frame.
                return;
            }

            if (fragment.items.get(position) instanceof AuctionItemBrief2) {
                c.drawRect(fragment.gridLayoutManager.getDecoratedLeft(child), fragment.gridLayoutManager.getDecoratedTop(child), fragment.gridLayoutManager.getDecoratedRight(child), fragment.gridLayoutManager.getDecoratedBottom(child), dividerPaint);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        // A view without an adapter position, or one past the data list, keeps the zero insets set
        // by super.
        if(position < 0 || position >= fragment.items.size()){
            // 非法view返回即可
            return;
        }

        Object item = fragment.items.get(position);

        if (item instanceof AuctionFragment.AuctionListItem) {

            // Checks run in order and the first match wins: code 1 gets no inset, code 2 gets
            // sides (plus top only while the home view model is not ready), the row just after
            // anchorIndex gets sides only, code 3 sides only, code 9 top only, and any other code
            // all three. For example, with anchorIndex 4, a code-9 row at position 5 gets left and
            // right but no top.
            int type = ((AuctionFragment.AuctionListItem) item).viewType;

            if(type == 1){
                return;
            }

            if(type == 2){
                if(!fragment.isHomeVmReady()){
                    outRect.top = offset;
                }

                outRect.left = offset;
                outRect.right = offset;
                return;
            }

            if(position == fragment.anchorIndex + 1){
                outRect.left = offset;
                outRect.right = offset;

                return;
            }

            if(type == 3){
                outRect.left = offset;
                outRect.right = offset;

                return;

            }

            if(type == 9){
                outRect.top = offset;

                return;

            }

            outRect.top = offset;
            outRect.left = offset;
            outRect.right = offset;

        } else if (item instanceof SessionInfoBean){
            return;
        } else if(item instanceof AuctionItemBrief2){
            // Parity of the index in recommendItems, not in items, sets the gutter: even entries
            // get 5dp left and 2.5dp right, odd ones the reverse, so an even and an odd entry side
            // by side have 2.5 + 2.5 = 5dp between them, the same as their outer margins.
            int recommendIndex = fragment.recommendItems.indexOf(item);

            if(recommendIndex >= 0){
                if(recommendIndex % 2 == 0){
                    outRect.left = DensityUtils.dp2px(5.0F);
                    outRect.right = DensityUtils.dp2px(2.5f);
                    outRect.top = DensityUtils.dp2px(5.0F);
                }else{
                    outRect.left = DensityUtils.dp2px(2.5f);
                    outRect.right = DensityUtils.dp2px(5.0F);
                    outRect.top = DensityUtils.dp2px(5.0F);
                }
            } else {
                // An entry absent from recommendItems is spaced like an ordinary row.
                outRect.top = offset;
                outRect.left = offset;
                outRect.right = offset;
            }

        } else {
            outRect.top = offset;
            outRect.left = offset;
            outRect.right = offset;
        }

    }
}
