/*
 * Sets spacing and white backgrounds for the cells of a grid RecyclerView, based on the type of
 * the data object at each adapter position in SectionDataAdapter's list. getItemOffsets gives
 * Label, GoodsEvaluateViewItem and most other types side and top margins, gives
 * AttachmentListModel a top margin only, and gives GoodsMediaData none. AttachmentBean and
 * ShareInfo items are spaced as two columns, counted from the index of their type in the adapter.
 * onDraw fills the bounds of AttachmentBean cells with dividerPaint. sectionStart and
 * sectionOffset are shared fields that are rewritten on each offset query for those two types.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.datamodel.AttachmentBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsMediaData;
import cc.zenbefen.dongjia.goods.datamodel.ShareInfo;
import cc.zenbefen.dongjia.goods.model.AttachmentListModel;
import cc.zenbefen.dongjia.goods.model.GoodsEvaluateViewItem;
import cc.zenbefen.dongjia.goods.model.Label;
import cc.zenbefen.dongjia.goods.view.adapter.SectionDataAdapter;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.List;

class GoodsGridDecoration extends RecyclerView.ItemDecoration{

    private GridLayoutManager layoutManager;
    private SectionDataAdapter dataAdapter;

    int sectionOffset = 0;
    int itemSpacing = DensityUtils.dp2px(6.0F);
    int columnSpacing = DensityUtils.dp2px(5.0F);
    /**
     * Stays -1 until an AttachmentBean or ShareInfo item is measured, then holds that section's
     * start from indexOfType.
     */
    int sectionStart = -1;
    int edgeSpacing = DensityUtils.dp2px(10.0F);

    Paint dividerPaint = new Paint();

    GoodsGridDecoration(GridLayoutManager manager, SectionDataAdapter dataAdapter) {
        this.layoutManager = manager;
        this.dataAdapter = dataAdapter;
        // Opaque white fill painted behind attachment cells and behind children past the end of
        // the data list.
        dividerPaint.setColor(0xffffffff);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0 ; i < childCount; i ++) {
            View childView = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(childView);
            List dataList = dataAdapter.getItemList();
            // An empty list stops drawing for every later child in this pass. A child with no
            // adapter position (-1) is skipped.
            if (dataList.isEmpty()) {
                return;
            }
            if (index < 0) {
                continue;
            }
            // A child past the end of the data list, such as an extra row the adapter adds, is
            // filled and ends the pass, so children after it are not drawn.
            if (index >= dataList.size()) {
                c.drawRect(layoutManager.getDecoratedLeft(childView), layoutManager.getDecoratedTop(childView), layoutManager.getDecoratedRight(childView), layoutManager.getDecoratedBottom(childView), dividerPaint);
                return;
            }
            Object item = dataList.get(index);
            if ((item instanceof AttachmentBean)) {
                c.drawRect(layoutManager.getDecoratedLeft(childView), layoutManager.getDecoratedTop(childView), layoutManager.getDecoratedRight(childView), layoutManager.getDecoratedBottom(childView), dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions outside the list, including -1 for a view being removed, leave outRect
        // unchanged.
        if (position >= 0 && position < dataAdapter.getItemList().size()) {
            Object dataObject = dataAdapter.getItemList().get(position);
            if (dataObject instanceof Label) {
                outRect.left = edgeSpacing;
                outRect.right = edgeSpacing;
                outRect.top = DensityUtils.dp2px(1.0F);
                return;
            }
            // Only the non-evaluate variant gets the thin 1dp top gap; evaluate items fall through
            // to the generic 10dp margins below.
            if (dataObject instanceof GoodsEvaluateViewItem) {
                if (!((GoodsEvaluateViewItem) dataObject).isGoodsEvaluate()) {
                    outRect.top = DensityUtils.dp2px(1.0F);
                    outRect.left = edgeSpacing;
                    outRect.right = edgeSpacing;
                    return;
                }
            } else if (dataObject instanceof AttachmentListModel) {
                outRect.top = edgeSpacing;
                return;
            }
            if (!(dataObject instanceof AttachmentBean) && !(dataObject instanceof ShareInfo)) {
                // Media items get no offsets, so they span the full width.
                if (!(dataObject instanceof GoodsMediaData)) {
                    outRect.left = edgeSpacing;
                    outRect.right = edgeSpacing;
                    outRect.top = edgeSpacing;
                }
            } else {
                if (dataObject instanceof AttachmentBean) {
                    sectionOffset = DensityUtils.dp2px(10.0F);
                    sectionStart = dataAdapter.indexOfType(AttachmentBean.class);
                }

                if (dataObject instanceof ShareInfo) {
                    sectionOffset = DensityUtils.dp2px(24.0F);
                    sectionStart = dataAdapter.indexOfType(ShareInfo.class);
                }

                // two-column layout counted from the first item of the section
                if ((position - sectionStart) % 2 == 0) {
                    // Worked example at 15px columnSpacing with sectionStart 4: position 4 gets
                    // left 15 and right 7, position 5 gets left 7 and right 15, so the outer edges
                    // get 15px and the middle gap is 14px.
                    outRect.left = columnSpacing;
                    outRect.right = columnSpacing / 2;
                } else {
                    outRect.left = columnSpacing / 2;
                    outRect.right = columnSpacing;
                }

                // The bottom gap equals columnSpacing, which separates the rows of the section.
                outRect.bottom = columnSpacing;
            }
        }

    }
}
