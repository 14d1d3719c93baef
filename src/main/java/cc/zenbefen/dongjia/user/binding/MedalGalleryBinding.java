/*
 * Exposes the nine children of the user_medal_gallery layout as final fields on one object: a
 * title bar, back icon, share texts, an indicator inside a frame and a FixedViewPager, among
 * others. inflate creates the tree and always passes it to bind. bind walks the IDs in the same
 * order as the constructor parameters, with one nested null check per view, so construction
 * happens only at the innermost level. getRootLayout and getRoot return the same ConstraintLayout,
 * typed concretely and as View.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

public final class MedalGalleryBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  public final ImageView btnLeft;
  
  /**
   * clTitle and rootLayout are both ConstraintLayout but are distinct views: clTitle is looked up
   * by R.id.cl_title inside the tree, while rootLayout is the root of the tree itself.
   */
  public final ConstraintLayout clTitle;
  
  public final FrameLayout flIndicator;
  
  public final RoundRectIndicatorView indicator;
  
  public final TextView title;
  
  public final TextView tvShare;
  
  public final TextView tvShareToSocial;
  
  public final TextView tvViewMyMedal;
  
  public final FixedViewPager viewPager;
  
  private MedalGalleryBinding(ConstraintLayout rootLayout, ImageView btnLeft, ConstraintLayout clTitle, FrameLayout flIndicator, RoundRectIndicatorView indicator, TextView title, TextView tvShare, TextView tvShareToSocial, TextView tvViewMyMedal, FixedViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.btnLeft = btnLeft;
    this.clTitle = clTitle;
    this.flIndicator = flIndicator;
    this.indicator = indicator;
    this.title = title;
    this.tvShare = tvShare;
    this.tvShareToSocial = tvShareToSocial;
    this.tvViewMyMedal = tvViewMyMedal;
    this.viewPager = viewPager;
  }
  
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static MedalGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  /**
   * attachToParent only controls the manual addView after inflation; with true the root becomes
   * the last child of parent, and bind still runs on the root, not on parent.
   */
  public static MedalGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_gallery, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  public static MedalGalleryBinding bind(View rootView) {
    int id;
    ImageView btnLeft = (ImageView)rootView.findViewById(id = R.id.btn_left);
    if (btnLeft != null) {
      ConstraintLayout clTitle = (ConstraintLayout)rootView.findViewById(id = R.id.cl_title);
      if (clTitle != null) {
        FrameLayout flIndicator = (FrameLayout)rootView.findViewById(id = R.id.fl_indicator);
        if (flIndicator != null) {
          RoundRectIndicatorView indicator = (RoundRectIndicatorView)rootView.findViewById(id = R.id.indicator);
          if (indicator != null) {
            TextView title = (TextView)rootView.findViewById(id = R.id.title);
            if (title != null) {
              TextView tvShare = (TextView)rootView.findViewById(id = R.id.tv_share);
              if (tvShare != null) {
                TextView tvShareToSocial = (TextView)rootView.findViewById(id = R.id.tv_share_to_social);
                if (tvShareToSocial != null) {
                  TextView tvViewMyMedal = (TextView)rootView.findViewById(id = R.id.tv_view_my_medal);
                  if (tvViewMyMedal != null) {
                    FixedViewPager viewPager = (FixedViewPager)rootView.findViewById(id = R.id.view_pager);
                    if (viewPager != null)
                      return new MedalGalleryBinding((ConstraintLayout)rootView, btnLeft, clTitle, flIndicator, indicator, title, tvShare, tvShareToSocial, tvViewMyMedal, viewPager); 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached whenever any of the nine lookups returns null; id then holds that lookup's ID, for
    // example R.id.tv_share when the first five succeed and the sixth fails, and the later IDs are
    // never queried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
