/*
 * Wraps the user_medal_medal_choose_dialog layout so callers reach its list and four text views
 * through typed fields instead of repeated lookups. Both inflate overloads build the view tree and
 * then pass it to bind, which looks up each child by ID and constructs the object only once every
 * lookup succeeds. Calling bind directly covers a tree inflated elsewhere. The root is exposed
 * both as its ConstraintLayout type and, through getRoot, as the plain View that ViewBinding
 * requires.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class MedalChooseDialogBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  public final RecyclerView recyclerView;
  
  public final TextView tvCancel;
  
  public final TextView tvConfirm;
  
  public final TextView tvDescription;
  
  public final TextView tvMedalTitle;
  
  private MedalChooseDialogBinding(ConstraintLayout rootLayout, RecyclerView recyclerView, TextView tvCancel, TextView tvConfirm, TextView tvDescription, TextView tvMedalTitle) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDescription = tvDescription;
    this.tvMedalTitle = tvMedalTitle;
  }
  
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static MedalChooseDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  /**
   * Inflates with attach forced to false and adds the root by hand afterwards, so the parent only
   * lends layout parameters until addView runs; passing true for attachToParent therefore needs a
   * non-null parent.
   */
  public static MedalChooseDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_medal_choose_dialog, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  public static MedalChooseDialogBinding bind(View rootView) {
    // Holds the ID of the most recent lookup, so when a lookup returns null the exception below
    // names exactly that view and not a later one.
    int id;
    RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id = R.id.recyclerView);
    if (recyclerView != null) {
      TextView tvCancel = (TextView)rootView.findViewById(id = R.id.tv_cancel);
      if (tvCancel != null) {
        TextView tvConfirm = (TextView)rootView.findViewById(id = R.id.tv_confirm);
        if (tvConfirm != null) {
          TextView tvDescription = (TextView)rootView.findViewById(id = R.id.tv_description);
          if (tvDescription != null) {
            TextView tvMedalTitle = (TextView)rootView.findViewById(id = R.id.tv_medal_title);
            if (tvMedalTitle != null)
              return new MedalChooseDialogBinding((ConstraintLayout)rootView, recyclerView, tvCancel, tvConfirm, tvDescription, tvMedalTitle); 
          } 
        } 
      } 
    } 
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
