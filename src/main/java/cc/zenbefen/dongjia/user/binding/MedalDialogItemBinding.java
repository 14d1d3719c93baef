/*
 * Holds the two images and the name text of one user_medal_dialog_item page, found by ID in bind
 * after inflate builds the tree. The constructor is private, so every instance comes out of bind
 * with all three children non-null. A missing child ends in a NullPointerException naming it,
 * never in a binding with an empty field.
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

public final class MedalDialogItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  public final ImageView ivItem;
  
  public final ImageView ivMedalName;
  
  public final TextView tvMedalName;
  
  private MedalDialogItemBinding(ConstraintLayout rootLayout, ImageView ivItem, ImageView ivMedalName, TextView tvMedalName) {
    this.rootLayout = rootLayout;
    this.ivItem = ivItem;
    this.ivMedalName = ivMedalName;
    this.tvMedalName = tvMedalName;
  }
  
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static MedalDialogItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static MedalDialogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_dialog_item, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  public static MedalDialogItemBinding bind(View rootView) {
    int id;
    // Each cast assumes the layout declares the view with that type; a view that exists under the
    // ID but has another class throws ClassCastException here rather than the missing-view
    // exception.
    ImageView ivItem = (ImageView)rootView.findViewById(id = R.id.iv_item);
    if (ivItem != null) {
      ImageView ivMedalName = (ImageView)rootView.findViewById(id = R.id.iv_medal_name);
      if (ivMedalName != null) {
        TextView tvMedalName = (TextView)rootView.findViewById(id = R.id.tv_medal_name);
        if (tvMedalName != null)
          return new MedalDialogItemBinding((ConstraintLayout)rootView, ivItem, ivMedalName, tvMedalName); 
      } 
    } 
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
