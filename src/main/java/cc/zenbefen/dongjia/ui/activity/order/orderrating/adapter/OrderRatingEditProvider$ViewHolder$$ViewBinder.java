/*
 * Connects the annotated fields of OrderRatingEditProvider.ViewHolder to one inflated rating row.
 * bind finds each id in source, casts the view to the field's type and stores it on target, and
 * unbind nulls the same six fields. Every id is required, so the row layout must contain all six
 * or binding fails with the field's description.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

public class OrderRatingEditProvider$ViewHolder$$ViewBinder<T extends OrderRatingEditProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pic = (ImageViewEx) finder.castView((View) finder.findRequiredView(source, R.id.iv_pic, "field 'pic'"), R.id.iv_pic, "field 'pic'");
    // radioRating is kept as a plain View; RatingRadioGroup later finds its three option layouts
    // inside it.
    target.radioRating = (View) finder.findRequiredView(source, R.id.layout_rating, "field 'radioRating'");
    target.editInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_input, "field 'editInput'"), R.id.edit_input, "field 'editInput'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
    target.tvLimit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'"), R.id.tv_limit, "field 'tvLimit'");
    target.gridViewImages = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview_images, "field 'gridViewImages'"), R.id.gridview_images, "field 'gridViewImages'");
  }

  @Override
  public void unbind(T target) {
    target.pic = null;
    target.radioRating = null;
    target.editInput = null;
    target.title = null;
    target.tvLimit = null;
    target.gridViewImages = null;
  }
}
