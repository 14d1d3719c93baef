/*
 * Binds the list footer's single text view into a FooterViewHolder and clears it on unbind. The
 * adapter sets that text to either a load-more string or a no-more-data string.
 */
package cc.zenbefen.dongjia.auction;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MineFragmentAdapter$FooterViewHolder$$ViewBinder<T extends MineFragmentAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tv_footer'");
    target.tv_footer = finder.castView(view, R.id.tv_footer, "field 'tv_footer'");
  }

  @Override
  public void unbind(T target) {
    target.tv_footer = null;
  }
}
