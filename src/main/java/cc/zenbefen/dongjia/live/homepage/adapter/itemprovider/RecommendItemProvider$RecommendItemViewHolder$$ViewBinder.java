/*
 * Binds the banner ViewPager and the dot-indicator LinearLayout of the recommend row to
 * RecommendItemProvider.RecommendItemViewHolder, and clears both on unbind.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class RecommendItemProvider$RecommendItemViewHolder$$ViewBinder<T extends RecommendItemProvider.RecommendItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so a layout missing either id fails here, with the field
        // named.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.ll_points, "field 'mLL_points'");
        target.mLL_points = finder.castView(view, R.id.ll_points, "field 'mLL_points'");
    }

    @Override
    public void unbind(T target) {
        // Dropping both references lets the holder release the pager and indicator views.
        target.mViewPager = null;
        target.mLL_points = null;
    }
}
