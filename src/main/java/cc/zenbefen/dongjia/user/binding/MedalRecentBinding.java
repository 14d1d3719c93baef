/*
 * Wraps the user_layout_medal_recent layout, giving typed access to a background image, a medal
 * image, and time and title texts. inflate creates the views and passes the root to bind. bind
 * looks up the four IDs in order and throws a NullPointerException naming the first one missing,
 * so a binding is only ever built with all four present.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class MedalRecentBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  public final ImageView ivBg;
  
  public final ImageView ivMedal;
  
  public final TextView tvTime;
  
  public final TextView tvTitle;
  
  private MedalRecentBinding(ConstraintLayout rootLayout, ImageView ivBg, ImageView ivMedal, TextView tvTime, TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivBg = ivBg;
    this.ivMedal = ivMedal;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }
  
  /**
   * Returns the same instance as getRoot but keeps the ConstraintLayout type, so callers can use
   * its layout API without casting.
   */
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static MedalRecentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  /**
   * Inflation never attaches on its own; when attachToParent is true the root is added to parent
   * afterwards, so parent must not be null in that case.
   */
  public static MedalRecentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_layout_medal_recent, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  public static MedalRecentBinding bind(View rootView) {
    int id;
    ImageView ivBg = (ImageView)rootView.findViewById(id = R.id.iv_bg);
    if (ivBg != null) {
      ImageView ivMedal = (ImageView)rootView.findViewById(id = R.id.iv_medal);
      if (ivMedal != null) {
        TextView tvTime = (TextView)rootView.findViewById(id = R.id.tv_time);
        if (tvTime != null) {
          TextView tvTitle = (TextView)rootView.findViewById(id = R.id.tv_title);
          if (tvTitle != null)
            return new MedalRecentBinding((ConstraintLayout)rootView, ivBg, ivMedal, tvTime, tvTitle); 
        } 
      } 
    } 
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
