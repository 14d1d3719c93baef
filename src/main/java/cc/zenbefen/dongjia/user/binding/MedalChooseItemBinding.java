/*
 * Gives typed access to the check mark, medal image and medal name inside one
 * user_medal_choose_item row. The inflate overloads produce the view tree and hand it to bind.
 * bind checks the three IDs in order and builds the binding only when all are found; otherwise it
 * throws a NullPointerException carrying the resource name of the first missing ID.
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

public final class MedalChooseItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  public final ImageView ivChecked;
  
  public final ImageView ivMedal;
  
  public final TextView tvMedalName;
  
  private MedalChooseItemBinding(ConstraintLayout rootLayout, ImageView ivChecked, ImageView ivMedal, TextView tvMedalName) {
    this.rootLayout = rootLayout;
    this.ivChecked = ivChecked;
    this.ivMedal = ivMedal;
    this.tvMedalName = tvMedalName;
  }
  
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static MedalChooseItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static MedalChooseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_choose_item, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  public static MedalChooseItemBinding bind(View rootView) {
    int id;
    ImageView ivChecked = (ImageView)rootView.findViewById(id = R.id.iv_checked);
    if (ivChecked != null) {
      ImageView ivMedal = (ImageView)rootView.findViewById(id = R.id.iv_medal);
      if (ivMedal != null) {
        TextView tvMedalName = (TextView)rootView.findViewById(id = R.id.tv_medal_name);
        if (tvMedalName != null)
          return new MedalChooseItemBinding((ConstraintLayout)rootView, ivChecked, ivMedal, tvMedalName); 
      } 
    } 
    // getResourceName turns the numeric ID held in id into its package:type/name form for the
    // message; if ivChecked is absent, for example, id still holds R.id.iv_checked because the
    // later assignments never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
