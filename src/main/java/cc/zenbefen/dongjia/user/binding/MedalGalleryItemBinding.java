/*
 * Binds one medal card of the user_medal_gallery_item layout: the medal image and backdrop, a name
 * with decoration, a progress bar with its text, limit and time texts, and a plain shadow View.
 * bind checks the ten IDs one after another and builds the binding only after the tenth succeeds.
 * Any gap stops the walk and throws with the missing ID's resource name. Both inflate overloads
 * end in bind, so the same checks apply whether the tree came from inflation here or from
 * elsewhere.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class MedalGalleryItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  /**
   * clRoot is an inner ConstraintLayout found by R.id.cl_root, separate from rootLayout, which is
   * the view passed to bind.
   */
  public final ConstraintLayout clRoot;
  
  public final ImageView ivMedal;
  
  public final ImageView ivMedalBg;
  
  public final ImageView ivNameDecoration;
  
  public final ProgressBar progressBar;
  
  public final TextView tvLimit;
  
  public final TextView tvMedalName;
  
  public final TextView tvProgressIndicator;
  
  public final TextView tvTime;
  
  /**
   * Typed as plain View because bind looks it up without a cast, so any view class under
   * R.id.view_medal_shadow is accepted.
   */
  public final View viewMedalShadow;
  
  private MedalGalleryItemBinding(ConstraintLayout rootLayout, ConstraintLayout clRoot, ImageView ivMedal, ImageView ivMedalBg, ImageView ivNameDecoration, ProgressBar progressBar, TextView tvLimit, TextView tvMedalName, TextView tvProgressIndicator, TextView tvTime, View viewMedalShadow) {
    this.rootLayout = rootLayout;
    this.clRoot = clRoot;
    this.ivMedal = ivMedal;
    this.ivMedalBg = ivMedalBg;
    this.ivNameDecoration = ivNameDecoration;
    this.progressBar = progressBar;
    this.tvLimit = tvLimit;
    this.tvMedalName = tvMedalName;
    this.tvProgressIndicator = tvProgressIndicator;
    this.tvTime = tvTime;
    this.viewMedalShadow = viewMedalShadow;
  }
  
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static MedalGalleryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  /**
   * The parent argument still feeds inflation, so its layout parameters shape the root even when
   * attachToParent is false.
   */
  public static MedalGalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_gallery_item, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  /**
   * Also accepts a tree not created by inflate, such as one already attached, as long as it holds
   * every ID below.
   */
  public static MedalGalleryItemBinding bind(View rootView) {
    int id;
    ConstraintLayout clRoot = (ConstraintLayout)rootView.findViewById(id = R.id.cl_root);
    if (clRoot != null) {
      ImageView ivMedal = (ImageView)rootView.findViewById(id = R.id.iv_medal);
      if (ivMedal != null) {
        ImageView ivMedalBg = (ImageView)rootView.findViewById(id = R.id.iv_medal_bg);
        if (ivMedalBg != null) {
          ImageView ivNameDecoration = (ImageView)rootView.findViewById(id = R.id.iv_name_decoration);
          if (ivNameDecoration != null) {
            ProgressBar progressBar = (ProgressBar)rootView.findViewById(id = R.id.progress_bar);
            if (progressBar != null) {
              TextView tvLimit = (TextView)rootView.findViewById(id = R.id.tv_limit);
              if (tvLimit != null) {
                TextView tvMedalName = (TextView)rootView.findViewById(id = R.id.tv_medal_name);
                if (tvMedalName != null) {
                  TextView tvProgressIndicator = (TextView)rootView.findViewById(id = R.id.tv_progress_indicator);
                  if (tvProgressIndicator != null) {
                    TextView tvTime = (TextView)rootView.findViewById(id = R.id.tv_time);
                    if (tvTime != null) {
                      // This lookup has no cast, unlike the nine before it, so the only way it can
                      // fail is by being absent.
                      View viewMedalShadow = rootView.findViewById(id = R.id.view_medal_shadow);
                      if (viewMedalShadow != null)
                        return new MedalGalleryItemBinding((ConstraintLayout)rootView, clRoot, ivMedal, ivMedalBg, ivNameDecoration, progressBar, tvLimit, tvMedalName, tvProgressIndicator, tvTime, viewMedalShadow); 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
