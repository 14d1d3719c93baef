/*
 * Binds setting_activity_privacy: a LinearLayout root with an included item under R.id.blackList,
 * a ConstraintLayout, a SwitchCompat, two TextViews and a toolbar view. Both inflate overloads end
 * in bind, which resolves them in a fixed order. The blackList view is wrapped at once by
 * SettingItemBinding.bind, so that nested binding is built before the later lookups run, and the
 * first missing id throws a NullPointerException naming it.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included item, built in bind from the view found under R.id.blackList.
   */
  @NonNull
  public final SettingItemBinding blackList;

  @NonNull
  public final ConstraintLayout layoutRecommend;

  @NonNull
  public final SwitchCompat recommendSwitch;

  /**
   * A plain View; only its presence under R.id.toolbar is checked, with no nested binding for its
   * children.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView recommendDescText;

  @NonNull
  public final TextView recommendTitleText;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemBinding blackList, @NonNull ConstraintLayout layoutRecommend,
      @NonNull SwitchCompat recommendSwitch, @NonNull View toolbar,
      @NonNull TextView recommendDescText, @NonNull TextView recommendTitleText) {
    this.rootView = rootView;
    this.blackList = blackList;
    this.layoutRecommend = layoutRecommend;
    this.recommendSwitch = recommendSwitch;
    this.toolbar = toolbar;
    this.recommendDescText = recommendDescText;
    this.recommendTitleText = recommendTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root; when attachToParent is true
    // the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.blackList;
      View blackList = rootView.findViewById(id);
      if (blackList == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so if SettingItemBinding.bind throws, that
      // error surfaces before any missing id later in this method is checked.
      SettingItemBinding binding_blackList = SettingItemBinding.bind(blackList);

      // Lookups resume in order, and the first of these ids that finds no view is the one named in
      // the exception.
      id = R.id.layoutRecommend;
      ConstraintLayout layoutRecommend = rootView.findViewById(id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.recommendSwitchButton;
      SwitchCompat recommendSwitch = rootView.findViewById(id);
      if (recommendSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRecommendDesc;
      TextView recommendDescText = rootView.findViewById(id);
      if (recommendDescText == null) {
        break missingId;
      }

      id = R.id.tvRecommendTitle;
      TextView recommendTitleText = rootView.findViewById(id);
      if (recommendTitleText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise,
      // after all lookups and the nested bind have succeeded.
      return new ActivityPrivacyBinding((LinearLayout) rootView, binding_blackList, layoutRecommend,
          recommendSwitch, toolbar, recommendDescText, recommendTitleText);
    }
    // id holds the value set just before the failing lookup, so the message names exactly that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
