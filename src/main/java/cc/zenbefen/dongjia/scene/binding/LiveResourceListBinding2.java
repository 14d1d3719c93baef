/*
 * Binds the live resource list layout, whose ConstraintLayout root holds six required children: a
 * plain divider view, an empty-state LinearLayout, a resources LinearLayout, a StatusLayout, a
 * TabLayout and a FixedViewPager. inflate builds the layout and passes its root to bind. bind
 * resolves the children one at a time in that fixed order and builds the holder only when all six
 * are found. This makes every public field non-null in a returned instance.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.tabs.TabLayout;

public final class LiveResourceListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cuttingLine;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutResources;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FixedViewPager viewPager;

  private LiveResourceListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull View cuttingLine, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutResources, @NonNull StatusLayout statusLayout,
      @NonNull TabLayout tabLayout, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.cuttingLine = cuttingLine;
    this.layoutEmpty = layoutEmpty;
    this.layoutResources = layoutResources;
    this.statusLayout = statusLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveResourceListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveResourceListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false yields the layout root rather than parent; the manual attach that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_live_resource_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveResourceListBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.cuttingLine;
      // Typed as plain View, so any view class with the cuttingLine ID passes this check.
      View cuttingLine = rootView.findViewById(id);
      if (cuttingLine == null) {
        break missingId;
      }

      // ID names are used exactly as declared in the layout, and they mix underscore and camel
      // case: layout_empty here, layoutResources next.
      id = R.id.layout_empty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutResources;
      LinearLayout layoutResources = rootView.findViewById(id);
      if (layoutResources == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The view's class is taken from the variable, so a view with this ID that is not a
      // FixedViewPager throws ClassCastException rather than the missing-view error.
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here, after all six lookups have succeeded.
      return new LiveResourceListBinding2((ConstraintLayout) rootView, cuttingLine, layoutEmpty,
          layoutResources, statusLayout, tabLayout, viewPager);
    }
    // Example: if statusLayout is missing, id ends at R.id.statusLayout after three successful
    // lookups. The message names id/statusLayout, and tabLayout and viewPager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
