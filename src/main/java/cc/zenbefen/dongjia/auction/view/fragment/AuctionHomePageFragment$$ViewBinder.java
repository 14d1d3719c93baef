/*
 * Fills the four view fields of an AuctionHomePageFragment from its layout in bind, looking each
 * one up by resource id as a required view and casting it where the field type needs it. unbind
 * clears the same four fields to null so the fragment stops holding those views.
 */
package cc.zenbefen.dongjia.auction.view.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.RefreshLayout;

public class AuctionHomePageFragment$$ViewBinder<T extends AuctionHomePageFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
		target.tvRedPoint = finder.castView(finder.findRequiredView(source, R.id.tv_redPoint, "field 'tvRedPoint'"), R.id
			.tv_redPoint, "field 'tvRedPoint'");
		target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id
			.refresh_layout, "field 'mRefreshLayout'");
		target.recyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycler_view,
			"field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		// Mirrors bind field for field, so a field added to bind also needs its null reset here.
		target.mTitleLayout = null;
		target.tvRedPoint = null;
		target.mRefreshLayout = null;
		target.recyclerView = null;
	}
}
