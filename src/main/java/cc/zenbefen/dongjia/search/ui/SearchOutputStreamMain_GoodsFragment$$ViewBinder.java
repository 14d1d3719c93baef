/*
 * Connects the goods fragment's five view fields to its layout: the grid, the progress bar, the
 * filter area, the filter text and the cover. bind looks up each required view by id in the
 * source, casts it to the field's type and assigns it, stopping with an error that names the field
 * if the view is absent. unbind sets all five fields back to null.
 */
package cc.zenbefen.dongjia.search.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamMain_GoodsFragment$$ViewBinder<T extends cc.zenbefen.dongjia.search.ui.SearchOutputStreamMain_GoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_goods, "field 'rv_goods'");
        target.rv_goods = finder.castView(view, R.id.rv_goods, "field 'rv_goods'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.ll_filter, "field 'll_filter'");
        target.ll_filter = finder.castView(view, R.id.ll_filter, "field 'll_filter'");
        view = finder.findRequiredView(source, R.id.tv_filter, "field 'tv_filter'");
        target.tv_filter = finder.castView(view, R.id.tv_filter, "field 'tv_filter'");
        view = finder.findRequiredView(source, R.id.fl_cover, "field 'fl_cover'");
        target.fl_cover = finder.castView(view, R.id.fl_cover, "field 'fl_cover'");
    }

    /**
     * Clears exactly the fields that bind assigns, so the fragment keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rv_goods = null;
        target.progressBar = null;
        target.ll_filter = null;
        target.tv_filter = null;
        target.fl_cover = null;
    }
}
