/*
 * Connects OrderRatingResultProvider.ViewHolder's annotated fields to one result row. bind finds
 * each of the five ids in source, casts the view to the field's type and assigns it, and unbind
 * nulls the same fields. A missing id makes binding fail with the field's description.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.refund.widget.ScrollGridView;

public class OrderRatingResultProvider$ViewHolder$$ViewBinder<T extends OrderRatingResultProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pic, "field 'pic'"), R.id.iv_pic, "field 'pic'");
    target.level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rate_level, "field 'level'"), R.id.tv_rate_level, "field 'level'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
    target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'content'"), R.id.tv_content, "field 'content'");
    // The gridview_images view must be a ScrollGridView, since castView checks it against the
    // field's type.
    target.gridViewImages = (ScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview_images, "field 'gridViewImages'"), R.id.gridview_images, "field 'gridViewImages'");
  }

  @Override
  public void unbind(T target) {
    target.pic = null;
    target.level = null;
    target.title = null;
    target.content = null;
    target.gridViewImages = null;
  }
}
