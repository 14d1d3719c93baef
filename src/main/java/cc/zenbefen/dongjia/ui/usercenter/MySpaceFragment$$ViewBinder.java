/*
 * Fills MySpaceFragment's banner and marquee view fields from source and clears them again. bind
 * looks up each of the four ids with findRequiredView, which fails rather than returning null when
 * a view is absent, and casts three of them to their field types. unbind resets all four to null.
 */
package cc.zenbefen.dongjia.ui.usercenter;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MySpaceFragment$$ViewBinder<T extends MySpaceFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mMarqueeLayout=finder.castView(finder.findRequiredView(source, R.id.marqueeLayout, "field 'mMarqueeLayout'"), R.id.marqueeLayout, "field 'mMarqueeLayout'");
        target.mLoopRecycleView=finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mLoopRecycleView'"), R.id.recyclerView, "field 'mLoopRecycleView'");
        target.mIndicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'"), R.id.indicator, "field 'mIndicator'");
        target.layoutBanner = finder.findRequiredView(source, R.id.layout_banner, "field 'layoutBanner'");
    }

    @Override
    public void unbind(T target) {
        target.mMarqueeLayout=null;
        target.mLoopRecycleView = null;
        target.mIndicator = null;
        target.layoutBanner = null;
    }
}
