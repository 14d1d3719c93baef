/*
 * Holds the views of the user_item_vip_center_rights layout: a RecyclerView, a Material TabLayout
 * and two text views below a ConstraintLayout root. Both inflate overloads create the layout and
 * delegate to bind. bind resolves the four ids in the order the fields are declared and builds the
 * binding only when every one is present.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.google.android.material.tabs.TabLayout;

public final class VipCenterRightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvRightsLabel;

  private VipCenterRightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull TextView tvAll,
      @NonNull TextView tvRightsLabel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvAll = tvAll;
    this.tvRightsLabel = tvRightsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCenterRightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout_ attributes get no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_vip_center_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCenterRightsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Example: a layout with recyclerView and tabLayout but no tvAll breaks after id was set to
    // R.id.tvAll. tvRightsLabel is then never looked up, and the message names tvAll.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvRightsLabel;
      TextView tvRightsLabel = rootView.findViewById(id);
      if (tvRightsLabel == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a missing id is reported
      // before a wrong root type would be.
      return new VipCenterRightsBinding((ConstraintLayout) rootView, recyclerView, tabLayout,
          tvAll, tvRightsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
