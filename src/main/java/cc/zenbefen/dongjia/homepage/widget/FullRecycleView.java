/*
 * A RecyclerView whose height is measured as if unbounded, so it lays out every item and leaves
 * scrolling to an enclosing container.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FullRecycleView extends RecyclerView {
	public FullRecycleView(Context context) {
		super(context);
	}

	public FullRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullRecycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec; the
	 * top two bits hold the mode.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// 重写这个方法让里层recyclerview 完全展开
		super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
