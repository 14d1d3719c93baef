/*
 * Binds the user_medal_dialog layout: a page indicator, close icon, share and title texts, and a
 * FixedViewPager, all reached through final public fields. Inflation and lookup are split so that
 * inflate always ends in bind, and bind can also be applied to a tree that already exists. Lookups
 * run in a fixed order and stop at the first null, so a layout missing several views reports only
 * the earliest one.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

public final class MedalDialogBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  public final RoundRectIndicatorView indicator;
  
  public final ImageView ivClose;
  
  public final TextView tvShare;
  
  public final TextView tvTitle;
  
  public final FixedViewPager viewPager;
  
  private MedalDialogBinding(ConstraintLayout rootLayout, RoundRectIndicatorView indicator, ImageView ivClose, TextView tvShare, TextView tvTitle, FixedViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }
  
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  /**
   * Shorthand for inflating without a parent, so the root gets no layout parameters from a
   * container.
   */
  public static MedalDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static MedalDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_dialog, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  /**
   * The root is cast to ConstraintLayout only after every child is found, so a root of another
   * type fails with ClassCastException rather than with the missing-view message.
   */
  public static MedalDialogBinding bind(View rootView) {
    int id;
    RoundRectIndicatorView indicator = (RoundRectIndicatorView)rootView.findViewById(id = R.id.indicator);
    if (indicator != null) {
      ImageView ivClose = (ImageView)rootView.findViewById(id = R.id.iv_close);
      if (ivClose != null) {
        TextView tvShare = (TextView)rootView.findViewById(id = R.id.tv_share);
        if (tvShare != null) {
          TextView tvTitle = (TextView)rootView.findViewById(id = R.id.tv_title);
          if (tvTitle != null) {
            FixedViewPager viewPager = (FixedViewPager)rootView.findViewById(id = R.id.view_pager);
            if (viewPager != null)
              return new MedalDialogBinding((ConstraintLayout)rootView, indicator, ivClose, tvShare, tvTitle, viewPager); 
          } 
        } 
      } 
    } 
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
