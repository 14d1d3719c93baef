// Stand-in for the ultra-ptr load-more fork's in.srain.cube.views.ptr.PtrHandler2: a handler that
// also loads more from the footer.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
