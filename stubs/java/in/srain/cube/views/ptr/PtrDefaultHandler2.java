// Stand-in for the ultra-ptr load-more fork's in.srain.cube.views.ptr.PtrDefaultHandler2: refresh
// is allowed when the content is at its top, load-more when it is at its bottom.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 implements PtrHandler2 {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content == null || !content.canScrollVertically(1);
    }
}
