/*
 * A RecyclerView that, at the start of each gesture, asks its parents not to intercept, so the
 * whole gesture stays with this list even inside another scrolling container.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class InsideRecyclerView extends RecyclerView {

	public InsideRecyclerView(Context context) {
		super(context);
	}

	public InsideRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Only DOWN makes the request; the framework clears it again at the next gesture's DOWN.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(e);
	}
}
