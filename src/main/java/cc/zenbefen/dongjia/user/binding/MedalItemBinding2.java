/*
 * Binds the user_medal_item layout, whose root is a LinearLayout rather than the ConstraintLayout
 * used by the other medal layouts, exposing its medal image and name text. inflate builds the
 * tree, and bind looks up the two children and returns a binding only when both exist.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class MedalItemBinding2 implements ViewBinding {
  private final LinearLayout rootLayout;
  
  public final ImageView ivMedal;
  
  public final TextView tvMedalName;
  
  private MedalItemBinding2(LinearLayout rootLayout, ImageView ivMedal, TextView tvMedalName) {
    this.rootLayout = rootLayout;
    this.ivMedal = ivMedal;
    this.tvMedalName = tvMedalName;
  }
  
  public LinearLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static MedalItemBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static MedalItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_item, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  /**
   * If ivMedal is missing, id stays R.id.iv_medal and tv_medal_name is never looked up; the final
   * cast requires the root to be a LinearLayout.
   */
  public static MedalItemBinding2 bind(View rootView) {
    int id;
    ImageView ivMedal = (ImageView)rootView.findViewById(id = R.id.iv_medal);
    if (ivMedal != null) {
      TextView tvMedalName = (TextView)rootView.findViewById(id = R.id.tv_medal_name);
      if (tvMedalName != null)
        return new MedalItemBinding2((LinearLayout)rootView, ivMedal, tvMedalName); 
    } 
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
