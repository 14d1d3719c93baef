/*
 * Shows two linked horizontal carousels: a strip of small bubble images on top and a paged row of
 * large background images below, both filled from image paths passed to setData. Every touch is
 * routed to the bottom list. Each pixel it scrolls is scaled by the item-width ratio and replayed
 * in the reverse-laid-out top list, so the two stay in step. Both scroll listeners scale and shift
 * children by their distance from the center. The bottom listener also keeps a wrapped scroll
 * offset, from which it reports the current index and drag progress to the change and selection
 * listeners. setData must run before scrollToCenter or setOnItemClickListener, because both use
 * the bottom adapter it creates.
 */
package cc.zenbefen.dongjia.hanfu.cylinder;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.zenbefen.dongjia.hanfu.listener.OnItemChangedListener;
import cc.zenbefen.dongjia.hanfu.listener.OnItemClickListener;
import cc.zenbefen.dongjia.hanfu.listener.OnItemSelectedListener;
import cc.zenbefen.dongjia.hanfu.util.BitmapLoader;
import cc.zenbefen.dongjia.hanfu.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class CylinderView extends RelativeLayout {

    private Context context;

    /**
     * Top item width in pixels. adjustPaddingForCount in setData replaces it, and convertScroll
     * reads whatever value it currently holds as the numerator of its scroll ratio.
     */
    private int topItemWidth;
    private int topItemHeight;
    private int bottomItemWidth;
    private int bottomItemHeight;

    /**
     * Real index last seen by updateSelection; it is compared with the newly computed index to
     * detect a change.
     */
    private int currentIndex;
    private boolean isDragging;
    /**
     * Value of scrollOffset when the latest drag began; progress in updateSelection is measured
     * from here.
     */
    private float dragStartOffset;
    /**
     * Accumulated horizontal scroll of the bottom list in pixels. It grows only once dragging has
     * started, and updateSelection wraps it into one cycle of all items.
     */
    private float scrollOffset;
    /**
     * Fractional top-list pixels left over by convertScroll. They are carried into the next call
     * so that truncation does not make the two lists drift apart.
     */
    private float scrollRemainder;

    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;
    private CylinderAdapter topAdapter;
    private CylinderAdapter bottomAdapter;

    private OnItemChangedListener itemChangedListener;
    private OnItemSelectedListener itemSelectedListener;

    public CylinderView(Context context) {
        super(context);
        init(context);
    }

    public CylinderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CylinderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        initTopRecycler();
        initBottomRecycler();
    }

    private void initTopRecycler() {
        // 初始化尺寸
        topItemWidth = DimenUtil.dp2px(context, 120);
        topItemHeight = DimenUtil.dp2px(context, 86);

        // 构建recycler
        topRecycler = new RecyclerView(context);
        topRecycler.setClipToPadding(false);
        topRecycler.setOverScrollMode(OVER_SCROLL_NEVER);
        // Reverse layout makes the top strip run right to left, which is why convertScroll negates
        // the bottom list's dx.
        topRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));

        // 设置动画
        topRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int center = recyclerView.getWidth() / 2;

                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    float childCenter = child.getX() + child.getWidth() / 2;
                    // fraction is the child's distance from the center divided by half the width,
                    // and progress = 1 - cos(fraction·π/2) is 0 at the center and 1 at the edge.
                    // For example, fraction 0.5 gives about 0.29, so the child drops about 2.3dp
                    // and scales to about 1.018; partly hidden children can exceed 1.
                    float fraction = Math.abs(childCenter - center) / center;
                    float progress = 1 - (float) Math.cos((float) (fraction * Math.PI / 2));

                    child.setTranslationY(progress * DimenUtil.dp2px(context, 8));

                    child.setScaleX(1 + 0.06f * progress);
                    child.setScaleY(1 + 0.06f * progress);
                }
            }
        });

        // 设置吸附
        new LinearSnapHelper().attachToRecyclerView(topRecycler);

        // Width -1 is MATCH_PARENT. The strip is 100dp tall, and the bottom list's 44dp top margin
        // makes the two overlap by 56dp.
        addView(topRecycler, -1, DimenUtil.dp2px(context, 100));
    }

    private void initBottomRecycler() {
        // 初始化尺寸
        bottomItemWidth = DimenUtil.dp2px(context, 360);
        bottomItemHeight = DimenUtil.dp2px(context, 324);

        bottomRecycler = new RecyclerView(context);
        bottomRecycler.setOverScrollMode(OVER_SCROLL_NEVER);
        // Horizontal scrolling stays off until an adapter exists and it reports more than one real
        // item, so a single background cannot be dragged.
        bottomRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally()
                        && bottomAdapter != null
                        && bottomAdapter.getRealCount() > 1;
            }
        });

        bottomRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 同步滚动上面recycler
                topRecycler.scrollBy(convertScroll(dx), dy);

                // Only scrolls made after a drag has begun feed scrollOffset, which
                // updateSelection turns into an index.
                if (isDragging) {
                    scrollOffset += dx;
                }

                int center = recyclerView.getWidth() / 2;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    float childCenter = child.getX() + child.getWidth() / 2;
                    float fraction = Math.abs(childCenter - center) / center;
                    // Here the curve is inverted: the centered child (progress 0) sits 12dp lower
                    // at full size, while edge children (progress 1) rise to no offset and shrink
                    // to 0.94.
                    float progress = 1 - (float) Math.cos((float) (fraction * Math.PI / 2));

                    float padding = DimenUtil.dp2px(context, 12);
                    child.setTranslationY((1 - progress) * padding);

                    child.setScaleX(1 - 0.06f * progress);
                    child.setScaleY(1 - 0.06f * progress);
                }

                // Runs after every bottom scroll step, so the listeners receive a stream of
                // progress updates, not only snapped results.
                updateSelection();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // Snapshotting the offset when a drag starts lets updateSelection measure
                    // progress for this gesture alone.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isDragging = true;
                        dragStartOffset = scrollOffset;
                        break;
                }
            }
        });

        // 设置吸附
        new PagerSnapHelper().attachToRecyclerView(bottomRecycler);

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom list starts 44dp down, under part of the top strip. It is added after the
        // strip, so it draws over the strip where they overlap.
        layoutParams.topMargin = DimenUtil.dp2px(context, 44);
        addView(bottomRecycler, layoutParams);
    }

    /**
     * Converts a bottom-list dx into a top-list dx using the width ratio, negated for the reverse
     * layout. For example, with widths of 120 and 360 px, three calls with dx 10 give -3.33 → -3
     * (carry -0.33), then -3.67 → -3 (carry -0.67), then -4.0 → -4. So 30 px below moves the top
     * 10 px back.
     */
    private int convertScroll(int scrollX) {
        float scrollDst = (float) topItemWidth / (float) bottomItemWidth * -scrollX + scrollRemainder;
        int scrollInteger = (int) scrollDst;
        scrollRemainder = scrollDst - scrollInteger;
        return scrollInteger;
    }

    /**
     * Wraps scrollOffset into one cycle and derives the nearest real index and the in-item
     * progress. For example, with itemWidth 360 and 4 items, an offset of -200 becomes 1240, and
     * the index is (1240 + 180) / 360 = 3 after truncation; the half-width term rounds to the
     * nearest item.
     */
    private void updateSelection() {
        int itemWidth = bottomItemWidth;
        int totalSize = bottomAdapter.getRealCount();
        scrollOffset = (scrollOffset + itemWidth * totalSize) % (itemWidth * totalSize);
        int index = (int) ((Math.abs(scrollOffset) + itemWidth / 2) / itemWidth) % totalSize;
        float progress = (scrollOffset - dragStartOffset) % itemWidth / itemWidth;

        if (itemChangedListener != null) {
            itemChangedListener.onItemChanged(currentIndex, index, progress);
        }

        // Selection fires only when progress is exactly 0, meaning the offset since the drag
        // started is a whole number of items, and the index has changed. The view argument is
        // always null.
        if (progress == 0 && currentIndex != index && itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(null, index);
        }

        // currentIndex is updated after both listeners run, so onItemChanged receives the previous
        // index as its first argument.
        if (currentIndex != index) {
            currentIndex = index;
        }
    }

    /**
     * Every touch goes straight to the bottom list and is reported as consumed, so the top strip
     * never receives touches and moves only through convertScroll.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        bottomRecycler.dispatchTouchEvent(event);
        return true;
    }

    public void setData(List<String> top, List<String> bottom) {
        setData(top, bottom, topItemHeight, bottomItemHeight);
    }

    /**
     * bubbles fill the top strip and backgrounds fill the bottom list. The width adjustment runs
     * before the adapters are built, so the top adapter receives the count-adjusted width.
     */
    public void setData(List<String> bubbles, List<String> backgrounds,
                        int bubbleHeight, int backgroundHeight) {
        // 根据图片数量调整上方item宽度及留白
        adjustPaddingForCount(bubbles.size());
        // 更新尺寸
        topItemHeight = bubbleHeight;
        bottomItemHeight = backgroundHeight;

        // 重置数据
        List<Bitmap> topImages = new ArrayList<>();
        List<Bitmap> bottomImages = new ArrayList<>();
        for (String bubble : bubbles) {
            topImages.add(BitmapLoader.loadBitmap(context, bubble));
        }
        for (String background : backgrounds) {
            bottomImages.add(BitmapLoader.loadBitmap(context, background));
        }
        topAdapter = new CylinderAdapter(topImages, topItemWidth, bubbleHeight);
        bottomAdapter = new CylinderAdapter(bottomImages, bottomItemWidth, backgroundHeight);

        topRecycler.setAdapter(topAdapter);
        bottomRecycler.setAdapter(bottomAdapter);
    }

    /**
     * Delegates to the bottom adapter, so setData must already have created it.
     */
    public void setOnItemClickListener(OnItemClickListener bubbleItemClickListener) {
        bottomAdapter.setOnItemClickListener(bubbleItemClickListener);
    }

    public void setOnItemChangedListener(OnItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void scrollToCenter() {
        scrollToCenter(false);
    }

    /**
     * Jumps both lists to a position near Integer.MAX_VALUE / 2 so they can scroll far in either
     * direction. Subtracting the remainder makes that position a multiple of itemSize; for
     * example, with 5 items, 1073741823 - 3 = 1073741820. Because itemSize is used as a modulus,
     * the bottom list must be non-empty.
     */
    public void scrollToCenter(boolean isSmooth) {
        int itemSize = bottomAdapter.getRealCount();
        int middlePosition = Integer.MAX_VALUE / 2;
        middlePosition -= middlePosition % itemSize;

        // topOffset shifts the top strip relative to the bottom list: 5 items give 2, and 10 give
        // 4.
        if (itemSize >= 5) {
            int topOffset = (itemSize - 1) / 2;
            // With 10 or more items, a smooth run starts the bottom list topOffset items early.
            // Its scroll listener replays each step into the top strip, which starts unshifted and
            // is carried along while the bottom list scrolls to the middle.
            if (itemSize >= 10 && isSmooth) {
                // 先跳转大游标，再滚动小游标
                topRecycler.scrollToPosition(middlePosition);
                bottomRecycler.scrollToPosition(middlePosition - topOffset);
                bottomRecycler.smoothScrollToPosition(middlePosition);
            } else {
                // 直接跳转
                topRecycler.scrollToPosition(middlePosition + topOffset);
                bottomRecycler.scrollToPosition(middlePosition);
            }
        } else {
            // Fewer than 5 items use (itemSize + 1) / 2: 1 → 1, 2 → 1, 3 → 2, 4 → 2.
            int topOffset = (itemSize + 2 - 1) / 2;
            topRecycler.scrollToPosition(middlePosition + topOffset);
            bottomRecycler.scrollToPosition(middlePosition);
        }
    }

    /**
     * Widens the top items and sets right padding so that a small number of bubbles still spans
     * the strip; since clipToPadding is off, items still draw inside the padding. The base is the
     * current topItemWidth. For example, with 2 items the width becomes 6× the base and the
     * padding 3/4 of that, which is 4.5× the base.
     */
    private void adjustPaddingForCount(int count) {
        // 默认topItemWidth
        int itemWidth = topItemWidth;
        // A single bubble hides the strip and lifts the bottom list 20dp into the freed space.
        if (count == 1) {
            topRecycler.setVisibility(GONE);
            bottomRecycler.setTranslationY(-DimenUtil.dp2px(context, 20));
        } else if (count == 2) {
            topItemWidth = 6 * itemWidth;
            int padding = (int) (topItemWidth * 3f / 4);
            topRecycler.setPadding(0, 0, padding, 0);
        } else if (count == 3) {
            topItemWidth = (int) (2.6f * itemWidth);
            int padding = (int) (itemWidth * 3f / 2);
            topRecycler.setPadding(0, 0, padding, 0);
        } else if (count == 4) {
            topItemWidth = 2 * itemWidth;
            int padding = itemWidth / 2;
            topRecycler.setPadding(0, 0, padding, 0);
        } else {
            topItemWidth = itemWidth;
            int padding = itemWidth / 2;
            if (count % 2 == 1) {
                // 奇数
                topRecycler.setPadding(0, 0, padding, 0);
            }
        }
    }
}
