package cc.zenbefen.dongjia.ui.fragment;

import android.content.Context;
import android.view.View;

import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.widget.scrollablelayoutlib.ScrollableHelper;

/**
 * A tab page of the user space screens. ScrollableLayout asks it whether its list can still
 * scroll, and the host marks a page view for the user each time the tab becomes visible.
 */
public abstract class TabFragment extends ScrollableFragment implements ScrollableHelper.ScrollableContainer {

    @Override
    public View getScrollableView() {
        return getView();
    }

    /**
     * 标记页面显示
     */
    public void markView(Context context, String uid) {
        LogUtils.d("markView " + getClass().getSimpleName() + " uid=" + uid);
    }

    public void markView(Context context, Long uid) {
        markView(context, String.valueOf(uid));
    }
}
